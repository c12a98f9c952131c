/*
 * Shows the second page of a guide: a title, a lead paragraph and four numbered prompts, all
 * filled from Strings with the host activity. onCreateView inflates the layout, then onViewCreated
 * finds the six text views before initData sets their text, an order initData depends on because
 * it writes through the fields without null checks.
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

public class NasalAbsorptionGuideSecondPageFragment extends BaseFragment {

    private TextView mTitle,mContent;
    private TextView prompt1,prompt2,prompt3,prompt4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the view detached here; the fragment framework adds it to container
        // itself.
        return inflater.inflate(R.layout.fragment_second_page_nasal_absorption, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view){
        mTitle = view.findViewById(R.id.fragment_second_title);
        mContent = view.findViewById(R.id.fragment_second_content);
        prompt1 = view.findViewById(R.id.prompt1_tv);
        prompt2 = view.findViewById(R.id.prompt2_tv);
        prompt3 = view.findViewById(R.id.prompt3_tv);
        prompt4 = view.findViewById(R.id.prompt4_tv);
    }

    /**
     * The prompt resources are shifted by one against the views: Prompt1 goes to mContent, so
     * prompt1 shows Prompt2 and so on up to prompt4 showing Prompt5.
     */
    private void initData(){
        mTitle.setText(Strings.getString(R.string.GuidePager_Gear_Is_Introduced, getActivity()));
        mContent.setText(Strings.getString(R.string.App_Xbq_Guide_Page2_Prompt1, getActivity()));
        prompt1.setText(Strings.getString(R.string.App_Xbq_Guide_Page2_Prompt2, getActivity()));
        prompt2.setText(Strings.getString(R.string.App_Xbq_Guide_Page2_Prompt3, getActivity()));
        prompt3.setText(Strings.getString(R.string.App_Xbq_Guide_Page2_Prompt4, getActivity()));
        prompt4.setText(Strings.getString(R.string.App_Xbq_Guide_Page2_Prompt5, getActivity()));
    }
}
