/*
 * Battery warning with one acknowledgement button. onCreate labels the button and keeps the prompt
 * view, and showPowerMode later chooses which warning text that view shows.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

/**
 * Low battery warning. showPowerMode needs the views, so it is called after show().
 */
public class LowBatteryDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Null until onCreate runs on the first show(), which is why showPowerMode must come after
     * show().
     */
    private TextView mPrompt;

    public LowBatteryDialog(Context context) {
        super(context, R.style.wdDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_low_battery);
        mPrompt = findViewById(R.id.low_battery_prompt);
        TextView okBt = findViewById(R.id.low_battery_ok_bt);
        okBt.setText(Strings.getString(R.string.GuidePager_I_Know, mContext));
        okBt.setOnClickListener(this);
    }

    /**
     * lowVoltage true: the battery is empty (0 %); false: it is below 20 %.
     */
    public void showPowerMode(boolean lowVoltage) {
        // Example: true shows App_Low_Voltage_Prompt and false shows App_Low_Battery_Prompt, both
        // in the language that Strings resolves.
        mPrompt.setText(Strings.getString(lowVoltage ? R.string.App_Low_Voltage_Prompt : R.string.App_Low_Battery_Prompt, mContext));
    }

    @Override
    public void onClick(View view) {
        // The only button just closes the dialog and reports nothing back.
        dismiss();
    }
}
