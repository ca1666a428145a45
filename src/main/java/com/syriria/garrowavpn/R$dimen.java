/*
 * Holds integer IDs of dimension resources; a field's value is a lookup key, never a size in
 * pixels or dp. Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset resolve
 * the ID against the current display density, so the resulting number differs between devices.
 */
package com.syriria.garrowavpn;

public final class R$dimen {
  public static final int activity_horizontal_margin = 0x7f060052;

  public static final int activity_vertical_margin = 0x7f060053;

  /**
   * Values follow the alphabetical order of the names, not their numeric suffix: dp_0 is
   * 0x7f0600a6, dp_1 is 0x7f0600a8, dp_10 is 0x7f0600a9 and dp_100 is 0x7f0600aa, so dp_2 lands at
   * 0x7f0600b0, ten above dp_0, and no ID can be computed from a number.
   */
  public static final int dp_0 = 0x7f0600a6;

  public static final int dp_0_5 = 0x7f0600a7;

  public static final int dp_1 = 0x7f0600a8;

  public static final int dp_10 = 0x7f0600a9;

  public static final int dp_100 = 0x7f0600aa;

  public static final int dp_120 = 0x7f0600ab;

  public static final int dp_15 = 0x7f0600ac;

  public static final int dp_160 = 0x7f0600ad;

  public static final int dp_170 = 0x7f0600ae;

  public static final int dp_18 = 0x7f0600af;

  public static final int dp_2 = 0x7f0600b0;

  public static final int dp_20 = 0x7f0600b1;

  public static final int dp_200 = 0x7f0600b2;

  public static final int dp_25 = 0x7f0600b3;

  public static final int dp_3 = 0x7f0600b4;

  public static final int dp_30 = 0x7f0600b5;

  public static final int dp_300 = 0x7f0600b6;

  public static final int dp_35 = 0x7f0600b7;

  public static final int dp_4 = 0x7f0600b8;

  public static final int dp_40 = 0x7f0600b9;

  public static final int dp_43 = 0x7f0600ba;

  public static final int dp_45 = 0x7f0600bb;

  public static final int dp_5 = 0x7f0600bc;

  public static final int dp_50 = 0x7f0600bd;

  /**
   * dp_50_f is its own entry, 0x7f0600be, one above dp_50; nothing in code links the two.
   */
  public static final int dp_50_f = 0x7f0600be;

  public static final int dp_59 = 0x7f0600bf;

  public static final int dp_6 = 0x7f0600c0;

  public static final int dp_60 = 0x7f0600c1;

  public static final int dp_7 = 0x7f0600c2;

  public static final int dp_70 = 0x7f0600c3;

  public static final int dp_8 = 0x7f0600c4;

  public static final int dp_80 = 0x7f0600c5;

  public static final int dp_9 = 0x7f0600c6;

  public static final int fab_margin = 0x7f0600c7;

  public static final int nav_header_height = 0x7f060259;

  public static final int nav_header_vertical_spacing = 0x7f06025a;

  /**
   * The sp_ entries follow the same name ordering as the dp_ ones, so sp_12 sits directly after
   * sp_10 at 0x7f06026b.
   */
  public static final int sp_10 = 0x7f06026a;

  public static final int sp_12 = 0x7f06026b;

  public static final int sp_14 = 0x7f06026c;

  public static final int sp_15 = 0x7f06026d;

  public static final int sp_16 = 0x7f06026e;

  public static final int sp_18 = 0x7f06026f;

  public static final int sp_20 = 0x7f060270;

  public static final int sp_22 = 0x7f060271;

  public static final int sp_25 = 0x7f060272;

  public static final int sp_30 = 0x7f060273;

  private R$dimen() {}
}
