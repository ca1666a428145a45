/*
 * Walks the app's start-up screens under Robolectric and logs them. start sets up the backend and
 * mail servers, the mail properties and an online network, then follows up to five activities:
 * each is built from the previous intent, printed and drawn, and on the home screen connect is
 * tapped. run advances the main looper and handles dialogs, service starts and stops, and the VPN
 * consent request until a new activity is requested. The printed list, the services map and the
 * shot counter are shared between start and run.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer;

/**
 * Starts the app the way a user does, under Robolectric, against the stand-ins in stubs/: the
 * backend and ip-api (as the HTTP proxy), an SMTP server (GreenMail) and the OpenVPN executable
 * (stubs/ovpn as the native library folder). It launches the launcher
 * activity of the manifest, runs the main looper through the splash (agreeing to the privacy
 * dialog like a first-run user), follows each activity and service that is started, taps connect
 * on the home screen, and prints what each
 * screen and dialog shows; each screen is also drawn to target/start/*.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * ShadowDialog keeps listing a dialog while it shows, so this list makes each one be printed,
     * drawn and clicked once.
     */
    private final List<Dialog> printed = new ArrayList<>();
    /**
     * Keyed by class name, so a repeated start does not create a second instance and a stop
     * destroys the matching controller; whatever is left is destroyed in the finally block.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Numbers the PNG files in drawing order, e.g. 1-SplashActivity.png, then 2-dialog.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        // dynamicPort picks a free port, which is then published through the mail.smtp.port
        // property that SuggestMailTask reads.
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.start();
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        Application app = RuntimeEnvironment.getApplication();
        // The app's sender account, so that a suggestion sent from the started app is accepted.
        String sender = app.getString(R.string.send_email);
        smtp.setUser(sender, sender, app.getString(R.string.email_code));
        // The OpenVPN stand-in executable is found in the app's native library folder.
        app.getApplicationInfo().nativeLibraryDir = new File("stubs/ovpn").getAbsolutePath();
        // The device is online (Robolectric's default network has no capabilities).
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to cm.getActiveNetwork(), so code that queries the active
        // network's capabilities finds INTERNET.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The walk ends early when run returns null, meaning no activity was requested within
            // its time limit.
            for (int screen = 0; intent != null && screen < 5; screen++) {
                // setup() takes the activity through create, start and resume with the intent, so
                // its layout exists before it is printed and drawn.
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                System.out.println("== screen " + activity.getClass().getName() + " " + intent.getExtras());
                print(activity.getWindow().getDecorView(), "  ");
                draw(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                if (activity instanceof GarrowHomeActivity) {
                    // The click starts the connect flow; the VPN consent request and the service
                    // start it causes are handled inside run.
                    System.out.println("-- tapping connect to " + GarrowHomeActivity.currentServer.getIp());
                    ((GarrowHomeActivity) activity).binding.connectButton.performClick();
                }
                intent = run(activity);
            }
            // Shows which backend calls the screens made during the walk.
            System.out.println("== backend requests: " + backend.requests);
        } finally {
            // Services are destroyed before the servers stop, so they end while their peers still
            // answer.
            for (ServiceController<? extends Service> service : services.values()) {
                service.destroy();
            }
            smtp.stop();
            backend.stop();
        }
    }

    /** Runs the main looper (20 s of app time at most) until the activity starts another one. */
    private Intent run(Activity activity) throws Exception {
        // 200 rounds of 100 ms of looper time give the 20 s; the real 20 ms sleep gives background
        // threads time to post their results to the looper.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && !printed.contains(dialog)) {
                    printed.add(dialog);
                    System.out.println("-- dialog on " + activity.getClass().getSimpleName());
                    print(dialog.getWindow().getDecorView(), "  ");
                    draw(dialog.getWindow().getDecorView(), "dialog");
                    // Only the privacy dialog has agree_button; clicking it is what a first-run
                    // user does, while other dialogs are only printed and drawn.
                    View agree = dialog.findViewById(R.id.agree_button);
                    if (agree != null) {
                        System.out.println("-- clicking " + ((TextView) agree).getText());
                        agree.performClick();
                    }
                }
            }
            // Each round takes at most one started and one stopped service from the queue; later
            // ones wait for later rounds.
            Intent service = shadowOf(activity.getApplication()).getNextStartedService();
            if (service != null && !services.containsKey(service.getComponent().getClassName())) {
                System.out.println("-- starting service " + service.getComponent().getShortClassName());
                // create() then startCommand(0, 1) run onCreate and onStartCommand with flags 0
                // and start id 1, as the system would.
                services.put(service.getComponent().getClassName(), Robolectric.buildService(
                        Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1));
            }
            Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
            if (stopped != null && services.containsKey(stopped.getComponent().getClassName())) {
                System.out.println("-- stopping service " + stopped.getComponent().getShortClassName());
                services.remove(stopped.getComponent().getClassName()).destroy();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // The system's VPN consent dialog: the user allows it.
                System.out.println("-- " + activity.getClass().getSimpleName() + " asks for the VPN permission; allowed");
                // receiveResult delivers RESULT_OK to the activity's onActivityResult; continue
                // stays on the same screen, since nothing new was opened.
                shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
                continue;
            }
            if (next != null) {
                System.out.println("-- " + activity.getClass().getSimpleName() + " as it starts " + next.getComponent().getShortClassName());
                // The screen is printed again on leaving it, so the output shows its state after
                // the looper ran.
                print(activity.getWindow().getDecorView(), "  ");
                return next;
            }
        }
        // Null stops the screen loop in start.
        return null;
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so none of it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; every depth uses the same indent, so the tree prints as a flat
        // list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private void draw(View view, String name) throws Exception {
        // A view not yet laid out has no size, and Bitmap.createBitmap rejects zero dimensions, so
        // nothing is drawn.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, (++shots) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (drawn to " + file + ")");
    }
}
