/*
 * Holds integer IDs of animation resources, which AnimationUtils.loadAnimation turns into
 * Animation objects at run time.
 */
package com.syriria.garrowavpn;

public final class R$anim {
  public static final int bottom_to_top = 0x7f01000c;

  public static final int fade_in = 0x7f01001d;

  public static final int fade_out = 0x7f01001e;

  public static final int rotate = 0x7f010023;

  public static final int top_to_bottom = 0x7f010024;

  private R$anim() {}
}
