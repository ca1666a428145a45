/*
 * Holds integer IDs that layouts give to views, which code passes to findViewById on an activity,
 * view or dialog to reach a view. An ID only finds a view inside the tree being searched, and
 * findViewById returns null when no view there carries it, so using an ID from a layout that was
 * not inflated fails when the call runs rather than at compile time. The values are compile-time
 * constants, so they can serve as case labels in a switch.
 */
package com.syriria.garrowavpn;

public final class R$id {
  /**
   * agree_button holds the lowest value here, 0x7f090059; the IDs rise through the class with the
   * alphabetical order of the names, not with where the views sit on screen.
   */
  public static final int agree_button = 0x7f090059;

  /**
   * When one layout is inflated many times, every copy of its view carries this same ID, so
   * findViewById has to be called on that copy's own root to reach the right one.
   */
  public static final int app_item_icon = 0x7f090063;

  public static final int app_item_name = 0x7f090064;

  public static final int app_item_select = 0x7f090065;

  public static final int apps_line_image = 0x7f090066;

  public static final int apps_listview = 0x7f090067;

  public static final int apps_no_select = 0x7f090068;

  public static final int apps_proxyall_image = 0x7f090069;

  public static final int apps_proxyall_linear = 0x7f09006a;

  public static final int apps_refresh_frame = 0x7f09006b;

  public static final int apps_refresh_image = 0x7f09006c;

  public static final int apps_return_frame = 0x7f09006d;

  public static final int apps_search_relative = 0x7f09006e;

  public static final int apps_select_view = 0x7f09006f;

  public static final int apps_title_linear = 0x7f090070;

  /**
   * There is one ID per name, so any layout using background shares this value; findViewById on a
   * parent holding two such views returns only the first one it finds.
   */
  public static final int background = 0x7f090079;

  public static final int close_activity = 0x7f0900a6;

  public static final int content = 0x7f0900b8;

  public static final int country_item_icon = 0x7f0900bf;

  public static final int country_item_linear = 0x7f0900c0;

  public static final int country_item_load = 0x7f0900c1;

  public static final int country_item_name = 0x7f0900c2;

  public static final int country_item_select = 0x7f0900c3;

  public static final int country_item_speed = 0x7f0900c4;

  public static final int detail_content_constraint = 0x7f0900d6;

  public static final int detail_content_view = 0x7f0900d7;

  public static final int detail_image_view = 0x7f0900d8;

  public static final int detail_rate = 0x7f0900d9;

  public static final int detail_rate_button = 0x7f0900da;

  public static final int detail_rate_image = 0x7f0900db;

  public static final int detail_text_view = 0x7f0900dc;

  public static final int drawer_layout = 0x7f0900ee;

  public static final int facebook_shimmer = 0x7f0900fe;

  public static final int faq_line_img = 0x7f090100;

  public static final int faq_q1_linear = 0x7f090101;

  public static final int faq_q2_linear = 0x7f090102;

  public static final int faq_q3_linear = 0x7f090103;

  public static final int faq_q4_linear = 0x7f090104;

  public static final int faq_q5_linear = 0x7f090105;

  public static final int faq_return_frame = 0x7f090106;

  public static final int faq_title_linear = 0x7f090107;

  public static final int loading_text_load = 0x7f090146;

  /**
   * findViewById is generic in its return type, so assigning the view found by this ID to a
   * variable of the wrong class compiles but throws ClassCastException when the line runs.
   */
  public static final int lottie_loading = 0x7f090148;

  public static final int main_anim_relative = 0x7f090149;

  public static final int main_auto_linear = 0x7f09014a;

  public static final int main_button_image = 0x7f09014b;

  public static final int main_fqa_frame = 0x7f09014c;

  public static final int main_fun_relative = 0x7f09014d;

  /**
   * main_image_one and main_image_two sort by the words one and two, which happens to keep them
   * consecutive at 0x7f09014e and 0x7f09014f; main_text_type0 to main_text_type2 are likewise
   * consecutive, 0x7f09015a to 0x7f09015c.
   */
  public static final int main_image_one = 0x7f09014e;

  public static final int main_image_two = 0x7f09014f;

  public static final int main_line_view = 0x7f090150;

  public static final int main_location_frame = 0x7f090151;

  public static final int main_menu_frame = 0x7f090152;

