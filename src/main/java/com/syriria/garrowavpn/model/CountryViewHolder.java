/*
 * Caches the views of one country row as public fields: container, flag, name, speed text, loading
 * spinner and selection mark. Each view is then looked up once and reached directly.
 */
package com.syriria.garrowavpn.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

public class CountryViewHolder {

   public LinearLayout countryItemLinear;
   public ImageView countryFlagImage;
   public TextView countryNameText;
   public TextView countrySpeedText;
   public SpinKitView countrySpeedLoad;
   public ImageView countrySelectImg;
}
