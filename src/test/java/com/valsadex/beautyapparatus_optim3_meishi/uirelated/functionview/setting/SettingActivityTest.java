/*
 * Drives the settings screen with English set: checks its labels, follows the language row to the
 * language screen and picks row 2 there. The settings activity, left open behind that screen, must
 * then show Japanese labels with one child in its content view, and an offline broadcast must make
 * it finish.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.activity.WSLanguageCVActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * A missing id gives null from findViewById and then a NullPointerException here; a view that
     * is not a TextView gives a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void languageRowOpensLanguageScreenWhosePickRebuildsSettingsAndOfflineClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Strings.setLanguage(app, "english");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The four texts are joined with spaces so one assertion shows all of them; the top bar
        // and the title both read Settings.
        assertEquals("Settings Settings Language English", text(settings, R.id.app_topbar_center_text) + " "
                + text(settings, R.id.ws_main_cv_title) + " " + text(settings, R.id.ws_main_cv_language_label)
                + " " + text(settings, R.id.ws_main_cv_language_value));

        settings.findViewById(R.id.ws_main_cv_language).performClick();
        // Robolectric only records the start, so the language screen is built by hand from this
        // intent.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(WSLanguageCVActivity.class.getName(), intent.getComponent().getClassName());
        WSLanguageCVActivity language = Robolectric.buildActivity(WSLanguageCVActivity.class, intent).setup().get();
        // Row 2 is にほんご, in the list order checked in WSLanguageCVActivityTest.
        shadowOf((ListView) language.findViewById(R.id.setting_listview)).performItemClick(2);
        // Runs what the pick posted to the main looper before the settings texts are read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("設定 設定 言語 にほんご", text(settings, R.id.app_topbar_center_text) + " "
                + text(settings, R.id.ws_main_cv_title) + " " + text(settings, R.id.ws_main_cv_language_label)
                + " " + text(settings, R.id.ws_main_cv_language_value));
        assertEquals(1, ((ViewGroup) settings.findViewById(R.id.setting_content_view)).getChildCount());

        app.sendBroadcast(new Intent("DEVICE_OFFLINE_NOTIFY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }
}
