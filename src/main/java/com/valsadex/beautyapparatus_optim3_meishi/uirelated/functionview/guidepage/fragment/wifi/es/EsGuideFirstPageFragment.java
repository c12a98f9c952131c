/*
 * Shows the first page of a guide: it inflates a fixed layout and fills two tip lines, a title and
 * body text with strings fetched through Strings for the host activity. onCreateView supplies the
 * view, then onViewCreated binds the four text views in initView and only afterwards sets their
 * text in initData, which would hit null fields if the order were reversed.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.es;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.BaseFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

public class EsGuideFirstPageFragment extends BaseFragment {

    private TextView mTip1,mTip2;
    private TextView mTitle,mContent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the fragment framework, so container
        // only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_first_page_es, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view){
        mTip1 = view.findViewById(R.id.fragment_one_tip1);
        mTip2 = view.findViewById(R.id.fragment_one_tip2);
        mTitle = view.findViewById(R.id.fragment_one_title);
        mContent = view.findViewById(R.id.fragment_one_content);
    }

    private void initData(){
        mTip1.setText(Strings.getString(R.string.fragment_one_tip1,getActivity()));
        mTip2.setText(Strings.getString(R.string.fragment_one_tip2,getActivity()));
        mTitle.setText(Strings.getString(R.string.App_Es_Guide_Page1_Title, getActivity()));
        mContent.setText(Strings.getString(R.string.App_Es_Guide_Page1_Prompt,getActivity()));
    }


}
