/*
 * Follows the end of the guide. The last page's button opens the use-points screen, which leaves
 * for home either when its countdown ends or at once on skip. opened checks the next started
 * screen and that the screen it came from is finishing.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.TestDevice;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.homepage.HomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UsePointsNavigationTest {

    @Test
    public void guideLastButtonOpensUsePointsWhichOpenHomeAfterTheCountdownOrOnSkip() {
        // Built without an intent, so the guide runs with its default pages; the last page is
        // whatever the adapter counts last.
        GuidePagerActivity guide = Robolectric.buildActivity(GuidePagerActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.fragment_four_confirm).performClick();
        Intent points = opened(guide, UsePointsActivity.class);

        UsePointsActivity countdown = Robolectric.buildActivity(UsePointsActivity.class, points).setup().get();
        TextView time = countdown.findViewById(R.id.use_points_time);
        // The countdown is watched in real time. It must reach "1" within 6 s without having
        // closed the screen, then close it within 3 s more.
        assertTrue(TestDevice.waitFor(() -> "1".contentEquals(time.getText()), 6000));
        assertFalse(countdown.isFinishing());
        assertTrue(TestDevice.waitFor(countdown::isFinishing, 3000));
        opened(countdown, HomepageActivity.class);

        // The same intent starts a second screen, whose skip button leaves at once without waiting
        // for the countdown.
        UsePointsActivity skip = Robolectric.buildActivity(UsePointsActivity.class, points).setup().get();
        skip.findViewById(R.id.use_points_skip).performClick();
        opened(skip, HomepageActivity.class);
    }

    /**
     * Fails unless the next screen started from from is the given class and from is finishing;
     * returns the intent so it can be reused.
     */
    private static Intent opened(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return intent;
    }
}
