/*
 * A Runnable that performs one of four ServerActivity screen updates, chosen by type. Type 0
 * closes dialogHolder and resets the close button image. Type 1 hides the loader, shows the bottom
 * bar and re-expands the selected group. Type 2 decides whether cached server lists can be shown
 * or must be fetched. Any other type refreshes the adapter. Each branch catches and prints its own
 * exceptions, except type 1, whose first two steps run outside the try.
 */
package app.callbacks;

import android.view.View;
import android.widget.ExpandableListView;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.model.CountryModel;
import com.syriria.garrowavpn.ui.ServerActivity;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Objects;

import app.adapter.CountryServerAdapter;
import androidx.core.content.ContextCompat;
import app.valtavia.AnalyticsReporter;
import app.valtavia.PreferenceStore;

public final class ServerUiUpdater implements Runnable {
    /**
     * Values 0 to 2 pick their own branch; every other value falls to the default adapter refresh.
     */
    public final int type;
    public final ServerActivity serverActivity;

    public ServerUiUpdater(ServerActivity serverActivity, int type) {
        this.type = type;
        this.serverActivity = serverActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ServerActivity serverActivity = this.serverActivity;
                Objects.requireNonNull(serverActivity);
                try {
                    if (serverActivity.dialogHolder != null) {
                        serverActivity.dialogHolder.dismiss();
                        // The field is cleared after dismissal so that a repeated run doesn't
                        // dismiss the same dialog again.
                        serverActivity.dialogHolder = null;
                    }
                    serverActivity.binding.closeButton.setImageDrawable(ContextCompat.getDrawable(serverActivity.context, R.drawable.bg_list_selector_10));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                ServerActivity serverActivity = this.serverActivity;
                serverActivity.loader.hide();
                serverActivity.binding.bottomBar.setVisibility(View.VISIBLE);
                try {
                    CountryServerAdapter countryServerAdapter = serverActivity.adapter;
                    if (countryServerAdapter != null) {
                        int selectedChild = countryServerAdapter.selectedChild;
                        // selectedChild is passed to expandGroup as a group position; -1 means
                        // nothing is selected, and no group is expanded.
                        if (selectedChild != -1) {
                            // The view bound as editText is treated as the server list, so the
                            // cast fails if the layout puts a different view there.
                            ExpandableListView serverListView = (ExpandableListView) serverActivity.binding.editText;
                            serverListView.expandGroup(selectedChild);
                        }
                    }
                    AnalyticsReporter.logEvent("screen_ServerActivity");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                ServerActivity serverActivity = this.serverActivity;
                Objects.requireNonNull(serverActivity);
                try {
                    // Cached lists are refreshed after five minutes
                    if (System.currentTimeMillis() - PreferenceStore.getServerTime(serverActivity.serverType) >= 300000L) {
                        // Stale cache for type 0 always triggers a network fetch. For other types,
                        // the type 0 cache age is checked next: if it is also stale, the country
                        // list is fetched. Otherwise the type 0 list is shown. For example, with
                        // serverType 1 saved six minutes ago and type 0 saved two minutes ago with
                        // entries, showCountryList runs without any network call.
                        if (serverActivity.serverType == 0) {
                            serverActivity.fetchServerList();
                        } else if (System.currentTimeMillis() - PreferenceStore.getServerTime(0) >= 300000L) {
                            serverActivity.fetchCountryList();
                        } else {
                            ArrayList<CountryModel> countryList = PreferenceStore.getServerList(0);
                            if (CollectionUtils.isEmpty(countryList)) {
                                serverActivity.fetchCountryList();
                            } else {
                                serverActivity.showCountryList(countryList);
                            }
                        }
                    } else {
                        // With a fresh cache, type 0 shows its list or fetches it if the list is
                        // empty. Other types show their own list, and when that is empty they fall
                        // back to the type 0 list. The age of the type 0 list is not checked in
                        // this fallback.
                        ArrayList<CountryModel> cachedList = PreferenceStore.getServerList(serverActivity.serverType);
                        if (serverActivity.serverType == 0) {
                            if (CollectionUtils.isEmpty(cachedList)) {
                                serverActivity.fetchServerList();
                            } else {
                                serverActivity.showServerList(cachedList);
                            }
                        } else if (CollectionUtils.isEmpty(cachedList)) {
                            ArrayList<CountryModel> fallbackList = PreferenceStore.getServerList(0);
                            // fetchCountryList runs only when both the cache for this type and the
                            // type 0 cache are empty.
                            if (CollectionUtils.isEmpty(fallbackList)) {
                                serverActivity.fetchCountryList();
                            } else {
                                serverActivity.showCountryList(fallbackList);
                            }
                        } else {
                            serverActivity.showServerList(cachedList);
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                ServerActivity serverActivity = this.serverActivity;
                Objects.requireNonNull(serverActivity);
                try {
                    // A null adapter throws here and is only printed, so the list is not
                    // refreshed.
                    serverActivity.adapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
