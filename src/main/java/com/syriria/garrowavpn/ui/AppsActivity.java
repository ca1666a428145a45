/*
 * Lets the user route either every installed app or a chosen set through the proxy, persisted in
 * PreferenceStore. onCreate restores allSelected and selectedApps, then loads installed apps on a
 * background thread. List clicks go to toggleApp, the header to AppsActionRunnable, and the footer
 * and back both go to saveChoice. Those three share allSelected and selectedApps.
 */
package com.syriria.garrowavpn.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.model.Apps;
import com.syriria.garrowavpn.model.Constant;

import java.util.ArrayList;
import java.util.HashSet;

import app.adapter.AppListAdapter;
import app.binding.LoadingViews;
import app.callbacks.AppsActionRunnable;
import ui.MessageDialog;
import app.valtavia.PreferenceStore;

/**
 * 选择走代理的应用
 */
public class AppsActivity extends AppCompatActivity {
    public Context context;
    public LoadingViews binding;
    public AppListAdapter adapter;
    public ArrayList<Apps> appsList = new ArrayList<>();
    /**
     * Package names of the chosen apps; only read when allSelected is false.
     */
    public HashSet<String> selectedApps = new HashSet<>();
    public boolean allSelected;
    public MessageDialog messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        RelativeLayout root = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_apps, null);
        setContentView(root);
        binding = new LoadingViews(root, (ImageView) root.findViewById(R.id.apps_line_image), root.findViewById(R.id.apps_listview),
                root.findViewById(R.id.apps_no_select), root.findViewById(R.id.apps_proxyall_image),
                root.findViewById(R.id.apps_proxyall_linear), root.findViewById(R.id.apps_refresh_frame),
                root.findViewById(R.id.apps_refresh_image), root.findViewById(R.id.apps_return_frame),
                root.findViewById(R.id.apps_search_relative), root.findViewById(R.id.apps_select_view),
                root.findViewById(R.id.apps_title_linear));

        // The stored choice stands until the user changes it, so leaving before the list loads
        // saves it unchanged.
        allSelected = PreferenceStore.getBooleanOrDefault(Constant.PROXY_ALL_APPLICATION, true);
        // When everything is chosen the set stays empty here, and saveChoice then writes only the
        // flag.
        if (!allSelected) {
            selectedApps.addAll(PreferenceStore.getStringSet(Constant.PROXY_APPLICATIONS));
        }
        // The header icon mirrors allSelected, and toggleApp resets it when one app is turned off.
        binding.closeButton.setImageResource(allSelected ? R.drawable.select_dui : R.drawable.ic_weixuanzhong);

        adapter = new AppListAdapter(context, appsList);
        ListView listView = (ListView) binding.listView;
        listView.setAdapter(adapter);
        // The item is looked up through the adapter, the same object the search text is filtered
        // through, not through appsList.
        listView.setOnItemClickListener((parent, view, position, id) -> toggleApp((Apps) adapter.getItem(position)));
        // allSelected is read at each click: action 4 runs when everything is chosen, action 3
        // otherwise.
        binding.header.setOnClickListener(v -> new AppsActionRunnable(this, allSelected ? 4 : 3).run());
        binding.footerFrame.setOnClickListener(v -> saveChoice());
        ((EditText) binding.editText).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters; an Android Filter works off the main thread and
                // publishes its result on it.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Apps.getAppsData runs off the main thread; the three UI posts run in order, so actions 0
        // and 2 see the filled list.
        new Thread(() -> {
            ArrayList<Apps> apps = Apps.getAppsData(context);
            runOnUiThread(() -> appsList.addAll(apps));
            runOnUiThread(new AppsActionRunnable(this, 0));
            runOnUiThread(new AppsActionRunnable(this, 2));
        }).start();
    }

    /**
     * Flips one app and rebuilds selectedApps from every app's state, so that turning one app off
     * after "all" keeps the others chosen.
     */
    private void toggleApp(Apps apps) {
        apps.setAppSelectState(!apps.isAppSelectState());
        selectedApps.clear();
        for (Apps item : appsList) {
            if (item.isAppSelectState()) {
                selectedApps.add(item.getAppPkgName());
            }
        }
        // Example: with 5 apps all chosen, turning one off leaves 4, so allSelected becomes false;
        // turning it back on gives 5 equal to 5, and action 3 runs. With no apps loaded, 0 equals
        // 0 also runs action 3.
        if (selectedApps.size() == appsList.size()) {
            new AppsActionRunnable(this, 3).run();
        } else {
            allSelected = false;
            binding.closeButton.setImageResource(R.drawable.ic_weixuanzhong);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the choice and leaves; with no app chosen it shows need_select_app and stays.
     */
    private void saveChoice() {
        // With all off and no app chosen, action 1 runs and the screen stays open.
        if (!allSelected && selectedApps.isEmpty()) {
            new AppsActionRunnable(this, 1).run();
            return;
        }
        PreferenceStore.putBoolean(Constant.PROXY_ALL_APPLICATION, allSelected);
        // When everything is chosen, the set already in storage is left untouched.
        if (!allSelected) {
            PreferenceStore.putStringSet(Constant.PROXY_APPLICATIONS, selectedApps);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back follows the footer's rule, so with no app chosen pressing back does not leave.
        saveChoice();
    }
}
