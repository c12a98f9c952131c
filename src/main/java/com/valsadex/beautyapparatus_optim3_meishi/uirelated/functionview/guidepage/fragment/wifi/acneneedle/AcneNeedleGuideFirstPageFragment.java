/*
 * Shows the first acne-needle guide page: it inflates its layout, then looks up four text views
 * and sets each one's text through Strings.getString with the hosting activity. onViewCreated
 * fixes the order, lookup before text, so the fields hold nothing until it has run.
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
 * 使用引导页第一个界面
 */
public class AcneNeedleGuideFirstPageFragment extends BaseFragment {

    private TextView mSmallSuctionTitle;
    private TextView mSmallSuctionContent;
    private TextView mBigSuctionTitle;
    private TextView mBigSuctionContent;

    /**
     * Passes false so the fragment framework attaches the returned view itself; true would make
     * inflate return the container instead of this page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_acneneedle_firstpage, container,false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to come first, since initData writes into the fields it fills and would
        // meet null otherwise.
        initView(view);
        initData();
    }


    //初始化控件
    private void initView(View view) {
        mSmallSuctionTitle = view.findViewById(R.id.small_suction_title);     //小吸题目
        mSmallSuctionContent = view.findViewById(R.id.small_suction_content);  //小吸内容
        mBigSuctionTitle = view.findViewById(R.id.big_suction_title);         //大吸题目
        mBigSuctionContent = view.findViewById(R.id.big_suction_content);     //大吸内容

    }

    //初始化数据
    private void initData() {
        // The two fields named for small suction receive the sharp-point-hole strings, and the two
        // named for big suction receive the pressure-ring strings.
        mSmallSuctionTitle.setText(Strings.getString(R.string.GuidePager_Sharp_Point_Hole,getActivity()));
        mSmallSuctionContent.setText(Strings.getString(R.string.GuidePager_Sharp_Point_Hole_Content_prompt,getActivity()));
        mBigSuctionTitle.setText(Strings.getString(R.string.GuidePager_Pressure_Ring_Content,getActivity()));
        mBigSuctionContent.setText(Strings.getString(R.string.GuidePager_Pressure_Ring_Content_prompt,getActivity()));

    }
}
