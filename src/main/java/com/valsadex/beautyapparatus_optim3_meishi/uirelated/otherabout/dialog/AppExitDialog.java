/*
 * Exit confirmation. onCreate fills the message and both buttons with texts from Strings in the
 * chosen language, and onClick closes the dialog before acting. The Exit path asks CameraManager
 * whether the device is online and tears the camera down only in that case, then finishes the
 * whole task.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

/**
 * Asks before leaving the app from an Activity. Exit releases an online device and finishes every
 * screen of that activity's task; Cancel only closes the dialog.
 */
public class AppExitDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be the Activity that shows the dialog, because onClick casts it to Activity to call
     * finishAffinity.
     */
    private Context mContext;

    public AppExitDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_app_exit);
        TextView message = findViewById(R.id.app_exit_message);
        message.setText(Strings.getString(R.string.App_Exit_Prompt, mContext));
        TextView exitBt = findViewById(R.id.app_exit_bt);
        exitBt.setText(Strings.getString(R.string.App_Exit_Title, mContext));
        exitBt.setOnClickListener(this);
        TextView cancelBt = findViewById(R.id.app_exit_cancel_bt);
        cancelBt.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
        cancelBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Either button dismisses first, so the window is gone before the activities beneath it
        // finish.
        dismiss();
        if (view.getId() == R.id.app_exit_bt) {
            if (CameraManager.getInstance().getDeviceOnlineStatus()) {
                CameraManager.getInstance().destoryCamera();
            }
            ((Activity) mContext).finishAffinity();
        }
    }
}
