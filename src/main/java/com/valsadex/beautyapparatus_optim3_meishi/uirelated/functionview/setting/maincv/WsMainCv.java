package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.maincv;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.activity.WSLanguageCVActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

/**
 * The settings list: an optional title and the Language row, which shows the current language and
 * opens the language screen. Its texts are read once, so a language change needs a new instance.
 */
public class WsMainCv extends LinearLayout implements View.OnClickListener {
    private final TextView mTitle;

    public WsMainCv(Context context, boolean isShowTitle) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.view_ws_main_cv, this);
        mTitle = findViewById(R.id.ws_main_cv_title);
        mTitle.setVisibility(isShowTitle ? VISIBLE : GONE);
        ((TextView) findViewById(R.id.ws_main_cv_language_label)).setText(Strings.getString(R.string.Settings_Label_Language, context));
        ((TextView) findViewById(R.id.ws_main_cv_language_value)).setText(Strings.getString(R.string.Settings_Language_Name, context));
        findViewById(R.id.ws_main_cv_language).setOnClickListener(this);
    }

    public void setCvTitle(int resId) {
        mTitle.setText(Strings.getString(resId, getContext()));
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), WSLanguageCVActivity.class));
    }
}
