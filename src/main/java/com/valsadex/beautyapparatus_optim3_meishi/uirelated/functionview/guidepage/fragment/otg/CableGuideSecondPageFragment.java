/*
 * Builds the second cable-guide page, which introduces the gear settings. It has a general title
 * and description, a prompt, and a title and description for each of three levels: small, middle
 * and big. onViewCreated binds the views and then fills every text view with localized text from
 * Strings. The background image view is looked up but not changed here.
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

public class CableGuideSecondPageFragment extends BaseFragment {

    private ImageView mBgIcon;
    private TextView mTitle;
    private AutoFitTextView mContent;
    private TextView mSmallModelPrompt;
    private AutoFitTextView mSmallModelTitle;
    private AutoFitTextView mSmallModelContent;
    private AutoFitTextView mMidModelTitle;
    private AutoFitTextView mMidModelContent;
    private AutoFitTextView mBigModelTitle;
    private AutoFitTextView mBigModelContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_cable_second_page,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound first, because initData writes into every field that initView
        // sets.
        initView(view);
        initData();
    }

    /**
     * mBgIcon is bound last but is not used afterwards in this class.
     */
    private void initView(View view) {
        mTitle = view.findViewById(R.id.fragment_second_title);
        mContent = view.findViewById(R.id.fragment_second_content);
        mSmallModelPrompt = view.findViewById(R.id.small_model_prompt);
        mSmallModelTitle = view.findViewById(R.id.small_model_title);
        mSmallModelContent = view.findViewById(R.id.small_model_content);
        mMidModelTitle = view.findViewById(R.id.mid_model_title);
        mMidModelContent = view.findViewById(R.id.mid_model_content);
        mBigModelTitle = view.findViewById(R.id.big_model_title);
        mBigModelContent = view.findViewById(R.id.big_model_content);
        mBgIcon = view.findViewById(R.id.fragment_second_image);
    }

    /**
     * All ten text views are filled in the same way, through Strings with the host activity as
     * context. This is valid here because onViewCreated runs while the fragment is attached.
     */
    private void initData() {
        mTitle.setText(Strings.getString(R.string.GuidePager_Gear_Is_Introduced, getActivity()));
        mContent.setText(Strings.getString(R.string.GuidePager_Gear_Is_Introduced_Content, getActivity()));
        // The prompt is a plain TextView, while the level titles and contents use AutoFitTextView.
        mSmallModelPrompt.setText(Strings.getString(R.string.GuidePager_Small_File_Prompt, getActivity()));
        mSmallModelTitle.setText(Strings.getString(R.string.GuidePager_Small_File, getActivity()));
        mSmallModelContent.setText(Strings.getString(R.string.GuidePager_Small_File_Content, getActivity()));
        mMidModelTitle.setText(Strings.getString(R.string.GuidePager_Mid_Range, getActivity()));
        mMidModelContent.setText(Strings.getString(R.string.GuidePager_Mid_Range_Content, getActivity()));
        mBigModelTitle.setText(Strings.getString(R.string.GuidePager_Big_Stall, getActivity()));
        mBigModelContent.setText(Strings.getString(R.string.GuidePager_Big_Stall_Content, getActivity()));
    }
}
