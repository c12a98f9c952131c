/*
 * Shows a fixed prompt with no buttons; its text comes from Strings in the chosen language.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

/**
 * Long suction warning. It has no button: the home screen closes it with its own countdown.
 */
public class LongTimePromptDialog extends Dialog {

    private Context mContext;

    public LongTimePromptDialog(Context context) {
        // wdDialog is the dialog style this class shares with GeneralDialog and LowBatteryDialog.
        super(context, R.style.wdDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_long_time_prompt);
        TextView prompt = findViewById(R.id.long_time_prompt_text);
        // The text is resolved once, when the dialog is first created, so a later language change
        // needs a new dialog.
        prompt.setText(Strings.getString(R.string.App_Long_Time_Prompt, mContext));
    }
}
