/*
 * Holds integer IDs of style and theme resources, which code passes to a Dialog constructor,
 * setTheme or a window's animation setting.
 */
package com.syriria.garrowavpn;

public final class R$style {
  public static final int DialogStyle = 0x7f120115;

  public static final int FailedDialogAnimation = 0x7f120117;

  public static final int LoadingDialogAnimation = 0x7f120118;

  public static final int MainProgress = 0x7f120119;

  public static final int MainProgress2 = 0x7f12011a;

  /**
   * setTheme with one of these IDs only takes effect if called before the activity inflates its
   * views, such as before setContentView.
   */
  public static final int Theme_Simon010 = 0x7f120287;

  public static final int Theme_Simon010_AppBarOverlay = 0x7f120288;

  public static final int Theme_Simon010_NoActionBar = 0x7f120289;

  public static final int Theme_Simon010_PopupOverlay = 0x7f12028a;

  public static final int disconnect_view = 0x7f120450;

  private R$style() {}
}
