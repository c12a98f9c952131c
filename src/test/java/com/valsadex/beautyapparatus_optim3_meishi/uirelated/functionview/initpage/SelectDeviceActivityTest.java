/*
 * Checks that each device row on the select screen, and the next button, starts the init screen
 * showing that kind's hint and image; rows, hints and images are parallel arrays sharing the index
 * i.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectDeviceActivityTest {

    @Test
    public void aPickOrNextOpensTheInitScreenWithThatKindsHintAndImage() {
        SelectDeviceActivity select = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        // The next button is last and expects the same hint and image as the row before it.
        int[] rows = {R.id.fcz_ll, R.id.hty_ll, R.id.xbq_ll, R.id.es_ll, R.id.select_device_next};
        String[] hints = {"wisdom-xxxx", "godness-xxxx", "GT3-xxxx", "GT5-xxxx", "GT5-xxxx"};
        int[] images = {R.drawable.ic_not_device_icon_wisdom, R.drawable.ic_not_device_icon_godness,
                R.drawable.ic_not_device_icon_gt3, R.drawable.ic_not_device_icon_gt5, R.drawable.ic_not_device_icon_gt5};
        for (int i = 0; i < rows.length; i++) {
            select.findViewById(rows[i]).performClick();
            // The started intent is only recorded, so each pick builds a fresh init screen from
            // it.
            Intent intent = shadowOf(select).getNextStartedActivity();
            assertEquals(InitFrameActivity.class.getName(), intent.getComponent().getClassName());
            InitFrameActivity init = Robolectric.buildActivity(InitFrameActivity.class, intent).setup().get();
            assertEquals(hints[i], ((TextView) init.findViewById(R.id.init_device_notice)).getText().toString());
            ImageView image = init.findViewById(R.id.init_not_device_img);
            // getCreatedFromResId names the drawable resource the image was loaded from.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
