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
 * Holds typed references to the main screen's views. Some views are accepted by the constructor
 * but never stored.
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
     * Takes 28 views but keeps only 24 of them. rootLayout, spacerLayout, extraImage and
     * extraLayout are dropped, so no field exposes them. The parameter order differs from the
     * field order, so callers must match this signature, not the field list.
     */
    public MainBinding(
        DrawerLayout drawerLayout,
        DrawerLayout drawerContainer,
        RelativeLayout rootLayout,
        LinearLayout headerLayout,
        View statusBarView,
        FrameLayout contentFrame,
        LinearLayout spacerLayout,
        ImageView iconImage,
        ImageView logoImage,
        ImageView extraImage,
        FrameLayout leftFrame,
        FrameLayout rightFrame,
        FrameLayout bottomFrame,
        TextView titleText,
        ImageView menuIcon,
        LinearLayout footerLayout,
        FrameLayout buttonFrame,
        LinearLayout statusLayout,
        StrokeTextView connectButtonText,
        TextView subtitleText,
        TextView statusText,
        TextView detailText,
        LinearLayout extraLayout,
        LinearLayout bottomLayout,
        NavigationView navigationView,
        ArcView topArcView,
        LottieAnimationView animationView,
        ArcView bottomArcView
    ) {
        // drawerLayout and drawerContainer are separate parameters with the same type. Passing
        // them in the wrong order still compiles but swaps the two fields.
        this.drawerLayout = drawerLayout;
        this.drawerContainer = drawerContainer;
        this.headerLayout = headerLayout;
        this.connectingView = statusBarView;
        this.contentFrame = contentFrame;
        this.connectButton = iconImage;
        this.logoImage = logoImage;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.nativeAdContainer = bottomFrame;
        this.countryText = titleText;
        this.flagImage = menuIcon;
        this.footerLayout = footerLayout;
        this.buttonFrame = buttonFrame;
        this.statusLayout = statusLayout;
        this.statusText = connectButtonText;
        this.modeTextFirst = subtitleText;
        this.modeTextSecond = statusText;
        this.modeTextThird = detailText;
        this.bottomLayout = bottomLayout;
        this.navigationView = navigationView;
        this.progressInner = topArcView;
        this.animationView = animationView;
        this.progressOuter = bottomArcView;
    }
}
