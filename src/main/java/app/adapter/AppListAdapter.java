/*
 * Backs a list of app rows, each showing an icon, a name and a selected or unselected mark, and
 * filters them by the characters typed in a search. shownApps is what the list displays. allApps
 * is filled from shownApps on the first filter pass and then serves as the full source for every
 * query. performFiltering builds the matching list off the UI thread, then publishResults replaces
 * shownApps with it and redraws the list.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.model.Apps;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import androidx.core.content.ContextCompat;

/**
 * 应用列表适配器
 */

public class AppListAdapter extends ArrayAdapter {
    public final Context context;
    /**
     * Stays empty until the first filter pass copies shownApps into it. After that it is the
     * unfiltered source that every query searches.
     */
    public ArrayList<Apps> allApps = new ArrayList<>();
    public ArrayList<Apps> shownApps = new ArrayList<>();


    public AppListAdapter(Context context, ArrayList<Apps> apps) {
        super(context, R.layout.view_app_item);
        // The caller's list is kept by reference, so later changes to it appear at the next
        // redraw.
        this.shownApps = apps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return shownApps.size();
    }

    @Override
    public Object getItem(int position) {

        return shownApps.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are plain positions, so they change whenever filtering replaces shownApps.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            AppViewHolder holder;

            // Views are inflated and looked up only for new rows. Recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                holder = new AppViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.view_app_item, null);

                holder.iconView = convertView.findViewById(R.id.app_item_icon);
                holder.nameView = convertView.findViewById(R.id.app_item_name);
                holder.checkView = convertView.findViewById(R.id.app_item_select);

                convertView.setTag(holder);
            } else {
                holder = (AppViewHolder) convertView.getTag();
            }

            holder.iconView.setImageDrawable(shownApps.get(position).getAppIcon());
            holder.nameView.setText(shownApps.get(position).getAppName());

            // The check image is set on every bind because a recycled row still shows the previous
            // app's mark.
            if (shownApps.get(position).isAppSelectState()) {
                holder.checkView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_dui));
            } else {
                holder.checkView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_weixuanzhong));

            }

        } catch (Exception e) {
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new AppFilter(this);
    }

    public class AppFilter extends Filter {
        public final AppListAdapter adapter;

        AppFilter(AppListAdapter adapter) {
            super();
            this.adapter = adapter;
        }


        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<Apps> filterResult = new ArrayList<>();

            // 初始化数据， 第一次搜索才生效
            if (adapter.allApps.isEmpty()) {
                adapter.allApps.addAll(adapter.shownApps);
            }

            // 筛选
            if (constraint != null && constraint.length() != 0) {
                // The two passes keep apps whose lowercase name contains every distinct query
                // character, anywhere and in any order. For query ab, Bat and Cab match but Cat
                // does not. Collecting into a HashSet drops duplicates but does not keep the
                // allApps order.
                Set<Apps> approximateFilterResult = new HashSet<>();
                String query = constraint.toString().toLowerCase(Locale.ROOT);
                for (int i = 0; i < adapter.allApps.size(); i++) {
                    String name = adapter.allApps.get(i).getAppName();
                    for (Character c : toCharSet(query)) {
                        if (name.toLowerCase(Locale.ROOT).contains(c.toString())) {
                            approximateFilterResult.add(adapter.allApps.get(i));
                        }
                    }
                }
                // The second pass removes every app whose name lacks at least one query character.
                // It removes through the iterator so the set can shrink while it is being walked.
                for (Iterator<Apps> itemIt = approximateFilterResult.iterator(); itemIt.hasNext(); ) {
                    Apps item = itemIt.next();
                    for (Character c : toCharSet(query)) {
                        if (!item.getAppName().toLowerCase(Locale.ROOT).contains(c.toString())) {
                            itemIt.remove();
                            break;
                        }
                    }
                }

                filterResult.addAll(approximateFilterResult);
                results.count = filterResult.size();
                results.values = filterResult;
            } else {
                results.count = adapter.allApps.size();
                // A null or empty query returns allApps itself, so after publishing, shownApps and
                // allApps are the same list.
                results.values = adapter.allApps;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            adapter.shownApps = (ArrayList<Apps>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the distinct characters of the string. A query such as aab yields a and b, so a
     * repeated letter only needs to appear once in a name.
     */
    public HashSet<Character> toCharSet(String name) {
        HashSet<Character> set = new HashSet<>();
        char[] chars = name.toCharArray();
        for (char c : chars) {
            set.add(c);
        }
        return set;
    }

    public final class AppViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public ImageView checkView;
    }

}
