/*
 * Parses cross-promo config JSON with a Gson that has CrossPromoConfigAdapterV1 registered, then
 * converts it into the model config with toConfig. One test checks which campaigns survive
 * parsing, their exact classes, and that each survives a Parcel round trip. The other checks when
 * a campaign may be shown, given its start and interval.
 */
package com.lorrafen.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrafen.crosspromo.config.CrossPromoConfigAdapterV1;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.model.CrossPromoCampaign;
import com.lorrafen.crosspromo.model.CrossPromoConfig;
import com.lorrafen.crosspromo.model.CrossPromoPlayableCampaign;
import com.lorrafen.crosspromo.model.CrossPromoSimpleCampaign;
import com.lorrafen.crosspromo.model.CrossPromoWebCampaign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CampaignConfigTest {

    /**
     * Fields shared by every campaign in these tests; each test splices it into a campaign object,
     * and String.replace swaps single values to build variants.
     */
    static final String BASE = "\"start\":1,\"interval\":2,\"count\":3,\"package_name\":\"com.example.game\","
            + "\"click_url\":\"https://promo.example.com/click\",\"impression_url\":\"https://promo.example.com/imp\"";

    /**
     * The adapter is registered for the DTO class, so fromJson yields the DTO, and toConfig turns
     * it into the model CrossPromoConfig.
     */
    static CrossPromoConfig parse(String json) {
        Gson gson = new GsonBuilder().registerTypeAdapter(com.lorrafen.crosspromo.config.dto.CrossPromoConfig.class,
                new CrossPromoConfigAdapterV1()).create();
        return gson.fromJson(json, com.lorrafen.crosspromo.config.dto.CrossPromoConfig.class).toConfig();
    }

    @Test
    public void validCampaignsAreReadAsTheirTypeAndComeBackFromAParcel() {
        // Main lists five campaigns and rewarded two; a dialog with no texts, a full campaign
        // whose click_url is "not a url", and a "banner" type are among them.
        CrossPromoConfig config = parse("{\"main\":{\"enabled\":1,\"cache\":2,\"campaigns\":["
                + "{\"id\":\"full\",\"type\":\"full\"," + BASE + ",\"img_url_portrait\":\"https://promo.example.com/p.png\","
                + "\"img_url_landscape\":\"https://promo.example.com/l.png\",\"img_url_close\":\"https://promo.example.com/c.png\","
                + "\"close_btn_layout_margin\":16,\"toolbar_title\":\"New\"},"
                + "{\"id\":\"dialog\",\"type\":\"dialog\"," + BASE + ",\"title\":\"T\",\"message\":\"M\",\"close_btn\":\"No\",\"action_btn\":\"Go\"},"
                + "{\"id\":\"no texts\",\"type\":\"dialog\"," + BASE + "},"
                + "{\"id\":\"bad url\",\"type\":\"full\"," + BASE.replace("https://promo.example.com/click", "not a url") + "},"
                + "{\"id\":\"other\",\"type\":\"banner\"," + BASE + "}]},"
                + "\"rewarded\":{\"enabled\":1,\"campaigns\":["
                + "{\"id\":\"web\",\"type\":\"web\"," + BASE + ",\"campaign_url\":\"https://promo.example.com/w.html\"},"
                + "{\"id\":\"play\",\"type\":\"playable\",\"rewarded\":true," + BASE + ",\"campaign_url\":\"https://promo.example.com/p.html\"}]}}");

        List<Campaign> main = config.getMainConfig().getCampaigns();
        List<Campaign> rewarded = config.getRewardedConfig().getCampaigns();
        assertTrue(config.isMainEnabled() && config.isRewardedEnabled());
        // Only "full" and "dialog" are expected to remain in main, so the other three entries are
        // dropped during parsing.
        assertEquals(2, main.size());
        assertEquals(2, rewarded.size());
        // assertSame on the Class checks the exact type, so a subclass would fail here.
        assertSame(CrossPromoCampaign.class, main.get(0).getClass());
        assertSame(CrossPromoSimpleCampaign.class, main.get(1).getClass());
        assertSame(CrossPromoWebCampaign.class, rewarded.get(0).getClass());
        assertSame(CrossPromoPlayableCampaign.class, rewarded.get(1).getClass());

        // Each campaign goes through a Parcel as a Parcelable, which is how it would be passed
        // between Android components.
        for (Campaign campaign : new Campaign[]{main.get(0), main.get(1), rewarded.get(0), rewarded.get(1)}) {
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(campaign, 0);
            // The write leaves the position at the end, so it is rewound before reading back.
            parcel.setDataPosition(0);
            Campaign restored = parcel.readParcelable(Campaign.class.getClassLoader());
            parcel.recycle();
            // assertNotSame proves a new object was built, and assertEquals then relies on the
            // campaign's equals to compare every field it covers.
            assertNotSame(campaign, restored);
            assertEquals(campaign, restored);
            assertEquals(campaign.getClass(), restored.getClass());
        }
        assertEquals("https://promo.example.com/p.png", ((CrossPromoCampaign) main.get(0)).getMediaUrlPortrait());
        assertEquals(16, ((CrossPromoCampaign) main.get(0)).getCloseBtnMargin());
        assertTrue(rewarded.get(1).isRewarded());
    }

    @Test
    public void campaignIsShownEveryIntervalFromItsStart() {
        // Start 3 and interval 4 replace the defaults 1 and 2, so the slots to check are 3, 7 and
        // so on.
        Campaign campaign = parse("{\"main\":{\"enabled\":1,\"campaigns\":[{\"id\":\"d\",\"type\":\"dialog\","
                + BASE.replace("\"start\":1,\"interval\":2", "\"start\":3,\"interval\":4")
                + ",\"title\":\"T\",\"message\":\"M\",\"close_btn\":\"No\",\"action_btn\":\"Go\"}]}}")
                .getMainConfig().getCampaigns().get(0);
        // 2 comes before the start, 3 is the start itself, 5 lies between two slots, and 7 equals
        // 3 plus one interval.
        assertFalse(campaign.canBeShown(2));
        assertTrue(campaign.canBeShown(3));
        assertFalse(campaign.canBeShown(5));
        assertTrue(campaign.canBeShown(7));
    }
}
