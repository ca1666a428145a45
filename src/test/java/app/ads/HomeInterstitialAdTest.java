/*
 * Checks when the home interstitial loads: with App.connectionState 0, loadAd leaves the state at
 * 0; with 2 it loads the placeholder unit and ends at state 2. After showAd, the dismissal clears
 * isShown and loads a new ad object. Static App fields set the preconditions, and the main looper
 * is idled so callbacks posted there run.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeInterstitialAdTest {

    @Test
    public void loadsOnlyAtLaunchCount2AndReloadsAfterTheShow() {
        // get() without setup() constructs the activity without creating it, which is enough to
        // serve as the ad's activity.
        GarrowHomeActivity home = Robolectric.buildActivity(GarrowHomeActivity.class).get();
        HomeInterstitialAd ad = new HomeInterstitialAd(home);
        App.connectionState = 0;
        ad.loadAd(null);
        assertEquals(0, ad.state);

        App.connectionState = 2;
        ad.loadAd(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YOUR_HOME_INTERSTITIAL_AD_UNIT_ID", ad.adId);
        assertEquals(2, ad.state);
        InterstitialAd first = ad.interstitialAd;

        App.inForeground = true;
        ad.showAd(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShown);
        assertEquals("dismissal loads the next ad", 2, ad.state);
        // A different InterstitialAd object shows that the dismissal loaded a fresh ad rather than
        // keeping the shown one.
        assertNotSame(first, ad.interstitialAd);
    }
}
