package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Texts in the chosen language: values/ english, values-zh-rCN schinese, values-ja japanese.
 */
public class Strings {
    private static String language;

    public static String getString(int resId, Context context) {
        if (language == null) {
            setLanguage(context, LanguageInfo.getInstance().getSetLanguage(context));
        }
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(language.equals("schinese") ? Locale.SIMPLIFIED_CHINESE
                : language.equals("japanese") ? Locale.JAPANESE : Locale.ENGLISH);
        return context.createConfigurationContext(conf).getResources().getString(resId);
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * "auto" follows the phone's locale. Traditional Chinese becomes "tchinese", which has no
     * resources of its own and so reads the English texts.
     */
    public static void setLanguage(Context context, String language) {
        if (language.equals("auto")) {
            Locale phone = context.getResources().getConfiguration().locale;
            if (phone.getLanguage().equals("zh")) {
                language = phone.toLanguageTag().matches(".*(Hant|TW|HK|MO).*") ? "tchinese" : "schinese";
            } else {
                language = phone.getLanguage().equals("ja") ? "japanese" : "english";
            }
        }
        Strings.language = language;
    }
}
