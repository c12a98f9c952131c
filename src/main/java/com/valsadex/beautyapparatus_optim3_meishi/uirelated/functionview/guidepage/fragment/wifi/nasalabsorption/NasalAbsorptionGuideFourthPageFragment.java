/*
 * Shows the closing page of a guide: a title, body text and a confirm button, all labelled through
 * Strings for the host activity. onViewCreated binds the views, sets their text and then registers
 * this fragment as the button's click listener, in that order. Pressing confirm calls
 * showUsePointsActivity on the shared MainFrameHandleInstance with the host activity and true.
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
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.maininitframe.MainFrameHandleInstance;

public class NasalAbsorptionGuideFourthPageFragment extends BaseFragment implements View.OnClickListener{

    private ImageView mBackgroundImg;
    private TextView mConfirm;
    private TextView mTitle,mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fourth_page_nasal_absorption, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListener();
    }

    /**
     * The ids are looked up in fragment_fourth_page_nasal_absorption; a missing id leaves its
     * field null, and the text or listener step that uses it then throws.
     */
    private void initView(View view){
        mBackgroundImg = view.findViewById(R.id.fragment_four_bg);
        mConfirm = view.findViewById(R.id.fragment_four_confirm);
        mTitle = view.findViewById(R.id.fragment_four_title);
        mContent = view.findViewById(R.id.fragment_four_content);
    }

    private void initData(){
        mConfirm.setText(Strings.getString(R.string.GuidePager_Experience_Immediately, getActivity()));
        mTitle.setText(Strings.getString(R.string.App_Xbq_Guide_Page4_Title,getActivity()));
        mContent.setText(Strings.getString(R.string.App_Xbq_Guide_Page4_Prompt,getActivity()));
    }

    private void initListener(){
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id; mConfirm is the only view given this listener, so
        // other ids reach no case.
        switch (view.getId()){
            case R.id.fragment_four_confirm:
                MainFrameHandleInstance.getInstance().showUsePointsActivity(getActivity(), true);
                break;
        }
    }
}
