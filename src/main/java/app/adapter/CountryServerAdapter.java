/*
 * Feeds an expandable list in which each group is a country and its children are that country's
 * usable servers. A group row shows the flag, the name, an expand arrow and the lowest speed among
 * its servers. A child row shows the protocol, city, speed and whether the server is the selected
 * one. Both bind methods sort the group's server list by ascending speed before reading it, so
 * child positions index that sorted order. The selected server is matched by a key built from
 * mode, IP and port, taken from GarrowHomeActivity.currentServer the first time a child is bound.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.model.Countries;
import com.syriria.garrowavpn.model.CountryModel;
import com.syriria.garrowavpn.model.CountryViewHolder;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.model.ServerViewHolder;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.core.content.ContextCompat;

/**
 * 国家服务器适配器
 */

public class CountryServerAdapter extends BaseExpandableListAdapter {

    public final Context context;
    /**
     * Starts at -1. When a bound child matches selectedKey, this is set to that child's group
     * position, not its child position.
     */
    public int selectedChild = -1;
    /**
     * Is null until a child is bound. If currentServer is still null at that time, this stays null
     * and is looked up again on later binds.
     */
    public String selectedKey;
    /**
     * Held by reference, so group and child counts follow whatever the caller puts in it.
     */
    public CopyOnWriteArrayList<CountryModel> countries;

