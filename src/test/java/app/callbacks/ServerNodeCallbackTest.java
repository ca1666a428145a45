/*
 * ServerNodeCallback is driven directly through onError and onSuccess against a ServerActivity
 * opened by ServerActivityTest.open. Answers are passed through Codec.encode, so the callback
 * decodes them as it would a live reply. assertErrorShown is the shared check that each failing
 * answer leaves the screen in one error state.
 */
package app.callbacks;

import static com.syriria.garrowavpn.ui.ServerActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.syriria.garrowavpn.http.Codec;

import com.syriria.garrowavpn.ui.ServerActivity;
import com.zhouyou.http.exception.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialogs.DialogHolder;
import app.valtavia.PreferenceStore;

/**
 * The node answer on the server screen: anything but a complete answer shows the network error
 * and ends loading; a complete one is stored and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerNodeCallbackTest {

    /**
     * A showing dialog is installed first so the check can see the callback drop it. Toasts are
     * reset so only this answer's toast counts, and idling for one second lets delayed UI work run
     * before the views are read.
     */
    static void assertErrorShown(ServerActivity activity, Runnable answer) {
        activity.dialogHolder = new DialogHolder(activity);
        activity.dialogHolder.dialog.show();
        ShadowToast.reset();
        answer.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Network error, please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.dialogHolder);
        assertEquals(View.VISIBLE, activity.binding.bottomBar.getVisibility());
        assertEquals(View.GONE, activity.loader.getVisibility());
    }

    @Test
    public void failedOrIncompleteAnswersShowTheNetworkError() {
        ServerActivity activity = open(1).get();
        ServerNodeCallback callback = new ServerNodeCallback(activity);
        // The failures cover a transport error, a string that is not encoded, code 500, and code
        // 200 with an empty serverList, which also counts as incomplete.
        assertErrorShown(activity, () -> callback.onError(new ApiException(new Exception("refused"), 1002)));
        assertErrorShown(activity, () -> callback.onSuccess("not an encoded answer"));
        assertErrorShown(activity, () -> callback.onSuccess(Codec.encode("{\"code\":500,\"msg\":\"error\",\"data\":{}}")));
        assertErrorShown(activity, () -> callback.onSuccess(Codec.encode("{\"code\":200,\"msg\":\"success\",\"data\":{\"serverList\":[]}}")));
    }

    @Test
    public void completeAnswerIsStoredAndListed() {
        ServerActivity activity = open(0).get();
        // One country with one server is enough for a complete answer; it ends up both in the
        // activity's list and in PreferenceStore.
        new ServerNodeCallback(activity).onSuccess(Codec.encode("{\"code\":200,\"msg\":\"success\",\"data\":{\"serverList\":["
                + "{\"country\":\"jp\",\"useServerList\":[{\"ip\":\"127.0.0.4\",\"port\":\"443\",\"city\":\"Tokyo\",\"modeType\":1}]}]}}"));
        // The list update is posted, so the looper is idled before countryList is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("jp", activity.countryList.get(0).getCountry());
        assertEquals("jp", PreferenceStore.getCountryList().get(0).getCountry());
    }
}
