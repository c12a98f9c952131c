/*
 * Shows the last page of a guide with a title, body text and a confirm button, each labelled
 * through Strings for the host activity. onViewCreated runs in a fixed order: it binds the views,
 * sets their text, then registers this fragment as the button's click listener, so the button only
 * reacts once its label is in place. A tap on confirm calls showUsePointsActivity on the shared
 * MainFrameHandleInstance, passing the host activity and true.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.es;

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

public class EsGuideFourthPageFragment extends BaseFragment implements View.OnClickListener{

    private ImageView mBackgroundImg;
    private TextView mConfirm;

    private TextView mTitle,mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fourth_page_es, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        // The listener is attached after initView because mConfirm is null until the lookup has
        // run.
        initListener();
    }

    private void initView(View view){
        mBackgroundImg = view.findViewById(R.id.fragment_four_bg);
        mConfirm = view.findViewById(R.id.fragment_four_confirm);
        mTitle = view.findViewById(R.id.fragment_four_title);
        mContent = view.findViewById(R.id.fragment_four_content);

    }

    private void initData(){
        mConfirm.setText(Strings.getString(R.string.GuidePager_Experience_Immediately, getActivity()));
        mTitle.setText(Strings.getString(R.string.App_Es_Guide_Page4_Title,getActivity()));
        mContent.setText(Strings.getString(R.string.App_Es_Guide_Page4_Prompt,getActivity()));
    }

    private void initListener(){
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only mConfirm is registered with this listener, so the single case covers every click it
        // receives, and any other id matches no case and does nothing.
        switch (view.getId()){
            case R.id.fragment_four_confirm:
                MainFrameHandleInstance.getInstance().showUsePointsActivity(getActivity(), true);
                break;
        }
    }
}
