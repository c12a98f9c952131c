/*
 * Shows the first black-instrument guide page, which sets up two parallel blocks, big suction and
 * small suction, each with a title, a content text, a prompt and an icon. onViewCreated takes the
 * layout from onCreateView, then runs initView to look up the eight views and initData to fill
 * them, in that order since initData writes straight into the fields. Text comes from
 * Strings.getString with the hosting activity, and the icons are set from code.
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
 * 引导页下的第一个Fragment
 */
public class GuideFirstPageFragment extends BaseFragment {

    /**
     * 大吸标题
     */
    private TextView mBigSuctionTitle;
    /**
     * 大吸内容
     */
    private TextView mBigSuctionContent;
    /**
     * 小吸标题
     */
    private TextView mSmallSuctionTitle;
    /**
     * 小吸内容
     */
    private TextView mSmallSuctionContent;
    private ImageView mBigSuctionIcon;
    private ImageView mSmallSuctionIcon;
    private TextView mBigSuctionPrompt;
    private TextView mSmallSuctionPrompt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_first_page,container,false);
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
        mBigSuctionTitle = view.findViewById(R.id.big_suction_title);
        mBigSuctionContent = view.findViewById(R.id.big_suction_content);
        mSmallSuctionTitle = view.findViewById(R.id.small_suction_title);
        mSmallSuctionContent = view.findViewById(R.id.small_suction_content);
        mBigSuctionIcon = view.findViewById(R.id.fragment_big_suction_image);
        mSmallSuctionIcon = view.findViewById(R.id.fragment_small_suction_image);
        mBigSuctionPrompt = view.findViewById(R.id.big_suction_title_prompt);
        // findViewById yields null for an id absent from this layout, which would surface as a
        // NullPointerException in initData rather than here.
        mSmallSuctionPrompt = view.findViewById(R.id.small_suction_title_promtp);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mBigSuctionTitle.setText(Strings.getString(R.string.GuidePager_Big_Round_Hole,getActivity()));
        mBigSuctionContent.setText(Strings.getString(R.string.GuidePager_Big_Round_Hole_Content,getActivity()));
        mSmallSuctionTitle.setText(Strings.getString(R.string.GuidePager_Small_Round_Hole_Content,getActivity()));
        mSmallSuctionContent.setText(Strings.getString(R.string.GuidePager_Small_Round_Hole_Content_Content,getActivity()));
        mSmallSuctionPrompt.setText(Strings.getString(R.string.GuidePager_Small_Round_Hole_Content_prompt,getActivity()));
        mBigSuctionPrompt.setText(Strings.getString(R.string.GuidePager_Big_Round_Hole_Content_prompt,getActivity()));
        // The icons are the wifi variants of the big and small suction drawables, set in code on
        // each view creation.
        mBigSuctionIcon.setImageResource(R.drawable.ic_guide_big_suction_wifi);
        mSmallSuctionIcon.setImageResource(R.drawable.ic_guide_small_suction_wifi);
    }


}
