/*
 * Shows the second black-instrument guide page: a title, a content text, two prompts and a
 * background image, with no listeners. onViewCreated calls initView to look the five views up and
 * then initData to fill them, the texts through Strings.getString with the hosting activity and
 * the image from a wifi drawable. initData depends on that order because it writes straight into
 * the fields.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.blackinstrument;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.BaseFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

/**
 * 引导页下的第二个Fragment
 */
public class GuideSecondPageFragment extends BaseFragment {
    /**
     * 标题
     */
    private TextView mTitle;
    /**
     * 内容
     */
    private TextView mContent;
    /**
     * 提示1
     */
    private TextView mPrompt1;
    /**
     * 提示2
     */
    private TextView mPrompt2;
    /**
     * 背景图片图标
     */
    private ImageView mBgIcon;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false so inflate returns this page's view rather than the container; the fragment
        // framework attaches it.
        return inflater.inflate(R.layout.fragment_second_page,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * 初始化控件
     * @param view
     */
    private void initView(View view) {
        mTitle = view.findViewById(R.id.fragment_second_title);
        mContent = view.findViewById(R.id.fragment_second_content);
        mBgIcon = view.findViewById(R.id.fragment_second_image);
        mPrompt1 = view.findViewById(R.id.guide_second_tv1);
        mPrompt2 = view.findViewById(R.id.guide_second_tv2);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs on every onViewCreated, so a recreated view is filled again; nothing here is kept
        // from an earlier view.
        mBgIcon.setImageResource(R.drawable.ic_guide_secondbg_wifi);
        mTitle.setText(Strings.getString(R.string.GuidePager_Gear_Is_Introduced,getActivity()));
        mContent.setText(Strings.getString(R.string.GuidePager_Gear_Is_Introduced_Content,getActivity()));
        mPrompt1.setText(Strings.getString(R.string.GuidePager_Gear_Is_Introduced_Prompt1,getActivity()));
        mPrompt2.setText(Strings.getString(R.string.GuidePager_Gear_Is_Introduced_Prompt2,getActivity()));
    }


}
