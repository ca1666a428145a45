/*
 * Holds direct references to the views of a screen built around a DrawerLayout and a
 * NavigationView, so callers reach each view through a field. The constructor only copies its
 * arguments into fields. It does no lookups or null checks, so whatever the caller passes,
 * including null, is what the fields hold.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.syriria.garrowavpn.view.ArcView;
import com.syriria.garrowavpn.view.StrokeTextView;
import com.google.android.material.navigation.NavigationView;

/**
 * Every field is public and final and is set once by the constructor, so code can read a view
 * reference but cannot replace it afterwards.
 */
public final class MainBinding {
    public final NavigationView navigationView;
    public final DrawerLayout drawerLayout;
    public final FrameLayout contentFrame;
    public final DrawerLayout drawerContainer;
    public final LinearLayout bottomLayout;
    public final TextView modeTextSecond;
    public final View connectingView;
    public final LottieAnimationView animationView;
    public final ImageView logoImage;
    public final FrameLayout leftFrame;
    public final LinearLayout headerLayout;
    public final StrokeTextView statusText;
    public final FrameLayout buttonFrame;
    public final ArcView progressInner;
    public final LinearLayout footerLayout;
    public final TextView modeTextThird;
    public final LinearLayout statusLayout;
    public final TextView countryText;
    public final ArcView progressOuter;
    public final FrameLayout nativeAdContainer;
    public final TextView modeTextFirst;
    public final ImageView flagImage;
    public final ImageView connectButton;
    public final FrameLayout rightFrame;

    /**
     * Arguments bind by position, and many share a type: five FrameLayouts, six LinearLayouts,
     * four TextViews, four ImageViews, two DrawerLayouts and two ArcViews. Swapping two of them
     * still compiles but binds the wrong view. The parameter order also differs from the field
     * order, so match arguments by name rather than by position.
     */
    public MainBinding(
        DrawerLayout drawerLayout,
        DrawerLayout drawerContainer,
        RelativeLayout rootLayout,
        LinearLayout headerLayout,
        View connectingView,
        FrameLayout contentFrame,
        LinearLayout spacerLayout,
        ImageView connectButton,
        ImageView logoImage,
        ImageView extraImage,
        FrameLayout leftFrame,
        FrameLayout rightFrame,
        FrameLayout nativeAdContainer,
        TextView countryText,
        ImageView flagImage,
        LinearLayout footerLayout,
        FrameLayout buttonFrame,
        LinearLayout statusLayout,
        StrokeTextView statusText,
        TextView modeTextFirst,
        TextView modeTextSecond,
        TextView modeTextThird,
        LinearLayout extraLayout,
        LinearLayout bottomLayout,
        NavigationView navigationView,
        ArcView progressInner,
        LottieAnimationView animationView,
        ArcView progressOuter
    ) {
        // drawerLayout and drawerContainer are separate parameters of the same type, and nothing
        // here checks whether they are the same view.
        this.drawerLayout = drawerLayout;
        this.drawerContainer = drawerContainer;
        this.headerLayout = headerLayout;
        this.connectingView = connectingView;
        this.contentFrame = contentFrame;
        this.connectButton = connectButton;
        this.logoImage = logoImage;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.nativeAdContainer = nativeAdContainer;
        this.countryText = countryText;
        this.flagImage = flagImage;
        this.footerLayout = footerLayout;
        this.buttonFrame = buttonFrame;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.modeTextFirst = modeTextFirst;
        this.modeTextSecond = modeTextSecond;
        this.modeTextThird = modeTextThird;
        this.bottomLayout = bottomLayout;
        this.navigationView = navigationView;
        // progressInner and progressOuter are both ArcView, so only their argument positions tell
        // them apart.
        this.progressInner = progressInner;
        this.animationView = animationView;
        this.progressOuter = progressOuter;
    }
}
