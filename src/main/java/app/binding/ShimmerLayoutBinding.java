/*
 * Inflates the welcome layout and binds its child views into final fields, throwing as soon as any
 * expected child is absent. inflate() looks up seven ids in a fixed nesting order, and each lookup
 * runs only after the previous one has found its view. The first miss drops out of the nesting to
 * the throw. The root must be a ConstraintLayout; it is stored as both rootLayout and
 * constraintLayout, and getRoot() returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syriria.garrowavpn.R;

import viewutil.ViewFinder;

public final class ShimmerLayoutBinding {
    public final ConstraintLayout rootLayout;
    public final TextView headerText;
    public final ConstraintLayout constraintLayout;
    public final FrameLayout frameLayout;
    public final View dividerView;
    public final View footerView;

    public ShimmerLayoutBinding(
        ConstraintLayout rootLayout,
        ShimmerFrameLayout shimmerLayout,
        ConstraintLayout constraintLayout,
        TextView headerText,
        FrameLayout frameLayout,
        View dividerView,
        LinearLayout spacerLayout,
        View footerView,
        LinearLayout extraLayout
    ) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.headerText = headerText;
        this.frameLayout = frameLayout;
        this.dividerView = dividerView;
        this.footerView = footerView;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ShimmerLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached. The caller must
        // add getRoot() to a hierarchy itself, and the root's layout_ attributes are not resolved
        // against any parent.
        View root = inflater.inflate(R.layout.activity_welcome, null, false);
        // id is assigned before every lookup. If welcome_bg_image is missing, for example, id
        // equals R.id.welcome_bg_image when control reaches the throw, so the message names that
        // resource.
        int id = R.id.facebook_shimmer;
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout)ViewFinder.findChildViewById(root, id);
        if(shimmerLayout != null) {
            // This cast runs only after the shimmer view is found. If the inflated root is not a
            // ConstraintLayout, it throws ClassCastException instead of the missing-view
            // exception.
            ConstraintLayout constraintLayout = (ConstraintLayout)root;
            id = R.id.welcome_app_version;
            TextView headerText = (TextView)ViewFinder.findChildViewById(root, id);
            if(headerText != null) {
                id = R.id.welcome_bg_image;
                FrameLayout frameLayout = (FrameLayout)ViewFinder.findChildViewById(root, id);
                if(frameLayout != null) {
                    id = R.id.welcome_view_1;
                    View dividerView = ViewFinder.findChildViewById(root, id);
                    if(dividerView != null) {
                        id = R.id.welcome_view_2;
                        LinearLayout spacerLayout = (LinearLayout)ViewFinder.findChildViewById(root, id);
                        if(spacerLayout != null) {
                            id = R.id.welcome_view_3;
                            View footerView = ViewFinder.findChildViewById(root, id);
                            if(footerView != null) {
                                id = R.id.welcome_view_4;
                                LinearLayout extraLayout = (LinearLayout)ViewFinder.findChildViewById(root, id);
                                if(extraLayout != null) {
                                    return new ShimmerLayoutBinding(
                                        constraintLayout,
                                        shimmerLayout,
                                        constraintLayout,
                                        headerText,
                                        frameLayout,
                                        dividerView,
                                        spacerLayout,
                                        footerView,
                                        extraLayout
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the view that was not found
        String missingId = root.getResources().getResourceName(id);
        // The only return path builds the binding after all seven lookups succeed, so inflate()
        // never returns null or a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
