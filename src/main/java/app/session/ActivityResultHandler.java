/*
 * An activity result contract that launches the given Intent unchanged and turns the result into
 * an int view code. When the result reports a node, it also stores a parsed server on the home
 * activity.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import androidx.activity.result.contract.ActivityResultContract;

public class ActivityResultHandler extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK){
            // An OK result with no data maps to 0, which is distinct from the -1 used for a
            // missing extra or a non-OK result.
            if (intent==null) return 0;
            int view = intent.getIntExtra("view",-1);
            if (view == Constant.RESULT_CODE_NODE){
                try {
                    // A parse failure is only printed; smartServer keeps its previous value and
                    // the view code is still returned.
                    GarrowHomeActivity.smartServer = JSON.parseObject(
                            intent.getStringExtra("smartServer") , ServerModel.class
                    );
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return view;
        }
        return -1;
    }
}
