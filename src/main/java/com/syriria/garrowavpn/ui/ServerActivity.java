package com.syriria.garrowavpn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.common.util.CollectionUtils;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.model.CountryModel;
import com.syriria.garrowavpn.model.NodeResult;
import com.syriria.garrowavpn.model.ServerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adapter.CountryServerAdapter;
import app.adapter.ServerSortOrder;
import app.binding.LoadingViews;
import app.callbacks.ServerChildClickListener;
import app.callbacks.ServerNodeCallback;
import app.callbacks.ServerUiUpdater;
import app.callbacks.SpeedTestTask;
import app.dialogs.DialogHolder;
import app.speedtest.SpeedChecker;
import app.valtavia.PreferenceStore;
import app.vpn.UiJobTask;
import server.ServerListManager;

/**
 * 服务器列表: the countries and servers of one server type (0 all, 1 TCP, 2 UDP: the "serverType"
 * extra), their speed test, and the choice of a server, handed back to the home screen.
 */
public class ServerActivity extends AppCompatActivity {
    /**
     * 1 while a speed test round runs, 0 when none does (or the screen is gone).
     */
    public static int state;
    /**
     * The "view" code the home screen reads for a chosen server.
     */
    public static int requestCode = Constant.RESULT_CODE_NODE;

    public Context context;
    public LoadingViews binding;
    public ContentLoadingProgressBar loader;
    public DialogHolder dialogHolder;
    public CountryServerAdapter adapter;
    /**
     * Copy-on-write, so the adapter and allServers can iterate while showServerList replaces the
     * contents.
     */
    public CopyOnWriteArrayList<CountryModel> countryList = new CopyOnWriteArrayList<>();
    public int serverType;
    public ServerModel selectedServer;