  public static final int main_native_frame = 0x7f090153;

  public static final int main_server_country = 0x7f090154;

  public static final int main_server_image = 0x7f090155;

  public static final int main_server_linear = 0x7f090156;

  public static final int main_share_frame = 0x7f090157;

  public static final int main_tcp_linear = 0x7f090158;

  public static final int main_text_server = 0x7f090159;

  public static final int main_text_type0 = 0x7f09015a;

  public static final int main_text_type1 = 0x7f09015b;

  public static final int main_text_type2 = 0x7f09015c;

  public static final int main_title_linear = 0x7f09015d;

  public static final int main_udp_linear = 0x7f09015e;

  public static final int medium_native_body = 0x7f090176;

  public static final int medium_native_button = 0x7f090177;

  public static final int medium_native_icon = 0x7f090178;

  public static final int medium_native_media = 0x7f090179;

  public static final int medium_native_rating = 0x7f09017a;

  public static final int medium_native_title = 0x7f09017b;

  public static final int menu_app_icon = 0x7f09017c;

  public static final int menu_app_name = 0x7f09017d;

  public static final int menu_linear_apps = 0x7f09017e;

  public static final int menu_linear_like = 0x7f09017f;

  public static final int menu_linear_member = 0x7f090180;

  public static final int menu_linear_privacy = 0x7f090181;

  public static final int menu_linear_set = 0x7f090182;

  public static final int menu_linear_suggest = 0x7f090183;

  public static final int message_dialog_cancel = 0x7f090185;

  public static final int message_dialog_card = 0x7f090186;

  public static final int message_dialog_ok = 0x7f090187;

  public static final int message_dialog_text = 0x7f090188;

  /**
   * native_ad_view and nav_view sit side by side at 0x7f0901ab and 0x7f0901ac; a slip between them
   * compiles and then finds the other view or null.
   */
  public static final int native_ad_view = 0x7f0901ab;

  public static final int nav_view = 0x7f0901ac;

  /**
   * After policy_dialog_layout at 0x7f0901d5 the next field starts at 0x7f0901d7, so 0x7f0901d6
   * has no name in this class.
   */
  public static final int policy_dialog_layout = 0x7f0901d5;

  public static final int position_content_view = 0x7f0901d7;

  public static final int position_line_img = 0x7f0901d8;

  /**
   * position_linear_1 to position_linear_4 hold consecutive values 0x7f0901d9 to 0x7f0901dc only
   * because single-digit suffixes sort in order; code should still list each constant by name.
   */
  public static final int position_linear_1 = 0x7f0901d9;

  public static final int position_linear_2 = 0x7f0901da;

  public static final int position_linear_3 = 0x7f0901db;

  public static final int position_linear_4 = 0x7f0901dc;

  public static final int position_native_layout = 0x7f0901dd;

  public static final int position_refresh_frame = 0x7f0901de;

  public static final int position_refresh_image = 0x7f0901df;

  public static final int position_return_frame = 0x7f0901e0;

  public static final int position_server_city = 0x7f0901e1;

  public static final int position_server_country = 0x7f0901e2;

  public static final int position_server_dd = 0x7f0901e3;

  public static final int position_server_du = 0x7f0901e4;

  public static final int position_server_duration = 0x7f0901e5;

  public static final int position_server_image = 0x7f0901e6;

  public static final int position_title_linear = 0x7f0901e7;

  public static final int position_webview = 0x7f0901e8;

  public static final int privacy_line_img = 0x7f0901ea;

  public static final int privacy_return_frame = 0x7f0901eb;

  /**
   * privacy_text_1 is 0x7f0901ec, yet privacy_text_2 is 0x7f0901f4, because privacy_text_10 to
   * privacy_text_16 sort between them and take 0x7f0901ed to 0x7f0901f3. Adding 1 to
   * privacy_text_1 therefore yields privacy_text_10, so looping over these views needs an array
   * that names all sixteen constants.
   */
  public static final int privacy_text_1 = 0x7f0901ec;

  public static final int privacy_text_10 = 0x7f0901ed;

  public static final int privacy_text_11 = 0x7f0901ee;

  public static final int privacy_text_12 = 0x7f0901ef;

  public static final int privacy_text_13 = 0x7f0901f0;

  public static final int privacy_text_14 = 0x7f0901f1;

  public static final int privacy_text_15 = 0x7f0901f2;

