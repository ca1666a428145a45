// Stands in for the ads SDK's internal list/set helpers (a one-element list, a set of an array).
package com.google.android.gms.internal.ads;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class qs {
    public static <T> List<T> rrrrrr(T element) {
        return Collections.singletonList(element);
    }

    public static <T> Set<T> ttttt(T[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}
