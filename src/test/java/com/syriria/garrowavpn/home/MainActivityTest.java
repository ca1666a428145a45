/*
 * Drives MainActivity against BackendServer through the user policy dialog, the network check, the
 * node and ad config requests, the splash ad and the move to GarrowHomeActivity. setUp starts the
 * backend and gives the default network the internet capability; tearDown stops the backend. Tests
 * reach each branch by changing the backend's failure status, self IP or raw answer, or the stored
 * policy flag. Await.until waits for a condition, and Await.settle lets pending work finish before
 * a negative check. The last two tests call private methods and fields by reflection to check how
 * the update string and the ad config become values.
 */
package com.syriria.garrowavpn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import com.syriria.garrowavpn.http.Codec;

import com.alibaba.fastjson.JSON;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.core.ServerDataService;
import com.syriria.garrowavpn.http.Await;
import com.syriria.garrowavpn.model.AdParentBean;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import app.valtavia.PreferenceStore;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new backend whose requests and events lists record what the app sent.
        backend = BackendServer.start();
        // The device is online: Robolectric's default network has no capabilities.
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Stores the flag the policy dialog writes on agreement, so the activity starts as it would
     * after the policy was accepted.
     */
    private static void policyAgreed() {
        App.instance.getSharedPreferences("user_policy", Context.MODE_PRIVATE).edit().putBoolean("show_view", false).commit();
    }

    /**
     * Returns the message text only while the latest dialog is showing and has that view;
     * otherwise null. A dismissed dialog therefore counts as no message.
     */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.message_dialog_text);
        return text != null && dialog.isShowing() ? text.getText().toString() : null;
    }

    /**
     * Clicks a view in the most recent dialog, which must exist.
     */
    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void agreeingToThePolicyLeadsToTheHomeScreenWithTheNodesStored() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first run shows the policy dialog while the checks and requests run behind it.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // Settling once the nodes and the slot 1 ad are in shows that no screen starts while the
        // policy is unanswered.
        Await.until(() -> PreferenceStore.getCountryList() != null && App.instance.appConfig.adsById.get(1) != null);
        Await.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        policy.findViewById(R.id.agree_button).performClick();
        // The splash ad (app open, place 1) shows and is dismissed, then the home screen opens.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(GarrowHomeActivity.class.getName(), home.getComponent().getClassName());
        // forceUpdate 0 matches an update string of "0,0", "0" or none, as the mapping test below
        // shows.
        assertEquals(0, home.getIntExtra("forceUpdate", -1));
        assertFalse(policy.isShowing());
        assertFalse(App.instance.getSharedPreferences("user_policy", Context.MODE_PRIVATE).getBoolean("show_view", true));
        assertEquals(3, PreferenceStore.getCountryList().size());
        assertEquals("us", PreferenceStore.getPriorityCountries().get(0));
        assertEquals("203.0.113.7", App.instance.appConfig.userIp);
        assertEquals("de", App.instance.appConfig.country);
        assertTrue(backend.requests.contains("/04aav/y51xk"));
        // Agreeing also starts ServerDataService.
        assertEquals(ServerDataService.class.getName(), shadowOf(App.instance).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void noNetworkBehindThePolicyIsReplayedAsTheRetryDialogAndRetryResends() {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network info the app sees no network; no request is sent and no message
        // appears while the policy dialog is up.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.settle();
        assertNull(shownMessage());
        assertTrue(backend.requests.isEmpty());

        click(R.id.agree_button);
        Await.settle();
        // After agreement the network failure shows as a retry dialog. The network is restored
        // before OK so that the retry can send both requests.
        assertEquals(App.instance.getString(R.string.network_unavailable), shownMessage());
        shadowOf(cm).setActiveNetworkInfo(online);
        click(R.id.message_dialog_ok);
        Await.until(() -> backend.requests.contains("/5x43of/6wrk36") && backend.requests.contains("/a97xr/qylgy"));
        // The IP and region check that the offline start skipped runs with the Retry.
        Await.until(() -> "203.0.113.7".equals(App.instance.appConfig.userIp));
        // The splash goes on to the home screen, and the session's events are sent.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GarrowHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Await.until(() -> !backend.events.isEmpty());
    }

    @Test
    public void aSplashAdLoadedWhileInTheBackgroundShowsOnReturn() {
        policyAgreed();
        // Clears the recorded events so the load and show events checked below come from this run.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(App.instance);
        analytics.events.clear();
        // Created and not yet started, the splash is in the background while its ad loads.
        App.inForeground = false;
        // Only create runs, with no start, so the app stays in the background while the ad loads.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        Await.until(() -> analytics.events.stream().anyMatch(e -> e.first.equals("ads_load_success_1")));
        Await.settle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Starting and resuming brings the app forward, which shows the held ad and then opens the
        // home screen.
        controller.start().resume();
        Await.until(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals(GarrowHomeActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(analytics.events.stream().anyMatch(e -> e.first.equals("ads_show_success_1")));
    }

    @Test
    public void retriesAfterServerErrorsOpenTheHomeScreenOnce() {
        policyAgreed();
        // Status 500 makes backend answers fail, so each attempt ends in the error dialog.
        backend.failStatus = 500;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog[] answered = {null};
        for (int retry = 0; retry < 2; retry++) {
            // Waiting for a dialog other than the one last answered makes each round see a new
            // error, not the dialog it just clicked.
            Await.until(() -> ShadowDialog.getLatestDialog() != answered[0]
                    && App.instance.getString(R.string.error_with_requests).equals(shownMessage()));
            answered[0] = ShadowDialog.getLatestDialog();
            // The backend recovers before the second OK, so the retry it triggers succeeds.
            if (retry == 1) backend.failStatus = 0;
            click(R.id.message_dialog_ok);
        }
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Idling 35 seconds of main-looper time lets delayed posts run, so a second start of the
        // home screen would be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        int homes = 0;
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            if (started.getComponent().getClassName().equals(GarrowHomeActivity.class.getName())) homes++;
        }
        assertEquals(1, homes);
    }

    @Test
    public void aChineseIpAnswerShowsTheRegionDialog() {
        policyAgreed();
        // With this self IP the backend's answer leads to the chinese_user dialog, whose button
        // reads Exit.
        backend.selfIp = "198.51.100.86";
        Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> App.instance.getString(R.string.chinese_user).equals(shownMessage()));
        assertEquals("Exit", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_ok)).getText().toString());
    }

    @Test
    public void anEmptyNodeListShowsTheRetryDialog() {
        policyAgreed();
        // A successful answer whose server list is empty, with update "0,0".
        backend.rawAnswer = Codec.encode("{\"code\":200,\"msg\":\"success\",\"data\":{\"update\":\"0,0\",\"serverList\":[]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> "No node config,please try again later.".equals(shownMessage()));
        Await.settle();
        // The retry dialog stays up and no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Calls a private MainActivity method with no argument when type is null, otherwise with one
     * argument of that type.
     */
    private static Object call(MainActivity activity, String name, Class<?> type, Object arg) throws Exception {
        Method method = type == null ? MainActivity.class.getDeclaredMethod(name) : MainActivity.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        return type == null ? method.invoke(activity) : method.invoke(activity, arg);
    }

    private static void set(MainActivity activity, String name, Object value) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(activity, value);
    }

    @Test
    public void theUpdateStringPicksTheForceUpdateExtra() throws Exception {
        // Paired by index: a first field of 1 gives 2, "0,1" gives 1, and "0,0", a lone "0" or
        // null give 0.
        String[] updates = {"1,0", "1,1", "0,1", "0,0", "1", "0", null};
        int[] extras = {2, 2, 1, 0, 2, 0, 0};
        for (int i = 0; i < updates.length; i++) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
            MainActivity activity = controller.get();
            call(activity, "dealwithUpdate", String.class, updates[i]);
            set(activity, "splashDialogState", 3);
            // splashDialogState was set to 3 just before this call, so toMainActivity starts the
            // home screen and its extra can be read.
            call(activity, "toMainActivity", null, null);
            assertEquals(updates[i], extras[i], shadowOf(activity).getNextStartedActivity().getIntExtra("forceUpdate", -1));
            // Each case is destroyed before the next is built.
            controller.destroy();
        }
    }

    @Test
    public void theAdConfigSetsTheTimingsAndTheAdsByPlace() throws Exception {
        policyAgreed();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Field stay = MainActivity.class.getDeclaredField("openStayTime");
        stay.setAccessible(true);
        // openStayTime 120 is out of range, so it leaves 15000 ms. loadingTime 5 and connectTime
        // 20 come out as 5000 and 20000, while flushTime 7 and splashTime 4 are stored as given.
        call(activity, "processAdData", ArrayList.class, new ArrayList<>(JSON.parseArray(
                "[{\"global\":{\"loadingTime\":5,\"openStayTime\":120,\"connectTime\":20,\"flushTime\":7,\"splashTime\":4}},"
                        + "{\"ads\":{\"adId\":\"a\",\"adPlace\":5,\"adType\":2,\"platForm\":\"admob\"}},"
                        + "{\"ads\":{\"adId\":\"b\",\"adPlace\":5,\"adType\":2,\"platForm\":\"admob\"}}]", AdParentBean.class)));
        // Seconds: the splash wait takes 1 to 99 only; the others are taken as they come.
        assertEquals(15000L, stay.getLong(activity));
        assertEquals(5000L, App.instance.appConfig.requestTimeout);
        assertEquals(20000L, App.instance.appConfig.refreshInterval);
        assertEquals(7L, App.instance.appConfig.retryDelay);
        assertEquals(4, App.instance.appConfig.maxRetries);
        // Both ads have place 5, and the later one, b, replaces a.
        assertEquals("b", App.instance.appConfig.adsById.get(5).getAdId());

        call(activity, "processAdData", ArrayList.class, new ArrayList<>(JSON.parseArray(
                "[{\"global\":{\"loadingTime\":0,\"openStayTime\":9}}]", AdParentBean.class)));
        // openStayTime 9 is in range and becomes 9000. loadingTime 0 is kept as 0 rather than
        // replaced.
        assertEquals(9000L, stay.getLong(activity));
        assertEquals(0L, App.instance.appConfig.requestTimeout);
    }
}
