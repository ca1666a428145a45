/*
 * Checks how OpenAdManager loads the slot 1 ad from the app config and shows it when the app comes
 * back to the foreground. Tests put an ad into slot 1, drive activity lifecycles and idle the main
 * looper so that queued load results arrive. As the asserts show, state 0 means free to load, 1
 * means a load is running and 2 means an ad is held.
 */
package com.syriria.garrowavpn.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.AdsModel;
import com.syriria.garrowavpn.ui.OpenAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OpenAdManagerTest {
    private OpenAdManager manager;

    @Before
    public void setUp() {
        manager = new OpenAdManager(App.instance);
    }

    /**
     * Puts one ad at place 1 in adsById. As the asserts show, ad type 0 loads an app-open ad and
     * type 1 an interstitial.
     */
    private static void slot1(String adId, int adType) {
        AdsModel ad = new AdsModel();
        ad.setAdId(adId);
        ad.setAdType(adType);
        ad.setAdPlace(1);
        App.instance.appConfig.adsById.put(1, ad);
    }

    /**
     * Runs everything queued on the main looper, where the ad load results arrive in this setup.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void returnToForegroundShowsTheLoadedAppOpenAdAndLoadsTheNext() {
        slot1("open-unit", 0);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Setting up an activity marks the app as foreground, and nothing is started yet because
        // no ad has loaded.
        assertTrue(App.inForeground);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // Going to the background starts a load; once idled, state 2 and a held app-open ad mean
        // an ad is ready for the return.
        screen.pause().stop();
        assertFalse(App.inForeground);
        idle();
        assertEquals(2, manager.state);
        assertNotNull(manager.appOpenAd);

        screen.start();
        // Coming back to the foreground with a loaded ad starts OpenAdActivity to show it.
        Intent shown = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(OpenAdActivity.class.getName(), shown.getComponent().getClassName());

        OpenAdActivity adActivity = Robolectric.buildActivity(OpenAdActivity.class, shown).create().get();
        idle();
        // In this setup the ad activity finishes once the ad is dismissed, and isShown is cleared.
        assertTrue(adActivity.isFinishing());
        assertFalse(manager.isShown);
        // Dismissal asked for the next ad, which is loaded and waiting.
        assertEquals(2, manager.state);
        assertNotNull(manager.appOpenAd);
    }

    @Test
    public void loadGuards() {
        manager.loadNext();
        assertEquals("no slot 1 in the config: nothing to load", 0, manager.state);

        slot1("", 1);
        // The second call finds a load already running (state 1) and adds nothing. The empty ad id
        // then makes that load fail once idled.
        manager.loadNext();
        manager.loadNext();
        assertEquals(1, manager.state);
        idle();
        assertEquals("a failed load leaves the manager free to retry", 0, manager.state);
        assertNull(manager.interstitialAd);

        slot1("inter-unit", 1);
        manager.loadNext();
        idle();
        assertEquals(2, manager.state);
        assertNotNull("ad type 1 loads an interstitial", manager.interstitialAd);
        assertNull(manager.appOpenAd);
        // State is forced back to 0 while an ad is held, so the held ad alone must be what stops
        // the load.
        manager.state = 0;
        manager.loadNext();
        assertEquals("a held ad stops another load", 0, manager.state);
    }
}
