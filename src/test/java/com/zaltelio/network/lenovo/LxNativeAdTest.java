/*
 * Checks the native ad adapter on two slots. A picture ad must copy its text and picture addresses
 * into the host's model and report exposure and click. A video ad gives the player as its media
 * view and has no main picture.
 */
package com.zaltelio.network.lenovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lenovo.sdk.mdi.p.LXMediaPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The native ad: the loaded ad's fields reach the host's model; its views tell clicks and exposure. */
@RunWith(RobolectricTestRunner.class)
public class LxNativeAdTest {
    @Rule
    public final AdHost host = new AdHost();

    @Test
    public void pictureAdFillsTheModelAndTellsClicksAndExposure() {
        LxNativeAd ad = host.loadNative("lx_native");
        // The inventory's picture paths are prefixed with the server address, so the expected
        // address is the host server's URL plus the relative path.
        String picture = host.server.url() + "files/ad.png";
        assertEquals("天气早知道", ad.title);
        assertEquals("未来十五天天气一手掌握", ad.descriptionText);
        assertEquals(picture, ad.iconImageUrl);
        assertEquals(picture, ad.mainImageUrl);
        assertEquals(Collections.singletonList(picture), ad.imageUrlList);
        assertEquals("0", ad.adType);
        assertNull(ad.getAdMediaView());

        // The expected order puts exposure before the click, so registering the ad must already
        // have told the exposure.
        host.registNative(ad).performClick();
        assertEquals(Arrays.asList("loaded", "exposure", "click"), host.calls);
    }

    @Test
    public void videoAdGivesThePlayerAndNoPictures() {
        LxNativeAd ad = host.loadNative("lx_native_video");
        assertEquals("1", ad.adType);
        assertNull(ad.mainImageUrl);
        assertTrue(ad.getAdMediaView() instanceof LXMediaPlayer);
    }
}
