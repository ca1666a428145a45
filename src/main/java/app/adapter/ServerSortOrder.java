/*
 * Compares servers or countries by a numeric key chosen when the instance is made. The shared
 * instances cover keys 0 to 4, and each compare call casts its arguments to the type its key
 * needs.
 */
package app.adapter;

import com.syriria.garrowavpn.model.CountryModel;
import com.syriria.garrowavpn.model.ServerModel;

import java.util.Comparator;

/**
 * 列表排序
 */

public final class ServerSortOrder implements Comparator {
    /**
     * Only key 1 compares CountryModel objects. Every other key, including values outside 0 to 4,
     * compares ServerModel speeds in ascending order.
     */
    public final int sortKey;

    public static final ServerSortOrder BY_COUNTRY = new ServerSortOrder(1);

    public static final ServerSortOrder BY_SPEED_HOME = new ServerSortOrder(2);

    public static final ServerSortOrder BY_SPEED_SERVER = new ServerSortOrder(3);

    public static final ServerSortOrder BY_SPEED_DEFAULT = new ServerSortOrder(4);

    public static final ServerSortOrder BY_SPEED = new ServerSortOrder(0);

    public ServerSortOrder(final int sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.sortKey) {
            case 0: {
                // Every speed key gives the same ascending order.
                return Integer.compare(((ServerModel) o).getSpeed(), ((ServerModel) o2).getSpeed());
            }
            case 3: {
                return Integer.compare(((ServerModel) o).getSpeed(), ((ServerModel) o2).getSpeed());
            }
            case 2: {
                return Integer.compare(((ServerModel) o).getSpeed(), ((ServerModel) o2).getSpeed());
            }
            case 1: {
                // Countries sort in ascending order by getCountry's compareTo, so this key must be
                // used only on lists of CountryModel.
                return ((CountryModel) o).getCountry().compareTo(((CountryModel) o2).getCountry());
            }
            default: {
                return Integer.compare(((ServerModel) o).getSpeed(), ((ServerModel) o2).getSpeed());
            }
        }
    }
}
