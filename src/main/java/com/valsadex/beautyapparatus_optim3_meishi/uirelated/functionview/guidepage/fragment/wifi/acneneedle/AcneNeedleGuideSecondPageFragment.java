/*
 * Shows the second acne-needle guide page with a title, a body text and a confirm button, all
 * given text through Strings.getString with the hosting activity. onViewCreated finds the views,
 * fills their text and only then registers this fragment as the button's click listener. onClick
 * passes the hosting activity and true to showUsePointsActivity on MainFrameHandleInstance's
 * shared instance.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.acneneedle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.BaseFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.maininitframe.MainFrameHandleInstance;

/**
 * 第二个引导页面
 */
public class AcneNeedleGuideSecondPageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 内容
     */
    private TextView mContent;
    /**
     * 立即体验按钮
     */
    private TextView mOkBt;
    private TextView mTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_acneneedle_secondpage,container,false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        // The listener is attached after initView because mOkBt is null until then.
        mOkBt.setOnClickListener(this);
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.acne_needle_fragment_second_title);
        mContent = view.findViewById(R.id.acne_needle_fragment_second_content);
        // The button is found under the id fragment_four_confirm, the same id the fourth
        // black-instrument page uses, and onClick matches on it.
        mOkBt = view.findViewById(R.id.fragment_four_confirm);
    }

    private void initData() {
        mTitle.setText(Strings.getString(R.string.GuidePager_Intelligent_Hall_switch,getActivity()));
        mContent.setText(Strings.getString(R.string.GuidePager_Put_On_Cap_Automatically,getActivity()));
        mOkBt.setText(Strings.getString(R.string.GuidePager_Experience_Immediately,getActivity()));
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button's id is handled; a click from any other view falls through the
        // switch and does nothing.
        switch (v.getId()) {
            case R.id.fragment_four_confirm:
                //弹出用户使用须知提示窗口
                MainFrameHandleInstance.getInstance().showUsePointsActivity(getActivity(), true);
                break;
        }

    }
}
