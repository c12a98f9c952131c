/*
 * Builds the third cable-guide page, where the user picks between a no-phone mode and an
 * insert-phone mode. onViewCreated binds the views, fills the texts, preselects the insert-phone
 * option and then registers the two option rows as click targets. The current choice is held in
 * isInsertPhoneModel and mirrored in the selected state of the two option images. A click always
 * selects one image and clears the other.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.otg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.BaseFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.view.AutoFitTextView;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SpUtils;

public class CableGuideThirdPageFragment extends BaseFragment implements View.OnClickListener {
    private TextView mTitle;
    private AutoFitTextView mContent;
    private AutoFitTextView mNoPhoneModel;
    private AutoFitTextView mPhoneModel;
    private AutoFitTextView mNoPhoneText;
    private AutoFitTextView mPhoneText;
    private ImageView mBgIcon;
    private ImageView mCameraIcon;
    private ImageView mPhoneIcon;
    private SpUtils spUtils;
    /**
     * True for insert-phone mode and false for no-phone mode. initData sets it to true, and
     * onClick keeps it in step with the image selection.
     */
    private boolean isInsertPhoneModel;
    private ImageView mPhoneModelImg;
    private ImageView mNoPhoneModelImg;
    private LinearLayout mNoPhoneModelItem;
    private LinearLayout mPhoneModelItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view.
        return inflater.inflate(R.layout.fragment_cable_third_page,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initListener runs after initData, so the default selection is in place before any click
        // can change it.
        initData();
        initListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The click listeners go on the LinearLayout rows rather than on the images, so a tap anywhere
     * on a row counts.
     */
    private void initView(View view) {
        mTitle = view.findViewById(R.id.fragment_third_title);
        mContent = view.findViewById(R.id.fragment_third_content);
        mNoPhoneModel = view.findViewById(R.id.no_phone_model_text);
        mPhoneModel = view.findViewById(R.id.phone_model_text);
        mNoPhoneModelImg = view.findViewById(R.id.select_model_no_phone);
        mPhoneModelImg = view.findViewById(R.id.select_model_phone);
        mNoPhoneModelItem = view.findViewById(R.id.select_model_no_phone_ll);
        mPhoneModelItem = view.findViewById(R.id.select_model_phone_ll);
        mNoPhoneText = view.findViewById(R.id.no_phone_text);
        mPhoneText = view.findViewById(R.id.phone_text);
        mBgIcon = view.findViewById(R.id.fragment_third_image);
        mCameraIcon = view.findViewById(R.id.no_phone_img);
        mPhoneIcon = view.findViewById(R.id.phone_img);
    }

    /**
     * Texts come from Strings with the host activity as context, which is available during
     * onViewCreated.
     */
    private void initData() {
        mTitle.setText(Strings.getString(R.string.GuidePager_Switch_Mode, getActivity()));
        mContent.setText(Strings.getString(R.string.GuidePager_Switch_Mode_Content, getActivity()));
        mNoPhoneModel.setText(Strings.getString(R.string.GuidePager_No_Insert_Phone_Mode, getActivity()));
        mPhoneModel.setText(Strings.getString(R.string.GuidePager_Insert_Phone_Mode, getActivity()));
        mNoPhoneText.setText(Strings.getString(R.string.GuidePager_No_Insert_Phone_Mode_Content, getActivity()));
        mPhoneText.setText(Strings.getString(R.string.GuidePager_Insert_Phone_Mode_Content, getActivity()));
        // Only the phone image is marked selected. The no-phone image keeps its state from
        // inflation, so the default shows insert-phone mode.
        mPhoneModelImg.setSelected(true);
        isInsertPhoneModel = true;
    }

    /**
     * Each branch sets both images, so exactly one option shows as selected after any click.
     * Tapping the row that is already chosen leaves everything as it was.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();// 区域响应处理
        // The no-phone row clears the phone image and sets the flag to false.
        if (id == R.id.select_model_no_phone_ll){// 内窥镜模式
            mNoPhoneModelImg.setSelected(true);
            mPhoneModelImg.setSelected(false);
            isInsertPhoneModel = false;
        } else if (id == R.id.select_model_phone_ll){// 手机OTG模式
            mPhoneModelImg.setSelected(true);
            mNoPhoneModelImg.setSelected(false);
            isInsertPhoneModel = true;
        }
    }

    /**
     * Only the two option rows are registered, so onClick sees no other ids.
     */
    private void initListener() {
        mNoPhoneModelItem.setOnClickListener(this);
        mPhoneModelItem.setOnClickListener(this);
    }


}
