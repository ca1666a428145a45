/*
 * Orders servers, apps or files by a numeric key chosen when the instance is made. The five shared
 * instances cover keys 0 to 4, and each compare call casts both arguments to the type its key
 * expects, so mixing element types throws ClassCastException.
 */
package app.adapter;

import com.syriria.garrowavpn.model.Apps;
import com.syriria.garrowavpn.model.ServerModel;

import java.io.File;
import java.util.Comparator;

import files.FileNameConstants;

/**
 * 服务器、应用与文件排序
 */

public final class AppFileSortOrder implements Comparator {
    /**
     * Selects the branch in compare: 0 and 2 order servers by ascending speed, 1 defers to
     * Apps.compareByName, 3 orders files by full name, and any other value orders files by name
     * prefix.
     */
    public final int sortKey;

    public static final AppFileSortOrder BY_APP_NAME = new AppFileSortOrder(1);

    public static final AppFileSortOrder BY_SPEED_HOME = new AppFileSortOrder(2);

    public static final AppFileSortOrder BY_FILE_NAME = new AppFileSortOrder(3);

    public static final AppFileSortOrder BY_FILE_PREFIX = new AppFileSortOrder(4);

    public static final AppFileSortOrder BY_SPEED = new AppFileSortOrder(0);

    public AppFileSortOrder(final int sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.sortKey) {
            case 0: {
                return Integer.compare(((ServerModel) o).getSpeed(), ((ServerModel) o2).getSpeed());
            }
            case 1: {
                return Apps.compareByName((Apps) o, (Apps) o2);
            }
            case 2: {
                return Integer.compare(((ServerModel) o).getSpeed(), ((ServerModel) o2).getSpeed());
            }
            case 3: {
                // The arguments are swapped, so names sort in descending order. For a.log and
                // b.log this returns b.log.compareTo(a.log), a positive value, so b.log comes
                // first.
                return ((File) o2).getName().compareTo(((File) o).getName());
            }
            default: {
                final String name = ((File) o).getName();
                final int prefixLength = FileNameConstants.PREFIX_LENGTH;
                // Both names need at least PREFIX_LENGTH characters, or substring throws. Only
                // that prefix decides the order, so files that share it compare equal.
                return name.substring(0, prefixLength).compareTo(((File) o2).getName().substring(0, prefixLength));
            }
        }
    }
}
