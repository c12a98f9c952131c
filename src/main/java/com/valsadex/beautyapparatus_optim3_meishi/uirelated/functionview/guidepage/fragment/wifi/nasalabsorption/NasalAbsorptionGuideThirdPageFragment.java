/*
 * Shows the third page of a guide with a title, a lead paragraph and two prompts, each text
 * fetched through Strings for the host activity. onViewCreated binds the four text views from the
 * inflated layout and then fills them, so initView must run before initData.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.nasalabsorption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.BaseFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

public class NasalAbsorptionGuideThirdPageFragment extends BaseFragment {

    private TextView mTitle,mContent;
    private TextView prompt1,prompt2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_third_page_nasal_absorption, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * These ids carry fragment_second names but are looked up in
     * fragment_third_page_nasal_absorption, so that layout must declare them too or the fields
     * stay null.
     */
    private void initView(View view){
        mTitle = view.findViewById(R.id.fragment_second_title);
        mContent = view.findViewById(R.id.fragment_second_content);
        prompt1 = view.findViewById(R.id.prompt1_tv);
        prompt2 = view.findViewById(R.id.prompt2_tv);
    }

    private void initData(){
        // The view named prompt1 takes the Prompt2 string and prompt2 takes Prompt3, since Prompt1
        // fills mContent.
        mTitle.setText(Strings.getString(R.string.App_Xbq_Guide_Page3_Title, getActivity()));
        mContent.setText(Strings.getString(R.string.App_Xbq_Guide_Page3_Prompt1, getActivity()));
        prompt1.setText(Strings.getString(R.string.App_Xbq_Guide_Page3_Prompt2, getActivity()));
        prompt2.setText(Strings.getString(R.string.App_Xbq_Guide_Page3_Prompt3, getActivity()));
    }
}
