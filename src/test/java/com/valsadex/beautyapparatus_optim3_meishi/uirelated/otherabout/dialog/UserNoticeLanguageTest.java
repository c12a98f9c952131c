/*
 * For each of four language codes, builds InitFrameActivity and reads the notice prompt's
 * clickable spans, expecting only the privacy and terms titles in that language.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage.InitFrameActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The user notice's prompt and its two links in each language. */
@RunWith(RobolectricTestRunner.class)
public class UserNoticeLanguageTest {
    @Test
    public void promptLinksArePrivacyAndTermsInEachLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        String[][] cases = {{"schinese", "<<隐私政策>> <<用户协议>>"}, {"english", "<<Privacy Policy>> <<User agreement>>"},
                {"tchinese", "<<隱私政策>> <<用戶協議>>"}, {"japanese", "<<プライバシーポリシー>> <<ユーザプロトコル>>"}};
        for (String[] c : cases) {
            // Set before the build so the notice is made in this language; the latest dialog is
            // then this case's.
            Strings.setLanguage(app, c[0]);
            Robolectric.buildActivity(InitFrameActivity.class).setup();
            TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.user_notice_prompt);
            Spanned text = (Spanned) prompt.getText();
            StringBuilder links = new StringBuilder();
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                // Appends each span's covered text and a space, so the << >> marks must lie inside
                // the span bounds and the spans must come in privacy, terms order.
                links.append(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link))).append(' ');
            }
            assertEquals(c[1], links.toString().trim());
        }
    }
}
