/*
 * Holds 498 compile-time int constants, one per drawable name, that act as Android resource IDs
 * which callers hand to the platform's resource lookup calls to fetch the matching image or shape.
 * There is no behaviour and no mutable state: each field is a fixed number, and the class can
 * neither be subclassed nor created. The values follow the platform's 0xPPTTEEEE layout, with a
 * package byte, a type byte and a 16-bit entry index. Every entry here shares the 0x7f07 prefix
 * and differs only in the low 16 bits, which climb by exactly one from each line to the next, from
 * 0x002d to 0x021e.
 */
package com.cyvinex.consumerscan;

/**
 * Because every member is static, code reads the IDs through the class name and never needs an
 * object. Being final, the class keeps the name-to-number table from being widened or shadowed by
 * a subclass. Each field is a compile-time constant, so javac copies its number into every class
 * that refers to it. If a value here changes without a rebuild of those callers, they keep the old
 * number, and a lookup can then return a different drawable or throw Resources.NotFoundException.
 */
public final class R$drawable {
  /**
   * The lowest ID in the table is here. Splitting 0x7f07002d gives package byte 0x7f, type byte
   * 0x07 and entry index 0x002d, which is 45. Each following line adds one to the entry index, so
   * the 498 entries end at 0x021e (542), since 45 + 497 = 542. A hand edit that breaks this run,
   * such as a repeated or skipped value, makes the table disagree with itself and makes lookups by
   * number unreliable.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07002d;
  public static final int abc_action_bar_item_background_material = 0x7f07002e;
  public static final int abc_btn_borderless_material = 0x7f07002f;
  public static final int abc_btn_check_material = 0x7f070030;
  public static final int abc_btn_check_material_anim = 0x7f070031;
  /**
   * Trailing digits such as _000 and _015 are only part of the name; nothing here treats them as
   * numbers. The IDs of this pair differ by one, 0x32 and 0x33, because the entries are listed in
   * name order. The gap of 15 in the names has no link to the gap between the values.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070032;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070033;
  public static final int abc_btn_colored_material = 0x7f070034;
  public static final int abc_btn_default_mtrl_shape = 0x7f070035;
  public static final int abc_btn_radio_material = 0x7f070036;
  public static final int abc_btn_radio_material_anim = 0x7f070037;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070038;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070039;
  /**
   * Likewise, the suffixes _00001 and _00012 are just name text. Their IDs are 0x3a and 0x3b, next
   * to each other, as with every other neighbouring pair in this table.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07003a;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07003b;
  public static final int abc_cab_background_internal_bg = 0x7f07003c;
  public static final int abc_cab_background_top_material = 0x7f07003d;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f07003e;
  public static final int abc_control_background_material = 0x7f07003f;
  public static final int abc_dialog_material_background = 0x7f070040;
  public static final int abc_edit_text_material = 0x7f070041;
  public static final int abc_ic_ab_back_material = 0x7f070042;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070043;
  public static final int abc_ic_clear_material = 0x7f070044;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070045;
  public static final int abc_ic_go_search_api_material = 0x7f070046;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070047;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070048;
  public static final int abc_ic_menu_overflow_material = 0x7f070049;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07004a;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07004b;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07004c;
  public static final int abc_ic_search_api_material = 0x7f07004d;
  public static final int abc_ic_voice_search_api_material = 0x7f07004e;
  public static final int abc_item_background_holo_dark = 0x7f07004f;
  public static final int abc_item_background_holo_light = 0x7f070050;
  public static final int abc_list_divider_material = 0x7f070051;
  public static final int abc_list_divider_mtrl_alpha = 0x7f070052;
  public static final int abc_list_focused_holo = 0x7f070053;
  public static final int abc_list_longpressed_holo = 0x7f070054;
  public static final int abc_list_pressed_holo_dark = 0x7f070055;
  public static final int abc_list_pressed_holo_light = 0x7f070056;
  /**
   * Very long names are allowed and cost nothing at run time. A constant name only has to be a
   * valid Java identifier, and callers see only the int value.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070057;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070058;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070059;
  public static final int abc_list_selector_disabled_holo_light = 0x7f07005a;
  public static final int abc_list_selector_holo_dark = 0x7f07005b;
  public static final int abc_list_selector_holo_light = 0x7f07005c;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07005d;
  public static final int abc_popup_background_mtrl_mult = 0x7f07005e;
  public static final int abc_ratingbar_indicator_material = 0x7f07005f;
  public static final int abc_ratingbar_material = 0x7f070060;
  public static final int abc_ratingbar_small_material = 0x7f070061;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070062;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070063;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070064;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070065;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070066;
  public static final int abc_seekbar_thumb_material = 0x7f070067;
  public static final int abc_seekbar_tick_mark_material = 0x7f070068;
  public static final int abc_seekbar_track_material = 0x7f070069;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f07006a;
  public static final int abc_spinner_textfield_background_material = 0x7f07006b;
  public static final int abc_star_black_48dp = 0x7f07006c;
  public static final int abc_star_half_black_48dp = 0x7f07006d;
  public static final int abc_switch_thumb_material = 0x7f07006e;
  public static final int abc_switch_track_mtrl_alpha = 0x7f07006f;
  public static final int abc_tab_indicator_material = 0x7f070070;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f070071;
  public static final int abc_text_cursor_material = 0x7f070072;
  public static final int abc_text_select_handle_left_mtrl = 0x7f070073;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f070074;
  public static final int abc_text_select_handle_right_mtrl = 0x7f070075;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070076;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070077;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070078;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070079;
  public static final int abc_textfield_search_material = 0x7f07007a;
  /**
   * The 79 entries whose names begin with abc_ end here. They span 0x2d to 0x7b, and 0x7b - 0x2d =
   * 78, so 78 + 1 = 79 entries with no gaps. Worked split of this line's value: 0x7f07007b gives
   * entry index 0x007b, which is 123.
   */
  public static final int abc_vector_test = 0x7f07007b;
  /**
   * Names sort by character code, so the underscore (0x5F) comes before any lowercase letter (0x61
   * and up). That is why abc_ names precede add_button, and why, further down, sc_toolbar_divider
   * comes before scanner_bg_new. In the shown table the IDs rise in that same order, so a name's
   * position predicts its number.
   */
  public static final int add_button = 0x7f07007c;
  public static final int add_button_press = 0x7f07007d;
  /**
   * A name that extends another, as add_button_press and add_button_selector extend add_button,
   * sorts right after its stem. In this table the three take consecutive IDs 0x7c, 0x7d and 0x7e.
   * Code must still refer to each one by name and not by adding offsets to the stem's ID.
   */
  public static final int add_button_selector = 0x7f07007e;
  public static final int autofill_inline_suggestion_chip_background = 0x7f07007f;
  public static final int avd_hide_password = 0x7f070080;
  public static final int avd_show_password = 0x7f070081;
  public static final int black_background_selector = 0x7f070082;
  public static final int black_frame = 0x7f070083;
  public static final int black_frame_outline = 0x7f070084;
  public static final int blink_blue_selector = 0x7f070085;
  public static final int blue_button_disabled = 0x7f070086;
  public static final int blue_button_normal = 0x7f070087;
  public static final int blue_button_selected = 0x7f070088;
  public static final int blue_button_selector = 0x7f070089;
  public static final int border = 0x7f07008a;
  public static final int btn_background = 0x7f07008b;
  public static final int btn_background_blue = 0x7f07008c;
  public static final int btn_background_flat = 0x7f07008d;
  public static final int btn_background_orange = 0x7f07008e;
  public static final int btn_checkbox_checked_mtrl = 0x7f07008f;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070090;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f070091;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070092;
  public static final int btn_radio_off_mtrl = 0x7f070093;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070094;
  public static final int btn_radio_on_mtrl = 0x7f070095;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070096;
  public static final int camera_button = 0x7f070097;
  public static final int camera_button_press = 0x7f070098;
  /**
   * Another stem with two extended names gets three consecutive IDs here: camera_button is 0x97
   * (151), camera_button_press is 0x98 and camera_button_selector is 0x99.
   */
  public static final int camera_button_selector = 0x7f070099;
  public static final int cameraview_focus_marker_fill = 0x7f07009a;
  public static final int cameraview_focus_marker_outline = 0x7f07009b;
  public static final int checkbox = 0x7f07009c;
  public static final int checkbox_checked = 0x7f07009d;
  public static final int common_full_open_on_phone = 0x7f07009e;
  /**
   * A run of 18 related entries sharing one long prefix starts here and ends at 0x7f0700b0. The
   * values 0x9f to 0xb0 give 0xb0 - 0x9f = 17, so 17 + 1 = 18 IDs. Variants with _focused, _normal
   * and _normal_background each sit right after their shorter stem because of name ordering.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f07009f;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0700a0;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0700a1;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0700a2;
  public static final int common_google_signin_btn_icon_disabled = 0x7f0700a3;
  public static final int common_google_signin_btn_icon_light = 0x7f0700a4;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f0700a5;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f0700a6;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0700a7;
  public static final int common_google_signin_btn_text_dark = 0x7f0700a8;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f0700a9;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f0700aa;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0700ab;
  public static final int common_google_signin_btn_text_disabled = 0x7f0700ac;
  public static final int common_google_signin_btn_text_light = 0x7f0700ad;
  public static final int common_google_signin_btn_text_light_focused = 0x7f0700ae;
  public static final int common_google_signin_btn_text_light_normal = 0x7f0700af;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700b0;
  public static final int dashboard_background = 0x7f0700b1;
  public static final int dashed_line = 0x7f0700b2;
  public static final int default_primary_button_background = 0x7f0700b3;
  public static final int default_secondary_button_background = 0x7f0700b4;
  public static final int design_fab_background = 0x7f0700b5;
  public static final int design_ic_visibility = 0x7f0700b6;
  public static final int design_ic_visibility_off = 0x7f0700b7;
  public static final int design_password_eye = 0x7f0700b8;
  public static final int design_snackbar_background = 0x7f0700b9;
  public static final int divider = 0x7f0700ba;
  public static final int divider_line = 0x7f0700bb;
  public static final int dot_background = 0x7f0700bc;
  public static final int dotted = 0x7f0700bd;
  public static final int flash = 0x7f0700be;
  public static final int flash_background_selector = 0x7f0700bf;
  public static final int googleg_disabled_color_18 = 0x7f0700c0;
  public static final int googleg_standard_color_18 = 0x7f0700c1;
  public static final int green_progress = 0x7f0700c2;
  /**
   * The five numbered entries guided_tour1 to guided_tour5 hold 0xc3 to 0xc7. In the values shown,
   * tour n equals guided_tour1 + (n - 1); for n = 3 that is 0xc3 + 2 = 0xc5, which matches
   * guided_tour3. That arithmetic holds only while the five names stay adjacent and contiguous in
   * this table. Code that picks a tour image is safer indexing an array of the five named
   * constants.
   */
  public static final int guided_tour1 = 0x7f0700c3;
  public static final int guided_tour2 = 0x7f0700c4;
  public static final int guided_tour3 = 0x7f0700c5;
  public static final int guided_tour4 = 0x7f0700c6;
  public static final int guided_tour5 = 0x7f0700c7;
  /**
   * The ic_ entries start here and run, in name order, to ic_user at 0x7f070131. Because the
   * digits sort inside names and are not read as numbers, ic_arrow_back_black_24 lands before
   * ic_arrow_back_white_24dp by its letters alone.
   */
  public static final int ic_add = 0x7f0700c8;
  public static final int ic_add_blue = 0x7f0700c9;
  public static final int ic_airplane = 0x7f0700ca;
  public static final int ic_airplane_black = 0x7f0700cb;
  public static final int ic_airplane_circle = 0x7f0700cc;
  public static final int ic_airplane_circle_grey = 0x7f0700cd;
  public static final int ic_alarm = 0x7f0700ce;
  public static final int ic_arrow_back_black_24 = 0x7f0700cf;
  public static final int ic_arrow_back_white_24dp = 0x7f0700d0;
  public static final int ic_arrow_down_24dp = 0x7f0700d1;
  public static final int ic_back = 0x7f0700d2;
  public static final int ic_back_grey = 0x7f0700d3;
  public static final int ic_back_pressed = 0x7f0700d4;
  public static final int ic_back_selector = 0x7f0700d5;
  public static final int ic_back_viewpager = 0x7f0700d6;
  public static final int ic_back_viewpager_pressed = 0x7f0700d7;
  public static final int ic_back_white = 0x7f0700d8;
  public static final int ic_background_icon = 0x7f0700d9;
  public static final int ic_better_luck_next_time = 0x7f0700da;
  public static final int ic_blog = 0x7f0700db;
  public static final int ic_call_answer = 0x7f0700dc;
  public static final int ic_call_answer_low = 0x7f0700dd;
  public static final int ic_call_answer_video = 0x7f0700de;
  public static final int ic_call_answer_video_low = 0x7f0700df;
  public static final int ic_call_decline = 0x7f0700e0;
  public static final int ic_call_decline_low = 0x7f0700e1;
  public static final int ic_camera_capture = 0x7f0700e2;
  public static final int ic_camera_captured = 0x7f0700e3;
  public static final int ic_check = 0x7f0700e4;
  public static final int ic_clear_black_24 = 0x7f0700e5;
  public static final int ic_clock_black_24dp = 0x7f0700e6;
  public static final int ic_close = 0x7f0700e7;
  public static final int ic_close_grey = 0x7f0700e8;
  public static final int ic_completed = 0x7f0700e9;
  public static final int ic_confirm = 0x7f0700ea;
  public static final int ic_delete = 0x7f0700eb;
  public static final int ic_edit = 0x7f0700ec;
  public static final int ic_ellipses = 0x7f0700ed;
  public static final int ic_exit = 0x7f0700ee;
  public static final int ic_flash = 0x7f0700ef;
  public static final int ic_flash_off = 0x7f0700f0;
  public static final int ic_forground_icon = 0x7f0700f1;
  public static final int ic_found_item = 0x7f0700f2;
  public static final int ic_front_viewpager = 0x7f0700f3;
  public static final int ic_front_viewpager_pressed = 0x7f0700f4;
  public static final int ic_help = 0x7f0700f5;
  public static final int ic_history = 0x7f0700f6;
  public static final int ic_info = 0x7f0700f7;
  public static final int ic_keyboard_black_24dp = 0x7f0700f8;
  /**
   * The three launcher entries are consecutive: ic_launcher at 0xf9, ic_launcher_background at
   * 0xfa and ic_launcher_foreground at 0xfb. They are plain ints like every other entry. Nothing
   * in this class ties them together beyond sharing a name stem.
   */
  public static final int ic_launcher = 0x7f0700f9;
  public static final int ic_launcher_background = 0x7f0700fa;
  public static final int ic_launcher_foreground = 0x7f0700fb;
  public static final int ic_leave = 0x7f0700fc;
  public static final int ic_login = 0x7f0700fd;
  public static final int ic_logout = 0x7f0700fe;
  public static final int ic_lottery_win = 0x7f0700ff;
  public static final int ic_lottery_win_congrats = 0x7f070100;
  public static final int ic_m3_chip_check = 0x7f070101;
  public static final int ic_m3_chip_checked_circle = 0x7f070102;
  public static final int ic_m3_chip_close = 0x7f070103;
  public static final int ic_mail = 0x7f070104;
  public static final int ic_mail_new = 0x7f070105;
  public static final int ic_menu_share = 0x7f070106;
  public static final int ic_more = 0x7f070107;
  public static final int ic_mtrl_checked_circle = 0x7f070108;
  public static final int ic_mtrl_chip_checked_black = 0x7f070109;
  public static final int ic_mtrl_chip_checked_circle = 0x7f07010a;
  public static final int ic_mtrl_chip_close_circle = 0x7f07010b;
  public static final int ic_next_arrow_selector = 0x7f07010c;
  public static final int ic_noshoping = 0x7f07010d;
  public static final int ic_noshoping_black = 0x7f07010e;
  public static final int ic_noshoping_circle_black = 0x7f07010f;
  public static final int ic_phone = 0x7f070110;
  public static final int ic_placeholder = 0x7f070111;
  public static final int ic_plant = 0x7f070112;
  public static final int ic_previous_arrow_selector = 0x7f070113;
  public static final int ic_prize = 0x7f070114;
  public static final int ic_receipt = 0x7f070115;
  /**
   * Four names on the ic_recycle stem take 0x116 to 0x119 in a row. The base name comes first,
   * then _pressed, _selector and _white, in letter order after the shared prefix.
   */
  public static final int ic_recycle = 0x7f070116;
  public static final int ic_recycle_pressed = 0x7f070117;
  public static final int ic_recycle_selector = 0x7f070118;
  public static final int ic_recycle_white = 0x7f070119;
  public static final int ic_remove_blue = 0x7f07011a;
  public static final int ic_retake = 0x7f07011b;
  public static final int ic_rewards_shop = 0x7f07011c;
  public static final int ic_scratch_card = 0x7f07011d;
  public static final int ic_scratch_pattern = 0x7f07011e;
  public static final int ic_search = 0x7f07011f;
  public static final int ic_search_black_24 = 0x7f070120;
  public static final int ic_search_grey = 0x7f070121;
  public static final int ic_shopping = 0x7f070122;
  public static final int ic_shopping_black = 0x7f070123;
  public static final int ic_sick = 0x7f070124;
  public static final int ic_sick_black = 0x7f070125;
  public static final int ic_sick_circle_black = 0x7f070126;
  public static final int ic_star = 0x7f070127;
  public static final int ic_star_forground = 0x7f070128;
  public static final int ic_star_inactive = 0x7f070129;
  public static final int ic_star_inactive_xml = 0x7f07012a;
  public static final int ic_star_xml = 0x7f07012b;
  public static final int ic_survey_a = 0x7f07012c;
  public static final int ic_torch = 0x7f07012d;
  public static final int ic_torch_on = 0x7f07012e;
  public static final int ic_torch_selector = 0x7f07012f;
  public static final int ic_uncheck = 0x7f070130;
  public static final int ic_user = 0x7f070131;
  /**
   * The icn_ and icon_ names fall after every ic_ name. "ic_" ends in an underscore, which sorts
   * before the letters n and o, so ic_user (0x131) is followed by icn_rating_start_green (0x132).
   */
  public static final int icn_rating_start_green = 0x7f070132;
  public static final int icn_rating_start_grey = 0x7f070133;
  public static final int icon_edit = 0x7f070134;
  public static final int information = 0x7f070135;
  public static final int inputfield_checkbox_selector = 0x7f070136;
  public static final int inputfield_disabled = 0x7f070137;
  public static final int inputfield_error = 0x7f070138;
  public static final int inputfield_error_message_container = 0x7f070139;
  public static final int inputfield_focused = 0x7f07013a;
  public static final int inputfield_not_focused = 0x7f07013b;
  /**
   * Names beginning with m3_ come before material_ because the digit 3 (0x33) sorts below the
   * letter a (0x61). This holds even though both groups begin with the letter m.
   */
  public static final int m3_appbar_background = 0x7f07013c;
  public static final int m3_avd_hide_password = 0x7f07013d;
  public static final int m3_avd_show_password = 0x7f07013e;
  public static final int m3_password_eye = 0x7f07013f;
  public static final int m3_popupmenu_background_overlay = 0x7f070140;
  public static final int m3_radiobutton_ripple = 0x7f070141;
  public static final int m3_selection_control_ripple = 0x7f070142;
  public static final int m3_tabs_background = 0x7f070143;
  public static final int m3_tabs_line_indicator = 0x7f070144;
  public static final int m3_tabs_rounded_line_indicator = 0x7f070145;
  public static final int m3_tabs_transparent_background = 0x7f070146;
  public static final int material_cursor_drawable = 0x7f070147;
  public static final int material_ic_calendar_black_24dp = 0x7f070148;
  public static final int material_ic_clear_black_24dp = 0x7f070149;
  public static final int material_ic_edit_black_24dp = 0x7f07014a;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f07014b;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f07014c;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f07014d;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f07014e;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f07014f;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070150;
  /**
   * Every value in the table is positive, since the top byte 0x7f leaves the sign bit clear. Every
   * value is also nonzero. The platform treats 0 as "no resource", so any of these IDs can be told
   * apart from an unset ID field by comparing against 0.
   */
  public static final int msg_icon = 0x7f070151;
  public static final int mtrl_bottomsheet_drag_handle = 0x7f070152;
  public static final int mtrl_checkbox_button = 0x7f070153;
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f070154;
  public static final int mtrl_checkbox_button_icon = 0x7f070155;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f070156;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f070157;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f070158;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f070159;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f07015a;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f07015b;
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f07015c;
  public static final int mtrl_dialog_background = 0x7f07015d;
  public static final int mtrl_dropdown_arrow = 0x7f07015e;
  public static final int mtrl_ic_arrow_drop_down = 0x7f07015f;
  public static final int mtrl_ic_arrow_drop_up = 0x7f070160;
  public static final int mtrl_ic_cancel = 0x7f070161;
  public static final int mtrl_ic_check_mark = 0x7f070162;
  public static final int mtrl_ic_checkbox_checked = 0x7f070163;
  public static final int mtrl_ic_checkbox_unchecked = 0x7f070164;
  public static final int mtrl_ic_error = 0x7f070165;
  public static final int mtrl_ic_indeterminate = 0x7f070166;
  public static final int mtrl_navigation_bar_item_background = 0x7f070167;
  public static final int mtrl_popupmenu_background = 0x7f070168;
  public static final int mtrl_popupmenu_background_overlay = 0x7f070169;
  /**
   * These ten mtrl_switch_thumb entries run from 0x16a to 0x173 (0x173 - 0x16a = 9, plus one is
   * ten). Compound suffixes such as _checked_unchecked and _unchecked_checked are separate names
   * with separate IDs; nothing here relates one to the other.
   */
  public static final int mtrl_switch_thumb = 0x7f07016a;
  public static final int mtrl_switch_thumb_checked = 0x7f07016b;
  public static final int mtrl_switch_thumb_checked_pressed = 0x7f07016c;
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f07016d;
  public static final int mtrl_switch_thumb_pressed = 0x7f07016e;
  public static final int mtrl_switch_thumb_pressed_checked = 0x7f07016f;
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f070170;
  public static final int mtrl_switch_thumb_unchecked = 0x7f070171;
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f070172;
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f070173;
  public static final int mtrl_switch_track = 0x7f070174;
  public static final int mtrl_switch_track_decoration = 0x7f070175;
  public static final int mtrl_tabs_default_indicator = 0x7f070176;
  public static final int navigation_empty_icon = 0x7f070177;
  /**
   * All the constants are static final ints, so each can be used directly as a case label in a
   * switch on a resource ID. Two labels with the same value would not compile, so the distinct
   * values in this table are also what keeps such a switch valid.
   */
  public static final int notification_action_background = 0x7f070178;
  public static final int notification_bg = 0x7f070179;
  public static final int notification_bg_low = 0x7f07017a;
  public static final int notification_bg_low_normal = 0x7f07017b;
  public static final int notification_bg_low_pressed = 0x7f07017c;
  public static final int notification_bg_normal = 0x7f07017d;
  public static final int notification_bg_normal_pressed = 0x7f07017e;
  public static final int notification_icon_background = 0x7f07017f;
  public static final int notification_template_icon_bg = 0x7f070180;
  public static final int notification_template_icon_low_bg = 0x7f070181;
  public static final int notification_tile_bg = 0x7f070182;
  public static final int notify_panel_notification_icon_bg = 0x7f070183;
  public static final int phone_icon = 0x7f070184;
  public static final int preference_list_divider_material = 0x7f070185;
  public static final int primary_secondary_color_selector = 0x7f070186;
  public static final int progress_bar = 0x7f070187;
  public static final int push_image = 0x7f070188;
  public static final int push_image_large = 0x7f070189;
  public static final int ratingbar_stars = 0x7f07018a;
  public static final int receipt = 0x7f07018b;
  public static final int redbox_top_border_background = 0x7f07018c;
  public static final int rotate = 0x7f07018d;
  /**
   * The sc_ entries run from here to sc_toolbar_divider. Their IDs are 0x18e to 0x1fc, and 0x1fc -
   * 0x18e = 0x6e, which is 110, so the block holds 111 entries. Inside it, the order again follows
   * character codes, so sc_arrow_down comes before sc_button_ and sc_ic_ names.
   */
  public static final int sc_arrow_down = 0x7f07018e;
  public static final int sc_button_clear_highlights_background = 0x7f07018f;
  public static final int sc_button_clear_ripple = 0x7f070190;
  public static final int sc_button_exit_ripple = 0x7f070191;
  public static final int sc_button_fast_find_ripple = 0x7f070192;
  public static final int sc_button_list_badge = 0x7f070193;
  public static final int sc_button_list_ripple = 0x7f070194;
  public static final int sc_button_ms_count_ripple = 0x7f070195;
  public static final int sc_button_shutter = 0x7f070196;
  public static final int sc_button_shutter_pause = 0x7f070197;
  public static final int sc_button_shutter_play = 0x7f070198;
  public static final int sc_button_shutter_play_pause = 0x7f070199;
  public static final int sc_button_status_active = 0x7f07019a;
  public static final int sc_button_status_disabled = 0x7f07019b;
  public static final int sc_button_status_enabled = 0x7f07019c;
  public static final int sc_collapse_button_background = 0x7f07019d;
  public static final int sc_hint_view_background = 0x7f07019e;
  public static final int sc_ic_audio_feedback = 0x7f07019f;
  public static final int sc_ic_audio_off = 0x7f0701a0;
  public static final int sc_ic_audio_on = 0x7f0701a1;
  public static final int sc_ic_audio_selector = 0x7f0701a2;
  /**
   * The barcode state names from sc_ic_barcode_dot to sc_ic_barcode_unscanned_background_alt are
   * consecutive from 0x1a3 to 0x1ae. The _alt variants always come right after their base name
   * here, because each one only adds a suffix to it.
   */
  public static final int sc_ic_barcode_dot = 0x7f0701a3;
  public static final int sc_ic_barcode_not_in_list = 0x7f0701a4;
  public static final int sc_ic_barcode_not_in_list_alt = 0x7f0701a5;
  public static final int sc_ic_barcode_pick_picked = 0x7f0701a6;
  public static final int sc_ic_barcode_pick_plus = 0x7f0701a7;
  public static final int sc_ic_barcode_pick_to_pick = 0x7f0701a8;
  public static final int sc_ic_barcode_scanned = 0x7f0701a9;
  public static final int sc_ic_barcode_scanned_alt = 0x7f0701aa;
  public static final int sc_ic_barcode_unscanned = 0x7f0701ab;
  public static final int sc_ic_barcode_unscanned_alt = 0x7f0701ac;
  public static final int sc_ic_barcode_unscanned_background = 0x7f0701ad;
  public static final int sc_ic_barcode_unscanned_background_alt = 0x7f0701ae;
  public static final int sc_ic_camera_primary = 0x7f0701af;
  public static final int sc_ic_camera_primary_pressed = 0x7f0701b0;
  public static final int sc_ic_camera_secondary = 0x7f0701b1;
  public static final int sc_ic_camera_secondary_pressed = 0x7f0701b2;
  public static final int sc_ic_clear_screen = 0x7f0701b3;
  public static final int sc_ic_color_filter = 0x7f0701b4;
  public static final int sc_ic_continuous_capture_mode_off = 0x7f0701b5;
  public static final int sc_ic_continuous_capture_mode_on = 0x7f0701b6;
  public static final int sc_ic_continuous_capture_mode_selector = 0x7f0701b7;
  public static final int sc_ic_exit = 0x7f0701b8;
  public static final int sc_ic_exit_light = 0x7f0701b9;
  public static final int sc_ic_hand_off = 0x7f0701ba;
  public static final int sc_ic_hand_on = 0x7f0701bb;
  public static final int sc_ic_hand_selector = 0x7f0701bc;
  public static final int sc_ic_handle = 0x7f0701bd;
  public static final int sc_ic_haptic_feedback = 0x7f0701be;
  public static final int sc_ic_haptic_off = 0x7f0701bf;
  public static final int sc_ic_haptic_on = 0x7f0701c0;
  public static final int sc_ic_haptic_selector = 0x7f0701c1;
  public static final int sc_ic_hint_check = 0x7f0701c2;
  public static final int sc_ic_hint_exclamation_mark = 0x7f0701c3;
  public static final int sc_ic_list = 0x7f0701c4;
  /**
   * The move_away and move_closer names each have bot, mid and top variants. Letter order places
   * them as bot, mid, top, at 0x1c5 to 0x1c7 and 0x1c8 to 0x1ca. That order comes from the names,
   * and the numbers themselves carry no meaning about placement.
   */
  public static final int sc_ic_move_away_bot = 0x7f0701c5;
  public static final int sc_ic_move_away_mid = 0x7f0701c6;
  public static final int sc_ic_move_away_top = 0x7f0701c7;
  public static final int sc_ic_move_closer_bot = 0x7f0701c8;
  public static final int sc_ic_move_closer_mid = 0x7f0701c9;
  public static final int sc_ic_move_closer_top = 0x7f0701ca;
  public static final int sc_ic_single_scan = 0x7f0701cb;
  public static final int sc_ic_spark_scan_barcode_count = 0x7f0701cc;
  public static final int sc_ic_spark_scan_error = 0x7f0701cd;
  public static final int sc_ic_spark_scan_fast_find = 0x7f0701ce;
  public static final int sc_ic_spark_scan_torch_off = 0x7f0701cf;
  public static final int sc_ic_spark_scan_torch_on = 0x7f0701d0;
  public static final int sc_ic_spark_scan_torch_selector = 0x7f0701d1;
  public static final int sc_ic_spark_scan_view_button = 0x7f0701d2;
  public static final int sc_ic_status_expired = 0x7f0701d3;
  public static final int sc_ic_status_fragile = 0x7f0701d4;
  public static final int sc_ic_status_low_stock = 0x7f0701d5;
  public static final int sc_ic_status_none = 0x7f0701d6;
  public static final int sc_ic_status_not_available = 0x7f0701d7;
  public static final int sc_ic_status_quality_check = 0x7f0701d8;
  public static final int sc_ic_status_wrong = 0x7f0701d9;
  public static final int sc_ic_stop_scanning = 0x7f0701da;
  public static final int sc_ic_strap_mode = 0x7f0701db;
  public static final int sc_ic_tap_anywhere = 0x7f0701dc;
  public static final int sc_ic_target_mode_off = 0x7f0701dd;
  public static final int sc_ic_target_mode_on = 0x7f0701de;
  public static final int sc_ic_target_mode_selector = 0x7f0701df;
  public static final int sc_ic_toolbar_collapse = 0x7f0701e0;
  public static final int sc_ic_toolbar_expand = 0x7f0701e1;
  public static final int sc_ic_torch_off = 0x7f0701e2;
  public static final int sc_ic_torch_off_pressed = 0x7f0701e3;
  public static final int sc_ic_torch_on = 0x7f0701e4;
  public static final int sc_ic_torch_on_pressed = 0x7f0701e5;
  /**
   * The four zoomed entries take 0x1e6 to 0x1e9. The order is in, in_pressed, out, out_pressed,
   * since "in" sorts before "out" and each _pressed name follows its base name.
   */
  public static final int sc_ic_zoomed_in = 0x7f0701e6;
  public static final int sc_ic_zoomed_in_pressed = 0x7f0701e7;
  public static final int sc_ic_zoomed_out = 0x7f0701e8;
  public static final int sc_ic_zoomed_out_pressed = 0x7f0701e9;
  public static final int sc_item_card_background = 0x7f0701ea;
  public static final int sc_magnifying_glass_check = 0x7f0701eb;
  public static final int sc_progress_bar = 0x7f0701ec;
  public static final int sc_single_scan = 0x7f0701ed;
  public static final int sc_spark_scan_accuracy_mode_target_disabled = 0x7f0701ee;
  public static final int sc_spark_scan_accuracy_mode_target_enabled = 0x7f0701ef;
  public static final int sc_spark_scan_button_toolbar_background_left = 0x7f0701f0;
  public static final int sc_spark_scan_button_toolbar_background_right = 0x7f0701f1;
  public static final int sc_spark_scan_error_feedback_background = 0x7f0701f2;
  public static final int sc_spark_scan_view_button_background = 0x7f0701f3;
  public static final int sc_spark_scan_view_button_background_left = 0x7f0701f4;
  public static final int sc_spark_scan_view_button_background_right = 0x7f0701f5;
  public static final int sc_spark_scan_view_button_triggers_gradient_left = 0x7f0701f6;
  public static final int sc_spark_scan_view_button_triggers_gradient_left_top = 0x7f0701f7;
  public static final int sc_spark_scan_view_button_triggers_gradient_right = 0x7f0701f8;
  public static final int sc_spark_scan_view_button_triggers_gradient_right_top = 0x7f0701f9;
  public static final int sc_spark_scan_view_collapsed_button_background_left = 0x7f0701fa;
  public static final int sc_spark_scan_view_collapsed_button_background_right = 0x7f0701fb;
  public static final int sc_toolbar_divider = 0x7f0701fc;
  /**
   * This is where the names move past every sc_ entry; scanner_bg_new is 0x1fd, one above
   * sc_toolbar_divider at 0x1fc. The s-prefixed names after this point keep the same step of one.
   */
  public static final int scanner_bg_new = 0x7f0701fd;
  public static final int scanner_bg_with_barcode_new_2 = 0x7f0701fe;
  public static final int scratch_card_activity_bg = 0x7f0701ff;
  public static final int scratch_card_background = 0x7f070200;
  public static final int scratch_card_background_gradient = 0x7f070201;
  public static final int scratch_card_background_star = 0x7f070202;
  public static final int scratch_card_bg = 0x7f070203;
  public static final int scratch_card_topbar = 0x7f070204;
  public static final int scratch_gift_background = 0x7f070205;
  public static final int scratchcard_bg = 0x7f070206;
  public static final int see_through_rounded_corners_black_background = 0x7f070207;
  public static final int shape_receipt_button = 0x7f070208;
  public static final int shape_receipt_image_gradient = 0x7f070209;
  public static final int shape_receipt_list_item_bg = 0x7f07020a;
  public static final int shutter_btn_selector = 0x7f07020b;
  public static final int shutter_disabled = 0x7f07020c;
  public static final int shutter_hover = 0x7f07020d;
  public static final int shutter_normal = 0x7f07020e;
  public static final int spring_dot_background = 0x7f07020f;
  public static final int spring_dot_stroke_background = 0x7f070210;
  /**
   * Like every other name, test_level_drawable is only a number in this class. Whether anything
   * refers to it cannot be told from here. Removing the field would break any class that names it
   * at compile time, while callers already compiled would keep the inlined value 0x7f070211.
   */
  public static final int test_level_drawable = 0x7f070211;
  public static final int tooltip_frame_dark = 0x7f070212;
  public static final int tooltip_frame_light = 0x7f070213;
  public static final int tooltip_secondary_action_button_selector = 0x7f070214;
  public static final int torch_icon_120 = 0x7f070215;
  public static final int torch_icon_120_invert = 0x7f070216;
  /**
   * Names are kept exactly as they are, including tourch_selector, which sits after
   * torch_icon_120_invert because "tor" sorts before "tou". Renaming a field changes its Java name
   * but not its int value. Every source reference to the old name then has to be updated in the
   * same change.
   */
  public static final int tourch_selector = 0x7f070217;
  public static final int viewport_bounds_bottom_selector = 0x7f070218;
  public static final int viewport_bounds_selector = 0x7f070219;
  public static final int white_frame = 0x7f07021a;
  public static final int white_frame_outline = 0x7f07021b;
  public static final int white_see_through_rounded_background = 0x7f07021c;
  public static final int worm_dot_background = 0x7f07021d;
  /**
   * The highest ID in the table sits here: entry index 0x021e, which is 542. With the first entry
   * at 45, the table holds 542 - 45 + 1 = 498 constants, which matches one field per line with no
   * gaps or repeats.
   */
  public static final int worm_dot_stroke_background = 0x7f07021e;

  /**
   * A private constructor keeps other classes from creating instances. Since the class holds only
   * static constants, an instance would carry no data, and the IDs are always read through the
   * class name.
   */
  private R$drawable() {
  }
}
