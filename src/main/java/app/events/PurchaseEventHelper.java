/*
 * isAdIdAvailable returns true only when event and data usage are not limited, processing is not
 * restricted and EventSender can resolve its service. The result of that lookup is cached in the
 * shared static EventSender.serviceAvailable.
 */
package app.events;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import com.facebook.FacebookSdk;

import support.Utility;

public final class PurchaseEventHelper {

    public static final PurchaseEventHelper instance = new PurchaseEventHelper();

    /**
     * LinkedHashSet keeps the three names in insertion order and drops any duplicate.
     */
    public static final Set<String> purchaseEventNames =
            new LinkedHashSet<>(Arrays.asList("fb_mobile_purchase", "StartTrial", "Subscribe"));

    public static final boolean isAdIdAvailable() {
        if (crash.CrashReporter.isDisabled(PurchaseEventHelper.class)) {
            return false;
        }

        boolean usagePermitted = false;
        try {
            Context context = FacebookSdk.getApplicationContext();
            boolean usageNotLimited = !FacebookSdk.getLimitEventAndDataUsage(context);
            if (usageNotLimited && !Utility.isProcessingRestricted()) {
                usagePermitted = true;
            }
            // Limited usage or restricted processing returns false before the service lookup, so
            // in that case the lookup never runs.
            if (!usagePermitted) {
                return false;
            }

            boolean serviceFound;
            if (!crash.CrashReporter.isDisabled(EventSender.class)) {
                try {
                    // the service lookup runs once; its outcome is cached
                    if (EventSender.serviceAvailable == null) {
                        Context currentContext = FacebookSdk.getApplicationContext();
                        EventSender.serviceAvailable = EventSender.instance
                                .resolveService(currentContext) != null;
                    }
                    Boolean available = EventSender.serviceAvailable;
                    serviceFound = available != null ? available : false;
                } catch (Throwable e) {
                    crash.CrashReporter.handleThrowable(e, EventSender.class);
                    serviceFound = false;
                }
            } else {
                serviceFound = false;
            }

            // By this point the usage checks have passed, so the result depends only on the
            // service lookup.
            if (serviceFound) {
                usagePermitted = true;
            } else {
                usagePermitted = false;
            }

            return usagePermitted;
        } catch (Throwable e) {
            crash.CrashReporter.handleThrowable(e, PurchaseEventHelper.class);
            return false;
        }
    }
}
