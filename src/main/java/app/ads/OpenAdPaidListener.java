/*
 * Bundles many unrelated callbacks into one class: each instance holds one target object and an
 * integer classId set by its constructor, and every interface method switches on classId to choose
 * the code for that target. The ad paths load native ads into an activity's container and report
 * paid-event values through RequestManager. The transport path sends gzip-compressed JSON by HTTP
 * POST and reads a wait time from the reply. The storage and scheduling paths run store jobs,
 * clean up or reschedule contexts, and the crash-report paths delete enqueued report files or
 * release a latch. An instance must only be called through the interface that matches its target,
 * because each default branch casts target without checking it.
 */
package app.ads;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.ui.GarrowDetailActivity;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.callbacks.DetailAdListener;
import app.callbacks.DetailVideoCallback;
import app.callbacks.HomeAdListener;
import app.callbacks.HomeVideoCallback;

import backend.TransportBackend;

import crash.CrashLogger;
import crash.NativeComponent;
import crash.NativeComponentProxy;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import com.google.android.datatransport.runtime.logging.Logging;

import model.LogResponse;
import model.LogResponseParser;

import reports.QueuedReport;
import reports.ReportSender;

import scheduling.Uploader;
import scheduling.WorkInitializer;

import store.EventStore;
import store.StoreJob;
import store.StoreTask;

import synchronization.SyncGuard;

import transport.TransportContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Shared callback that dispatches to one of several handlers; {@code classId}
 * selects the handler and {@code target} holds the object it works on.
 */
