// Stands in for the beauty devices' camera SDK (no device can be had here): the device is the folder
// named by the system property valsadex.device, holding device.properties and *.jpg frames.
package com.jni;

import com.jni.CallBack.DeviceCallBack;
import com.jni.CallBack.UCallBackFuc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Properties;

public final class StandInDevice {
    /** One link's part of a tick: what it sends, and whether its device is still attached. */
    public abstract static class Link {
        public boolean present() {
            return true;
        }

        public abstract void send(DeviceCallBack cb, Properties p, byte[] jpg, int tick);
    }

    private static final String FOLDER = "valsadex.device";
    private static volatile Thread sServing;
    private static volatile Thread sSearching;
    private static volatile String sLink;

    private StandInDevice() {
    }

    /** The folder's device.properties when it names this link, else null. */
    private static Properties properties(String link) {
        return load(System.getProperty(FOLDER), link);
    }

    private static Properties load(String folder, String link) {
        if (folder == null) {
            return null;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(folder, "device.properties"))) {
            p.load(in);
        } catch (IOException e) {
            return null;
        }
        return link.equals(p.getProperty("link")) ? p : null;
    }

    /** The properties while this link is being served, else null. */
    public static Properties served(String link) {
        return sServing != null && link.equals(sLink) ? properties(link) : null;
    }

    /** Whether a serving thread is still running (on either link). */
    public static boolean serving() {
        return sServing != null;
    }

    public static int number(Properties p, String key) {
        return Integer.parseInt(p.getProperty(key, "0").trim());
    }

    /** Starts serving the folder on this link: 0 when served (or already serving), -1 when there is no such device. */
    public static synchronized int start(final String link, final Link device) {
        if (properties(link) == null || !device.present()) {
            return -1;
        }
        if (sServing == null) {
            sSearching = null; // one search or serving at a time
            sLink = link;
            sServing = new Thread(() -> serve(link, device), "stand-in device");
            sServing.setDaemon(true);
            sServing.start();
        }
        return 0;
    }

    /** Looks for this link's device every 200 ms until the folder holds it, then serves it; nothing while a search or serving goes on. */
    public static synchronized void search(final String link, final Link device) {
        if (sSearching != null || sServing != null) {
            return;
        }
        sSearching = new Thread(() -> {
            Thread me = Thread.currentThread();
            while (sSearching == me && start(link, device) != 0) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "stand-in search");
        sSearching.setDaemon(true);
        sSearching.start();
    }

    /** Stops serving this link, without callbacks. */
    public static synchronized void stop(String link) {
        if (link.equals(sLink)) {
            sServing = null;
        }
    }

    private static synchronized boolean end(Thread me) {
        boolean mine = sServing == me;
        if (mine) {
            sServing = null;
        }
        return mine;
    }

    private static void status(int status) {
        DeviceCallBack cb = UCallBackFuc.getInstance().getCallBack();
        if (cb != null) {
            cb.setStatus(0, status);
        }
    }

    private static void serve(String link, Link device) {
        Thread me = Thread.currentThread();
        status(1);
        status(2);
        for (int tick = 0; sServing == me; tick++) {
            String folder = System.getProperty(FOLDER);
            Properties p = load(folder, link);
            if (p == null || !device.present()) {
                if (end(me)) {
                    status(4);
                }
                return;
            }
            File[] jpgs = new File(folder).listFiles((dir, name) -> name.endsWith(".jpg"));
            byte[] jpg = null;
            if (jpgs != null && jpgs.length > 0) {
                Arrays.sort(jpgs);
                jpg = read(jpgs[tick % jpgs.length]);
            }
            DeviceCallBack cb = UCallBackFuc.getInstance().getCallBack();
            if (cb != null) {
                device.send(cb, p, jpg, tick);
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static byte[] read(File f) {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null; // the frame went away; the next tick sees whether the folder did
        }
    }
}
