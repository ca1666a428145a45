/*
 * Holds integer IDs of color resources, not the colors themselves, so each value must be resolved,
 * for example with ContextCompat.getColor, before it is used as an ARGB int. Passing one of these
 * IDs straight to a setter that expects a color compiles, since both are int, but paints a wrong
 * color.
 */
package com.syriria.garrowavpn;

public final class R$color {
  public static final int arcColor = 0x7f05001d;

  public static final int arcProgress = 0x7f05001e;

  public static final int arc_shadow = 0x7f05001f;

  public static final int bag_color = 0x7f050024;

  public static final int black = 0x7f050025;

  public static final int blue_sky = 0x7f050026;

  public static final int color1 = 0x7f050038;

  public static final int color2 = 0x7f050039;

  public static final int color3 = 0x7f05003a;

  public static final int failed_purple = 0x7f050085;

  public static final int faq_content_color = 0x7f050086;

  public static final int faq_tag_color = 0x7f050087;

  public static final int faq_text_color = 0x7f050088;

  public static final int guide_color = 0x7f05008b;

  public static final int line_color = 0x7f05008f;

  public static final int main_arc_color = 0x7f0501cb;

  public static final int main_color = 0x7f0501cc;

  public static final int main_progress_color = 0x7f0501cd;

  public static final int main_server_select = 0x7f0501ce;

  public static final int press_mask = 0x7f05026a;

  public static final int purple_200 = 0x7f050273;

  public static final int purple_500 = 0x7f050274;

  public static final int purple_700 = 0x7f050275;

  /**
   * The three server_ entries sit at consecutive values, 0x7f05027d to 0x7f05027f, but code should
   * still name each one, since adding resources and building again can renumber them.
   */
  public static final int server_green = 0x7f05027d;

  public static final int server_red = 0x7f05027e;

  public static final int server_yellow = 0x7f05027f;

  public static final int splash_text_color = 0x7f050280;

  public static final int teal_200 = 0x7f050288;

  public static final int teal_700 = 0x7f050289;

  /**
   * transparent and transparent_color are two separate entries, 0x7f05028f and 0x7f050290;
   * changing the resource behind one leaves the other as it is.
   */
  public static final int transparent = 0x7f05028f;

  public static final int transparent_color = 0x7f050290;

  public static final int white = 0x7f050292;

  private R$color() {}
}
