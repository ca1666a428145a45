package viewutil;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for androidx viewbinding's ViewBindings.findChildViewById (viewbinding is not served).
 */
public final class ViewFinder {
    /**
     * The first view with this id among root's children and their descendants; root itself is not
     * matched.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
