/*
 * Shows the third black-instrument guide page: a title, a content text and two prompts, filled
 * through Strings.getString with the hosting activity. onViewCreated runs initView, initData and
 * initListener in that order, and initData needs the fields initView fills.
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
 * 引导页下的第三个Fragment
 */
public class GuideThirdPageFragment extends BaseFragment implements View.OnClickListener {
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
        // Uses the wifi variant of the third-page layout, inflated without attaching so the
        // fragment framework can add it.
        return inflater.inflate(R.layout.fragment_third_page_wifi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        // Each lookup depends on the id existing in fragment_third_page_wifi; a missing id leaves
        // the field null and initData fails on it.
        mTitle = view.findViewById(R.id.fragment_third_title);
        mContent = view.findViewById(R.id.fragment_third_content);
        mBgIcon = view.findViewById(R.id.fragment_third_image);
        mPrompt1 = view.findViewById(R.id.guide_third_tv1);
        mPrompt2 = view.findViewById(R.id.guide_third_tv2);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Text is set on every view creation, so a recreated view is filled again from the
        // strings.
        mTitle.setText(Strings.getString(R.string.GuidePager_Switch_Mode,getActivity()));
        mContent.setText(Strings.getString(R.string.GuidePager_Switch_Mode_Content,getActivity()));
        mPrompt1.setText(Strings.getString(R.string.GuidePager_Switch_Mode_Prompt1,getActivity()));
        mPrompt2.setText(Strings.getString(R.string.GuidePager_Switch_Mode_Prompt2,getActivity()));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void initListener() {
    }



}
