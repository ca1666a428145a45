/*
 * Caches the views of one server row as public fields: container, mode and name text, speed text,
 * loading spinner and selection mark. Each view is then looked up once and reached directly.
 */
package com.syriria.garrowavpn.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

public class ServerViewHolder {

    public LinearLayout serverItemLinear;
    public TextView serverModeText;
    public TextView serverNameText;
    public TextView serverSpeedText;
    public SpinKitView serverSpeedLoad;
    public ImageView serverSelectImg;
}
