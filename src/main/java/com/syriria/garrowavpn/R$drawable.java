/*
 * Holds integer IDs of drawable resources; the int carries no image data and only selects an entry
 * that setImageResource, setBackgroundResource or ContextCompat.getDrawable loads. Every field is
 * a compile-time constant, so the compiler copies its value into each class that reads it, and a
 * changed value only reaches classes that are compiled again.
 */
package com.syriria.garrowavpn;

public final class R$drawable {
  public static final int ad_tag_bg = 0x7f070055;

  public static final int apps_search_bg = 0x7f070058;

  public static final int button_bg = 0x7f070063;

  public static final int button_native_bg = 0x7f070064;

  public static final int cehua_bg = 0x7f070065;

  public static final int edit_bg = 0x7f070095;

  public static final int faq_content_bg = 0x7f070096;

  public static final int faq_tag_bg = 0x7f070097;

  public static final int fastserver_linear_prease = 0x7f070098;

  public static final int grey_refresh = 0x7f07009b;

  public static final int ic_app_nor = 0x7f07009c;

  public static final int ic_australia = 0x7f07009d;

  public static final int ic_baxi = 0x7f07009e;

  public static final int ic_brazil = 0x7f07009f;

  /**
   * ic_canada and ic_canada_round are two distinct resources with adjacent IDs, 0x7f0700a0 and
   * 0x7f0700a1; the same split holds for other names that come with a _round twin, and choosing
   * one over the other changes which image is drawn.
   */
  public static final int ic_canada = 0x7f0700a0;

  public static final int ic_canada_round = 0x7f0700a1;

  /**
   * After ic_canada_round at 0x7f0700a1 the next field is 0x7f0700a5, so walking a numeric range
   * of IDs would hit values with no field in this class.
   */
  public static final int ic_close = 0x7f0700a5;

  public static final int ic_deguo = 0x7f0700a6;

  public static final int ic_dingwei = 0x7f0700a7;

  /**
   * ic_duigou_nor and ic_duigou_sel are separate images with nothing here tying them together, so
   * whatever code swaps between them has to name both constants.
   */
  public static final int ic_duigou_nor = 0x7f0700a8;

  public static final int ic_duigou_sel = 0x7f0700a9;

  public static final int ic_finish = 0x7f0700ab;

  public static final int ic_flag_finland = 0x7f0700ac;

  public static final int ic_flag_luxemburg = 0x7f0700ad;

  public static final int ic_flag_poland = 0x7f0700ae;

  public static final int ic_flag_thailand = 0x7f0700af;

  public static final int ic_flag_vietnam = 0x7f0700b0;

  public static final int ic_france = 0x7f0700b1;

  public static final int ic_france_round = 0x7f0700b2;

  public static final int ic_germany = 0x7f0700b3;

  public static final int ic_guoqi_aus = 0x7f0700b4;

  public static final int ic_guoqi_usa = 0x7f0700b5;

  public static final int ic_helan_round = 0x7f0700b6;

  public static final int ic_home_qa = 0x7f0700b7;

  public static final int ic_home_share = 0x7f0700b8;

  public static final int ic_hongkong = 0x7f0700b9;

  public static final int ic_hongkong_round = 0x7f0700ba;

  public static final int ic_india = 0x7f0700bb;

  public static final int ic_italy = 0x7f0700bd;

  public static final int ic_italy_round = 0x7f0700be;

  public static final int ic_japan = 0x7f0700bf;

  public static final int ic_japan_round = 0x7f0700c0;

  public static final int ic_jiantou = 0x7f0700c1;

  public static final int ic_jiantouxia = 0x7f0700c2;

  public static final int ic_jiantouyou = 0x7f0700c3;

  public static final int ic_jiantouyou_ehite = 0x7f0700c4;

  public static final int ic_kaiguan = 0x7f0700c5;

  public static final int ic_korea = 0x7f0700c7;

  public static final int ic_korea_round = 0x7f0700c8;

  public static final int ic_lao = 0x7f0700c9;

