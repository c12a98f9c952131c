/*
 * Checks the language list screen: which row carries the mark, the top bar title, that a pick
 * survives a rebuilt screen and reaches the home screen once a Wi-Fi device is online, and which
 * row "auto" marks for each locale. Titles keep their own language in every case; only the mark
 * and the top bar change.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.TestDevice;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.homepage.HomepageActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.LanguageInfo;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The language screen; "auto" follows the phone's locale. */
@RunWith(RobolectricTestRunner.class)
public class WSLanguageCVActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Runs after each test, failing or not, so the device plugged in the first test does not
        // stay plugged in for the next.
        TestDevice.unplug();
    }

    /** The rows as shown, the marked one with a star. */
    private static String rows(Activity language) {
        ListView list = language.findViewById(R.id.setting_listview);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for every row with nothing to reuse, so all rows are read, not only
            // those the ListView has made.
            View row = list.getAdapter().getView(i, null, list);
            // Each row adds its title, then "* " when its mark is visible and " " otherwise; trim
            // drops the last space, giving e.g. 简体中文 English* にほんご.
            rows.append(((TextView) row.findViewById(R.id.ws_choose_title)).getText())
                    .append(row.findViewById(R.id.ws_choose_mark).getVisibility() == View.VISIBLE ? "* " : " ");
        }
        return rows.toString().trim();
    }

    @Test
    public void aPickIsMarkedAloneKeptAfterARestartAndUsedByTheHomeScreen() throws Exception {
        Strings.setLanguage(app, "english");
        ActivityController<WSLanguageCVActivity> screen = Robolectric.buildActivity(WSLanguageCVActivity.class).setup();
        assertEquals("简体中文 English* にほんご", rows(screen.get()));
        // Row 0 must take the mark alone and turn this screen's own top bar Chinese at once.
        shadowOf((ListView) screen.get().findViewById(R.id.setting_listview)).performItemClick(0);
        assertEquals("简体中文* English にほんご", rows(screen.get()));
        assertEquals("语言", ((TextView) screen.get().findViewById(R.id.app_topbar_center_text)).getText().toString());
        screen.pause().stop().destroy();

        // Applies the language LanguageInfo reports as set, so the fresh screen's mark must come
        // from that saved pick, not from the destroyed screen.
        Strings.setLanguage(app, LanguageInfo.getInstance().getSetLanguage(app));
        assertEquals("简体中文* English にほんご", rows(Robolectric.buildActivity(WSLanguageCVActivity.class).setup().get()));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestDevice.plugWifi("GT3-0001", "GT3");
        CameraManager.getInstance().initProgrammeSdk(app);
        // waitFor polls for up to 5000 ms; the device must be online before the home screen is
        // built.
        assertTrue(TestDevice.waitFor(() -> CameraManager.getInstance().getDeviceOnlineStatus(), 5000));
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        assertEquals("下一步", ((TextView) home.findViewById(R.id.guide_next_tv)).getText().toString());
    }

    @Test
    public void autoFollowsThePhoneLocale() {
        // Each case is locale qualifier, rows, title: zh-rCN and ja mark their own language, fr
        // falls back to English, and zh-rTW marks nothing and keeps an English title.
        String[][] cases = {{"zh-rCN", "简体中文* English にほんご", "语言"}, {"zh-rTW", "简体中文 English にほんご", "Language"},
                {"ja", "简体中文 English にほんご*", "言語"}, {"fr", "简体中文 English* にほんご", "Language"}};
        for (String[] c : cases) {
            // Qualifiers are set first so that "auto" is resolved against this case's locale.
            RuntimeEnvironment.setQualifiers(c[0]);
            Strings.setLanguage(app, "auto");
            WSLanguageCVActivity screen = Robolectric.buildActivity(WSLanguageCVActivity.class).setup().get();
            assertEquals(c[1], rows(screen));
            assertEquals(c[2], ((TextView) screen.findViewById(R.id.app_topbar_center_text)).getText().toString());
        }
    }
}
