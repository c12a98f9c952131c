/*
 * Shows a device choice screen and moves on to the init screen once the user taps a device row or
 * the next button. onCreate sets the status bar, inflates the layout, and then binds views, fills
 * texts and attaches click handlers in that order, because initData and initListener use the
 * fields that initView sets. Each device row writes its type into the static
 * Constant.CURRENT_SELECT_DEVICE before calling MainFrameHandleInstance.showInitActivity. The
 * choice therefore travels only through shared static state, not through the call itself.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SystemUtil;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.maininitframe.MainFrameHandleInstance;

public class SelectDeviceActivity extends AppCompatActivity  implements View.OnClickListener{

    private TextView mTitleTv;
    private TextView mSelectNotice;
    private TextView mNextTv;
    private LinearLayout mFczLl;
    private LinearLayout mHtyLl;
    private LinearLayout mXbqLl;
    private LinearLayout mEsLl;
    private TextView mFczTitleTv;
    private TextView mFczNameTv;
    private TextView mHtyTitleTv;
    private TextView mHtyNameTv;
    private TextView mXbqTitleTv;
    private TextView mEsTitleTv;
    private TextView mXbqNameTv;
    private TextView mEsNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.setStatusBarView(this);
        setContentView(R.layout.activity_select_device);
        // The order matters: initData and initListener would hit null fields if they ran before
        // initView binds the views.
        initView();
        initData();
        initListener();
    }
    private void initView(){
        mTitleTv = findViewById(R.id.select_devide_title_tv);
        mSelectNotice = findViewById(R.id.select_devide_title_prompt);
        mNextTv = findViewById(R.id.select_device_next);
        mFczLl = findViewById(R.id.fcz_ll);
        mHtyLl = findViewById(R.id.hty_ll);
        mXbqLl = findViewById(R.id.xbq_ll);
        mEsLl = findViewById(R.id.es_ll);
        mFczTitleTv = findViewById(R.id.fcz_title);
        mFczNameTv = findViewById(R.id.fcz_name);
        mHtyTitleTv = findViewById(R.id.hty_title);
        mHtyNameTv = findViewById(R.id.hty_name);
        mXbqTitleTv = findViewById(R.id.xbq_title);
        mEsTitleTv = findViewById(R.id.es_title);
        mXbqNameTv = findViewById(R.id.xbq_name);
        mEsNameTv = findViewById(R.id.es_name);
    }

    private void initData(){
        // Every label is set in code through Strings.getString with this activity as context,
        // rather than being left to the layout text.
        mTitleTv.setText(Strings.getString(R.string.App_Select_Device_Title,this));
        mSelectNotice.setText(Strings.getString(R.string.App_Select_Device_Prompt,this));
        mNextTv.setText(Strings.getString(R.string.GuidePager_Next_Step,this));
        mFczTitleTv.setText(Strings.getString(R.string.App_Select_Fcz_Prompt,this));
        mHtyTitleTv.setText(Strings.getString(R.string.App_Select_Hty_Prompt,this));
        mXbqTitleTv.setText(Strings.getString(R.string.App_Select_Xbq_Prompt,this));
        mEsTitleTv.setText(Strings.getString(R.string.App_Select_Es_Prompt,this));
        // All four name fields start with the same not-connected text, since nothing on this
        // screen knows of a connected device.
        mHtyNameTv.setText(Strings.getString(R.string.Init_Not_Device_Connect,this));
        mFczNameTv.setText(Strings.getString(R.string.Init_Not_Device_Connect,this));
        mXbqNameTv.setText(Strings.getString(R.string.Init_Not_Device_Connect,this));
        mEsNameTv.setText(Strings.getString(R.string.Init_Not_Device_Connect,this));
    }

    /**
     * Only these five views get the listener, so onClick sees only their ids.
     */
    private void initListener(){
        mNextTv.setOnClickListener(this);
        mFczLl.setOnClickListener(this);
        mHtyLl.setOnClickListener(this);
        mXbqLl.setOnClickListener(this);
        mEsLl.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The next button leaves CURRENT_SELECT_DEVICE as it is. It goes on with whatever
            // value the static field already holds, such as one set on an earlier visit or its
            // initial value.
            case R.id.select_device_next:
                MainFrameHandleInstance.getInstance().showInitActivity(SelectDeviceActivity.this);
                break;
            case R.id.fcz_ll:
                // The assignment comes before showInitActivity, so the selection is already stored
                // when the init screen is opened.
                Constant.CURRENT_SELECT_DEVICE = Constant.FCZ_DEVICE_TYPE;
                MainFrameHandleInstance.getInstance().showInitActivity(SelectDeviceActivity.this);
                break;
            case R.id.hty_ll:
                Constant.CURRENT_SELECT_DEVICE = Constant.HTY_DEVICE_TYPE;
                MainFrameHandleInstance.getInstance().showInitActivity(SelectDeviceActivity.this);
                break;
            case R.id.xbq_ll:
                Constant.CURRENT_SELECT_DEVICE = Constant.XBQ_DEVICE_TYPE;
                MainFrameHandleInstance.getInstance().showInitActivity(SelectDeviceActivity.this);
                break;
            case R.id.es_ll:
                Constant.CURRENT_SELECT_DEVICE = Constant.ES_DEVICE_TYPE;
                MainFrameHandleInstance.getInstance().showInitActivity(SelectDeviceActivity.this);
                break;
            // Clicks from any other view fall through here and do nothing.
            default:
                break;
        }
    }
}
