/*
 * Holds IDs of font resources, which ResourcesCompat.getFont loads as a Typeface.
 */
package com.syriria.garrowavpn;

public final class R$font {
  public static final int main_progress_font = 0x7f080000;

  public static final int regular = 0x7f080001;

  private R$font() {}
}
