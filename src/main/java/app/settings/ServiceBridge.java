/*
 * Wraps one delegate object and forwards each interface callback to it by casting delegate to the
 * type that callback expects. The int constructor builds an empty container or a barcode writer
 * itself. Every other constructor stores the object it is given, except the FileStore one, which
 * stores a settings file. The constructor also records a tag in type. A method works only when the
 * stored delegate is the kind it casts to; on any other delegate it throws ClassCastException, so
 * callers must choose the constructor matching the callbacks they will use.
 */
package app.settings;

import android.graphics.Path;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.CompoundClient;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzfoy;
import com.google.android.gms.internal.ads.zzfsg;
import com.google.android.gms.internal.ads.zzfsh;
import com.google.android.gms.internal.common.zzo;
import com.google.android.gms.measurement.internal.zzeu;
import com.google.android.gms.measurement.internal.zzgk;
import com.google.android.gms.measurement.internal.zzll;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import com.airbnb.lottie.animation.content.TrimPathContent;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.persistence.FileStore;

import com.google.zxing.oned.EAN13Writer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.airbnb.lottie.utils.Utils;

import org.json.JSONObject;

import r3.ResponseCallback;

public class ServiceBridge implements zzfsh, zzfoy, zaj, zabz, zzeu, ResponseCallback, OnSuccessListener, Continuation, OnTokenCanceledListener, AnalyticsEventLogger, com.google.zxing.Writer {

    public static volatile ServiceBridge instance;
    /**
     * Tag set once by the constructor; toString reads it, and it records which kind of delegate
     * was stored.
     */
    public final int type;
    /**
     * The single collaborator this bridge forwards to; each method casts it to the type it needs.
     */
    public Object  delegate;

    /**
     * Tag 1 or 2 gives an empty HashMap for getFloat, 3 an ArrayList for trimPath, 5 a
     * ConcurrentHashMap, 20 an EAN13Writer for encode, 11 leaves delegate null, and any other tag
     * an empty HashSet for snapshot.
     */
    public ServiceBridge(int i) {
        this.type = i;
        switch (this.type) {
            case 2:
                delegate = new HashMap<>();
                break;
            case 3:
                delegate = new ArrayList<>();
                break;
            case 5:
                delegate = new ConcurrentHashMap<>();
                break;
            case 1:
                delegate = new HashMap<>();
                break;
            case 20:
                delegate = new EAN13Writer();
                break;
            case 11:
                break;
            default:
                delegate = new HashSet<>();
        }
    }

    public ServiceBridge(zzll zzllVar) {
        this.type = 13;
        this.delegate = zzllVar;
    }

    public ServiceBridge(zzgk zzgk) {
        this.type = 12;
        this.delegate = zzgk;
    }

    /**
     * Stores the settings cache file rather than the FileStore itself; readCachedSettings opens it
     * later and copes with the file not existing.
     */
    public ServiceBridge(FileStore fileStore) {
        this.type = 18;
        this.delegate = fileStore.getCommonFile("com.crashlytics.settings.json");
    }

    public ServiceBridge(AnalyticsConnector connector) {
        this.type = 17;
        this.delegate = connector;
    }

    public ServiceBridge(OnTokenCanceledListener onTokenCanceledListener) {
        this.type = 14;
        this.delegate = onTokenCanceledListener;
    }

    public ServiceBridge(TaskCompletionSource taskCompletionSource) {
        this.type = 16;
        this.delegate = taskCompletionSource;
    }

    public ServiceBridge(zabe zabe) {
        this.type = 8;
        this.delegate = zabe;
    }

    public ServiceBridge(zzo zzo) {
        this.type = 10;
        delegate = zzo;
    }

    public ServiceBridge(h0.Descriptor descriptor) {
        this.type = 4;
        this.delegate = descriptor;
    }

    public ServiceBridge(URL url) {
        this.type = 19;
        this.delegate = url;
    }

    public ServiceBridge(Collection collection) {
        this.type = 15;
        this.delegate = collection;
    }

    public ServiceBridge(zzi zzi) {
        this.type = 7;
        this.delegate = zzi;
    }

    public ServiceBridge(CompoundClient client) {
        this.type = 9;
        this.delegate = client;
    }

    public ServiceBridge(zzw zzw) {
        this.type = 6;
        this.delegate = zzw;
    }

    @Override
    public boolean isConnected() {
        return ((zabe) this.delegate).isConnected();
    }

    /**
     * Forwards the event under the fixed origin "clx"; needs the AnalyticsConnector constructor.
     */
    @Override
    public void logEvent(String s, Bundle bundle) {
        ((AnalyticsConnector) delegate).logEvent("clx", s, bundle);
    }