public final class OpenAdPaidListener implements OnPaidEventListener, NativeAd.OnNativeAdLoadedListener,
        SyncGuard.CriticalSection, EventStore.Function, Deferred.DeferredHandler, Continuation, SuccessContinuation {
    /**
     * Set once by the constructor that matches the target's type and read by every switch below.
     * An id with no case of its own in a method falls to that method's default branch, which casts
     * target to the type that branch expects.
     */
    public final int classId;
    /**
     * The object the selected branch casts and works on. Its static type is Object, so a target
     * that does not match classId shows up only as a ClassCastException when the callback runs.
     */
    public final Object target;

    /**
     * Each constructor pairs one target type with a fixed id. The ids used are 0 to 4, 6 to 14 and
     * 17 to 21, and every switch in this class relies on that pairing.
     */
    public OpenAdPaidListener(DetailAdListener target) {
        classId = 7;
        this.target = target;
    }

    public OpenAdPaidListener(HomeAdListener target) {
        classId = 9;
        this.target = target;
    }

    public OpenAdPaidListener(NativeComponentProxy target) {
        classId = 18;
        this.target = target;
    }

    public OpenAdPaidListener(GarrowDetailActivity target) {
        classId = 6;
        this.target = target;
    }

    public OpenAdPaidListener(GarrowHomeActivity target) {
        classId = 8;
        this.target = target;
    }

    /**
     * Used by then(Object), which returns this response as an already completed task.
     */
    public OpenAdPaidListener(ConfigFetchHandler.FetchResponse target) {
        classId = 21;
        this.target = target;
    }

    public OpenAdPaidListener(ReportSender target) {
        classId = 19;
        this.target = target;
    }

    public OpenAdPaidListener(TransportBackend target) {
        classId = 10;
        this.target = target;
    }

    /**
     * Used by apply's default branch, which fills this map in place from cursor rows and returns
     * null. The caller therefore reads the result from its own reference to the map.
     */
    public OpenAdPaidListener(Map target) {
        classId = 17;
        this.target = target;
    }

    /**
     * The default branch of then(Task) counts this latch down once for each completed task,
     * whether the task succeeded or failed.
     */
    public OpenAdPaidListener(CountDownLatch target) {
        classId = 20;
        this.target = target;
    }

    public OpenAdPaidListener(Uploader target) {
        classId = 12;
        this.target = target;
    }

    public OpenAdPaidListener(WorkInitializer target) {
        classId = 14;
        this.target = target;
    }

    public OpenAdPaidListener(StoreJob target) {
        classId = 13;
        this.target = target;
    }

    public OpenAdPaidListener(StoreTask target) {
        classId = 11;
        this.target = target;
    }

    public OpenAdPaidListener(HomeInterstitialAd target) {
        classId = 0;
        this.target = target;
    }

    public OpenAdPaidListener(HomeAdLoadCallback target) {
        classId = 1;
        this.target = target;
    }

    public OpenAdPaidListener(OpenAdAppOpenCallback target) {
        classId = 2;
        this.target = target;
    }

    public OpenAdPaidListener(OpenAdFullScreenCallback target) {
        classId = 3;
        this.target = target;
    }

    public OpenAdPaidListener(ReserveAdLoadCallback target) {
        classId = 4;
        this.target = target;
    }

    /**
     * For id 10, performs one HTTP POST of request.body and maps the outcome to a Response. For
     * any other id, groups cursor rows by id into the target map. Any throwable, checked or not,
     * leaves through sneakyThrow unchanged, so callers see the original exception type even though
     * apply declares none.
     */
    @Override
    public Object apply(Object o) {
        try {
            switch (classId) {
                case 10:
                    {
                        TransportBackend backend = (TransportBackend) target;
                        TransportBackend.Request request = (TransportBackend.Request) o;
                        Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                        // The connection must open within 30000 ms (30 s). The read timeout comes
                        // from the backend's readTimeout field instead.
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(backend.readTimeout);
                        connection.setDoOutput(true);
                        // Redirects are not followed, so a 301, 302 or 307 reaches the status
                        // check below and its Location is returned to the caller rather than
                        // fetched here.
                        connection.setInstanceFollowRedirects(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.2"));
                        connection.setRequestProperty("Content-Encoding", "gzip");
                        connection.setRequestProperty("Content-Type", "application/json");
                        // The reply may therefore be compressed. The reader below decompresses
                        // only when the Content-Encoding header is exactly gzip.
                        connection.setRequestProperty("Accept-Encoding", "gzip");
                        String apiKey = request.apiKey;
                        // The API key header is sent only when the request carries a key; a null
                        // key leaves it off.
                        if (apiKey != null) {
                            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                        }
                        // The request body is written as gzip-compressed JSON.
                        try (OutputStream outputStream = connection.getOutputStream();
                                OutputStream stream = new GZIPOutputStream(outputStream)) {
                            // Leaving this block closes the gzip stream, which writes the gzip
                            // trailer, so the whole body is finished before getResponseCode reads
                            // the reply.
                            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                            ((DataEncoder) backend.encoder).encode(request.body, writer);
                        } catch (ConnectException | UnknownHostException e) {
                            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                            return new TransportBackend.Response(500, null, 0L);
                        } catch (EncodingException | IOException e) {
                            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                            return new TransportBackend.Response(400, null, 0L);
                        }
                        // Reading the status code completes the exchange. An IOException here is
                        // not caught locally and leaves through the outer catch and sneakyThrow.
                        int responseCode = connection.getResponseCode();
                        Logging.d("CctTransportBackend", "Status Code: " + responseCode);
                        Logging.d("CctTransportBackend",
                                "Content-Type: " + connection.getHeaderField("Content-Type"));
                        Logging.d("CctTransportBackend",
                                "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                        // Example: status 200 parses the body, status 404 returns Response(404,
                        // null, 0), and status 302 skips this block to return the Location URL
                        // with a zero wait.
                        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                            if (responseCode != 200) {
                                return new TransportBackend.Response(responseCode, null, 0L);
                            }
                            try (InputStream inputStream = connection.getInputStream();
                                    InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                            ? new GZIPInputStream(inputStream)
                                            : inputStream) {
                                // Of the parsed reply, only nextRequestWaitMillis is kept; it
                                // becomes the Response's wait time.
                                long waitMillis = ((LogResponse) LogResponseParser.parse(
                                        new BufferedReader(new InputStreamReader(stream)))).nextRequestWaitMillis;
                                return new TransportBackend.Response(responseCode, null, waitMillis);
                            }
                        }
                        // A redirect without a Location header passes null to new URL, which
                        // throws MalformedURLException. The outer catch then rethrows it.
                        String location = connection.getHeaderField("Location");
                        return new TransportBackend.Response(responseCode, new URL(location), 0L);
                    }
                default:
                    {
                        // Any id other than 10 lands here. Target must be a Map and the argument a
                        // Cursor whose column 0 is a long id and whose columns 1 and 2 are
                        // strings.
                        Map map = (Map) target;
                        Cursor cursor = (Cursor) o;
                        // Example: rows (5,"a","b"), (5,"c","d") and (7,"e","f") leave id 5 mapped
                        // to a set of two entries and id 7 to a set of one. A set that already
                        // exists for an id is added to, not replaced.
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            // The long id is boxed to Long for both get and put, so a lookup
                            // matches only keys stored as Long.
                            Set set = (Set) map.get(id);
                            if (set == null) {
                                set = new HashSet<>();
                                map.put(id, set);
                            }
                            // Entries go into a HashSet, so a row is dropped only when
                            // MetadataEntry's equals and hashCode treat it as equal to one already
                            // present.
                            set.add(new EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2), null));
                        }
                        return null;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Writing throw in front of the call lets the
            // compiler accept that every path through apply ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs one unit of storage or scheduling work chosen by id. Ids 11 and 13 delegate to their
     * job and return its result, id 12 runs the store's cleanUp and returns null, and any other id
     * treats target as a WorkInitializer.
     */
    @Override
    public Object execute() {
        switch (classId) {
            case 11:
                return ((StoreTask) target).run();
            case 12:
                ((Uploader) target).store.cleanUp();
                return null;
            case 13:
                return ((StoreJob) target).run();
            default:
                {
                    WorkInitializer initializer = (WorkInitializer) target;
                    // Each context the store reports as active is passed to the scheduler with the
                    // fixed value 1. An empty result schedules nothing.
                    for (TransportContext request : initializer.store.loadActiveContexts()) {
                        initializer.scheduler.schedule(request, 1);
                    }
                    return null;
                }
        }
    }

    /**
     * Ignores classId and always casts target to NativeComponentProxy, so only an instance built
     * from a proxy may be registered as this handler. The message is logged only when the tag
     * allows debug level, and the provider's value is then stored through proxy.component.set.
     */
    @Override
    public void handle(Provider provider) {
        NativeComponentProxy proxy = (NativeComponentProxy) target;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.component.set((NativeComponent) provider.get());
    }

    /**
     * Id 6 fills the detail screen's ad layout and any other id fills the home screen's. Each
     * branch keeps at most one stored NativeAd per activity by destroying the previous ad before
     * storing the new one.
     */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        switch (classId) {
            case 6:
                {
                    GarrowDetailActivity activity = (GarrowDetailActivity) target;
                    // The ready flag is set before any check, so it stays true even when the ad is
                    // then destroyed and not shown.
                    activity.nativeAdReady = true;
                    boolean isDestroyed = false;
                    // This checks the static instance, not target. If the activity is gone,
                    // finishing or being recreated, the previously stored ad and the new one are
                    // destroyed, and the new ad is not stored or shown.
                    if (GarrowDetailActivity.instance.isDestroyed() || GarrowDetailActivity.instance.isFinishing() || GarrowDetailActivity.instance.isChangingConfigurations()) {
                        isDestroyed = true;
                    }
                    if (isDestroyed) {
                        if (activity.nativeAd != null) {
                            activity.nativeAd.destroy();
                        }
                        nativeAd.destroy();
                        return;
                    }

                    // You must call destroy on old ads when you are done with them,
                    // otherwise you will have a memory leak.
                    if (activity.nativeAd != null) {
                        activity.nativeAd.destroy();
                    }

                    activity.nativeAd = nativeAd;
                    // The layout is inflated with a null parent, so the view gets no layout params
                    // from the container until addView below.
                    NativeAdView adView = (NativeAdView) GarrowDetailActivity.instance.getLayoutInflater()
                            .inflate(R.layout.ad_unified, null);

                    try {

                        // Each asset view is found by id in the inflated layout. A missing id
                        // gives null, and the matching block below is then skipped.
                        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                        // Set other ad assets.
                        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

                        if (adView.getHeadlineView() != null) {
                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                        }

                        // These assets aren't guaranteed to be in every native ad, so it's important to
                        // check before trying to display them.
                        if (adView.getMediaView() != null && nativeAd.getMediaContent() != null) {
                            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                        }
                        if (adView.getIconView() != null) {
                            if (nativeAd.getIcon() == null) {
                                adView.getIconView().setVisibility(View.GONE);
                            } else {
                                adView.getIconView().setVisibility(View.VISIBLE);
                                ((ImageView) adView.getIconView()).setImageDrawable(
                                        nativeAd.getIcon().getDrawable());
                            }
                        }

                        if (adView.getBodyView() != null) {
                            if (nativeAd.getBody() == null) {
                                adView.getBodyView().setVisibility(View.GONE);
                            } else {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            }
                        }

                        // Unlike the icon, body and stars, the call-to-action view is never hidden
                        // when the ad has no text for it; it keeps the visibility set in the
                        // layout.
                        if (nativeAd.getCallToAction() != null && adView.getCallToActionView() != null) {
                            adView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                        }

                        if (adView.getStarRatingView() != null) {
                            if (nativeAd.getStarRating() == null) {
                                adView.getStarRatingView().setVisibility(View.GONE);
                            } else {
                                adView.getStarRatingView().setVisibility(View.VISIBLE);
                                ((RatingBar) adView.getStarRatingView())
                                        .setRating(nativeAd.getStarRating().floatValue());

                            }

                        }

                        // This method tells the Google Mobile Ads SDK that you have finished populating your
                        // native ad view with this native ad.
                        adView.setNativeAd(nativeAd);

                        MediaContent mediaContent = nativeAd.getMediaContent();
                        // Null media content makes requireNonNull throw. The catch below only
                        // prints the error, so the view is still added to the container, without
                        // video callbacks.
                        VideoController vc = Objects.requireNonNull(mediaContent).getVideoController();
                        if (vc.hasVideoContent()) {
                            // For a video ad, DetailVideoCallback receives the activity and
                            // handles the playback events.
                            vc.setVideoLifecycleCallbacks(new DetailVideoCallback(activity));
                        } else {
                            activity.nativeAdReady = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clearing the container first leaves only the newest ad view in it.
                    FrameLayout frameLayout = activity.binding.nativeAdContainer;
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    return;
                }
            default:
                {
                    // Reached for id 8 and any other unmatched id, so target must be a
                    // GarrowHomeActivity.
                    GarrowHomeActivity activity = (GarrowHomeActivity) target;
                    activity.nativeAdReady = true;

                    boolean isDestroyed = false;
                    // As in the detail branch, this tests the static GarrowHomeActivity.instance
                    // rather than target.
                    if (GarrowHomeActivity.instance.isDestroyed() || GarrowHomeActivity.instance.isFinishing() || GarrowHomeActivity.instance.isChangingConfigurations()) {
                        isDestroyed = true;
                    }
                    if (isDestroyed) {
                        if (activity.nativeAd != null) {
                            activity.nativeAd.destroy();
                        }
                        nativeAd.destroy();
                        return;
                    }

                    // You must call destroy on old ads when you are done with them,
                    // otherwise you will have a memory leak.
                    if (activity.nativeAd != null) {
                        activity.nativeAd.destroy();
                    }

                    activity.nativeAd = nativeAd;
                    // The home layout binds only media, headline, call to action and body. Unlike
                    // the detail layout, it has no icon or star rating.
                    NativeAdView adView = (NativeAdView) GarrowHomeActivity.instance.getLayoutInflater()
                            .inflate(R.layout.ad_unified_home, null);

                    try {

                        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media_list));
                        // Set other ad assets.
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_list));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_list));
                        adView.setBodyView(adView.findViewById(R.id.ad_body_list));

                        if (adView.getHeadlineView() != null) {
                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                        }

                        // These assets aren't guaranteed to be in every native ad, so it's important to
                        // check before trying to display them.
                        if (adView.getMediaView() != null && nativeAd.getMediaContent() != null) {
                            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                        }

                        if (adView.getBodyView() != null) {
                            if (nativeAd.getBody() == null) {
                                adView.getBodyView().setVisibility(View.GONE);
                            } else {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            }
                        }

                        if (nativeAd.getCallToAction() != null && adView.getCallToActionView() != null) {
                            adView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                        }

                        // This method tells the Google Mobile Ads SDK that you have finished populating your
                        // native ad view with this native ad.
                        adView.setNativeAd(nativeAd);

                        MediaContent mediaContent = nativeAd.getMediaContent();
                        // As in the detail branch, null media content throws here; the error is
                        // printed and the view is still added without video callbacks.
                        VideoController vc = Objects.requireNonNull(mediaContent).getVideoController();
                        if (vc.hasVideoContent()) {
                            vc.setVideoLifecycleCallbacks(new HomeVideoCallback(activity));
                        } else {
                            activity.nativeAdReady = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clearing the container first leaves only the newest ad view in it.
                    FrameLayout frameLayout = activity.binding.nativeAdContainer;
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    return;
                }
        }
    }

    /**
     * Forwards each paid event's precision type, value in micros and currency code to
     * RequestManager.sendAdValueRequest, with an ad id read from the target and a fixed integer
     * code per branch. Ids 0, 1, 4 and 7 pass codes 5, 6, 7 and 2, and the default branch (id 9
     * and any other) passes 2. Ids 2 and 3 pass 1.
     */
    @Override
    public void onPaidEvent(AdValue value) {
        switch (classId) {
            case 0:
                {
                    HomeInterstitialAd owner = (HomeInterstitialAd) target;
                    try {
                        // An exception from the send is printed and dropped, so a reporting
                        // failure does not reach the ad callback's caller.
                        RequestManager.sendAdValueRequest(owner.adId, 5, value.getPrecisionType(),
                                value.getValueMicros(), value.getCurrencyCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 1:
                {
                    HomeAdLoadCallback listener = (HomeAdLoadCallback) target;
                    try {
                        RequestManager.sendAdValueRequest(listener.owner.adId, 6, value.getPrecisionType(),
                                value.getValueMicros(), value.getCurrencyCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 2:
                // This branch has no try block, so an exception from the send reaches the caller
                // of onPaidEvent.
                RequestManager.sendAdValueRequest(((OpenAdAppOpenCallback) target).manager.adModel.getAdId(), 1,
                        value.getPrecisionType(), value.getValueMicros(), value.getCurrencyCode());
                return;
            case 3:
                {
                    OpenAdFullScreenCallback listener = (OpenAdFullScreenCallback) target;
                    try {
                        // Cases 2 and 3 identify the ad by the manager's adModel id, not by an ad unit id,
                        // and both pass the same code.
                        RequestManager.sendAdValueRequest(listener.manager.adModel.getAdId(), 1,
                                value.getPrecisionType(), value.getValueMicros(), value.getCurrencyCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 4:
                {
                    ReserveAdLoadCallback listener = (ReserveAdLoadCallback) target;
                    try {
                        RequestManager.sendAdValueRequest(listener.owner.adId, 7, value.getPrecisionType(),
                                value.getValueMicros(), value.getCurrencyCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 7:
                {
                    DetailAdListener listener = (DetailAdListener) target;
                    try {
                        // The id comes from the detail activity's adUnitId field. The default
                        // branch reads the home activity's adId instead, and both send code 2.
                        RequestManager.sendAdValueRequest(listener.activity.adUnitId, 2, value.getPrecisionType(),
                                value.getValueMicros(), value.getCurrencyCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            default:
                {
                    HomeAdListener listener = (HomeAdListener) target;
                    try {
                        RequestManager.sendAdValueRequest(listener.homeActivity.adId, 2, value.getPrecisionType(),
                                value.getValueMicros(), value.getCurrencyCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
        }
    }

    /**
     * The result depends only on target: the argument is cast to ConfigContainer, which throws
     * ClassCastException for any other type, and the returned task is already completed with the
     * stored response.
     */
    @Override
    public Task then(Object o) {
        ConfigFetchHandler.FetchResponse response = (ConfigFetchHandler.FetchResponse) target;
        ConfigContainer container = (ConfigContainer) o;
        return Tasks.forResult(response);
    }

    /**
     * Id 19 turns a finished enqueue task into a Boolean that is true only on success. Any other
     * id counts down the target latch and returns null.
     */
    @Override
    public Object then(Task task) {
        switch (classId) {
            case 19:
                {
                    boolean enqueued;
                    if (task.isSuccessful()) {
                        QueuedReport result = (QueuedReport) task.getResult();
                        CrashLogger logger = CrashLogger.INSTANCE;
                        logger.debug("Crashlytics report successfully enqueued to DataTransport: "
                                + result.getSessionId());
                        // The file is deleted only after a successful enqueue. A failed delete
                        // only logs a warning and still returns true, while a failed enqueue
                        // leaves the file in place.
                        File file = result.getReportFile();
                        if (file.delete()) {
                            logger.debug("Deleted report file: " + file.getPath());
                        } else {
                            logger.warn("Crashlytics could not delete report file: " + file.getPath());
                        }
                        enqueued = true;
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                                task.getException());
                        enqueued = false;
                    }
                    return enqueued;
                }
            default:
                {
                    CountDownLatch latch = (CountDownLatch) target;
                    // The latch is counted down however the task ended, so a thread waiting on it
                    // resumes after success or failure alike.
                    latch.countDown();
                    return null;
                }
        }
    }

    /**
     * Rethrows any throwable, including checked ones, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so the original throwable, checked or not, is thrown as it is.
        throw (T) thrown;
    }
}
