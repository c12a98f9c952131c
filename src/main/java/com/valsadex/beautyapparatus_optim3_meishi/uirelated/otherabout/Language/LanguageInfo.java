package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the language the user picked ("auto" until one is picked) across starts.
 */
public class LanguageInfo {
    public static boolean isAUTO = true;
    private static final LanguageInfo instance = new LanguageInfo();
    private SharedPreferences mPreferences;

    public static LanguageInfo getInstance() {
        return instance;
    }

    public String getSetLanguage(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = mPreferences.getString("language", "auto");
        isAUTO = language.equals("auto");
        return language;
    }

    /**
     * getSetLanguage must have run once before, as Strings.getString and the language screen do.
     */
    public void setLanguage(String language) {
        mPreferences.edit().putString("language", language).apply();
    }
}
