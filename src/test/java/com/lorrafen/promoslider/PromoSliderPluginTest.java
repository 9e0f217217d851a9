/*
 * Tests the Unity-facing PromoSliderPlugin in two ways. A raw config passed to InvalidateConfig
 * must come back, both through its callback and from GetConfig, with the slider settings kept and
 * a banner lacking an id removed. An open action must start one view intent for its link from the
 * resumed activity.
 */
package com.lorrafen.promoslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorrafen.promoslider.unity.PromoSliderPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoSliderPluginTest {

    /**
     * Two banners, one of them without an id, so the filtering shows in the count; margin_end
     * checks that extra numeric fields survive.
     */
    private static final String CONFIG = "{\"promo_slider\":{\"enabled\":1,\"autoscroll_delay\":4,"
            + "\"banners\":[{\"id\":\"b1\",\"title\":\"New game\",\"button\":\"Play\",\"margin_end\":8},"
            + "{\"title\":\"no id\"}]}}";

    @Test
    public void invalidatedConfigIsReturnedToUnity() throws Exception {
        // A one-slot array lets the lambda hand the config out; comparing it right after the call
        // expects the callback to have run by then.
        String[] invalidated = new String[1];
        PromoSliderPlugin.InvalidateConfig(CONFIG, config -> invalidated[0] = config);

        String config = PromoSliderPlugin.GetConfig();
        assertEquals(invalidated[0], config);
        JSONObject slider = new JSONObject(config).getJSONObject("promo_slider");
        assertEquals(1, slider.getInt("enabled"));
        assertEquals(4, slider.getInt("autoscroll_delay"));
        JSONArray banners = slider.getJSONArray("banners");
        // The banner without an id is dropped.
        assertEquals(1, banners.length());
        assertEquals("Play", banners.getJSONObject(0).getString("button"));
        assertEquals(8, banners.getJSONObject(0).getInt("margin_end"));
    }

    @Test
    public void bannerActionOpensItsLinkFromTheResumedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The reward action comes first and must not open anything, so the loop allows exactly one
        // ACTION_VIEW intent among those started.
        PromoSliderPlugin.ExecuteBannerAction("b1", "reward", "", "");
        PromoSliderPlugin.ExecuteBannerAction("b1", "open", "market://details?id=com.example", "");
        Intent opened = null;
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
             intent = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                assertNull(opened);
                opened = intent;
            }
        }
        assertEquals("market://details?id=com.example", opened.getDataString());
    }
}
