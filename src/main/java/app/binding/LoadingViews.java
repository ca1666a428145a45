/*
 * Wraps the views of two loading-screen layouts in one type, and layoutType records which
 * constructor filled it. Fields that both layouts share are typed views. listView, editText and
 * progressView are Object because each holds a different view class in each layout, so callers
 * must check layoutType before casting them.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

public final class LoadingViews {
    public final int layoutType; // 0 for the list layout, 1 for the expandable list layout

    public final RelativeLayout root;

    /**
     * A ListView when layoutType is 0 and a TextView when it is 1.
     */
    public final Object listView;

    public final ImageView logoImage;

    /**
     * An EditText when layoutType is 0 and an ExpandableListView when it is 1.
     */
    public final Object editText;

    public final LinearLayout header;

    public final RelativeLayout bottomBar;

    public final FrameLayout contentFrame;

    public final FrameLayout footerFrame;

    /**
     * An ImageView when layoutType is 0 and a SpinKitView when it is 1.
     */
    public final Object progressView;

    public final ImageView closeButton;

    public LoadingViews(
            RelativeLayout root,
            ImageView iconImage,
            ListView listView,
            ImageView logoImage,
            ImageView closeButton,
            LinearLayout header,
            FrameLayout contentFrame,
            ImageView errorIcon,
            FrameLayout footerFrame,
            RelativeLayout bottomBar,
            EditText editText,
            LinearLayout codeLayout
    ) {
        this.layoutType = 0;
        this.root = root;
        this.listView = listView;
        this.logoImage = logoImage;
        this.closeButton = closeButton;
        this.header = header;
        this.contentFrame = contentFrame;
        this.progressView = errorIcon;
        this.footerFrame = footerFrame;
        this.bottomBar = bottomBar;
        this.editText = editText;
    }

    public LoadingViews(
            RelativeLayout root,
            LinearLayout header,
            SpinKitView spinKitView,
            TextView loadingText,
            ImageView logoImage,
            ImageView errorIcon,
            RelativeLayout bottomBar,
            ExpandableListView expandableListView,
            FrameLayout contentFrame,
            ImageView closeButton,
            FrameLayout footerFrame,
            LinearLayout codeLayout
    ) {
        // The same field names are filled from arguments of other types than in the first
        // constructor, so code that casts listView or editText without checking layoutType throws
        // ClassCastException for one of the two layouts.
        this.layoutType = 1;
        this.root = root;
        this.header = header;
        this.progressView = spinKitView;
        this.listView = loadingText;
        this.logoImage = errorIcon;
        this.bottomBar = bottomBar;
        this.editText = expandableListView;
        this.contentFrame = contentFrame;
        this.closeButton = closeButton;
        this.footerFrame = footerFrame;
    }
}
