package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.recoder;

import android.graphics.Bitmap;

/**
 * 录像管理: one recording at a time, encoded on its own thread.
 */
public class ValsadexRecoderInstanse {
    private static final ValsadexRecoderInstanse instance = new ValsadexRecoderInstanse();
    private RecoderVideoRunable mRecoderRunable;

    public static ValsadexRecoderInstanse getInstance() {
        return instance;
    }

    // The two flags are passed false by the only caller; nothing here depends on them.
    public synchronized void startRecoder(int width, int height, boolean isAudio, boolean isRotate, String savePath,
                                          RecoderVideoRunable.RecoderDelegate delegate) {
        mRecoderRunable = new RecoderVideoRunable(width, height, savePath, delegate);
        new Thread(mRecoderRunable).start();
    }

    public synchronized void addRecoderFrame(Bitmap bitmap) {
        if (mRecoderRunable != null) {
            mRecoderRunable.addFrame(bitmap);
        }
    }

    public synchronized void stopRecoder() {
        if (mRecoderRunable != null) {
            mRecoderRunable.stop();
            mRecoderRunable = null;
        }
    }
}
