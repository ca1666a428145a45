/*
 * Routes click events from several screens to one listener class: each constructor records the
 * screen or dialog it was built for plus a kind code, and onClick switches on that code to close
 * the screen, open the store listing, exit the application or dismiss the dialog.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.ui.FQAActivity;
import com.syriria.garrowavpn.ui.GarrowDetailActivity;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.syriria.garrowavpn.ui.PrivacyActivity;
import com.syriria.garrowavpn.ui.SettingActivity;
import com.syriria.garrowavpn.ui.SuggestActivity;

import app.dialogs.DialogHolder;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Kind code chosen by the constructor overload; onClick relies on it matching the runtime type
     * of target, since each case casts target without checking.
     */
    public final int kind;
    public final Object target;
    public ActivityClickListener(SettingActivity target){
        this.kind = 4;
        this.target = target;
    }
    public ActivityClickListener(PrivacyActivity target){
        this.kind = 3;
        this.target = target;
    }
    public ActivityClickListener(SuggestActivity target){
        this.kind = 5;
        this.target = target;
    }
    public ActivityClickListener(FQAActivity target){
        this.kind = 0;
        this.target = target;
    }
    public ActivityClickListener(GarrowHomeActivity target){
        this.kind = 2;
        this.target = target;
    }
    public ActivityClickListener(GarrowDetailActivity target){
        this.kind = 1;
        this.target = target;
    }
    public ActivityClickListener(DialogHolder holder){
        this.kind = 6;
        this.target = holder;
    }


    @Override
    public final void onClick(View v) {
        Activity target;
        // Codes 0, 3, 4 and 5 simply finish their activity; code 2 asks the home screen to exit
        // the whole application instead of finishing only itself.
        switch (this.kind){
            case 0:
                target = (FQAActivity) this.target;
                target.finish();
                break;
            case 1:
                target = (GarrowDetailActivity) this.target;
                // Open the store page in the Play Store app, falling back to the web link.
                try {
                    Uri uri = Uri.parse("market://details?id=" + target.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage("com.android.vending");
                    target.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached when no app handles the store URI or the store package is absent;
                    // the web address is the market_url string resource followed by the package
                    // name, read through the static detail-screen instance rather than target.
                    Uri uri = Uri.parse(GarrowDetailActivity.instance.getString(R.string.market_url) + target.getPackageName());
                    target.startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                break;
            case 2:
                target = (GarrowHomeActivity) this.target;
                ((GarrowHomeActivity) target).exitApplication();
                break;
            case 3:
                target = (PrivacyActivity) this.target;
                target.finish();
                break;
            case 4:
                target = (SettingActivity) this.target;
                target.finish();
                break;
            case 5:
                target = (SuggestActivity) this.target;
                target.finish();
                break;
            // Reached for code 6, which only the DialogHolder constructor sets; any code outside 0
            // to 5 lands here too and casts target as a DialogHolder.
            default:
                DialogHolder holder = (DialogHolder) this.target;
                holder.dismiss();
                break;
        }
    }
}
