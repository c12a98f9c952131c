/*
 * Shows a full-width, centered fingerprint prompt dialog whose texts are loaded through Strings,
 * using the host activity captured in onAttach as the context. A caller creates it with
 * newInstance, registers an OnBiometricPromptDialogActionCallback and shows it. Recognition
 * progress is then reported through setState, which rewrites the state line and, on success,
 * closes the dialog after 100 ms. The password button and each dismissal are reported back through
 * the callback.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SystemUtil;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.logmanage.LogWD;

public class BiometricPromptDialog extends DialogFragment {

    // 指纹-正常
    public final static int STATE_NORMAL = 0x01;
    // 指纹-指纹有效，但是指纹库中没有该指纹
    public final static int STATE_FAILED = 0x02;
    // 指纹-指纹读取失败
    public final static int STATE_ERROR = 0x03;
    // 指纹-指纹识别成功
    public final static int STATE_SUCCEED = 0x04;

	/**
	 * Set in onAttach, which runs before onCreateView, so initData and setState can use it as the
	 * context for localized strings.
	 */
	private Activity mActivity;
	
	private TextView mStateTv;
    private TextView mUsePasswordBtn;
	private TextView mTitleTv;
	private TextView mPromptTv;
	/**
	 * Optional: each use is null-checked, so the dialog also works with no callback set.
	 */
	private OnBiometricPromptDialogActionCallback mDialogActionCallback;
	
	public static BiometricPromptDialog newInstance(){
		return new BiometricPromptDialog();
	}
	
	public void setOnBiometricPromptDialogActionCallback(
			OnBiometricPromptDialogActionCallback callback){
		mDialogActionCallback = callback;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final Dialog dialog = getDialog();
		setupWindow(dialog.getWindow());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.layout_biometric_prompt_dialog, container);
		mStateTv = convertView.findViewById(R.id.state_tv);
        mUsePasswordBtn = convertView.findViewById(R.id.use_password_btn);
        mTitleTv = convertView.findViewById(R.id.fw_title);
        mPromptTv = convertView.findViewById(R.id.fw_prompt);

        // Must run after the four findViewById calls above, because it writes text into those
        // views.
        initData();

        mUsePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogActionCallback != null){
                    mDialogActionCallback.onUsePassword();
                }

                // Dismissing also triggers onDismiss, so the callback receives onUsePassword
                // followed by onDialogDismiss.
                dismiss();
            }
        });
		
		return convertView;
	}
	
	private void initData(){
        mTitleTv.setText(Strings.getString(R.string.App_Fingerprint_Verification, mActivity));
        mPromptTv.setText(Strings.getString(R.string.App_Fingerprint_Verification_Prompt, mActivity));
        mStateTv.setText(Strings.getString(R.string.App_Please_Fingerprint, mActivity));
        mUsePasswordBtn.setText(Strings.getString(R.string.App_User_Pd, mActivity));
        // On MIUI the password fallback button is hidden, so this dialog offers no password action
        // there.
        if(SystemUtil.isMIUI()){
            mUsePasswordBtn.setVisibility(View.GONE);
        }
    }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// Removes the title bar so only the inflated layout is shown in the dialog window.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (dialog.getWindow() != null){
			dialog.getWindow().setBackgroundDrawableResource(R.color.bg_biometric_prompt_dialog);
		}

		return dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);

		// Runs for every dismissal: the password button, the success timer, or a dismiss from
		// outside this class.
		if (mDialogActionCallback != null){
			mDialogActionCallback.onDialogDismiss();
		}
	}

    private void setupWindow(Window window){
    	if (window != null){
	        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	        WindowManager.LayoutParams params = window.getAttributes();
	        params.gravity = Gravity.CENTER;
	        params.windowAnimations = R.style.BottomDialogAnimation;
	        window.setAttributes(params);
	    }
    }
    
    @Override
    public void show(FragmentManager manager, String tag) {
    	// Uses commitAllowingStateLoss instead of the default commit, so showing the dialog after
    	// the activity has saved its state does not throw; the added fragment may then be missing
    	// after a state restore.
    	FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
    }
    
    /**
     * Requires onCreateView to have run, since the error, failed and success states write to
     * mStateTv. STATE_NORMAL and unknown values leave the text unchanged.
     */
    public void setState(int state){
    	switch(state){
	    	case STATE_NORMAL:
	    		
                break;
	        case STATE_ERROR://fingerprint authentication error
	        	LogWD.writeMsg(this, 8, "STATE_ERROR");
                // On MIUI a separate error string is shown instead of the default one.
                if (SystemUtil.isMIUI()){
                    mStateTv.setText(Strings.getString(R.string.App_Fingerprint_Error2, mActivity));
                }else {
                    mStateTv.setText(Strings.getString(R.string.App_Fingerprint_Error, mActivity));
                }
                break;
	        case STATE_FAILED://fingerprint authentication failed
	        	LogWD.writeMsg(this, 8, "STATE_FAILED");
	        	mStateTv.setText(Strings.getString(R.string.App_Fingerprint_Failed, mActivity));
                break;
	        case STATE_SUCCEED://fingerprint authentication succeed
	        	LogWD.writeMsg(this, 8, "STATE_SUCCEED");
	        	mStateTv.setText(Strings.getString(R.string.App_Fingerprint_Suss, mActivity));
	        	// Posting on the state view delays dismiss by 100 ms, so the success text is shown
	        	// briefly before the dialog closes; onDismiss then notifies onDialogDismiss.
	        	mStateTv.postDelayed(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				}, 100);
                break;
    	}
    }
    
    /**
     * Events are sent to the host: onUsePassword from the password button and onDialogDismiss from
     * onDismiss. No call to onCancel appears in this class.
     */
    public interface OnBiometricPromptDialogActionCallback{
    	void onCancel();
    	void onUsePassword();
    	void onDialogDismiss();
    }
}
