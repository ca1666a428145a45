/*
 * Tests AppsActivity, which lists installed apps, filters them by typed text, lets rows and a
 * header toggle selection, and saves the choice to PreferenceStore on back press. Five packages
 * are installed before each test through the shadow package manager, and the one without a
 * versionName is expected to be left out, so a loaded list has four rows. The list loads
 * asynchronously, so open waits for four rows. When saving, no selection raises a dialog and keeps
 * the activity open. A full selection stores the all flag. Otherwise the chosen package set is
 * stored.
 */
package com.syriria.garrowavpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.model.Apps;
import com.syriria.garrowavpn.model.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import ui.MessageDialog;
import app.valtavia.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    @Before
    public void installApps() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        install(pm, "org.example.zebra", "Zebra", "1.0");
        install(pm, "org.example.mail", "mail", "2.1");
        install(pm, "org.example.maps", "Maps", "3");
        install(pm, "org.example.chat", "chat", "1");
        install(pm, "org.example.nover", "No version", null);   // skipped: no versionName
    }

    /**
     * Every package requests the INTERNET permission and carries its label as nonLocalizedLabel,
     * which is the name the rows show.
     */
    private static void install(PackageManager pm, String pkg, String label, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
    }

    /**
     * Polls up to 200 times, sleeping 10 ms and idling the main looper each time, so about two
     * seconds. The final assert turns a timeout into a failure instead of letting the test go on.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static AppsActivity open() throws InterruptedException {
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        await(() -> activity.adapter.getCount() == 4);
        return activity;
    }

    /**
     * Reads names through the ListView's own adapter, so the result reflects the current filter
     * and order.
     */
    private static List<String> shown(AppsActivity activity) {
        List<String> names = new ArrayList<>();
        ListView list = (ListView) activity.binding.listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Apps) list.getAdapter().getItem(i)).getAppName());
        }
        return names;
    }

    /**
     * Finds the row by its shown name. A name not shown gives indexOf -1, and the click then goes
     * to position -1.
     */
    private static void clickRow(AppsActivity activity, String name) {
        ListView list = (ListView) activity.binding.listView;
        int position = shown(activity).indexOf(name);
        list.performItemClick(null, position, position);
    }

    @Test
    public void listsSearchesSelectsAndSavesTheChoice() throws InterruptedException {
        AppsActivity activity = open();
        // Sorted case-sensitively by label (capitals first); the default is "all apps".
        assertEquals(Arrays.asList("Maps", "Zebra", "chat", "mail"), shown(activity));
        assertTrue(activity.allSelected);
        assertTrue(((Apps) activity.adapter.getItem(0)).isAppSelectState());

        ((EditText) activity.binding.editText).setText("MA");
        await(() -> activity.adapter.getCount() == 2);
        List<String> found = shown(activity);
        Collections.sort(found);
        assertEquals(Arrays.asList("Maps", "mail"), found);
        ((EditText) activity.binding.editText).setText("");
        await(() -> activity.adapter.getCount() == 4);

        activity.binding.header.performClick();   // select none
        assertFalse(activity.allSelected);
        for (Apps apps : activity.appsList) {
            assertFalse(apps.isAppSelectState());
        }
        activity.binding.footerFrame.performClick();   // save with none: refused
        MessageDialog dialog = activity.messageDialog;
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.need_select_app), dialog.messageText.getText().toString());
        assertFalse(activity.isFinishing());
        activity.binding.footerFrame.performClick();   // a second refusal does not stack dialogs
        assertSame(dialog, activity.messageDialog);

        activity.binding.header.performClick();   // select all
        assertTrue(activity.allSelected);
        for (Apps apps : activity.appsList) {
            assertTrue(apps.isAppSelectState());
        }
        // This header click clears all again, so the two row clicks leave exactly chat and Zebra
        // chosen.
        activity.binding.header.performClick();
        clickRow(activity, "chat");
        clickRow(activity, "Zebra");
        // Back press saves and finishes; idling the looper lets any posted save work run before
        // the preferences are read.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        // A partial choice leaves the all flag false.
        assertFalse(PreferenceStore.getBoolean(Constant.PROXY_ALL_APPLICATION));
        List<String> chosen = new ArrayList<>();
        for (Apps apps : Apps.getAppsData(activity)) {
            if (apps.isAppSelectState()) {
                chosen.add(apps.getAppPkgName());
            }
        }
        // Zebra comes before chat here, which is the order Apps.getAppsData returns, not the label
        // order the list shows.
        assertEquals(Arrays.asList("org.example.zebra", "org.example.chat"), chosen);
        // The next visit starts from the saved choice.
        AppsActivity again = open();
        assertFalse(again.allSelected);
        // The reopened activity restores the two saved packages rather than the default of all.
        assertEquals(2, again.selectedApps.size());
    }

    @Test
    public void saveRules() throws InterruptedException {
        // Turning one app off after "all" keeps the others chosen.
        AppsActivity activity = open();
        // From the default of all, clicking mail turns only it off. Saving then stores the other
        // three packages with no dialog.
        clickRow(activity, "mail");
        assertFalse(activity.allSelected);
        activity.onBackPressed();
        assertNull(activity.messageDialog);
        assertEquals(3, PreferenceStore.getStringSet(Constant.PROXY_APPLICATIONS).size());
        assertFalse(PreferenceStore.getStringSet(Constant.PROXY_APPLICATIONS).contains("org.example.mail"));

        // Turning a chosen app off drops it; turning the last one on makes it "all" again,
        // saved as the all flag.
        AppsActivity again = open();
        assertFalse(again.allSelected);
        // Traced: the saved set is Maps, Zebra and chat. Clicking chat drops it, leaving two.
        // Clicking mail adds it, making three. Clicking chat again makes all four chosen, which
        // switches allSelected back on.
        clickRow(again, "chat");
        clickRow(again, "mail");
        assertFalse(again.selectedApps.contains("org.example.chat"));
        assertFalse(again.allSelected);
        clickRow(again, "chat");
        assertTrue(again.allSelected);
        again.onBackPressed();
        // A full selection is saved as the all flag, and every app then reads back as selected.
        assertTrue(PreferenceStore.getBoolean(Constant.PROXY_ALL_APPLICATION));
        for (Apps apps : Apps.getAppsData(again)) {
            assertTrue(apps.isAppSelectState());
        }

        // "All" is saved even before the list has loaded: it is not a choice of none.
        AppsActivity early = Robolectric.buildActivity(AppsActivity.class).setup().get();
        // Back press before the list has loaded still finishes and shows no dialog, because the
        // default of all is not treated as a choice of none.
        early.onBackPressed();
        assertNull(early.messageDialog);
        assertTrue(early.isFinishing());
    }
}
