/*
 * Navigation helper: each show method starts one screen from the given activity, and some also
 * finish the caller. It remembers the init screen so showHomepageActivity can keep that screen
 * alive while closing any other caller. showInitActivity returns to the init screen by clearing
 * every screen above it.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.maininitframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.album.AlbumListActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.activity.GuidePagerActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.activity.UsePointsActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.homepage.HomepageActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage.InitFrameActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.SettingActivity;

/**
 * 界面跳转。The init screen stays underneath the others; showInitActivity brings it back.
 */
public class MainFrameHandleInstance {

    private static final MainFrameHandleInstance mInstance = new MainFrameHandleInstance();
    /**
     * Set by the init screen through setmInitContext and compared by identity only. While it is
     * null, every caller of showHomepageActivity is finished.
     */
    private Context mInitContext;   //当前的初始化界面

    public static MainFrameHandleInstance getInstance() {
        return mInstance;
    }

    public void setmInitContext(Context context) {
        mInitContext = context;
    }

    //打开初始化界面，已在栈中时清除其上的界面
    public void showInitActivity(Activity activity) {
        Intent intent = new Intent(activity, InitFrameActivity.class);
        // CLEAR_TOP finishes every screen above an existing init screen. SINGLE_TOP makes that
        // instance receive the intent in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public void showGuidepageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, GuidePagerActivity.class));
    }

    public void showUsePointsActivity(Activity activity, boolean isFinish) {
        activity.startActivity(new Intent(activity, UsePointsActivity.class));
        // Example: with isFinish true, the calling screen closes, so Back from the notes screen
        // goes to whatever was beneath the caller.
        if (isFinish) {
            activity.finish();
        }
    }

    //使用须知之后进入主页，须知界面关闭（主页关闭时回到初始化界面）
    public void showHomepageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomepageActivity.class));
        // Started from the init screen, that screen stays under the home page; started from any
        // other screen, the caller is closed.
        if (activity != mInitContext) {
            activity.finish();
        }
    }

    public void showSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    public void showAlbumListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AlbumListActivity.class));
    }
}
