/*
 * Shows a non-cancelable notice dialog whose prompt text carries two tappable blue-on-white links,
 * one to the privacy policy page and one to the user agreement page. onCreate fills every text
 * view from Strings and picks a hard-coded prompt for the current language. It then hands that
 * prompt to setPrivacyPolicyText and setTermsOfServiceText, which place spans over the first and
 * last <<…>> markers. Tapping a link fires one of the two ClickableSpan fields, which start an
 * ACTION_VIEW intent for the matching page, with a separate page for schinese. Either button ends
 * in dismiss(), which posts USER_NOTICE_DIALOG_DISMISS to the handler given at construction, and
 * the exit button then kills the process.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

public class UserNoticeDialog extends Dialog implements View.OnClickListener {

    /**
     * mUserNoticeTitle holds the linked prompt view while mTitle holds the heading; all five are
     * looked up in onCreate and stay null before it runs.
     */
    private TextView mUserNoticeTitle,mTitle,mContent,mOkbt,mExitbt;
    private Context mContext;
    private Handler mHandler;
    /**
     * Message what value sent by dismiss(), so the receiving handler can tell this dialog's close
     * apart from its other messages.
     */
    public static final int USER_NOTICE_DIALOG_DISMISS = 125;

    /**
     * The handler must be non-null, because every dismiss() sends a message through it; the
     * context is also the one used to start the browser intents.
     */
    public UserNoticeDialog(Context context,Handler handler) {
        super(context, R.style.wdDialog);
        mContext = context;
        mHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_user_notice);
        // Back key and outside touches cannot close the dialog, so the user leaves it through one
        // of the two buttons.
        setCancelable(false);
        mTitle = findViewById(R.id.user_notice_title);
        mTitle.setText(Strings.getString(R.string.App_Representations_And_Terms,mContext));
        mContent = findViewById(R.id.user_notice_content);
        mContent.setText(Strings.getString(R.string.App_Using_content,mContext));
        mOkbt = findViewById(R.id.user_notice_bt);
        mOkbt.setText(Strings.getString(R.string.App_Agree_And_Continue,mContext));
        mOkbt.setOnClickListener(this);
        mExitbt = findViewById(R.id.exit_bt);
        mExitbt.setText(Strings.getString(R.string.App_Exit_Title,mContext));
        mExitbt.setOnClickListener(this);

        mUserNoticeTitle = findViewById(R.id.user_notice_prompt);
        String privacyPolicyAgreement;
        // Each prompt must hold exactly two <<…>> markers, privacy policy first and agreement
        // last, because the span setters find them by the first and last angle brackets; a text
        // without them makes indexOf return -1 and setSpan reject the range.
        if ("schinese".equals(Strings.getLanguage())) {
            privacyPolicyAgreement = "请阅读我们的<<隐私政策>>。点击“同意并继续”接受<<用户协议>>";
        } else if("english".equals(Strings.getLanguage())){
            privacyPolicyAgreement = "Read our <<Privacy Policy>>. Tap \"Agree and continue\" to accept the <<User agreement>>.";
        } else if("tchinese".equals(Strings.getLanguage())){
            privacyPolicyAgreement = "請閱讀我們的<<隱私政策>>。點擊“同意並繼續”接受<<用戶協議>>";
        } else if("japanese".equals(Strings.getLanguage())){
            privacyPolicyAgreement = "<<プライバシーポリシー>>をご覧ください。同意し続け又は<<ユーザプロトコル>>を受け入れをクリック";
        } else {
            // Any other language, including a null one, falls back to the English text.
            privacyPolicyAgreement = "Read our <<Privacy Policy>>. Tap \"Agree and continue\" to accept the <<User agreement>>.";
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(privacyPolicyAgreement);
        // Spans are set after the text is appended because their indices point into that text;
        // both setters search the plain string, so it must equal the builder's content.
        setPrivacyPolicyText(spannableString, privacyPolicyAgreement);
        setTermsOfServiceText(spannableString, privacyPolicyAgreement);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans and
        // the links do nothing.
        mUserNoticeTitle.setMovementMethod(LinkMovementMethod.getInstance());
        mUserNoticeTitle.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        // Agreeing only closes the dialog; the dismiss message is how the caller learns to
        // continue.
        if (view.getId() == R.id.user_notice_bt) {
            dismiss();
        } else if (view.getId() == R.id.exit_bt) {
            // dismiss() runs first so the handler message is queued before the process is killed,
            // though it may never be handled once the process is gone.
            dismiss();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            openPrivacyPolicy(); // 点击链接时执行相应操作
        }

        // Overriding without calling super also skips the default link colour, which is why the
        // setters add their own ForegroundColorSpan.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 取消下划线
        }
    };

    ClickableSpan termsOfServiceSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            openTermsOfService();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 取消下划线
        }
    };

    /**
     * Covers the first marker with both brackets: in the English text "Read our " is 9 characters,
     * so the first '<' is at 9 and the first '>' at 25, giving the exclusive range 9 to 27 over
     * "<<Privacy Policy>>"; that range gets the click span, blue text and a white background.
     */
    private void setPrivacyPolicyText(SpannableStringBuilder spannableString, String privacyPolicyText) {
        int startPrivacyPolicyIndex = privacyPolicyText.indexOf("<");
        int endPrivacyPolicyIndex = privacyPolicyText.indexOf(">") + 2;
        spannableString.setSpan(privacyPolicySpan, startPrivacyPolicyIndex, endPrivacyPolicyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyPolicyColor = Color.parseColor("#1C80EB");
        ForegroundColorSpan privacyPolicyColorSpan = new ForegroundColorSpan(privacyPolicyColor);
        spannableString.setSpan(privacyPolicyColorSpan, startPrivacyPolicyIndex, endPrivacyPolicyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyPolicyHighlightColor = Color.parseColor("#ffffff");
        BackgroundColorSpan privacyPolicyHighlightSpan = new BackgroundColorSpan(privacyPolicyHighlightColor);
        spannableString.setSpan(privacyPolicyHighlightSpan, startPrivacyPolicyIndex, endPrivacyPolicyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    private void setTermsOfServiceText(SpannableStringBuilder spannableString, String privacyPolicyText) {
        // lastIndexOf finds the second '<' of the last marker, so one step back reaches its first
        // '<'; one past the last '>' makes the exclusive end fall just after the closing pair,
        // covering "<<User agreement>>" in the English text.
        int startTermsOfServiceIndex = privacyPolicyText.lastIndexOf("<") - 1;
        int endTermsOfServiceIndex = privacyPolicyText.lastIndexOf(">") + 1;
        spannableString.setSpan(termsOfServiceSpan, startTermsOfServiceIndex, endTermsOfServiceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int termsOfServiceColor = Color.parseColor("#1C80EB");
        ForegroundColorSpan termsOfServiceColorSpan = new ForegroundColorSpan(termsOfServiceColor);
        spannableString.setSpan(termsOfServiceColorSpan, startTermsOfServiceIndex, endTermsOfServiceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int termsOfServiceHighlightColor = Color.parseColor("#ffffff");
        BackgroundColorSpan termsOfServiceHighlightSpan = new BackgroundColorSpan(termsOfServiceHighlightColor);
        spannableString.setSpan(termsOfServiceHighlightSpan, startTermsOfServiceIndex, endTermsOfServiceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Only schinese gets the Chinese page; every other language, tchinese and japanese included,
     * opens the default page.
     */
    private void openPrivacyPolicy() {
        Uri uri = Uri.parse("https://eu1.vendor-cloud.example/a/privacy.html");
        if ("schinese".equals(Strings.getLanguage())) {
            uri = Uri.parse("https://eu1.vendor-cloud.example/a/privacy_cn.html");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    /**
     * Follows the same language rule as openPrivacyPolicy, using the service pages.
     */
    private void openTermsOfService() {
        Uri uri = Uri.parse("https://eu1.vendor-cloud.example/a/service.html");
        if ("schinese".equals(Strings.getLanguage())) {
            uri = Uri.parse("https://eu1.vendor-cloud.example/a/service_cn.html");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    /**
     * Every close, from either button or a direct dismiss() call by other code, notifies the
     * handler.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mHandler.sendEmptyMessage(USER_NOTICE_DIALOG_DISMISS);
    }
}