    public CountryServerAdapter(Context context,CopyOnWriteArrayList<CountryModel> countries) {
        this.countries = countries;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return countries.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return countries.get(groupPosition).getUseServerList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return countries.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return countries.get(groupPosition).getUseServerList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the same child id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        try {
            CountryViewHolder holder;

            if (convertView == null) {
                // The row is inflated against parent without being attached, so it gets layout
                // params suited to the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.view_country_item, parent, false);

                holder = new CountryViewHolder();
                holder.countryItemLinear = convertView.findViewById(R.id.country_item_linear);
                holder.countryFlagImage = convertView.findViewById(R.id.country_item_icon);
                holder.countryNameText = convertView.findViewById(R.id.country_item_name);
                holder.countrySpeedText = convertView.findViewById(R.id.country_item_speed);
                holder.countrySpeedLoad = convertView.findViewById(R.id.country_item_load);
                holder.countrySelectImg = convertView.findViewById(R.id.country_item_select);

                convertView.setTag(holder);
            } else{
                holder = (CountryViewHolder) convertView.getTag();
            }

            // Any exception while creating or binding the row is swallowed, and whatever view
            // exists is returned.
            bindCountryView(holder, groupPosition, isExpanded);

        } catch (Exception ignored) {

        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        try {
            ServerViewHolder holder;

            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.view_server_item, parent, false);

                holder = new ServerViewHolder();
                holder.serverItemLinear = convertView.findViewById(R.id.server_item_linear);
                holder.serverModeText = convertView.findViewById(R.id.server_item_type);
                holder.serverNameText = convertView.findViewById(R.id.server_item_name);
                holder.serverSpeedText = convertView.findViewById(R.id.server_item_speed);
                holder.serverSpeedLoad = convertView.findViewById(R.id.server_item_load);
                holder.serverSelectImg = convertView.findViewById(R.id.server_item_select);

                convertView.setTag(holder);
            } else {
                holder = (ServerViewHolder) convertView.getTag();
            }

            bindServerView(holder, groupPosition, childPosition);
        } catch (Exception ignored) {

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 绑定服务器
    @SuppressLint("SetTextI18n")
    public final void bindServerView(ServerViewHolder holder,int groupPosition,int childPosition){
        try {
            // Sorting before the lookup means childPosition counts from the fastest server. The
            // list is sorted again in place each time a child is bound.
            Collections.sort(countries.get(groupPosition).getUseServerList(), AppFileSortOrder.BY_SPEED);
            ServerModel serverModel = countries.get(groupPosition).getUseServerList().get(childPosition);

            // mode
            if (serverModel.getModeType() == 1) {
                // Mode type 1 is shown as TCP and every other value as UDP.
                holder.serverModeText.setText("TCP");
            } else {
                holder.serverModeText.setText("UDP");
            }
            // city
            String city = serverModel.getCity();
            // A city value containing < or html is replaced by the fast-node label instead of
            // being shown.
            if (city.contains("<") || city.contains("html")) {
                holder.serverNameText.setText(context.getString(R.string.fast_node));
            } else {
                holder.serverNameText.setText(city);
            }
            // speed
            int speed = serverModel.getSpeed();
            // A speed of exactly 9999 hides the speed text and shows the loading view instead.
            if (speed == 9999) {
                holder.serverSpeedText.setVisibility(View.GONE);
                holder.serverSpeedLoad.setVisibility(View.VISIBLE);
            } else {
                holder.serverSpeedText.setVisibility(View.VISIBLE);
                holder.serverSpeedLoad.setVisibility(View.GONE);
                holder.serverSpeedText.setText(speed + "ms");

                // Colour bands are: up to 300 green, 301 to 500 yellow, above 500 red, so 420 ms
                // shows yellow. The three checks do not overlap, so exactly one applies.
                if (speed <= 300) {
                    holder.serverSpeedText.setTextColor(context.getResources().getColor(R.color.server_green));
                }
                if ((speed > 300) && (speed <= 500)) {
                    holder.serverSpeedText.setTextColor(context.getResources().getColor(R.color.server_yellow));
                }
                if (speed > 500) {
                    holder.serverSpeedText.setTextColor(context.getResources().getColor(R.color.server_red));
                }
            }

            // select
            if (selectedKey == null) {
                selectedKey = GarrowHomeActivity.currentServer != null ? (GarrowHomeActivity.currentServer.getModeType() + GarrowHomeActivity.currentServer.getIp() + GarrowHomeActivity.currentServer.getPort()) : null;
            }

            String serverKey = serverModel.getModeType() + serverModel.getIp() + serverModel.getPort();

            if (serverKey.equals(selectedKey)) {
                selectedChild = groupPosition;
                // The check image and background are set in both branches because a recycled row
                // still carries the last server's look.
                holder.serverSelectImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_dui));
                holder.serverItemLinear.setBackground(ContextCompat.getDrawable(context, R.drawable.menu_linear_bg));
            } else {
                holder.serverSelectImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_weixuanzhong));
                holder.serverItemLinear.setBackground(ContextCompat.getDrawable(context, R.drawable.server_bg));
            }

        }catch (Exception e){
            // Failures are only logged, which can leave the row partly bound.
            e.printStackTrace();
        }
    }

    //绑定国家
    @SuppressLint("SetTextI18n")
    public final void bindCountryView(CountryViewHolder holder,int groupPosition,boolean isExpanded ){
        try {
            //flag
            holder.countryFlagImage.setImageDrawable(Countries.flag(context, countries.get(groupPosition).getCountry()));

            // name
            String countryName = Countries.name(countries.get(groupPosition).getCountry());
            holder.countryNameText.setText(countryName);

            // select
            if (isExpanded) {
                holder.countrySelectImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_jiantouxia));
            } else {
                holder.countrySelectImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_jiantouyou));
            }

            // country_speed
            Collections.sort(countries.get(groupPosition).getUseServerList(), ServerSortOrder.BY_SPEED);
            // After the sort above, entry 0 holds the lowest speed in the group, and that value is
            // shown for the whole country. An empty group leaves the speed views unchanged.
            if (!countries.get(groupPosition).getUseServerList().isEmpty()) {
                int speed = countries.get(groupPosition).getUseServerList().get(0).getSpeed();
                // The 9999 check and the colour bands are the same as for server rows, applied
                // here to that lowest value.
                if (speed == 9999) {
                    holder.countrySpeedText.setVisibility(View.GONE);
                    holder.countrySpeedLoad.setVisibility(View.VISIBLE);
                } else {
                    holder.countrySpeedText.setVisibility(View.VISIBLE);
                    holder.countrySpeedLoad.setVisibility(View.GONE);
                    holder.countrySpeedText.setText(speed + "ms");

                    if (speed <= 300) {
                        holder.countrySpeedText.setTextColor(context.getResources().getColor(R.color.server_green));
                    }
                    if ((speed > 300) && (speed <= 500)) {
                        holder.countrySpeedText.setTextColor(context.getResources().getColor(R.color.server_yellow));
                    }
                    if (speed > 500) {
                        holder.countrySpeedText.setTextColor(context.getResources().getColor(R.color.server_red));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
