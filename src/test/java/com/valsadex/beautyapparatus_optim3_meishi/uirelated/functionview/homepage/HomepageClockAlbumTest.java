/*
 * Robolectric tests of the home screen with a simulated Wi-Fi device online, covering the
 * recording clock and the saved-media thumbnail and album list. Before each test, online() grants
 * storage permissions, stores a guide flag, plugs the simulated device through TestDevice, starts
 * the camera SDK and waits for the online status, and only then builds the activity; offline()
 * unplugs afterwards. Every click goes through tap(), which spaces clicks apart and drains the
 * main looper so the work a click posts has run before the next check.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.TestDevice;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.album.AlbumListActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class HomepageClockAlbumTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HomepageActivity home;

    @Before
    public void online() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // commit() writes synchronously, so the flag is stored before the activity below is built
        // and reads it.
        app.getSharedPreferences("config", 0).edit().putBoolean(Constant.FIRST_SHOW_GUIDE_ES_TAG, false).commit();
        TestDevice.plugWifi("GT3-0001", "GT3");
        CameraManager.getInstance().initProgrammeSdk(app);
        // If the device is not reported online within 5000 ms the setup fails, and with it every
        // test in the class.
        assertTrue(TestDevice.waitFor(() -> CameraManager.getInstance().getDeviceOnlineStatus(), 5000));
        home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
    }

    @After
    public void offline() {
        TestDevice.unplug();
    }

    @Test
    public void recordingClockCountsUpEachSecondAndShowsZeroAfterStop() throws Exception {
        TextView clock = home.findViewById(R.id.camera_take_recode_time);
        // The test expects the change action to turn the take-photo button into a record button,
        // so the next tap starts recording and the one after stops it.
        tap(R.id.homepage_action_change);
        tap(R.id.homepage_take_photo);
        // Each wait allows 2500 ms, leaving margin over the one-second tick between clock values.
        assertTrue(TestDevice.waitFor(() -> "00:00:01".contentEquals(clock.getText()), 2500));
        assertTrue(TestDevice.waitFor(() -> "00:00:02".contentEquals(clock.getText()), 2500));
        tap(R.id.homepage_take_photo);
        // Read with no wait, so the reset to zero must happen during the stop click or the looper
        // drain in tap().
        assertEquals("00:00:00", clock.getText().toString());
    }

    @Test
    public void savedPhotosAndVideoAreListedNewestFirstAndTheNewestIsTheHomeThumbnail() throws Exception {
        ImageView thumb = home.findViewById(R.id.homepage_photo_image);
        // Before any capture the Glide target tag names the launcher icon; the "=" and "," around
        // the id require the whole number to match, not part of a longer one.
        assertTrue(TestDevice.waitFor(() -> shows(thumb, "=" + R.drawable.ic_launcher_round + ","), 3000));
        tap(R.id.homepage_take_photo);
        assertTrue(TestDevice.waitFor(() -> shows(thumb, "/Photo_"), 5000));
        tap(R.id.homepage_action_change);
        tap(R.id.homepage_take_photo);
        // A condition that never holds turns waitFor into a plain 1000 ms delay, so the recording
        // lasts about a second before the stop tap.
        TestDevice.waitFor(() -> false, 1000);
        tap(R.id.homepage_take_photo);
        assertTrue(TestDevice.waitFor(() -> shows(thumb, "/Video_"), 10000));
        tap(R.id.homepage_action_change);
        tap(R.id.homepage_take_photo);
        File folder = new File(AppPathInfo.getSaveCameraDataPath());
        // Three files are expected: the photo, the video and the photo taken after switching back.
        assertTrue(TestDevice.waitFor(() -> folder.list().length == 3, 5000));
        File[] files = folder.listFiles();
        // Sorting by lastModified, descending, puts the newest file first, which is the order the
        // thumbnail and album rows are checked against.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        assertTrue(TestDevice.waitFor(() -> shows(thumb, files[0].getPath()), 5000));

        tap(R.id.homepage_photo_image);
        // The shadow only records the started intent, so the album screen is built by hand from
        // it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), intent.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get().findViewById(R.id.album_listview);
        // Rows appear only once the album has loaded, hence the wait for exactly three children.
        assertTrue(TestDevice.waitFor(() -> list.getChildCount() == 3, 3000));
        for (int i = 0; i < 3; i++) {
            // Row i must show the name of the i-th newest file, and its thumbnail must load within
            // 5000 ms.
            assertEquals(files[i].getName(), ((TextView) list.getChildAt(i).findViewById(R.id.album_item_name)).getText().toString());
            ImageView image = list.getChildAt(i).findViewById(R.id.album_item_thumb);
            assertTrue(TestDevice.waitFor(() -> image.getDrawable() != null, 5000));
        }
    }

    /**
     * The 510 ms sleep keeps taps just over 500 ms apart; idleMainLooper then runs the tasks the
     * click posted to the main thread.
     */
    private void tap(int id) throws InterruptedException {
        Thread.sleep(510);
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * True only when a drawable is set and the Glide target tag, as a string, contains the model
     * text; String.valueOf turns a missing tag into "null" instead of throwing.
     */
    private static boolean shows(ImageView view, String model) {
        return view.getDrawable() != null && String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains(model);
    }
}
