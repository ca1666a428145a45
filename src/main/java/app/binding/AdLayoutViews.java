/*
 * Keeps references to the views of one ad layout, so callers reach them as typed final fields
 * after a single constructor call.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class AdLayoutViews {
    public final RelativeLayout root;

    public final ConstraintLayout constraintRoot;

    public final RelativeLayout bannerRoot;

    public final AppCompatButton actionButton;

    public final TextView titleText;

    public final FrameLayout mediaFrame;

    public final FrameLayout overlayFrame;

    public final ImageView iconImage;

    /**
     * adFrame, mediaFrame and overlayFrame are all FrameLayouts, so only the field name tells them
     * apart.
     */
    public final FrameLayout adFrame;

    /**
     * The five text fields from headlineText to storeText are filled in the same order as their
     * constructor arguments.
     */
    public final TextView headlineText;

    public final TextView bodyText;

    public final TextView advertiserText;

    public final TextView priceText;

    public final TextView storeText;

    public final ImageView starsImage;

    /**
     * Arguments are positional, and many neighbouring arguments share a type (TextView, ImageView,
     * FrameLayout, LinearLayout), so swapping two of them still compiles and only shows up as the
     * wrong view behind a field.
     */
    public AdLayoutViews(
            RelativeLayout root,
            ConstraintLayout constraintRoot,
            RelativeLayout bannerRoot,
            ImageView brandImage,
            ConstraintLayout statusLayout,
            AppCompatButton actionButton,
            ImageView closeButton,
            TextView titleText,
            ImageView leftButton,
            LinearLayout buttonLayout,
            LinearLayout headerLayout,
            LinearLayout textLayout,
            LinearLayout bottomLayout,
            FrameLayout mediaFrame,
            FrameLayout overlayFrame,
            ImageView iconImage,
            FrameLayout adFrame,
            TextView headlineText,
            TextView bodyText,
            TextView advertiserText,
            TextView priceText,
            TextView storeText,
            ImageView starsImage,
            LinearLayout ratingLayout
    ) {
        // Each field is set once here and is final, so the set of views cannot change for the life
        // of the object; a null argument is stored as null.
        this.root = root;
        this.constraintRoot = constraintRoot;
        this.bannerRoot = bannerRoot;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.mediaFrame = mediaFrame;
        this.overlayFrame = overlayFrame;
        this.iconImage = iconImage;
        this.adFrame = adFrame;
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.advertiserText = advertiserText;
        this.priceText = priceText;
        this.storeText = storeText;
        this.starsImage = starsImage;
    }
}
