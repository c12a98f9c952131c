/*
 * Builds the last cable-guide page, which lists four usage notes and a confirm button.
 * onViewCreated binds the views, fills the texts and background image, and then attaches the click
 * listener. Tapping confirm asks MainFrameHandleInstance to open the usage-notice activity,
 * passing true.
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
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.maininitframe.MainFrameHandleInstance;

public class CableGuideFourPageFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mBackgroundImg;
    private TextView mTitle;
    private AutoFitTextView mContent1;
    private TextView mContent2;
    private AutoFitTextView mContent3;
    private AutoFitTextView mContent4;
    private AutoFitTextView mConfirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view.
        return inflater.inflate(R.layout.fragment_cable_fourth_page,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound first because both initData and initListener use the fields set
        // here.
        initView(view);
        initData();
        initListener();
    }

    private void initView(View view) {
        mBackgroundImg = view.findViewById(R.id.fragment_four_bg);
        mTitle = view.findViewById(R.id.fragment_four_title);
        mContent1 = view.findViewById(R.id.fragment_four_content1);
        mContent2 = view.findViewById(R.id.fragment_four_content2);
        mContent3 = view.findViewById(R.id.fragment_four_content3);
        mContent4 = view.findViewById(R.id.fragment_four_content4);
        mConfirm = view.findViewById(R.id.fragment_four_confirm);
    }

    /**
     * The texts are fetched through Strings using the host activity, which is available once the
     * view exists.
     */
    private void initData() {
        mTitle.setText(Strings.getString(R.string.GuidePager_Matters_Needing_Attention, getActivity()));
        mContent1.setText(Strings.getString(R.string.GuidePager_Matters_Needing_Attention_One, getActivity()));
        mContent2.setText(Strings.getString(R.string.GuidePager_Matters_Needing_Attention_Two, getActivity()));
        mContent3.setText(Strings.getString(R.string.GuidePager_Matters_Needing_Attention_Three, getActivity()));
        mContent4.setText(Strings.getString(R.string.GuidePager_Matters_Needing_Attention_Four, getActivity()));
        mConfirm.setText(Strings.getString(R.string.GuidePager_Experience_Immediately, getActivity()));
        // The background is set from code rather than left to the layout.
        mBackgroundImg.setImageResource(R.drawable.ic_guide_fourbg);
    }

    private void initListener() {
        mConfirm.setOnClickListener(this);
    }

    /**
     * Only the confirm view is registered, so the id check is the one route. getActivity() is
     * passed as the context for starting the next screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_four_confirm) {
            MainFrameHandleInstance.getInstance().showUsePointsActivity(getActivity(), true);
        }
    }
}
