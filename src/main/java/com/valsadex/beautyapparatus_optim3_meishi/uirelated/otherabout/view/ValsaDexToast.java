/*
 * Shows a toast whose content is an icon from a custom layout rather than text. The private
 * constructor inflates the layout, sets the icon and builds the Toast; callers get an instance
 * from makeText, may adjust gravity or the icon, then call show.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valsadex.beautyapparatus_optim3.R;

public class ValsaDexToast {

    private Toast mToast = null;
    private ImageView icon;


    /**
     * resId must name a drawable; duration goes straight to Toast.setDuration, for example
     * Toast.LENGTH_SHORT.
     */
    private ValsaDexToast(Context context, int resId, int duration){


        // Inflated with no parent, so layout attributes on the root of valsadex_toast are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.valsadex_toast, null);

        icon = view.findViewById(R.id.toast_icon);
        icon.setImageResource(resId);

        mToast = new Toast(context);
        mToast.setDuration(duration);
        mToast.setView(view);

    }

    public static ValsaDexToast makeText(Context context, int resId, int duration) {
        return new ValsaDexToast(context, resId, duration);
    }

    public void show() {
        if(mToast != null)
            mToast.show();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if(mToast != null)
            mToast.setGravity(gravity, xOffset, yOffset);
    }

    /**
     * Edits the same inflated view the Toast holds, so the change applies to this toast.
     */
    public void setImagesrc(int resId){
        if (icon != null)
        icon.setImageResource(resId);
    }

}
