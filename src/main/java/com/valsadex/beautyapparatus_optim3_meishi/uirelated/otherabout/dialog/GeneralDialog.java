/*
 * Confirmation dialog that reports back by a Handler message. The caller builds it with a handler
 * and a title resource, shows it, then sets the button texts. onCreate resolves the title through
 * Strings and keeps both buttons in fields so setButtonText can reach them.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;

/**
 * A title with OK and Cancel. OK posts GENERAL_DIALOG_OK to the caller's Handler; both buttons
 * close the dialog. Button texts are set by setButtonText after show().
 */
public class GeneralDialog extends Dialog implements View.OnClickListener {

    /**
     * The what value of the OK message; the caller's Handler tells it apart from its other
     * messages by this number.
     */
    public static final int GENERAL_DIALOG_OK = 200;

    private Context mContext;
    private Handler mHandler;
    private int mTitleRes;
    private TextView mOkBt, mCancelBt;

    public GeneralDialog(Context context, Handler handler, int titleRes) {
        super(context, R.style.wdDialog);
        mContext = context;
        mHandler = handler;
        mTitleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_general);
        TextView title = findViewById(R.id.general_dialog_title);
        title.setText(Strings.getString(mTitleRes, mContext));
        mOkBt = findViewById(R.id.general_dialog_ok_bt);
        mOkBt.setOnClickListener(this);
        mCancelBt = findViewById(R.id.general_dialog_cancel_bt);
        mCancelBt.setOnClickListener(this);
    }

    /**
     * mOkBt and mCancelBt are assigned only in onCreate, which runs on the first show(). Before
     * that they are null.
     */
    public void setButtonText(int okRes, int cancelRes) {
        mOkBt.setText(Strings.getString(okRes, mContext));
        mCancelBt.setText(Strings.getString(cancelRes, mContext));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.general_dialog_ok_bt) {
            // Sent before dismiss. Cancel sends nothing, so the caller learns of a cancel only by
            // never getting this message.
            mHandler.sendEmptyMessage(GENERAL_DIALOG_OK);
        }
        dismiss();
    }
}
