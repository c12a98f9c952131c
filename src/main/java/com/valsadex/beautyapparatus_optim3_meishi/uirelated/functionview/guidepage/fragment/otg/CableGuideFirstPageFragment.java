/*
 * Builds the first cable-guide page, which explains two suction options, a big and a small round
 * hole. onCreateView inflates the layout, and onViewCreated then binds the views and fills each
 * title and description with localized text from Strings. The two icon views are looked up but not
 * changed here.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.otg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.BaseFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.view.AutoFitTextView;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

public class CableGuideFirstPageFragment extends BaseFragment {

    private TextView mTitle;
    private TextView mContent;
    private AutoFitTextView mBigSuctionTitle;
    private TextView mBigSuctionContent;
    private AutoFitTextView mSmallSuctionTitle;
    private TextView mSmallSuctionContent;
    private ImageView mBigSuctionIcon;
    private ImageView mSmallSuctionIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cable_first_page,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before initData writes text into them.
        initView(view);
        initData();
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.fragment_first_title);
        mContent = view.findViewById(R.id.fragment_first_content);
        mBigSuctionTitle = view.findViewById(R.id.big_suction_title);
        mBigSuctionContent = view.findViewById(R.id.big_suction_content);
        mSmallSuctionTitle = view.findViewById(R.id.small_suction_title);
        mSmallSuctionContent = view.findViewById(R.id.small_suction_content);
        mBigSuctionIcon = view.findViewById(R.id.fragment_big_suction_image);
        mSmallSuctionIcon = view.findViewById(R.id.fragment_small_suction_image);
    }

    private void initData() {
        // The Strings lookups take the host activity as context. They run during onViewCreated,
        // when the fragment is attached, so getActivity() is not null there.
        mTitle.setText(Strings.getString(R.string.GuidePager_Two_Suction, getActivity()));
        mContent.setText(Strings.getString(R.string.GuidePager_Two_Suction_Content, getActivity()));
        mBigSuctionTitle.setText(Strings.getString(R.string.GuidePager_Big_Round_Hole, getActivity()));
        mBigSuctionContent.setText(Strings.getString(R.string.GuidePager_Big_Round_Hole_Content, getActivity()));
        mSmallSuctionTitle.setText(Strings.getString(R.string.GuidePager_Small_Round_Hole_Content, getActivity()));
        mSmallSuctionContent.setText(Strings.getString(R.string.GuidePager_Small_Round_Hole_Content_Content, getActivity()));
    }
}
