/*
 * Holds integer IDs of custom view attributes; the same values, sorted by value, fill the ArcView
 * and CustomTextView arrays in R$styleable that views pass to obtainStyledAttributes.
 */
package com.syriria.garrowavpn;

public final class R$attr {
  /**
   * Shares its name with R$color.arcColor but holds a different value, 0x7f03003b against
   * 0x7f05001d, so the two cannot stand in for each other even though both are int.
   */
  public static final int arcColor = 0x7f03003b;

  public static final int arcStrokeWidth = 0x7f03003d;

  public static final int endPosInterger = 0x7f03018b;

  public static final int maxProgress = 0x7f0302dc;

  public static final int progress = 0x7f030346;

  public static final int progressColor = 0x7f030349;

  public static final int showGradient = 0x7f030391;

  public static final int startAngle = 0x7f0303ac;

  public static final int startPosInteger = 0x7f0303b2;

  public static final int sweepAngle = 0x7f0303cd;

  public static final int text = 0x7f0303f2;

  public static final int textColor = 0x7f03041e;

  public static final int textSize = 0x7f030430;

  public static final int tv = 0x7f030477;

  public static final int tvColor = 0x7f030478;

  private R$attr() {}
}