    @Override
    public void onResponse(String s, int i, Throwable throwable, byte[] body, Map headers) {
        ((zzll) delegate).handleResponse(s, i, throwable, body, headers);
    }

    /**
     * Ignores the finished task and resolves a new task with a fresh ArrayList holding the stored
     * collection's elements, so later changes to that collection do not reach the result.
     */
    @Override
    public Object then(Task task) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((Collection) delegate);
        return Tasks.forResult(arrayList);
    }

    /**
     * Walks the list from last to first and applies each non-null, visible trim to dst in place;
     * start and end are divided by 100 and offset by 360, so start 25, end 75, offset 90 become
     * 0.25, 0.75 and 0.25.
     */
    public void trimPath(Path dst) {
        List<TrimPathContent> list = (List<TrimPathContent>) delegate;
        for (int i = list.size() - 1; i >= 0; i--) {
            TrimPathContent trimPath = list.get(i);
            if (trimPath != null && !trimPath.isHidden()) {
                Utils.applyTrimPathIfNeeded(dst,
                        ((FloatKeyframeAnimation) trimPath.getStart()).getFloatValue() / 100.0F,
                        ((FloatKeyframeAnimation) trimPath.getEnd()).getFloatValue() / 100.0F,
                        ((FloatKeyframeAnimation) trimPath.getOffset()).getFloatValue() / 360.0F);
            }
        }
    }

    @Override
    public String toString() {
        // Only tag 19 holds a URL, so only it prints the address; every other tag falls back to
        // Object's identity string.
        switch (this.type) {
            case 19:
                return ((URL) delegate).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Ignores the success value and fires the wrapped listener's onCanceled callback instead.
     */
    @Override
    public void onSuccess(Object object) {
        ((OnTokenCanceledListener) delegate).onCanceled();
    }

    /**
     * Fails the wrapped source with a CancellationException; trySetException returns false rather
     * than throwing if the task is already complete, so a late cancellation leaves the earlier
     * result in place.
     */
    @Override
    public void onCanceled() {
        ((TaskCompletionSource) delegate).trySetException(new java.util.concurrent.CancellationException());
    }

    public URLConnection openConnection() throws IOException {
        return ((URL) delegate).openConnection();
    }

    /**
     * Returns the JSON parsed from the cached settings file, or null when the file is missing or
     * reading or parsing fails; failures are logged, never thrown.
     */
    public JSONObject readCachedSettings() {
        // Level 3 is Log.DEBUG and level 2 below is Log.VERBOSE, so these messages appear only
        // when the tag is enabled at those levels.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        JSONObject object = null;
        FileInputStream stream = null;
        try {
            File file = (File) delegate;
            if (file.exists()) {
                stream = new FileInputStream(file);
                object = new JSONObject(CommonUtils.streamToString(stream));
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path, including failures; stream is still null here when the file was
            // absent or could not be opened.
            CommonUtils.closeOrLog(stream, "Error while closing settings cache file.");
        }
        return object;
    }

    /**
     * Accepts UPC-A only and throws IllegalArgumentException for any other format; the content
     * gains a leading zero and is drawn as EAN-13 by the tag-20 writer, e.g. "036000291452"
     * becomes "0036000291452".
     */
    @Override
    public com.google.zxing.common.BitMatrix encode(String content, com.google.zxing.BarcodeFormat format, int width, int height, Map<com.google.zxing.EncodeHintType, ?> hints) {
        if (format != com.google.zxing.BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
        }
        return ((EAN13Writer) delegate).encode("0".concat(String.valueOf(content)), com.google.zxing.BarcodeFormat.EAN_13, width, height, hints);
    }

    /**
     * Passes null hints to the full overload, so the same UPC-A check applies.
     */
    @Override
    public com.google.zxing.common.BitMatrix encode(String content, com.google.zxing.BarcodeFormat format, int width, int height) {
        return encode(content, format, width, height, null);
    }

    /**
     * Applies a status update to the overlay: a non-empty message is copied unless the flag read
     * through zzba is set, then the integer code selects a reset, one report, or nothing.
     */
    @Override
    public void zza(zzfsg update) {
        zzw overlay = (zzw) delegate;
        // Throws NullPointerException at once when delegate is null, as it is for tag 11.
        Objects.requireNonNull(overlay);
        if (!TextUtils.isEmpty(update.zzb()) && !((Boolean) zzba.zzc().zzb(zzbjg.zzjk)).booleanValue()) {
            overlay.message = update.zzb();
        }
        int i = update.zza();
        // 8157 clears message, stored state and flag; 8160 to 8162 report a failure whose "error"
        // entry is the code as text, e.g. "8161"; 8152, 8153 and 8155 report opened, clicked and
        // close; any other code leaves only the message update above.
        if (i == 8157) {
            overlay.message = null;
            overlay.storedState = null;
            overlay.storedFlag = false;
        } else if (i == 8160 || i == 8161 || i == 8162) {
            HashMap hashMap = new HashMap();
            hashMap.put("error", String.valueOf(i));
            overlay.report("onLMDOverlayFailedToOpen", hashMap);
        } else if (i == 8152) {
            overlay.report("onLMDOverlayOpened");
        } else if (i == 8153) {
            overlay.report("onLMDOverlayClicked");
        } else if (i == 8155) {
            overlay.report("onLMDOverlayClose");
        }
    }

    /**
     * Reads delegate as id to type to float array and returns element i, or NaN when the id or
     * type is absent, the array is null or i is past its end; e.g. values {0.5, 2.0} give 2.0 for
     * i 1 and NaN for i 2. i must not be negative: only the upper bound is checked, so a negative
     * index throws.
     */
    public float getFloat(Object id, String type, int i) {
        HashMap<Object, HashMap<String, float[]>> map = (HashMap<Object, HashMap<String, float[]>>) delegate;
        if (map.containsKey(id)) {
            HashMap<String, float[]> byType = map.get(id);
            if (byType != null && byType.containsKey(type)) {
                float[] values = byType.get(type);
                if (values == null) {
                    return Float.NaN;
                }
                return values.length > i ? values[i] : Float.NaN;
            }
            return Float.NaN;
        }
        return Float.NaN;
    }

    /**
     * Returns a read-only view, not a copy: later changes to delegate show through, and the lock
     * is held only while the view is created, not during later reads.
     */
    public Set<NamedValue> snapshot() {
        synchronized ((Set) delegate) {
            return Collections.unmodifiableSet((Set<NamedValue>) delegate);
        }
    }

    /**
     * Passes elapsed milliseconds since start time j, e.g. j 1000 with the clock at 1250 gives
     * 250, together with i and str.
     */
    @Override
    public void zzb(int i, long j, String str) {
        ((zzi) delegate).timings.zze(i, System.currentTimeMillis() - j, str);
    }

    /**
     * Same elapsed-time calculation as above, without the string argument.
     */
    @Override
    public void zza(int i, long j) {
        ((zzi) delegate).timings.zzd(i, System.currentTimeMillis() - j);
    }

    /**
     * True only when zzgk.zzL() holds and the tag from zzay().zzq() is loggable at Log.DEBUG.
     */
    @Override
    public boolean zza() {
        return ((zzgk) delegate).zzL() && Log.isLoggable(((zzgk) delegate).zzay().zzq(), 3);
    }

    /**
     * Stores the result and runs settle while holding the client's lock; unlocking in finally
     * releases the lock even if settle throws.
     */
    @Override
    public void zaa(ConnectionResult connectionResult) {
        ((CompoundClient) delegate).lock.lock();
        try {
            CompoundClient client = (CompoundClient) delegate;
            client.connectionResult = connectionResult;
            CompoundClient.settle(client);
        } finally {
            ((CompoundClient) delegate).lock.unlock();
        }
    }

    /**
     * Success path: records RESULT_SUCCESS in place of a received result, then settles under the
     * same lock.
     */
    @Override
    public void zab(Bundle bundle) {
        ((CompoundClient) delegate).lock.lock();
        try {
            CompoundClient client = (CompoundClient) delegate;
            client.connectionResult = ConnectionResult.RESULT_SUCCESS;
            CompoundClient.settle(client);
        } finally {
            ((CompoundClient) delegate).lock.unlock();
        }
    }

    /**
     * Toggles suspension under the lock: on a suspended client the call clears the flag, forwards
     * i and z to callbacks and drops both stored results; otherwise it marks the client suspended
     * and tells its listener i.
     */
    @Override
    public void zac(int i, boolean z) {
        ((CompoundClient) delegate).lock.lock();
        try {
            CompoundClient client = (CompoundClient) delegate;
            if (client.suspended) {
                client.suspended = false;
                client.callbacks.zac(i, z);
                client.connectionResult = null;
                client.otherResult = null;
            } else {
                client.suspended = true;
                client.suspensionListener.onConnectionSuspended(i);
            }
        } finally {
            ((CompoundClient) delegate).lock.unlock();
        }
    }
}
