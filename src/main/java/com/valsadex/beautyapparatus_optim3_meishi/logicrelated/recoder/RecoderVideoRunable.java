/*
 * Encodes one recording on its own thread. addFrame queues frames from any thread, and run takes
 * them one at a time, converts each to the encoder's RGB picture and writes it through jcodec's
 * SequenceEncoder at a fixed rate. stop lets run drain the queue, finish the file and tell the
 * delegate whether at least one frame was written. A recording that has no frames or fails is
 * deleted.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.recoder;

import android.graphics.Bitmap;

import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.logmanage.LogWD;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 录像线程: encodes the queued frames to an H.264 video file.
 */
public class RecoderVideoRunable implements Runnable {
    /**
     * Playback rate matches the device's frame interval, so video time matches real time: one
     * frame each 200 ms gives 5 frames a second.
     */
    private static final int FRAME_RATE = 5; // 设备约 200ms 一帧

    public interface RecoderDelegate {
        void onRecoderAddFrameFinish(boolean isSuccessfulSave);
    }

    /**
     * Unbounded queue, so offer in addFrame does not block the producer.
     */
    private final LinkedBlockingQueue<Bitmap> mFrames = new LinkedBlockingQueue<>();
    private final String mSavePath;
    private final RecoderDelegate mDelegate;
    /**
     * One Picture and one pixel buffer are reused for every frame; only the run thread touches
     * them.
     */
    private final Picture mPicture;
    private final int[] mPixels;
    /**
     * volatile, so the run loop sees the flag that stop sets on another thread.
     */
    private volatile boolean mIsStop = false;

    public RecoderVideoRunable(int width, int height, String savePath, RecoderDelegate delegate) {
        // H.264 needs even width and height
        mPicture = Picture.create(width & ~1, height & ~1, ColorSpace.RGB);
        mPixels = new int[mPicture.getWidth() * mPicture.getHeight()];
        mSavePath = savePath;
        mDelegate = delegate;
    }

    public void addFrame(Bitmap bitmap) {
        mFrames.offer(bitmap);
    }

    public void stop() {
        mIsStop = true;
    }

    @Override
    public void run() {
        boolean isSuccessfulSave = false;
        File file = new File(mSavePath);
        try {
            // A savePath with no folder part makes getParentFile null, and the catch below turns
            // that into a failed save.
            file.getParentFile().mkdirs();
            SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, FRAME_RATE);
            // Runs until stop is called and the queue is empty, so frames added before stop are
            // still encoded. The 100 ms poll limits how long the loop takes to notice stop.
            while (!mIsStop || !mFrames.isEmpty()) {
                Bitmap bitmap = mFrames.poll(100, TimeUnit.MILLISECONDS);
                if (bitmap != null) {
                    encoder.encodeNativeFrame(toPicture(bitmap));
                    isSuccessfulSave = true;
                }
            }
            // finish writes out the file. If any step throws, the save counts as failed even when
            // frames were written.
            encoder.finish();
        } catch (Exception e) {
            LogWD.writeMsg(this, 16, "recoder error: " + e);
            isSuccessfulSave = false;
        }
        // Deletes the file on failure or when no frame arrived, so no empty or broken video is
        // left.
        if (!isSuccessfulSave) {
            file.delete();
        }
        // The delegate is called on this worker thread, after any delete.
        mDelegate.onRecoderAddFrameFinish(isSuccessfulSave);
    }

    private Picture toPicture(Bitmap bitmap) {
        int width = mPicture.getWidth();
        int height = mPicture.getHeight();
        // Frames of another size are scaled to the picture size, which covers the one-pixel trim
        // of odd sizes.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        bitmap.getPixels(mPixels, 0, width, 0, 0, width, height);
        byte[] rgb = mPicture.getPlaneData(0); // RGB 各分量存为 value - 128
        for (int i = 0; i < mPixels.length; i++) {
            // For example, pixel 0xFF336699 gives red 0x33 = 51, stored as -77; green 0x66 = 102,
            // stored as -26; and blue 0x99 = 153, stored as 25. Alpha is dropped.
            rgb[i * 3] = (byte) (((mPixels[i] >> 16) & 0xff) - 128);
            rgb[i * 3 + 1] = (byte) (((mPixels[i] >> 8) & 0xff) - 128);
            rgb[i * 3 + 2] = (byte) ((mPixels[i] & 0xff) - 128);
        }
        // Returns the shared picture, which the next call overwrites. encodeNativeFrame uses it
        // before the next toPicture runs.
        return mPicture;
    }
}