  public static final int ic_like_nor = 0x7f0700ca;

  public static final int ic_location = 0x7f0700cb;

  public static final int ic_member_nor = 0x7f0700cf;

  public static final int ic_menu_close_clear_cancel = 0x7f0700d0;

  public static final int ic_menu_pause = 0x7f0700d1;

  public static final int ic_menu_play = 0x7f0700d2;

  public static final int ic_more = 0x7f0700d3;

  public static final int ic_netherlands = 0x7f0700d8;

  public static final int ic_no_app_select = 0x7f0700d9;

  public static final int ic_russia = 0x7f0700da;

  public static final int ic_russia_round = 0x7f0700db;

  public static final int ic_setting_nor = 0x7f0700dc;

  public static final int ic_share = 0x7f0700dd;

  public static final int ic_singapore = 0x7f0700de;

  public static final int ic_spain = 0x7f0700df;

  public static final int ic_star_fill = 0x7f0700e0;

  public static final int ic_suo_nor = 0x7f0700e1;

  public static final int ic_sweden = 0x7f0700e2;

  public static final int ic_sweden_round = 0x7f0700e3;

  public static final int ic_switzerland = 0x7f0700e4;

  public static final int ic_switzerland_round = 0x7f0700e5;

  public static final int ic_taiguo_round = 0x7f0700e6;

  public static final int ic_uk = 0x7f0700e7;

  public static final int ic_uk_round = 0x7f0700e8;

  public static final int ic_usa = 0x7f0700e9;

  public static final int ic_weixuanzhong = 0x7f0700ea;

  public static final int ic_xibanya_round = 0x7f0700eb;

  public static final int ic_xin_nor = 0x7f0700ec;

  public static final int ic_xinjiapo_round = 0x7f0700ed;

  public static final int ic_yindu_round = 0x7f0700ee;

  public static final int ic_yuenna_round = 0x7f0700ef;

  /**
   * The img_ entries run without gaps from 0x7f0700f0 to 0x7f0700fe, yet adding any drawable whose
   * name sorts among them can shift every later value at the next build.
   */
  public static final int img_404 = 0x7f0700f0;

  public static final int img_btn = 0x7f0700f1;

  public static final int img_guang = 0x7f0700f2;

  public static final int img_home = 0x7f0700f3;

  public static final int img_line = 0x7f0700f4;

  public static final int img_neiquan = 0x7f0700f5;

  public static final int img_neiquan2 = 0x7f0700f6;

  public static final int img_point = 0x7f0700f7;

  public static final int img_qa_biao = 0x7f0700f8;

  public static final int img_qa_kuang = 0x7f0700f9;

  public static final int img_serarch = 0x7f0700fa;

  public static final int img_start = 0x7f0700fb;

  public static final int img_web = 0x7f0700fc;

  public static final int img_welcome_icon = 0x7f0700fd;

  public static final int img_yuan2 = 0x7f0700fe;

  /**
   * main_linear_bg jumps to 0x7f070107, leaving 0x7f0700ff to 0x7f070106 with no field in this
   * class; a lookup by raw number in that span finds nothing declared here.
   */
  public static final int main_linear_bg = 0x7f070107;

  public static final int media_native_bg = 0x7f070112;

  public static final int medium_native_bg = 0x7f070113;

  public static final int menu_linear_bg = 0x7f070114;

  public static final int menu_linear_prease = 0x7f070115;

  public static final int message_dialog_bg = 0x7f070116;

  public static final int policy_button = 0x7f070137;

  public static final int press_center_btn = 0x7f070138;

  public static final int press_left_btn = 0x7f070139;

  public static final int press_right_btn = 0x7f07013a;

  public static final int select_dui = 0x7f07013b;

  public static final int server_bg = 0x7f07013c;

  public static final int server_select_bg = 0x7f07013d;

  public static final int white_refresh = 0x7f070143;

  public static final int white_return = 0x7f070144;

  /**
   * The private constructor stops any instance from being made; every member is static, so the
   * class is only read through its name.
   */
  private R$drawable() {}
}
