/*
 * Shows the fourth black-instrument guide page: a background image, a title, a content text and a
 * confirm button. onViewCreated runs initView, initData and initListener in that order, the last
 * two depending on the fields the first one fills. The texts come from Strings.getString with the
 * hosting activity and the background from a wifi drawable. A tap on the confirm button passes the
 * hosting activity and true to showUsePointsActivity on MainFrameHandleInstance's shared instance.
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
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.maininitframe.MainFrameHandleInstance;

/**
 * 引导页下第四个Fragment
 */
public class GuideFourthPageFragment extends BaseFragment implements View.OnClickListener{

    /**
     * 背景图片
     */
    private ImageView mBackgroundImg;

    /**
     * 立即体验按钮
     */
    private TextView mConfirm;
    /**
     * 标题
     */
    private TextView mTitle;
    /**
     * 内容
     */
    private TextView mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container; the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.fragment_fourth_page,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        // initListener must follow initView, since it calls setOnClickListener on mConfirm, which
        // is null until found.
        initListener();
    }

    /**
     * 初始化控件
     * @param view
     */
    private void initView(View view) {
        mBackgroundImg = view.findViewById(R.id.fragment_four_bg);
        mConfirm = view.findViewById(R.id.fragment_four_confirm);
        mTitle = view.findViewById(R.id.fragment_four_title);
        mContent = view.findViewById(R.id.fragment_four_content);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mConfirm.setText(Strings.getString(R.string.GuidePager_Experience_Immediately,getActivity()));
        mTitle.setText(Strings.getString(R.string.GuidePager_Four_Page_Title,getActivity()));
        mContent.setText(Strings.getString(R.string.GuidePager_Four_Page_Content,getActivity()));
        mBackgroundImg.setImageResource(R.drawable.ic_guide_fourbg_wifi);

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; this fragment registers itself only on mConfirm, so the
        // single case covers every click it receives, and any other id would do nothing.
        switch (v.getId()) {
            case R.id.fragment_four_confirm:
                //弹出用户使用须知提示窗口
                MainFrameHandleInstance.getInstance().showUsePointsActivity(getActivity(), true);
                break;
        }
    }

}
