/*
 * Shows the third acne-needle guide page: after its layout is inflated, onViewCreated finds a
 * title and a content text view and fills them through Strings.getString with the hosting
 * activity, lookup first so initData never meets null fields.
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

/**
 * 痘针引导第三个界面
 */
public class AcneNeedleGuideThirdPageFragment extends BaseFragment {
    /**
     * 内容
     */
    private TextView mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned view.
        return inflater.inflate(R.layout.fragment_acneneedle_thirdpage,container,false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private TextView mTitle;
    private void initView(View view) {
        mTitle = view.findViewById(R.id.acne_needle_fragment_third_title);
        mContent = view.findViewById(R.id.acne_needle_fragment_third_content);
    }

    private void initData() {
        // The title uses the same string resource as the second acne-needle page, so both pages
        // share a heading while the content differs.
        mTitle.setText(Strings.getString(R.string.GuidePager_Intelligent_Hall_switch,getActivity()));
        mContent.setText(Strings.getString(R.string.GuidePager_Take_The_Cap_Automatically,getActivity()));
    }
}