  public static final int privacy_text_16 = 0x7f0901f3;

  public static final int privacy_text_2 = 0x7f0901f4;

  public static final int privacy_text_3 = 0x7f0901f5;

  public static final int privacy_text_4 = 0x7f0901f6;

  public static final int privacy_text_5 = 0x7f0901f7;

  public static final int privacy_text_6 = 0x7f0901f8;

  public static final int privacy_text_7 = 0x7f0901f9;

  public static final int privacy_text_8 = 0x7f0901fa;

  public static final int privacy_text_9 = 0x7f0901fb;

  public static final int privacy_title_linear = 0x7f0901fc;

  public static final int refresh_countdown_button = 0x7f090205;

  public static final int refresh_countdown_cardview = 0x7f090206;

  public static final int refresh_countdown_textview = 0x7f090207;

  public static final int rubik_home_arc = 0x7f090214;

  public static final int rubik_home_lottie = 0x7f090215;

  public static final int rubik_home_outarc = 0x7f090216;

  public static final int server_fast_linear = 0x7f09022e;

  public static final int server_fasted_load = 0x7f09022f;

  public static final int server_fasted_speed = 0x7f090230;

  public static final int server_item_linear = 0x7f090231;

  public static final int server_item_load = 0x7f090232;

  public static final int server_item_name = 0x7f090233;

  public static final int server_item_select = 0x7f090234;

  public static final int server_item_speed = 0x7f090235;

  public static final int server_item_type = 0x7f090236;

  public static final int server_line_img = 0x7f090237;

  public static final int server_line_img1 = 0x7f090238;

  public static final int server_list_layout = 0x7f090239;

  public static final int server_list_view = 0x7f09023a;

  public static final int server_refresh_frame = 0x7f09023b;

  public static final int server_refresh_image = 0x7f09023c;

  public static final int server_return_frame = 0x7f09023d;

  public static final int server_title_linear = 0x7f09023e;

  public static final int set_line_img = 0x7f09023f;

  public static final int set_return_frame = 0x7f090240;

  public static final int set_switch = 0x7f090241;

  public static final int set_title_linear = 0x7f090242;

  public static final int small_native_body = 0x7f09024e;

  public static final int small_native_button = 0x7f09024f;

  public static final int small_native_media = 0x7f090250;

  public static final int small_native_rating = 0x7f090251;

  public static final int small_native_title = 0x7f090252;

  public static final int split_line = 0x7f09025d;

  public static final int suggest_edit_1 = 0x7f090271;

  public static final int suggest_edit_2 = 0x7f090272;

  public static final int suggest_line_img = 0x7f090273;

  public static final int suggest_return_frame = 0x7f090274;

  public static final int suggest_submit = 0x7f090275;

  public static final int suggest_text_1 = 0x7f090276;

  public static final int suggest_text_2 = 0x7f090277;

  public static final int suggest_title_linear = 0x7f090278;

  public static final int term_content_text = 0x7f090288;

  public static final int term_function = 0x7f090289;

  public static final int term_return_image = 0x7f09028a;

  public static final int term_switch_button = 0x7f09028b;

  public static final int term_title_text = 0x7f09028c;

  public static final int term_title_text1 = 0x7f09028d;

  public static final int update_dialog_close = 0x7f0902bb;

  public static final int update_dialog_update = 0x7f0902bc;

  public static final int update_relative_layout = 0x7f0902bd;

  public static final int user_term_layout = 0x7f0902bf;

  public static final int view_connect_failed_close = 0x7f0902c1;

  public static final int view_connect_failed_layout = 0x7f0902c2;

  public static final int view_loading_layout = 0x7f0902c3;

  public static final int webview_mask = 0x7f0902cb;

  /**
   * welcome_view_1 to welcome_view_4 close the class at 0x7f0902ce to 0x7f0902d1, the highest
   * values here, and again each must be referenced by name rather than by offset.
   */
  public static final int welcome_app_version = 0x7f0902cc;

  public static final int welcome_bg_image = 0x7f0902cd;

  public static final int welcome_view_1 = 0x7f0902ce;

  public static final int welcome_view_2 = 0x7f0902cf;

  public static final int welcome_view_3 = 0x7f0902d0;

  public static final int welcome_view_4 = 0x7f0902d1;

  private R$id() {}
}
