/*
 * Brings a device online through the init screen, over Wi-Fi or by cable, and checks the guide
 * screen it then starts. Each model must get its own page fragments in the right order, with every
 * text filled and the dots following the page. The last page's button must move on to
 * UsePointsActivity. guide resets any earlier run through tearDown, so one test can call it
 * several times. It builds the guide from the intent the init screen started, so that intent's
 * extras reach it.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.hardware.usb.*;
import android.view.*;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.TestDevice;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.activity.*;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage.InitFrameActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GuidePagerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<InitFrameActivity> init;

    @After
    public void tearDown() {
        if (init != null) {
            init.destroy();
        }
        shadowOf(app.getSystemService(UsbManager.class)).setAttachedUsbAccessory(null);
        TestDevice.unplug();
        // On the first call from guide, init is still null and this returns at once. Otherwise it
        // waits up to 3 s for the camera manager's callback status to read 4 after unplugging.
        TestDevice.waitFor(() -> init == null || CameraManager.getInstance().getSDKCallbackOnlineStatus() == 4, 3000);
    }

    /** Device (cable when ssid is null) online through the init screen, then the guide it starts. */
    private GuidePagerActivity guide(String ssid, String product) throws Exception {
        // Resetting first lets one test loop over several devices.
        tearDown();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
        if (ssid != null) {
            TestDevice.plugWifi(ssid, product);
        } else {
            // A cable device is plugged as an otg link and also reported as an attached valsadex
            // USB accessory with the same product.
            TestDevice.plug("link=otg", "vendor=valsadex", "product=" + product);
            shadowOf(app.getSystemService(UsbManager.class)).setAttachedUsbAccessory(new UsbAccessory("valsadex", product, null, null, null, "1"));
        }
        init = Robolectric.buildActivity(InitFrameActivity.class).setup();
        Intent[] next = new Intent[1];
        // Each round moves the main looper 100 ms and looks for the first screen the app started,
        // for up to 8 s of real time.
        assertTrue(TestDevice.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        }, 8000));
        assertEquals(GuidePagerActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(GuidePagerActivity.class, next[0]).setup().get();
    }

    /**
     * Jumps to page i without animation, then idles so that page's fragment has a view.
     */
    private static View page(GuidePagerActivity guide, int i) {
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        pager.setCurrentItem(i, false);
        ShadowLooper.idleMainLooper();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /**
     * Collects the view itself and every TextView below it, depth first; the loop guard stops at
     * once on a view that is not a ViewGroup.
     */
    private static void texts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void eachProgrammeAndModelShowsItsPagesWithTextDotsAndLastButtonToUsePoints() throws Exception {
        // Each row holds ssid, product and the expected page fragments in page order, each name
        // suffixed with PageFragment. A null ssid takes the cable path. For example, the wisdom
        // guide shows AcneNeedleGuideThird as its second page, and ES has only two pages.
        String[][] kinds = {
                {"Godness-0001", "PAI031", "GuideFirst,GuideSecond,GuideThird,GuideFourth"},
                {"wisdom-0001", "PAI032", "AcneNeedleGuideFirst,AcneNeedleGuideThird,AcneNeedleGuideSecond"},
                {null, "Cable", "CableGuideFirst,CableGuideSecond,CableGuideThird,CableGuideFour"},
                {"GT3-0001", "GT3", "NasalAbsorptionGuideFirst,NasalAbsorptionGuideSecond,NasalAbsorptionGuideThird,NasalAbsorptionGuideFourth"},
                {"GT5-0001", "ES", "EsGuideFirst,EsGuideFourth"}};
        for (String[] kind : kinds) {
            GuidePagerActivity guide = guide(kind[0], kind[1]);
            String[] pages = kind[2].split(",");
            ViewPager pager = guide.findViewById(R.id.guide_viewpager);
            // The product name is the failure message, so a failure names the model.
            assertEquals(kind[1], pages.length, pager.getAdapter().getCount());
            List<View> dots = new ArrayList<>();
            // The layout has four dots, and exactly as many as there are pages must be visible,
            // e.g. two for ES.
            for (int id : new int[]{R.id.guide_point_1, R.id.guide_point_2, R.id.guide_point_3, R.id.guide_point_4}) {
                if (guide.findViewById(id).getVisibility() == View.VISIBLE) {
                    dots.add(guide.findViewById(id));
                }
            }
            assertEquals(pages.length, dots.size());
            View view = null;
            for (int i = 0; i < pages.length; i++) {
                view = page(guide, i);
                assertEquals(pages[i] + "PageFragment", ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName());
                List<TextView> texts = new ArrayList<>();
                texts(view, texts);
                for (TextView text : texts) {
                    // Any empty TextView on a page fails, labelled with that page's name.
                    assertTrue(pages[i], text.length() > 0);
                }
                for (int d = 0; d < dots.size(); d++) {
                    // Only the current page's dot is selected.
                    assertEquals(d == i, dots.get(d).isSelected());
                }
            }
            // view now holds the last page, whose confirm button is used whatever the page count.
            view.findViewById(R.id.fragment_four_confirm).performClick();
            assertEquals(UsePointsActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
            assertTrue(guide.isFinishing());
        }
    }

    @Test
    public void cableGuideModeRowsSelectOneAtATime() throws Exception {
        // Index 2 is the third cable page, which holds the phone and no-phone mode rows; the phone
        // row starts selected.
        View third = page(guide(null, "Cable"), 2);
        View phone = third.findViewById(R.id.select_model_phone), noPhone = third.findViewById(R.id.select_model_no_phone);
        assertTrue(phone.isSelected());
        third.findViewById(R.id.select_model_no_phone_ll).performClick();
        assertTrue(noPhone.isSelected());
        assertFalse(phone.isSelected());
        third.findViewById(R.id.select_model_phone_ll).performClick();
        assertTrue(phone.isSelected());
        assertFalse(noPhone.isSelected());
    }
}
