/*
 * Shows a guide page that sets two suction settings side by side, a fine one and a standard one,
 * each with an icon, a title and a prompt. onCreateView inflates the layout, then onViewCreated
 * binds the six views in initView before initData fills them, because initData writes straight
 * through those fields and would fail on a null reference if run first. The four texts come from
 * Strings with the host activity, while the two icons are fixed drawables.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.nasalabsorption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.BaseFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

public class NasalAbsorptionGuideFirstPageFragment extends BaseFragment {

    private ImageView mBigSuctionIcon,mSmallSuctionIcon;
    private TextView mBigSuctionTitle,mBigSuctionPrompt;
    private TextView mSmallSuctionTitle,mSmallSuctionPrompt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first_page_nasal_absorption, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Each field is paired with its view by id; an id that is missing from
     * fragment_first_page_nasal_absorption makes findViewById return null, and initData then
     * throws on that field.
     */
    private void initView(View view){
        mBigSuctionTitle = view.findViewById(R.id.big_suction_title);
        mSmallSuctionTitle = view.findViewById(R.id.small_suction_title);
        mBigSuctionIcon = view.findViewById(R.id.fragment_big_suction_image);
        mSmallSuctionIcon = view.findViewById(R.id.fragment_small_suction_image);
        mBigSuctionPrompt = view.findViewById(R.id.big_suction_title_prompt);
        mSmallSuctionPrompt = view.findViewById(R.id.small_suction_title_promtp);
    }

    private void initData(){
        mSmallSuctionTitle.setText(Strings.getString(R.string.App_Xbq_Fine_Suction,getActivity()));
        mSmallSuctionPrompt.setText(Strings.getString(R.string.App_Xbq_Fine_Suction_Prompt,getActivity()));
        mBigSuctionTitle.setText(Strings.getString(R.string.App_Xbq_Standard_Suction,getActivity()));
        mBigSuctionPrompt.setText(Strings.getString(R.string.App_Xbq_Standard_Suction_Prompt,getActivity()));

        mSmallSuctionIcon.setImageResource(R.drawable.ic_guide_fine_suction);
        mBigSuctionIcon.setImageResource(R.drawable.ic_guide_standard_suction);
    }
}
