/*
 * Sends a batch of app events to an external event service over Binder. sendEvents takes the SDK's
 * application context, resolves the service intent and builds the request bundle. It then binds,
 * waits for the binder, makes one transaction and unbinds. Each outcome maps to a ServiceResult.
 */
package app.events;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEvent;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Hands app events to the on-device event service of the companion app. When that app is not
 * installed (or the SDK has no context) a send reports SERVICE_NOT_AVAILABLE.
 */
public final class EventSender {

    public enum EventType {
        MOBILE_APP_INSTALL, CUSTOM_APP_EVENTS
    }

    public enum ServiceResult {
        OPERATION_SUCCESS, SERVICE_NOT_AVAILABLE, SERVICE_ERROR
    }

    public static final EventSender instance = new EventSender();

    /** Null until a service lookup completes; then whether the service was found. */
    public static Boolean serviceAvailable;

    static final String SERVICE_PACKAGE = "com.facebook.katana";
    static final String SERVICE_ACTION = "ReceiverService";
    static final String SERVICE_DESCRIPTOR = "com.facebook.ppml.receiver.IReceiverService";

    /** Returns the intent that binds the event service, or null when no app provides it. */
    public Intent resolveService(Context context) {
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        // The intent is returned only when the package manager finds a matching service in
        // SERVICE_PACKAGE; flag 0 adds no extra match flags.
        return context.getPackageManager().resolveService(intent, 0) != null ? intent : null;
    }

    public ServiceResult sendEvents(EventType eventType, String applicationId, List<AppEvent> appEvents) {
        Context context = FacebookSdk.isInitialized() ? FacebookSdk.getApplicationContext() : null;
        Intent intent = context == null ? null : resolveService(context);
        if (intent == null) {
            return ServiceResult.SERVICE_NOT_AVAILABLE;
        }
        Bundle bundle = EventBundleBuilder.buildRequestBundle(eventType, applicationId, appEvents);
        // A null bundle counts as success, and no bind is made.
        if (bundle == null) {
            return ServiceResult.OPERATION_SUCCESS;
        }
        // The binder arrives asynchronously in onServiceConnected, so it is passed through a queue
        // that this method polls.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return ServiceResult.SERVICE_ERROR;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Waits up to five seconds for the connection; a timeout returns SERVICE_ERROR, and
            // finally still unbinds.
            IBinder binder = binders.poll(5, TimeUnit.SECONDS);
            if (binder == null) {
                return ServiceResult.SERVICE_ERROR;
            }
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            // The 1 before the bundle marks it as present, as generated AIDL stubs write a
            // non-null Parcelable argument.
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // readException rethrows an exception the service reported, which the catch turns into
            // SERVICE_ERROR.
            reply.readException();
            return ServiceResult.OPERATION_SUCCESS;
        } catch (Exception e) {
            return ServiceResult.SERVICE_ERROR;
        } finally {
            // After a successful bind, both parcels are recycled and the service unbound on every
            // path, early returns included.
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }
}
