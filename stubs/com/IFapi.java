// Stands in for the beauty devices' camera SDK (no device can be had here); see com.jni.StandInDevice.
package com;

import android.content.Context;

public class IFapi {
    private static final IFapi INSTANCE = new IFapi();

    public static IFapi getInstance() {
        return INSTANCE;
    }

    /** A folder needs no network set-up. */
    public int init(Context context, int type) {
        return 0;
    }

    public int serverstart(boolean start) {
        return 0;
    }
}
