/*
 * Drives the detail screen shown while connected. Before the activity is built, the test sets a
 * Frankfurt server as GarrowHomeActivity.currentServer, sets App.connectionState to 2 and
 * registers ad slots 4 and 6 in the shared app config, because the screen reads these static
 * values. It then checks the status and location texts, the duration that keeps counting, the
 * speed labels fed through SpeedUpdateRunnable, the native ad for slot 4, the rate-us intent with
 * and without the store app, and the interstitial shown on back.
 */
package com.syriria.garrowavpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.AdsModel;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.model.Countries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import app.callbacks.SpeedUpdateRunnable;

@RunWith(RobolectricTestRunner.class)
public class GarrowDetailActivityTest {

    /**
     * Stores an ad in the app-wide adsById entries keyed by place; these entries are shared across
     * the process, so a slot set here remains for later code that reads it.
     */
    private static void adSlot(int place, String id) {
        AdsModel ad = new AdsModel();
        ad.setAdPlace(place);
        ad.setAdId(id);
        App.instance.appConfig.adsById.put(place, ad);
    }

    /**
     * Builds a ResolveInfo whose activity is pkg plus ".View", which is enough for the shadow
     * package manager to report a handler for an intent.
     */
    private static ResolveInfo handler(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".View";
        return info;
    }

    @Test
    public void connectedScreenShowsLocationDurationSpeedsAdsAndRatesUs() throws Exception {
        ServerModel server = new ServerModel();
        server.setCountry("de");
        server.setCity("Frankfurt");
        GarrowHomeActivity.currentServer = server;
        // Set before the activity is built so the screen sees a live connection from its first
        // frame.
        App.connectionState = 2;
        adSlot(4, "detail-native");
        adSlot(6, "detail-interstitial");

        GarrowDetailActivity activity = Robolectric.buildActivity(GarrowDetailActivity.class).setup().get();
        // Runs main-looper work posted during setup, such as ad loading and UI updates, before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        GarrowDetailActivity.Binding b = activity.binding;
        assertEquals("Your are being protected.", b.statusText.getText().toString());
        assertEquals(View.VISIBLE, b.locationLayout.getVisibility());
        assertEquals(Countries.name("de"), b.countryText.getText().toString());
        assertEquals("Frankfurt", b.cityText.getText().toString());

        // The duration ticks on the timer thread from the moment the screen saw the connection.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        String first = b.durationText.getText().toString();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        String second = b.durationText.getText().toString();
        // The first reading is taken about 0.1 s in, so hours and minutes are 00 and seconds are
        // two digits; about 1.1 s later the string must compare greater, and for this zero-padded
        // format that means a later time.
        assertTrue(first + " / " + second, first.matches("00h 00m \\d\\ds ") && second.compareTo(first) > 0);

        // As GarrowService does on each >BYTECOUNT line: bytes since the last count, per second.
        long[][] counts = {{0, 0}, {2_600_000, 4_200}};
        // The two counts are 1000 ms apart, so bytes times 1000 divided by 1000 gives 2,600,000
        // bytes/s down and 4,200 up; the expected labels "2 mb/s" and "4 kb/s" show that the
        // fraction is dropped.
        activity.runOnUiThread(new SpeedUpdateRunnable(activity, (counts[1][0] - counts[0][0]) * 1000L / 1000L,
                (counts[1][1] - counts[0][1]) * 1000L / 1000L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u2193 2 mb/s", b.downloadText.getText().toString());
        assertEquals("\u2191 4 kb/s", b.uploadText.getText().toString());

        // The native ad of slot 4 is loaded, bound into the container and shown.
        assertTrue(activity.adLoaded);
        assertEquals("detail-native", activity.adUnitId);
        assertEquals(1, b.nativeAdContainer.getChildCount());
        assertEquals(View.VISIBLE, b.adContainer.getVisibility());

        // Rate us: no store app answers, so the web link from market_url opens.
        ShadowApplication app = shadowOf(activity.getApplication());
        // With checkActivities(true), startActivity throws for an intent that no activity
        // resolves, so the store intent is refused and the screen falls back to the web link.
        app.checkActivities(true);
        String web = activity.getString(R.string.market_url) + activity.getPackageName();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), handler("browser"));
        b.durationText.getRootView().findViewById(R.id.detail_rate_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(web, started.getDataString());
        assertEquals("https", started.getData().getScheme());
        // No package is set on the web intent, which leaves the choice of browser to the system.
        assertNull(started.getPackage());
        // With the store app installed, the market intent goes to it.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        market.setPackage("com.android.vending");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, handler("com.android.vending"));
        // The store package now resolves the market intent, so the second click is expected to
        // target it directly.
        activity.findViewById(R.id.detail_rate_button).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", started.getPackage());
        assertEquals(market.getDataString(), started.getDataString());

        // Back shows the detail interstitial; the screen closes when it is dismissed.
        activity.onBackPressed();
        // Back does not finish at once, because the slot 6 interstitial is shown first; the
        // activity finishes only after the looper runs the dismissal.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
