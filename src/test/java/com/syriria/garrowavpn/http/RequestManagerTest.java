/*
 * Drives RequestManager's request methods against a local BackendServer that is started before
 * each test and stopped after it, with recorded analytics events cleared at the start. Requests
 * answer on other threads, so each test waits through Await for a callback result or a stored
 * preference before it asserts. Node and ad answers come back encoded and are run through
 * Codec.decode, then parsed with fastjson. IP lookups return plain JSON. File requests store the
 * certificate text in PreferenceStore and report failures as an analytics event.
 */
package com.syriria.garrowavpn.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.AdParentBean;
import com.syriria.garrowavpn.model.AdResult;
import com.syriria.garrowavpn.model.CountryJson;
import com.syriria.garrowavpn.model.HttpResult;
import com.syriria.garrowavpn.model.NodeResult;
import com.zhouyou.http.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.valtavia.PreferenceStore;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        FirebaseAnalytics.getInstance(App.instance).events.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Runs the send action, then pumps the main looper until either callback fills the holder.
     * Await fails the test after ten seconds, so a request that never calls back fails instead of
     * hanging.
     */
    private static AtomicReference<Object> answer(AtomicReference<Object> holder, Runnable send) {
        send.run();
        Await.until(() -> holder.get() != null);
        return holder;
    }

    /**
     * Both the success string and the ApiException go into the same holder, so answer stops
     * waiting on either outcome. If an error arrives, the test's later cast to String fails with a
     * ClassCastException.
     */
    private static CustomCallBack<String> into(AtomicReference<Object> holder) {
        return new CustomCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                holder.set(s);
            }

            @Override
            public void onError(ApiException e) {
                holder.set(e);
            }
        };
    }

    @Test
    public void nodeRequestSendsTheSessionAndGetsTheNodeList() {
        AtomicReference<Object> got = new AtomicReference<>();
        answer(got, () -> RequestManager.sendGetNodeRequest(into(got)));
        HttpResult<NodeResult> result = JSON.parseObject(Codec.decode((String) got.get()), new TypeReference<HttpResult<NodeResult>>() {
        });
        assertEquals(200, result.getCode());
        assertEquals("0,0", result.getData().getUpdate());
        assertEquals("us", result.getData().getServerList().get(0).getCountry());
        assertEquals("127.0.0.2", result.getData().getServerList().get(0).getUseServerList().get(0).getIp());
        assertEquals("ca_main.crt", result.getData().getCertificateList().get(0));
        // The first path the server recorded must match exactly, which pins the endpoint the node
        // request uses.
        assertEquals("/5x43of/6wrk36", backend.requests.get(0));
    }

    @Test
    public void adRequestGetsGlobalTimingsAndAnAdPerPlace() {
        AtomicReference<Object> got = new AtomicReference<>();
        // The reply has one entry per place, and only entries that carry ads add their place
        // number. The expected "124567" leaves out places 0 and 8. It also lists places in
        // ascending order, not the request order.
        answer(got, () -> RequestManager.sendGetAdRequest(into(got), "0,1,5,2,4,6,7,8"));
        AdResult result = JSON.parseObject(Codec.decode((String) got.get()), new TypeReference<AdResult>() {
        });
        // The global timings are read from the first entry only.
        assertEquals(5, result.getData().get(0).getGlobal().getLoadingTime());
        StringBuilder places = new StringBuilder();
        for (AdParentBean bean : result.getData()) {
            if (bean.getAds() != null) places.append(bean.getAds().getAdPlace());
        }
        assertEquals("124567", places.toString());
    }

    @Test
    public void ipRequestsAnswerForOwnAndGivenIp() {
        AtomicReference<Object> own = new AtomicReference<>();
        answer(own, () -> RequestManager.sendGetIpRequest(into(own)));
        CountryJson json = JSON.parseObject((String) own.get(), CountryJson.class);
        assertEquals("success", json.getStatus());
        assertEquals("DE", json.getCountryCode());
        assertEquals("203.0.113.7", json.getQuery());
        assertEquals(50.11, json.getLat(), 0.001);

        AtomicReference<Object> other = new AtomicReference<>();
        // Given an explicit address, the lookup answers for that address instead of the caller's
        // own.
        answer(other, () -> RequestManager.sendGetIpRequest("198.51.100.86", into(other)));
        assertEquals("China", JSON.parseObject((String) other.get(), CountryJson.class).getCountry());
    }

    @Test
    public void fileRequestStoresTheCertificateTextAndNothingForUnknownFiles() {
        RequestManager.sendGetFileRequest("ca_main.crt");
        RequestManager.sendGetFileRequest("missing.crt");
        // Three waits are needed. The saved flag shows the known file was handled, and the request
        // count shows the unknown one reached the server. settle then gives the unknown file's
        // callback time to run, since a missing file leaves no flag to wait for.
        Await.until(() -> PreferenceStore.getBoolean("ca_main.crt_saved"));
        Await.until(() -> backend.requests.size() == 2);
        Await.settle();
        assertTrue(PreferenceStore.getString("ca_main.crt").startsWith("-----BEGIN CERTIFICATE-----"));
        assertFalse(PreferenceStore.getBoolean("missing.crt_saved"));
        assertNull(PreferenceStore.getString("missing.crt"));
    }

    @Test
    public void fileRequestFailureIsReported() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(App.instance);
        // The server answers every request with status 503. The failure then appears only as an
        // analytics event carrying the user id and a message that contains the status code, and no
        // saved flag is set.
        backend.failStatus = 503;
        RequestManager.sendGetFileRequest("ca_main.crt");
        Await.until(() -> !analytics.events.isEmpty());
        Pair<String, Bundle> event = analytics.events.get(0);
        assertEquals("file_req_failed", event.first);
        assertEquals(App.instance.appConfig.getUserId(), event.second.getString("id"));
        assertTrue(event.second.getString("garfileErrMsg").contains("503"));
        assertFalse(PreferenceStore.getBoolean("ca_main.crt_saved"));
    }
}
