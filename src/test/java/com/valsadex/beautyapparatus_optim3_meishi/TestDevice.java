package com.valsadex.beautyapparatus_optim3_meishi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jni.StandInDevice;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/** Test support: a device folder for the stand-in device, and waiting on the main looper. */
public final class TestDevice {
    private static File folder;

    private TestDevice() {
    }

    /** Plugs in a device whose device.properties holds the given lines ("key=value"), with the sample frames of that link. */
    public static File plug(String... lines) throws IOException {
        folder = Files.createTempDirectory("device").toFile();
        String link = "wifi";
        try (FileWriter out = new FileWriter(new File(folder, "device.properties"))) {
            for (String line : lines) {
                out.write(line + "\n");
                if (line.startsWith("link=")) {
                    link = line.substring(5);
                }
            }
        }
        File[] frames = new File(link.equals("otg") ? "stubs/devices/otg-cable" : "stubs/devices/wifi-gt3")
                .listFiles((dir, name) -> name.endsWith(".jpg"));
        for (File frame : frames) {
            Files.copy(frame.toPath(), new File(folder, frame.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("valsadex.device", folder.getPath());
        return folder;
    }

    /** A Wi-Fi device of the maker's vendor with this ssid and product. */
    public static File plugWifi(String ssid, String product) throws IOException {
        return plug("link=wifi", "ssid=" + ssid, "vendor=valsadex", "product=" + product, "version=1.0",
                "license=L1", "sn=S1", "battery=80", "charge=0", "lowPowerOff=0");
    }

    /** Takes the device away (the stand-in reports it offline) and waits until it stopped serving. */
    public static void unplug() {
        if (folder != null) {
            new File(folder, "device.properties").delete();
            waitFor(() -> !StandInDevice.serving(), 3000);
        }
        System.clearProperty("valsadex.device");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; false after timeoutMs of real time. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
