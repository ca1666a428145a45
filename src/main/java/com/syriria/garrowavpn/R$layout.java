/*
 * Holds integer IDs of layout resources, which Activity.setContentView or LayoutInflater.inflate
 * turn into view trees; the IDs in R$id resolve only against a tree built from a layout that
 * declares them, and each inflate call builds a fresh tree.
 */
package com.syriria.garrowavpn;

public final class R$layout {
  public static final int activity_apps = 0x7f0c001c;

  public static final int activity_faq = 0x7f0c001d;

  public static final int activity_garrowa_detail = 0x7f0c001e;

  public static final int activity_main_new = 0x7f0c001f;

  public static final int activity_node = 0x7f0c0020;

  public static final int activity_position = 0x7f0c0021;

  public static final int activity_privacy = 0x7f0c0022;

  public static final int activity_set = 0x7f0c0023;

  public static final int activity_suggest = 0x7f0c0024;

  public static final int activity_test = 0x7f0c0025;

  public static final int activity_welcome = 0x7f0c0026;

  /**
   * activity_welcome at 0x7f0c0026 is followed by admob_medium_template at 0x7f0c0028, so
   * 0x7f0c0027 has no field here.
   */
  public static final int admob_medium_template = 0x7f0c0028;

  public static final int admob_small_template = 0x7f0c0029;

  public static final int view_app_item = 0x7f0c0098;

  public static final int view_connect_failed = 0x7f0c0099;

  public static final int view_countdown_refresh = 0x7f0c009a;

  public static final int view_country_item = 0x7f0c009b;

  public static final int view_loading = 0x7f0c009c;

  public static final int view_menu = 0x7f0c009d;

  public static final int view_msg_dialog = 0x7f0c009e;

  public static final int view_new_loading = 0x7f0c009f;

  public static final int view_server_item = 0x7f0c00a0;

  public static final int view_update = 0x7f0c00a1;

  public static final int view_user_policy = 0x7f0c00a2;

  public static final int view_user_term = 0x7f0c00a3;

  private R$layout() {}
}