    /**
     * One thread, so servers are measured one after another.
     */
    private final ExecutorService speedExecutor = Executors.newSingleThreadExecutor();
    /**
     * The third slot holds the round's start time; the first two start at 0 and are passed to each
     * SpeedTestTask.
     */
    private long[] speedCounters;
    private ArrayList<ServerModel> testQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        RelativeLayout root = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_node, null);
        setContentView(root);
        binding = new LoadingViews(root, (LinearLayout) root.findViewById(R.id.server_fast_linear), root.findViewById(R.id.server_fasted_load),
                root.findViewById(R.id.server_fasted_speed), root.findViewById(R.id.server_line_img),
                root.findViewById(R.id.server_line_img1), root.findViewById(R.id.server_list_layout),
                root.findViewById(R.id.server_list_view), root.findViewById(R.id.server_refresh_frame),
                root.findViewById(R.id.server_refresh_image), root.findViewById(R.id.server_return_frame),
                root.findViewById(R.id.server_title_linear));
        loader = root.findViewById(R.id.server_loader);
        // Without the extra, every server type is shown.
        serverType = getIntent().getIntExtra("serverType", 0);

        adapter = new CountryServerAdapter(context, countryList);
        ExpandableListView listView = (ExpandableListView) binding.editText;
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ServerChildClickListener(this));
        binding.footerFrame.setOnClickListener(v -> finish());
        binding.contentFrame.setOnClickListener(v -> refresh());

        loader.show();
        new ServerUiUpdater(this, 2).run();
    }

    /**
     * The refresh button asks the backend again, whatever the age of the cached list.
     */
    private void refresh() {
        // The dialog is created once and reused by later refreshes.
        if (dialogHolder == null) {
            dialogHolder = new DialogHolder(context);
            dialogHolder.dialog.show();
        }
        fetchServerList();
    }

    public static void showMessage(ServerActivity activity, String text) {
        Toast.makeText(activity.context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores a complete node answer as the splash screen does and shows it; an answer without
     * servers counts as a network error.
     */
    public static void applyNodeResult(ServerActivity activity, NodeResult result) {
        ArrayList<CountryModel> servers = result.getServerList();
        // Both a null list and an empty list are treated as a network error.
        if (CollectionUtils.isEmpty(servers)) {
            showMessage(activity, activity.context.getString(R.string.network_error_message));
            activity.resetLoading();
            return;
        }
        // The answer is stored before it is shown, so the home screen's pickServer sees the same
        // list.
        ServerListManager.updateServers(servers, result.getPriorityCountry());
        activity.showCountryList(servers);
    }

    /**
     * Ends the loading state: the dialog goes, the list shows.
     */
    public void resetLoading() {
        // Posted in order: 0 first, then 1.
        runOnUiThread(new ServerUiUpdater(this, 0));
        runOnUiThread(new ServerUiUpdater(this, 1));
    }

    public void fetchServerList() {
        RequestManager.sendGetNodeRequest(new ServerNodeCallback(this));
    }

    /**
     * The node list the splash screen (or the background refresh) stored; asks the backend when
     * there is none.
     */
    public void fetchCountryList() {
        ArrayList<CountryModel> countries = PreferenceStore.getCountryList();
        // Both a missing list and an empty list go to the backend.
        if (CollectionUtils.isEmpty(countries)) {
            fetchServerList();
        } else {
            showCountryList(countries);
        }
    }

    /**
     * Takes this type's servers from a node list (all of them for type 0, TCP ones (modeType 1) for
     * type 1, the others for type 2), shows them unmeasured and starts a speed test.
     */
    public void showCountryList(ArrayList<CountryModel> countries) {
        ArrayList<CountryModel> list = new ArrayList<>();
        for (CountryModel country : countries) {
            ArrayList<ServerModel> servers = new ArrayList<>();
            if (country.getUseServerList() != null) {
                for (ServerModel server : country.getUseServerList()) {
                    if (serverType == 0 || (serverType == 1) == (server.getModeType() == 1)) {
                        // Speeds are reset on the stored objects themselves, so old measurements
                        // never show before the new test.
                        server.setSpeed(SpeedChecker.UNREACHABLE);
                        servers.add(server);
                    }
                }
            }
            // Countries with no server of this type are left out.
            if (!servers.isEmpty()) {
                // This replaces the server list on the CountryModel that was passed in.
                country.setUseServerList(servers);
                list.add(country);
            }
        }
        Collections.sort(list, ServerSortOrder.BY_COUNTRY);
        showServerList(list);
        startSpeedTest();
    }

    /**
     * Shows a list as it is; a measured list (one from the cache) also shows its fastest server.
     */
    public void showServerList(ArrayList<CountryModel> countries) {
        countryList.clear();
        countryList.addAll(countries);
        adapter.notifyDataSetChanged();
        ArrayList<ServerModel> servers = allServers();
        Collections.sort(servers, ServerSortOrder.BY_SPEED_SERVER);
        // After showCountryList every speed is UNREACHABLE, so no fastest server shows until the
        // test ends.
        if (!servers.isEmpty() && servers.get(0).getSpeed() != SpeedChecker.UNREACHABLE) {
            runOnUiThread(new UiJobTask(this, servers.get(0)));
        }
        resetLoading();
    }

    private ArrayList<ServerModel> allServers() {
        ArrayList<ServerModel> servers = new ArrayList<>();
        for (CountryModel country : countryList) {
            // Every country here came through showCountryList with a non-empty server list.
            servers.addAll(country.getUseServerList());
        }
        return servers;
    }

    /**
     * One server at a time on the speed thread; a new round stops the one before it.
     */
    private void startSpeedTest() {
        ArrayList<ServerModel> servers = allServers();
        // Emptying the old queue under its lock makes the old round's next scheduleNextTest find
        // nothing and stop.
        if (testQueue != null) {
            synchronized (testQueue) {
                testQueue.clear();
            }
        }
        testQueue = new ArrayList<>(servers);
        speedCounters = new long[]{0, 0, System.currentTimeMillis()};
        // Set before scheduling; with state 0, scheduleNextTest would return at once.
        state = 1;
        scheduleNextTest(servers, testQueue);
    }

    public void scheduleNextTest(ArrayList serverList, ArrayList nodeList) {
        synchronized (nodeList) {
            // This stops on a gone screen, an empty queue or a shut executor; execute after
            // shutdownNow would throw RejectedExecutionException.
            if (state == 0 || nodeList.isEmpty() || speedExecutor.isShutdown()) {
                return;
            }
            // remove(0) inside the lock, so no server is handed out twice.
            speedExecutor.execute(new SpeedTestTask(this, speedCounters, (ServerModel) nodeList.remove(0), serverList, nodeList));
        }
    }

    public void showSpeedTestProgress() {
        runOnUiThread(new ServerUiUpdater(this, 3));
    }

    public void onSpeedTestDone(ArrayList serverList) {
        // state 0 ends the round, so any later scheduleNextTest returns at once.
        state = 0;
        ArrayList<ServerModel> servers = new ArrayList<ServerModel>(serverList);
        Collections.sort(servers, ServerSortOrder.BY_SPEED_SERVER);
        runOnUiThread(new UiJobTask(this, servers.get(0)));
    }

    /**
     * Hands the chosen server back to the home screen (ActivityResultHandler reads "view" and
     * "smartServer").
     */
    public void onServerSelected() {
        Intent intent = new Intent();
        intent.putExtra("view", requestCode);
        // The server travels as a fastjson string.
        intent.putExtra("smartServer", JSON.toJSONString(selectedServer));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // state 0 stops further scheduling, and shutdownNow interrupts the test that is running.
        state = 0;
        speedExecutor.shutdownNow();
        if (dialogHolder != null) {
            dialogHolder.dismiss();
        }
        super.onDestroy();
    }
}
