/*
 * Covers two interstitial loaders. The detail ad needs no configured slot: it falls back to a
 * placeholder unit id, a load while one is pending is ignored, and reloading keeps an ad it
 * already holds. The reserve ad needs an entry for place 7 in App.instance.appConfig.adsById with
 * a non-empty id, and stays at state 0 otherwise. slot adds such an entry, and idle runs the main
 * looper so the posted load callbacks finish.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.AdsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    private static void slot(int place, String adId) {
        AdsModel ad = new AdsModel();
        ad.setAdId(adId);
        ad.setAdPlace(place);
        App.instance.appConfig.adsById.put(place, ad);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailInterstitialFallsBackToItsPlaceholderIdAndLoadsOnce() {
        DetailInterstitialAd detail = new DetailInterstitialAd(App.instance);
        detail.load();
        // The second call comes while the first is still at state 1, so only one load starts.
        detail.load();
        assertEquals(1, detail.state);
        idle();
        assertEquals("YOUR_DETAIL_INTERSTITIAL_AD_UNIT_ID", detail.adId);
        assertEquals(2, detail.state);
        Object held = detail.interstitialAd;

        // Resetting the state forces load to run again; the held, unshown ad must survive it.
        detail.state = 0;
        detail.load();
        idle();
        assertEquals("an unshown ad is kept", held, detail.interstitialAd);
    }

    @Test
    public void reserveInterstitialNeedsSlot7AndRetriesAfterAFailedLoad() {
        ReserveInterstitialAd reserve = new ReserveInterstitialAd(App.instance);
        reserve.load();
        // With no slot 7 configured, load does nothing: the state stays 0 and no id is chosen.
        assertEquals(0, reserve.state);
        assertNull(reserve.adId);

        // An empty id yields no ad and leaves the state at 0, so a later load may try again.
        slot(7, "");
        reserve.load();
        idle();
        assertEquals(0, reserve.state);
        assertNull(reserve.interstitialAd);

        // Once a real id is configured, the same loader succeeds and stores that id.
        slot(7, "reserve-unit");
        reserve.load();
        idle();
        assertEquals(2, reserve.state);
        assertNotNull(reserve.interstitialAd);
        assertEquals("reserve-unit", reserve.adId);
    }
}
