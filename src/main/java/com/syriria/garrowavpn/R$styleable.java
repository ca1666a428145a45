/*
 * Pairs attribute arrays with index constants for two custom views: a view passes an array to
 * obtainStyledAttributes and then reads each slot of the returned TypedArray with the matching
 * index. Each array holds R$attr IDs in ascending order, and each index names a slot in that array
 * only.
 */
package com.syriria.garrowavpn;

public final class R$styleable {
  /**
   * Index 0 of ArcView is 0x7f03003b, R$attr.arcColor, and index 7 is 0x7f0303cd,
   * R$attr.sweepAngle; used against the seven-slot CustomTextView array, index 7 would fall
   * outside it.
   */
  public static final int ArcView_arcColor = 0;

  public static final int ArcView_arcStrokeWidth = 1;

  public static final int ArcView_maxProgress = 2;

  public static final int ArcView_progress = 3;

  public static final int ArcView_progressColor = 4;

  public static final int ArcView_showGradient = 5;

  public static final int ArcView_startAngle = 6;

  public static final int ArcView_sweepAngle = 7;

  public static final int CustomTextView_endPosInterger = 0;

  public static final int CustomTextView_startPosInteger = 1;

  public static final int CustomTextView_text = 2;

  public static final int CustomTextView_textColor = 3;

  public static final int CustomTextView_textSize = 4;

  public static final int CustomTextView_tv = 5;

  public static final int CustomTextView_tvColor = 6;

  /**
   * Element order must stay in step with the ArcView_ indices above; reordering the array without
   * them makes every read return the wrong attribute.
   */
  public static final int[] ArcView = {
    0x7f03003b, 0x7f03003d, 0x7f0302dc, 0x7f030346, 0x7f030349, 0x7f030391,
    0x7f0303ac, 0x7f0303cd
  };

  public static final int[] CustomTextView = {
    0x7f03018b, 0x7f0303b2, 0x7f0303f2, 0x7f03041e, 0x7f030430, 0x7f030477,
    0x7f030478
  };

  private R$styleable() {}
}
