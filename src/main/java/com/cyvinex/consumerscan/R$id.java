/*
 * Holds 1066 named int constants, one per identifier, so that other code can compare or pass an
 * identifier by name instead of writing its number. Every value shares the high half 0x7f09. The
 * low half is a gap-free index from 0x0000 to 0x0429, given out in case-sensitive ASCII order of
 * the names: at the first differing character, digits come before uppercase letters, uppercase
 * before the underscore, and the underscore before lowercase. There is no state, no method and no
 * required call order; the class is only read. Each field is a static final int with a constant
 * initializer, so Java copies its value into each using class at compile time.
 */
package com.cyvinex.consumerscan;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated and
 * every use is a static read such as R$id.zoom. Any field's value is 0x7f090000 plus its
 * zero-based position in this alphabetical list. For zoom, the last of the 1066 names, that is
 * 0x7f090000 + 1065 = 0x7f090429. Because the values are compile-time constants, they are legal as
 * case labels in a switch on an int.
 */
public final class R$id {
  /**
   * Never called inside the class, and unreachable from outside, so no R$id object ever exists and
   * the fields are used only statically.
   */
  private R$id() {}

  /**
   * Index 0. Uppercase names sort before every lowercase name because ASCII capitals (65 to 90)
   * are smaller than the underscore (95) and lowercase letters (97 to 122). So the fourteen
   * all-caps names from ALT to TOP_START take indices 0 through 13.
   */
  public static final int ALT = 0x7f090000;

  /**
   * BOTTOM_END (index 1) comes before BOTTOM_START (index 2) because at their first difference 'E'
   * (69) is smaller than 'S' (83).
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  public static final int CTRL = 0x7f090003;

  public static final int FUNCTION = 0x7f090004;

  public static final int META = 0x7f090005;

  public static final int NO_DEBUG = 0x7f090006;

  /**
   * SHIFT (7), SHOW_ALL (8), SHOW_PATH (9) and SHOW_PROGRESS (10) follow this order because 'I' <
   * 'O' at the third letter, and then 'A' < 'R' after the shared SHOW_ prefix.
   */
  public static final int SHIFT = 0x7f090007;

  public static final int SHOW_ALL = 0x7f090008;

  public static final int SHOW_PATH = 0x7f090009;

  public static final int SHOW_PROGRESS = 0x7f09000a;

  /**
   * SYM takes index 11, after the SH names, because 'H' (72) is smaller than 'Y' (89).
   */
  public static final int SYM = 0x7f09000b;

  public static final int TOP_END = 0x7f09000c;

  /**
   * TOP_START, at index 13, is the last uppercase name. The next value, 0x7f09000e, goes to the
   * first lowercase name.
   */
  public static final int TOP_START = 0x7f09000d;

  /**
   * Index 0x0e = 14, the count of the all-caps names before it. Lowercase values start here.
   */
  public static final int aac = 0x7f09000e;

  /**
   * Index 15. A name that is a prefix of another sorts first, so aac comes before aacEld.
   */
  public static final int aacEld = 0x7f09000f;

  /**
   * Index 0x10 = 16. The absence__ names order by the text after the double underscore: button,
   * durationTitle, endDateHint, endDate, header, listTitle, startDateHint, startDate, subTitle,
   * title.
   */
  public static final int absence__button__label = 0x7f090010;

  public static final int absence__durationTitle__label = 0x7f090011;

  /**
   * endDateHint (0x12) comes before endDate__ (0x13) because after the shared endDate, 'H' (72) is
   * smaller than '_' (95). startDateHint (0x16) and startDate__ (0x17) follow the same rule.
   */
  public static final int absence__endDateHint__label = 0x7f090012;

  public static final int absence__endDate__label = 0x7f090013;

  public static final int absence__header__label = 0x7f090014;

  public static final int absence__listTitle__label = 0x7f090015;

  public static final int absence__startDateHint__label = 0x7f090016;

  public static final int absence__startDate__label = 0x7f090017;

  public static final int absence__subTitle__label = 0x7f090018;

  public static final int absence__title__label = 0x7f090019;

  /**
   * Index 0x1a = 26. abs... sorts before acc... because 'b' < 'c', so all ten absence__ names
   * precede it.
   */
  public static final int accelerate = 0x7f09001a;

  /**
   * accessibility_action_clickable_span (0x1b) comes before accessibility_actions (0x1c) because
   * after accessibility_action, '_' (95) is smaller than 's' (115).
   */
  public static final int accessibility_action_clickable_span = 0x7f09001b;

  public static final int accessibility_actions = 0x7f09001c;

  /**
   * Index 0x1d = 29. The 32 custom action names numbered 0 to 31 fill 0x1d through 0x3c, but in
   * text order rather than numeric order. So base + n gives the right field only for n = 0 and n =
   * 1.
   */
  public static final int accessibility_custom_action_0 = 0x7f09001d;

  public static final int accessibility_custom_action_1 = 0x7f09001e;

  /**
   * Index 0x1f = 31, directly after action_1 (0x1e), because "1" is a prefix of "10". Worked
   * example: 0x7f09001d + 2 = 0x7f09001f is this _10 field, not _2.
   */
  public static final int accessibility_custom_action_10 = 0x7f09001f;

  public static final int accessibility_custom_action_11 = 0x7f090020;

  public static final int accessibility_custom_action_12 = 0x7f090021;

  public static final int accessibility_custom_action_13 = 0x7f090022;

  public static final int accessibility_custom_action_14 = 0x7f090023;

  public static final int accessibility_custom_action_15 = 0x7f090024;

  public static final int accessibility_custom_action_16 = 0x7f090025;

  public static final int accessibility_custom_action_17 = 0x7f090026;

  public static final int accessibility_custom_action_18 = 0x7f090027;

  public static final int accessibility_custom_action_19 = 0x7f090028;

  /**
   * Index 0x29 = 41. The order runs _0 (29), _1 (30), then _10 to _19 (31 to 40), then _2 (41), so
   * action_2 sits ten places later than a numeric count would put it.
   */
  public static final int accessibility_custom_action_2 = 0x7f090029;

  public static final int accessibility_custom_action_20 = 0x7f09002a;

  public static final int accessibility_custom_action_21 = 0x7f09002b;

  public static final int accessibility_custom_action_22 = 0x7f09002c;

  public static final int accessibility_custom_action_23 = 0x7f09002d;

  public static final int accessibility_custom_action_24 = 0x7f09002e;

  public static final int accessibility_custom_action_25 = 0x7f09002f;

  public static final int accessibility_custom_action_26 = 0x7f090030;

  public static final int accessibility_custom_action_27 = 0x7f090031;

  public static final int accessibility_custom_action_28 = 0x7f090032;

  public static final int accessibility_custom_action_29 = 0x7f090033;

  /**
   * Index 0x34 = 52, after _2 (41) and _20 to _29 (42 to 51). Then come _30 (53), _31 (54) and _4
   * (55).
   */
  public static final int accessibility_custom_action_3 = 0x7f090034;

  public static final int accessibility_custom_action_30 = 0x7f090035;

  public static final int accessibility_custom_action_31 = 0x7f090036;

  public static final int accessibility_custom_action_4 = 0x7f090037;

  public static final int accessibility_custom_action_5 = 0x7f090038;

  public static final int accessibility_custom_action_6 = 0x7f090039;

  public static final int accessibility_custom_action_7 = 0x7f09003a;

  public static final int accessibility_custom_action_8 = 0x7f09003b;

  /**
   * Index 0x3c = 60, the last of the 32 custom action names. Code that needs action n must use a
   * lookup by name or an explicit table, since the numeric suffixes do not map linearly onto these
   * values.
   */
  public static final int accessibility_custom_action_9 = 0x7f09003c;

  /**
   * Index 0x3d = 61. accessibility_c... sorts before accessibility_h..., which sorts before _l,
   * _r, _s and _v, giving hint, label, role, state, value at 0x3d to 0x41.
   */
  public static final int accessibility_hint = 0x7f09003d;

  public static final int accessibility_label = 0x7f09003e;

  public static final int accessibility_role = 0x7f09003f;

  public static final int accessibility_state = 0x7f090040;

  public static final int accessibility_value = 0x7f090041;

  /**
   * Index 0x42 = 66. Digits sort before uppercase, and uppercase before the underscore. So the
   * order is action0, actionDown, actionDownUp, actionUp, and only then the action_ names starting
   * at 0x46.
   */
  public static final int action0 = 0x7f090042;

  public static final int actionDown = 0x7f090043;

  /**
   * actionDownUp (0x44) follows actionDown (0x43) because a prefix sorts first, and precedes
   * actionUp (0x45) because 'D' < 'U'.
   */
  public static final int actionDownUp = 0x7f090044;

  public static final int actionUp = 0x7f090045;

  /**
   * Index 0x46 = 70, the first action_ name. It comes after actionUp because 'U' (85) < '_' (95).
   */
  public static final int action_bar = 0x7f090046;

  /**
   * action_bar_activity_content (0x47) follows action_bar because the shorter prefix sorts first.
   * The action_bar_ group then runs through action_bar_title at 0x4c.
   */
  public static final int action_bar_activity_content = 0x7f090047;

  public static final int action_bar_container = 0x7f090048;

  public static final int action_bar_root = 0x7f090049;

  public static final int action_bar_spinner = 0x7f09004a;

  public static final int action_bar_subtitle = 0x7f09004b;

  public static final int action_bar_title = 0x7f09004c;

  public static final int action_container = 0x7f09004d;

  public static final int action_context_bar = 0x7f09004e;

  public static final int action_divider = 0x7f09004f;

  public static final int action_image = 0x7f090050;

  public static final int action_menu_divider = 0x7f090051;

  public static final int action_menu_presenter = 0x7f090052;

  public static final int action_mode_bar = 0x7f090053;

  public static final int action_mode_bar_stub = 0x7f090054;

  public static final int action_mode_close_button = 0x7f090055;

  public static final int action_text = 0x7f090056;

  /**
   * Index 0x57 = 87. actions comes after every action_ name because '_' (95) < 's' (115).
   */
  public static final int actions = 0x7f090057;

  /**
   * Index 0x58. activation... follows actions because 'o' < 'v' at the fifth letter, even though
   * the name is much longer.
   */
  public static final int activation__registerUserLink__link = 0x7f090058;

  public static final int activity_chooser_view_content = 0x7f090059;

  public static final int activity_treelist_container = 0x7f09005a;

  public static final int activity_web_view = 0x7f09005b;

  /**
   * Index 0x5c = 92. add, addReminder__... and add_reminder__... are separate constants with
   * separate values. They sort in that order because 'R' (82) is smaller than '_' (95), so the
   * camelCase spelling always precedes the underscore spelling.
   */
  public static final int add = 0x7f09005c;

  /**
   * addReminder__description__content (0x5d) comes before addReminder__description__label (0x5e)
   * because 'c' < 'l'.
   */
  public static final int addReminder__description__content = 0x7f09005d;

  public static final int addReminder__description__label = 0x7f09005e;

  public static final int add_reminder__header__label = 0x7f09005f;

  public static final int add_reminder__time__label = 0x7f090060;

  public static final int add_reminder__title__label = 0x7f090061;

  public static final int add_reminder__weekday__label = 0x7f090062;

  /**
   * Index 0x63. add_reminder_btn comes after every add_reminder__ name because after
   * add_reminder_, the second '_' (95) is smaller than 'b' (98).
   */
  public static final int add_reminder_btn = 0x7f090063;

  public static final int adjust_height = 0x7f090064;

  public static final int adjust_width = 0x7f090065;

  /**
   * Index 0x66. Placed after adjust_width (0x65) because 'd' < 'k' at the second letter.
   */
  public static final int aktive_eink = 0x7f090066;

  public static final int alertTitle = 0x7f090067;

  public static final int align_next_image_tooltip = 0x7f090068;

  /**
   * aligned (0x69) follows align_next_image_tooltip (0x68) because after align, '_' (95) is
   * smaller than 'e' (101).
   */
  public static final int aligned = 0x7f090069;

  public static final int all = 0x7f09006a;

  public static final int allStates = 0x7f09006b;

  public static final int always = 0x7f09006c;

  public static final int androidx_window_activity_scope = 0x7f09006d;

  public static final int animateToEnd = 0x7f09006e;

  public static final int animateToStart = 0x7f09006f;

  public static final int antiClockwise = 0x7f090070;

  public static final int anticipate = 0x7f090071;

  public static final int arc = 0x7f090072;

  public static final int arrow_back = 0x7f090073;

  public static final int arrow_forward = 0x7f090074;

  public static final int article_alert_dialog_delete_checkbox = 0x7f090075;

  public static final int article_alert_dialog_desc_txt = 0x7f090076;

  public static final int article_alert_dialog_end_btn = 0x7f090077;

  public static final int article_alert_dialog_left_label_txt = 0x7f090078;

  public static final int article_alert_dialog_price_label_txt = 0x7f090079;

  public static final int article_alert_dialog_price_txt = 0x7f09007a;

  public static final int article_alert_dialog_quantity_label_txt = 0x7f09007b;

  public static final int article_alert_dialog_quantity_txt = 0x7f09007c;

  public static final int article_alert_dialog_right_label_txt = 0x7f09007d;

  public static final int article_alert_dialog_start_btn = 0x7f09007e;

  public static final int article_alert_dialog_title_txt = 0x7f09007f;

  /**
   * Index 0x80 = 128. article_a... names (0x75 to 0x7f) sort before article_d..., which come
   * before article_h, article_i and article_n.
   */
  public static final int article_desc = 0x7f090080;

  public static final int article_holder_frame = 0x7f090081;

  public static final int article_icon = 0x7f090082;

  public static final int article_item_description = 0x7f090083;

  public static final int article_item_edit_button = 0x7f090084;

  public static final int article_item_icon = 0x7f090085;

  public static final int article_item_input_view = 0x7f090086;

  public static final int article_item_input_view_container = 0x7f090087;

  public static final int article_item_left_label = 0x7f090088;

  public static final int article_item_quantity = 0x7f090089;

  public static final int article_item_right_label = 0x7f09008a;

  public static final int article_name = 0x7f09008b;

  public static final int article_quantity = 0x7f09008c;

  public static final int article_value = 0x7f09008d;

  /**
   * Index 0x8e. asConfigured follows every article name because 'r' < 's' at the second letter.
   */
  public static final int asConfigured = 0x7f09008e;

  public static final int async = 0x7f09008f;

  public static final int auto = 0x7f090090;

  public static final int autoComplete = 0x7f090091;

  public static final int autoCompleteToEnd = 0x7f090092;

  public static final int autoCompleteToStart = 0x7f090093;

  public static final int autoFocus = 0x7f090094;

  /**
   * Index 0x95. autoFocus (0x94) comes before autofill_... because 'F' (70) is smaller than 'f'
   * (102). The sort is case-sensitive, not dictionary order.
   */
  public static final int autofill_inline_suggestion_end_icon = 0x7f090095;

  public static final int autofill_inline_suggestion_start_icon = 0x7f090096;

  public static final int autofill_inline_suggestion_subtitle = 0x7f090097;

  public static final int autofill_inline_suggestion_title = 0x7f090098;

  /**
   * Index 0x99 = 153, the first name beginning with b. So 153 names begin with a lowercase a or an
   * uppercase letter.
   */
  public static final int back = 0x7f090099;

  public static final int barrier = 0x7f09009a;

  public static final int base_view = 0x7f09009b;

  public static final int baseline = 0x7f09009c;

  public static final int beginOnFirstDraw = 0x7f09009d;

  public static final int beginning = 0x7f09009e;

  public static final int bestChoice = 0x7f09009f;

  /**
   * Index 0xa0 = 160. blink_pageindicator (0xa0) comes before blink_receipt__header__label (0xa1)
   * and blink_receipt_ui (0xa2). The latter pair sorts by '_' (95) < 'u' (117).
   */
  public static final int blink_pageindicator = 0x7f0900a0;

  public static final int blink_receipt__header__label = 0x7f0900a1;

  public static final int blink_receipt_ui = 0x7f0900a2;

  public static final int blocking = 0x7f0900a3;

  public static final int blog__header__label = 0x7f0900a4;

  public static final int blog_frame = 0x7f0900a5;

  public static final int blog_list_container = 0x7f0900a6;

  public static final int blurry_tooltip = 0x7f0900a7;

  public static final int bottom = 0x7f0900a8;

  public static final int bottom_guideline = 0x7f0900a9;

  public static final int bottom_items = 0x7f0900aa;

  public static final int bounce = 0x7f0900ab;

  public static final int bounceBoth = 0x7f0900ac;

  public static final int bounceEnd = 0x7f0900ad;

  public static final int bounceStart = 0x7f0900ae;

  public static final int browser_actions_header_text = 0x7f0900af;

  public static final int browser_actions_menu_item_icon = 0x7f0900b0;

  public static final int browser_actions_menu_item_text = 0x7f0900b1;

  public static final int browser_actions_menu_items = 0x7f0900b2;

  public static final int browser_actions_menu_view = 0x7f0900b3;

  /**
   * Index 0xb4 = 180. The btn names with a capital after btn fill 0xb4 to 0xb9, from btnCapture to
   * btnRetake. All of them precede btn_container_center (0xba) because every capital sorts before
   * '_'.
   */
  public static final int btnCapture = 0x7f0900b4;

  public static final int btnContainer = 0x7f0900b5;

  public static final int btnDone = 0x7f0900b6;

  public static final int btnFinish = 0x7f0900b7;

  public static final int btnMore = 0x7f0900b8;

  public static final int btnRetake = 0x7f0900b9;

  /**
   * Index 0xba. The btn_container_ names order by their suffix: center, centerInput,
   * centerItemList, fullscreen, popup, summary.
   */
  public static final int btn_container_center = 0x7f0900ba;

  public static final int btn_container_centerInput = 0x7f0900bb;

  public static final int btn_container_centerItemList = 0x7f0900bc;

  public static final int btn_container_fullscreen = 0x7f0900bd;

  public static final int btn_container_popup = 0x7f0900be;

  public static final int btn_container_summary = 0x7f0900bf;

  public static final int btn_holder = 0x7f0900c0;

  public static final int btn_msg_next_ques_common = 0x7f0900c1;

  public static final int btn_msg_prev_ques_common = 0x7f0900c2;

  /**
   * Index 0xc3 = 195. buttonPanel follows every btn name because 't' (116) < 'u' (117) at the
   * second letter.
   */
  public static final int buttonPanel = 0x7f0900c3;

  public static final int button_container = 0x7f0900c4;

  public static final int cache_measures = 0x7f0900c5;

  public static final int callMeasure = 0x7f0900c6;

  /**
   * camera (0xc7), camera1 (0xc8) and camera2 (0xc9) are consecutive. The bare prefix sorts first
   * and the digit suffixes follow in digit order, before camera_button at 0xca.
   */
  public static final int camera = 0x7f0900c7;

  public static final int camera1 = 0x7f0900c8;

  public static final int camera2 = 0x7f0900c9;

  public static final int camera_button = 0x7f0900ca;

  public static final int camera_capture_hint = 0x7f0900cb;

  public static final int camera_capture_tip = 0x7f0900cc;

  public static final int camera_overlay_container = 0x7f0900cd;

  /**
   * cancel (0xce), cancel_action (0xcf), cancel_btn (0xd0) and cancel_button (0xd1) are four
   * distinct values. Using one in place of another refers to a different identifier.
   */
  public static final int cancel = 0x7f0900ce;

  public static final int cancel_action = 0x7f0900cf;

  public static final int cancel_btn = 0x7f0900d0;

  public static final int cancel_button = 0x7f0900d1;

  public static final int caption_inputfield = 0x7f0900d2;

  public static final int caption_itemlist = 0x7f0900d3;

  public static final int caption_treelist = 0x7f0900d4;

  public static final int capture_button = 0x7f0900d5;

  public static final int capture_photo = 0x7f0900d6;

  public static final int captured_frame_capturing_view = 0x7f0900d7;

  public static final int captured_frame_overlay = 0x7f0900d8;

  public static final int captured_frame_shutter = 0x7f0900d9;

  /**
   * Index 0xda. cardView follows captured_frame_shutter (0xd9) because 'p' < 'r' at the third
   * letter.
   */
  public static final int cardView = 0x7f0900da;

  public static final int carryVelocity = 0x7f0900db;

  public static final int catalyst_redbox_title = 0x7f0900dc;

  public static final int category_name = 0x7f0900dd;

  public static final int cb_inputfield_checkbox = 0x7f0900de;

  /**
   * Index 0xdf. cb_inputfield_checkbox (0xde) precedes center because 'b' < 'e', and center
   * precedes centerCrop, centerInside and then center_horizontal because capitals sort before '_'.
   */
  public static final int center = 0x7f0900df;

  public static final int centerCrop = 0x7f0900e0;

  public static final int centerInside = 0x7f0900e1;

  public static final int center_horizontal = 0x7f0900e2;

  public static final int center_vertical = 0x7f0900e3;

  public static final int chain = 0x7f0900e4;

  public static final int chain2 = 0x7f0900e5;

  public static final int chains = 0x7f0900e6;

  /**
   * Index 0xe7 = 231. chains (0xe6) comes before checkbox because 'a' < 'e' at the third letter.
   */
  public static final int checkbox = 0x7f0900e7;

  public static final int checked = 0x7f0900e8;

  public static final int child_icon = 0x7f0900e9;

  public static final int child_name_treelist = 0x7f0900ea;

  public static final int chronometer = 0x7f0900eb;

  public static final int circle_center = 0x7f0900ec;

  public static final int clear_text = 0x7f0900ed;

  public static final int clip_horizontal = 0x7f0900ee;

  public static final int clip_vertical = 0x7f0900ef;

  public static final int clockwise = 0x7f0900f0;

  public static final int closest = 0x7f0900f1;

  public static final int cloudy = 0x7f0900f2;

  public static final int collapseActionView = 0x7f0900f3;

  public static final int collapse_button = 0x7f0900f4;

  public static final int commonBtnHolder = 0x7f0900f5;

  public static final int compress = 0x7f0900f6;

  public static final int confirm_button = 0x7f0900f7;

  public static final int consent_window = 0x7f0900f8;

  public static final int constraint = 0x7f0900f9;

  public static final int consumer_name = 0x7f0900fa;

  /**
   * Index 0xfb = 251. container precedes container_search_treelist (0xfc) because the bare prefix
   * sorts first.
   */
  public static final int container = 0x7f0900fb;

  public static final int container_search_treelist = 0x7f0900fc;

  /**
   * content (0xfd), contentPanel (0xfe) and contentText (0xff) precede content_chkbox_msg_common
   * (0x100) because 'P' and 'T' sort before '_'.
   */
  public static final int content = 0x7f0900fd;

  public static final int contentPanel = 0x7f0900fe;

  public static final int contentText = 0x7f0900ff;

  /**
   * Index 0x100 = 256, the first value whose low half needs three hex digits. Equality comparisons
   * on the int are unaffected.
   */
  public static final int content_chkbox_msg_common = 0x7f090100;

  public static final int contiguous = 0x7f090101;

  public static final int continuousVelocity = 0x7f090102;

  public static final int control_guideline = 0x7f090103;

  public static final int coordinator = 0x7f090104;

  public static final int cos = 0x7f090105;

  public static final int counterclockwise = 0x7f090106;

  public static final int cradle = 0x7f090107;

  public static final int currentHHUserName = 0x7f090108;

  public static final int currentState = 0x7f090109;

  public static final int current_polls_holder = 0x7f09010a;

  public static final int custom = 0x7f09010b;

  public static final int customPanel = 0x7f09010c;

  public static final int cut = 0x7f09010d;

  public static final int dark = 0x7f09010e;

  /**
   * Index 0x10f. Every dashboard__ name (0x10f to 0x119) comes before dashboard_container (0x11a)
   * because after dashboard_, the second '_' (95) is smaller than 'c' (99).
   */
  public static final int dashboard__blogTitle__label = 0x7f09010f;

  public static final int dashboard__blogsLink__label = 0x7f090110;

  public static final int dashboard__currentPollsTitle__label = 0x7f090111;

  public static final int dashboard__hello__label = 0x7f090112;

  public static final int dashboard__lastPurchases__label = 0x7f090113;

  public static final int dashboard__pollsEmptyText__message = 0x7f090114;

  public static final int dashboard__pollsLink__label = 0x7f090115;

  public static final int dashboard__premiumRewardLinkTitle__label = 0x7f090116;

  public static final int dashboard__ratings__label = 0x7f090117;

  public static final int dashboard__rewardPoints__label = 0x7f090118;

  public static final int dashboard__shoprunLoadingText__button = 0x7f090119;

  /**
   * Index 0x11a. Placed after the eleven dashboard__ names, and itself before dataBinding (0x11b)
   * because 's' < 't' at the third letter.
   */
  public static final int dashboard_container = 0x7f09011a;

  public static final int dataBinding = 0x7f09011b;

  public static final int date_picker_actions = 0x7f09011c;

  public static final int daylight = 0x7f09011d;

  public static final int days_container = 0x7f09011e;

  public static final int days_list = 0x7f09011f;

  public static final int decelerate = 0x7f090120;

  public static final int decelerateAndComplete = 0x7f090121;

  public static final int decor_content_parent = 0x7f090122;

  public static final int decrease_value = 0x7f090123;

  public static final int default_activity_button = 0x7f090124;

  public static final int deltaRelative = 0x7f090125;

  public static final int dependency_ordering = 0x7f090126;

  public static final int description_dashboard_list = 0x7f090127;

  public static final int design_bottom_sheet = 0x7f090128;

  public static final int design_menu_item_action_area = 0x7f090129;

  public static final int design_menu_item_action_area_stub = 0x7f09012a;

  public static final int design_menu_item_text = 0x7f09012b;

  public static final int design_navigation_view = 0x7f09012c;

  public static final int deviceDefault = 0x7f09012d;

  public static final int dialog_button = 0x7f09012e;

  public static final int dialog_close_image = 0x7f09012f;

  public static final int dialog_heading_text = 0x7f090130;

  public static final int dialog_image = 0x7f090131;

  public static final int dialog_info_text = 0x7f090132;

  public static final int dialog_message = 0x7f090133;

  public static final int dimensions = 0x7f090134;

  public static final int direct = 0x7f090135;

  public static final int disableHome = 0x7f090136;

  public static final int disableIntraAutoTransition = 0x7f090137;

  public static final int disablePostScroll = 0x7f090138;

  public static final int disableScroll = 0x7f090139;

  public static final int disjoint = 0x7f09013a;

  public static final int dng = 0x7f09013b;

  public static final int done = 0x7f09013c;

  public static final int dot = 0x7f09013d;

  /**
   * Index 0x13e. The drag names with a capital order by that capital: Anticlockwise, Clockwise,
   * Down, End, Left, Right, Start, Up, giving 0x13e to 0x145.
   */
  public static final int dragAnticlockwise = 0x7f09013e;

  public static final int dragClockwise = 0x7f09013f;

  public static final int dragDown = 0x7f090140;

  public static final int dragEnd = 0x7f090141;

  public static final int dragLeft = 0x7f090142;

  public static final int dragRight = 0x7f090143;

  public static final int dragStart = 0x7f090144;

  public static final int dragUp = 0x7f090145;

  /**
   * Index 0x146 = 326. draw follows drag because 'g' < 'w'. Then draw3x3, draw4x4, drawPhi and
   * drawer_layout follow as '3' < '4' < 'P' < 'e'.
   */
  public static final int draw3x3 = 0x7f090146;

  public static final int draw4x4 = 0x7f090147;

  public static final int drawPhi = 0x7f090148;

  public static final int drawer_layout = 0x7f090149;

  public static final int dropdown_menu = 0x7f09014a;

  public static final int dynamic_view_port = 0x7f09014b;

  public static final int easeIn = 0x7f09014c;

  public static final int easeInOut = 0x7f09014d;

  public static final int easeOut = 0x7f09014e;

  public static final int east = 0x7f09014f;

  public static final int edge = 0x7f090150;

  public static final int edit_query = 0x7f090151;

  public static final int edit_summary_article_title = 0x7f090152;

  public static final int edit_summary_caption = 0x7f090153;

  public static final int edit_summary_frame_article_holder = 0x7f090154;

  public static final int edit_summary_purchase_date = 0x7f090155;

  public static final int edit_summary_shop_icon = 0x7f090156;

  public static final int edit_summary_shop_name = 0x7f090157;

  public static final int edit_summary_shop_title = 0x7f090158;

  public static final int edit_summary_sub_caption = 0x7f090159;

  public static final int edit_summary_toolbar_back = 0x7f09015a;

  public static final int edit_summary_toolbar_header = 0x7f09015b;

  public static final int eh_quit_button = 0x7f09015c;

  public static final int eh_restart_button = 0x7f09015d;

  public static final int eh_show_details_button = 0x7f09015e;

  public static final int eh_stack_trace_text_view = 0x7f09015f;

  public static final int elastic = 0x7f090160;

  public static final int embed = 0x7f090161;

  public static final int emptyText = 0x7f090162;

  /**
   * Index 0x163. end, endToStart, end_guideline and end_padder run 0x163 to 0x166, because 'T'
   * (84) sorts before '_' (95).
   */
  public static final int end = 0x7f090163;

  public static final int endToStart = 0x7f090164;

  public static final int end_guideline = 0x7f090165;

  public static final int end_padder = 0x7f090166;

  public static final int enterAlways = 0x7f090167;

  public static final int enterAlwaysCollapsed = 0x7f090168;

  /**
   * Index 0x169. et_ follows enterAlwaysCollapsed (0x168) because 'n' < 't' at the second letter.
   */
  public static final int et_itemlist_search = 0x7f090169;

  public static final int et_number_input = 0x7f09016a;

  public static final int et_text_input = 0x7f09016b;

  public static final int exitUntilCollapsed = 0x7f09016c;

  public static final int exit_button = 0x7f09016d;

  public static final int expand_activities_button = 0x7f09016e;

  public static final int expand_button = 0x7f09016f;

  public static final int expanded_menu = 0x7f090170;

  public static final int exposureCorrection = 0x7f090171;

  public static final int external_button_separator = 0x7f090172;

  public static final int fade = 0x7f090173;

  public static final int fill = 0x7f090174;

  public static final int fill_horizontal = 0x7f090175;

  public static final int fill_vertical = 0x7f090176;

  public static final int filled = 0x7f090177;

  public static final int filterControl1 = 0x7f090178;

  public static final int filterControl2 = 0x7f090179;

  public static final int finish_scan = 0x7f09017a;

  public static final int finish_scan_button = 0x7f09017b;

  public static final int fitBottomStart = 0x7f09017c;

  public static final int fitCenter = 0x7f09017d;

  public static final int fitEnd = 0x7f09017e;

  public static final int fitStart = 0x7f09017f;

  public static final int fitToContents = 0x7f090180;

  public static final int fitXY = 0x7f090181;

  public static final int fixed = 0x7f090182;

  public static final int flip = 0x7f090183;

  public static final int floating = 0x7f090184;

  public static final int fluorescent = 0x7f090185;

  public static final int focusCrop = 0x7f090186;

  public static final int focusMarkerContainer = 0x7f090187;

  public static final int focusMarkerFill = 0x7f090188;

  public static final int footer_text = 0x7f090189;

  public static final int forever = 0x7f09018a;

  public static final int found_receipt_property_container = 0x7f09018b;

  public static final int fps_text = 0x7f09018c;

  public static final int fragment_container_view_tag = 0x7f09018d;

  public static final int fragment_scratch_card_lottery_status = 0x7f09018e;

  public static final int fragment_scratch_header_logo = 0x7f09018f;

  public static final int frames_captured = 0x7f090190;

  public static final int front = 0x7f090191;

  public static final int frost = 0x7f090192;

  public static final int fullscreen_header = 0x7f090193;

  /**
   * Index 0x194 = 404, the first name beginning with g.
   */
  public static final int ghost_view = 0x7f090194;

  public static final int ghost_view_holder = 0x7f090195;

  public static final int gift_card_image_view = 0x7f090196;

  public static final int glSurface = 0x7f090197;

  public static final int gl_surface_view = 0x7f090198;

  public static final int gone = 0x7f090199;

  public static final int graph = 0x7f09019a;

  public static final int graph_wrap = 0x7f09019b;

  public static final int grid_click = 0x7f09019c;

  public static final int grid_item_iv = 0x7f09019d;

  public static final int grid_item_view = 0x7f09019e;

  public static final int group_divider = 0x7f09019f;

  public static final int grouping = 0x7f0901a0;

  public static final int groups = 0x7f0901a1;

  public static final int guided_tour__btn__exit = 0x7f0901a2;

  public static final int guided_tour__slide__content = 0x7f0901a3;

  public static final int guided_tour__slide__heading = 0x7f0901a4;

  public static final int guideline_hint_view = 0x7f0901a5;

  /**
   * Index 0x1a6 = 422. h263 (0x1a6) and h264 (0x1a7) precede heAac (0x1a8) because digits sort
   * before lowercase letters.
   */
  public static final int h263 = 0x7f0901a6;

  public static final int h264 = 0x7f0901a7;

  public static final int heAac = 0x7f0901a8;

  public static final int header_title = 0x7f0901a9;

  public static final int help__header__label = 0x7f0901aa;

  public static final int help_window = 0x7f0901ab;

  public static final int hideable = 0x7f0901ac;

  public static final int holder = 0x7f0901ad;

  public static final int home = 0x7f0901ae;

  public static final int homeAsUp = 0x7f0901af;

  public static final int honorRequest = 0x7f0901b0;

  public static final int horizontal_only = 0x7f0901b1;

  public static final int ic_info = 0x7f0901b2;

  public static final int ic_info_non_search = 0x7f0901b3;

  public static final int ic_receipt = 0x7f0901b4;

  public static final int ic_share = 0x7f0901b5;

  public static final int ic_share_non_search = 0x7f0901b6;

  /**
   * Index 0x1b7. The ic_ names (0x1b2 to 0x1b6) come first because '_' (95) < 'o' (111). icon is
   * then followed by icon_dashboard_list and the other icon_ names.
   */
  public static final int icon = 0x7f0901b7;

  public static final int icon_dashboard_list = 0x7f0901b8;

  public static final int icon_frame = 0x7f0901b9;

  public static final int icon_group = 0x7f0901ba;

  public static final int icon_only = 0x7f0901bb;

  public static final int ifRoom = 0x7f0901bc;

  public static final int ignore = 0x7f0901bd;

  public static final int ignoreRequest = 0x7f0901be;

  public static final int ihre_chance = 0x7f0901bf;

  public static final int image = 0x7f0901c0;

  public static final int imageView = 0x7f0901c1;

  public static final int image_btn_back = 0x7f0901c2;

  public static final int immediateStop = 0x7f0901c3;

  public static final int incandescent = 0x7f0901c4;

  public static final int included = 0x7f0901c5;

  public static final int increase_value = 0x7f0901c6;

  public static final int indeterminate = 0x7f0901c7;

  public static final int info = 0x7f0901c8;

  public static final int initial_receipt_tooltip = 0x7f0901c9;

  public static final int invisible = 0x7f0901ca;

  public static final int inward = 0x7f0901cb;

  public static final int is_pooling_container_tag = 0x7f0901cc;

  public static final int italic = 0x7f0901cd;

  /**
   * Index 0x1ce. italic (0x1cd) precedes it because 'a' < 'e'. itemFoundIcon precedes item_number
   * (0x1cf) because 'F' < '_'.
   */
  public static final int itemFoundIcon = 0x7f0901ce;

  public static final int item_number = 0x7f0901cf;

  public static final int item_touch_helper_previous_elevation = 0x7f0901d0;

  /**
   * Index 0x1d1. itemlist_ names come after item_touch_helper_previous_elevation (0x1d0) because
   * after item, '_' (95) is smaller than 'l' (108).
   */
  public static final int itemlist_container = 0x7f0901d1;

  public static final int itemlist_grid_view = 0x7f0901d2;

  public static final int itemlist_list_view = 0x7f0901d3;

  public static final int iv_article_item_icon = 0x7f0901d4;

  /**
   * Index 0x1d5 = 469. iv_back comes first. The seven iv_back_ names follow at 0x1d6 to 0x1dc, and
   * only then iv_backbtn at 0x1dd, since '_' (95) < 'b' (98).
   */
  public static final int iv_back = 0x7f0901d5;

  public static final int iv_back_absence = 0x7f0901d6;

  public static final int iv_back_adjust_article = 0x7f0901d7;

  public static final int iv_back_checklist_article = 0x7f0901d8;

  public static final int iv_back_non_search = 0x7f0901d9;

  public static final int iv_back_rewards = 0x7f0901da;

  public static final int iv_back_takepicture_capture = 0x7f0901db;

  public static final int iv_back_takepicture_preview = 0x7f0901dc;

  /**
   * Index 0x1dd. iv_backbtn and iv_backbtn_summary (0x1de) sit after every iv_back_ name for the
   * '_' < 'b' reason.
   */
  public static final int iv_backbtn = 0x7f0901dd;

  public static final int iv_backbtn_summary = 0x7f0901de;

  public static final int iv_delete = 0x7f0901df;

  public static final int iv_edit = 0x7f0901e0;

  public static final int iv_inputfield_back = 0x7f0901e1;

  public static final int iv_inputfield_left_label = 0x7f0901e2;

  public static final int iv_inputfield_right_label = 0x7f0901e3;

  public static final int iv_isSelectedIcon = 0x7f0901e4;

  public static final int iv_itemlist_back = 0x7f0901e5;

  public static final int iv_message_picture = 0x7f0901e6;

  public static final int iv_multi_select = 0x7f0901e7;

  public static final int iv_shopicon_summary = 0x7f0901e8;

  public static final int iv_torch_icon = 0x7f0901e9;

  public static final int jetzt_rubellos_sichern = 0x7f0901ea;

  public static final int jpeg = 0x7f0901eb;

  public static final int jumpToEnd = 0x7f0901ec;

  public static final int jumpToStart = 0x7f0901ed;

  public static final int konfettiView = 0x7f0901ee;

  public static final int label_left_adjust_article = 0x7f0901ef;

  public static final int label_right_adjust_article = 0x7f0901f0;

  public static final int labeled = 0x7f0901f1;

  /**
   * Index 0x1f2. The four lastPurchases__ names (0x1f2 to 0x1f5) precede last_purchase (0x1f6)
   * because 'P' (80) < '_' (95).
   */
  public static final int lastPurchases__header__label = 0x7f0901f2;

  public static final int lastPurchases__statisticsButton__label = 0x7f0901f3;

  public static final int lastPurchases__subTitle__label = 0x7f0901f4;

  public static final int lastPurchases__title__label = 0x7f0901f5;

  /**
   * Index 0x1f6. last_purchase precedes last_purchase_view (0x1f7), which precedes
   * last_purchases_container (0x1f8), because '_' (95) < 's' (115).
   */
  public static final int last_purchase = 0x7f0901f6;

  public static final int last_purchase_view = 0x7f0901f7;

  public static final int last_purchases_container = 0x7f0901f8;

  public static final int last_text_borderline = 0x7f0901f9;

  public static final int last_text_textview = 0x7f0901fa;

  public static final int launch__selectUserListHeader__message = 0x7f0901fb;

  public static final int launch__selectUserSubtitle__message = 0x7f0901fc;

  public static final int launch__selectUserTitle__label = 0x7f0901fd;

  /**
   * Index 0x1fe = 510.
   */
  public static final int layout = 0x7f0901fe;

  public static final int left = 0x7f0901ff;

  public static final int leftBtnHolder = 0x7f090200;

  public static final int leftBtnHolderInput = 0x7f090201;

  public static final int leftBtnHolderItemList = 0x7f090202;

  public static final int leftToRight = 0x7f090203;

  public static final int left_receipt_edge = 0x7f090204;

  public static final int legacy = 0x7f090205;

  public static final int light = 0x7f090206;

  /**
   * line1 (0x207) and line3 (0x208) hold consecutive values. Indices are counted only over names
   * that are present, so no value lies between them.
   */
  public static final int line1 = 0x7f090207;

  public static final int line3 = 0x7f090208;

  public static final int linear = 0x7f090209;

  public static final int linearLayout = 0x7f09020a;

  public static final int list = 0x7f09020b;

  public static final int listMode = 0x7f09020c;

  public static final int list_footer = 0x7f09020d;

  public static final int list_item = 0x7f09020e;

  /**
   * Index 0x20f. llBtn and llPrevImgOverlay (0x210) precede every ll_ name (0x211 onward) because
   * capitals sort before '_'.
   */
  public static final int llBtn = 0x7f09020f;

  public static final int llPrevImgOverlay = 0x7f090210;

  public static final int ll_answer_holder = 0x7f090211;

  public static final int ll_date_from_picker = 0x7f090212;

  public static final int ll_date_to_picker = 0x7f090213;

  public static final int ll_date_view_head = 0x7f090214;

  public static final int ll_datetime_view = 0x7f090215;

  public static final int ll_details_view = 0x7f090216;

  public static final int ll_inputfield_view = 0x7f090217;

  public static final int ll_inputfield_view_head = 0x7f090218;

  public static final int ll_search_view = 0x7f090219;

  public static final int locale = 0x7f09021a;

  /**
   * Index 0x21b. loginProblemText1 precedes login_btn (0x21c) because 'P' < '_'.
   */
  public static final int loginProblemText1 = 0x7f09021b;

  public static final int login_btn = 0x7f09021c;

  public static final int long_receipt_tooltip = 0x7f09021d;

  public static final int lottery_lose_dialog_close = 0x7f09021e;

  public static final int lottery_win_dialog_close = 0x7f09021f;

  public static final int lt_footer_itemlist = 0x7f090220;

  public static final int ltr = 0x7f090221;

  /**
   * Index 0x222 = 546, the first name beginning with m. Its digit '3' sorts before the 'a' of
   * marquee (0x223).
   */
  public static final int m3_side_sheet = 0x7f090222;

  public static final int marquee = 0x7f090223;

  public static final int masked = 0x7f090224;

  public static final int match_constraint = 0x7f090225;

  public static final int match_parent = 0x7f090226;

  public static final int material_clock_display = 0x7f090227;

  public static final int material_clock_display_and_toggle = 0x7f090228;

  public static final int material_clock_face = 0x7f090229;

  public static final int material_clock_hand = 0x7f09022a;

  public static final int material_clock_level = 0x7f09022b;

  public static final int material_clock_period_am_button = 0x7f09022c;

  public static final int material_clock_period_pm_button = 0x7f09022d;

  public static final int material_clock_period_toggle = 0x7f09022e;

  public static final int material_hour_text_input = 0x7f09022f;

  public static final int material_hour_tv = 0x7f090230;

  public static final int material_label = 0x7f090231;

  public static final int material_minute_text_input = 0x7f090232;

  public static final int material_minute_tv = 0x7f090233;

  public static final int material_textinput_timepicker = 0x7f090234;

  public static final int material_timepicker_cancel_button = 0x7f090235;

  public static final int material_timepicker_container = 0x7f090236;

  public static final int material_timepicker_mode_button = 0x7f090237;

  public static final int material_timepicker_ok_button = 0x7f090238;

  public static final int material_timepicker_view = 0x7f090239;

  public static final int material_value_index = 0x7f09023a;

  /**
   * Index 0x23b. The material_ names (0x227 to 0x23a) precede matrix because 'e' < 'r' at the
   * fourth letter.
   */
  public static final int matrix = 0x7f09023b;

  public static final int media_actions = 0x7f09023c;

  public static final int menu_share = 0x7f09023d;

  public static final int message = 0x7f09023e;

  public static final int middle = 0x7f09023f;

  public static final int mini = 0x7f090240;

  public static final int missing_data_tooltip = 0x7f090241;

  public static final int mode_button_separator = 0x7f090242;

  public static final int mono = 0x7f090243;

  public static final int month_grid = 0x7f090244;

  public static final int month_navigation_bar = 0x7f090245;

  public static final int month_navigation_fragment_toggle = 0x7f090246;

  public static final int month_navigation_next = 0x7f090247;

  public static final int month_navigation_previous = 0x7f090248;

  public static final int month_title = 0x7f090249;

  public static final int more_arrow = 0x7f09024a;

  public static final int motion_base = 0x7f09024b;

  public static final int move_closer_label = 0x7f09024c;

  public static final int move_closer_suggestion = 0x7f09024d;

  public static final int move_further_suggestion = 0x7f09024e;

  public static final int msg_chkBox = 0x7f09024f;

  public static final int msg_chkBox_common = 0x7f090250;

  public static final int msg_header = 0x7f090251;

  /**
   * Index 0x252. The msg_ names (0x24f to 0x251) precede the mtrl_ names because 's' < 't' at the
   * second letter.
   */
  public static final int mtrl_anchor_parent = 0x7f090252;

  public static final int mtrl_calendar_day_selector_frame = 0x7f090253;

  public static final int mtrl_calendar_days_of_week = 0x7f090254;

  public static final int mtrl_calendar_frame = 0x7f090255;

  public static final int mtrl_calendar_main_pane = 0x7f090256;

  public static final int mtrl_calendar_months = 0x7f090257;

  public static final int mtrl_calendar_selection_frame = 0x7f090258;

  public static final int mtrl_calendar_text_input_frame = 0x7f090259;

  public static final int mtrl_calendar_year_selector_frame = 0x7f09025a;

  public static final int mtrl_card_checked_layer_id = 0x7f09025b;

  public static final int mtrl_child_content_container = 0x7f09025c;

  public static final int mtrl_internal_children_alpha_tag = 0x7f09025d;

  public static final int mtrl_motion_snapshot_view = 0x7f09025e;

  public static final int mtrl_picker_fullscreen = 0x7f09025f;

  public static final int mtrl_picker_header = 0x7f090260;

  public static final int mtrl_picker_header_selection_text = 0x7f090261;

  public static final int mtrl_picker_header_title_and_selection = 0x7f090262;

  public static final int mtrl_picker_header_toggle = 0x7f090263;

  public static final int mtrl_picker_text_input_date = 0x7f090264;

  public static final int mtrl_picker_text_input_range_end = 0x7f090265;

  public static final int mtrl_picker_text_input_range_start = 0x7f090266;

  public static final int mtrl_picker_title_text = 0x7f090267;

  public static final int mtrl_view_tag_bottom_padding = 0x7f090268;

  public static final int multiply = 0x7f090269;

  /**
   * Index 0x26a. The myProfile__ names (0x26a to 0x271) all precede the myprofile__ names (0x272
   * to 0x274) because 'P' (80) < 'p' (112). The two spellings are different constants with
   * different values.
   */
  public static final int myProfile__header__label = 0x7f09026a;

  public static final int myProfile__hhMembers__label = 0x7f09026b;

  public static final int myProfile__hhUserAddress_label = 0x7f09026c;

  public static final int myProfile__hhUserName__label = 0x7f09026d;

  public static final int myProfile__noteMessage__label = 0x7f09026e;

  public static final int myProfile__noteTitle__label = 0x7f09026f;

  public static final int myProfile__okButton__string = 0x7f090270;

  public static final int myProfile__selectUserTitle__string = 0x7f090271;

  /**
   * Index 0x272. This is the first of the three lowercase myprofile__ names; it follows the eight
   * myProfile__ names.
   */
  public static final int myprofile__callTitle__button = 0x7f090272;

  public static final int myprofile__emailTitle__button = 0x7f090273;

  public static final int myprofile__footerNote__message = 0x7f090274;

  public static final int name = 0x7f090275;

  public static final int navDrawer__item__absence = 0x7f090276;

  public static final int navDrawer__item__blog = 0x7f090277;

  public static final int navDrawer__item__help = 0x7f090278;

  public static final int navDrawer__item__lastPurchases = 0x7f090279;

  public static final int navDrawer__item__logout = 0x7f09027a;

  public static final int navDrawer__item__myProfile = 0x7f09027b;

  public static final int navDrawer__item__reminder = 0x7f09027c;

  public static final int navDrawer__item__rewardsShop = 0x7f09027d;

  public static final int navDrawer__item__survey = 0x7f09027e;

  public static final int navDrawer__rewardPoints__label = 0x7f09027f;

  public static final int navDrawer__title__label = 0x7f090280;

  /**
   * Index 0x281. It follows the navDrawer names because 'D' < '_', and precedes nav_host_fragment
   * (0x282) because after nav_, '_' (95) < 'h' (104).
   */
  public static final int nav__header_clickable_view = 0x7f090281;

  public static final int nav_host_fragment = 0x7f090282;

  public static final int nav_view = 0x7f090283;

  /**
   * Index 0x284. The navigation_ names come after nav_view (0x283) because after nav, '_' (95) <
   * 'i' (105).
   */
  public static final int navigation_bar_item_active_indicator_view = 0x7f090284;

  public static final int navigation_bar_item_icon_container = 0x7f090285;

  public static final int navigation_bar_item_icon_view = 0x7f090286;

  public static final int navigation_bar_item_labels_group = 0x7f090287;

  public static final int navigation_bar_item_large_label_view = 0x7f090288;

  public static final int navigation_bar_item_small_label_view = 0x7f090289;

  public static final int navigation_header_container = 0x7f09028a;

  public static final int never = 0x7f09028b;

  public static final int neverCompleteToEnd = 0x7f09028c;

  public static final int neverCompleteToStart = 0x7f09028d;

  public static final int noScroll = 0x7f09028e;

  public static final int noState = 0x7f09028f;

  public static final int non_search_field_treelist_header = 0x7f090290;

  /**
   * Index 0x291. non_search_field_treelist_header (0x290) precedes none because after non, '_'
   * (95) < 'e' (101).
   */
  public static final int none = 0x7f090291;

  public static final int normal = 0x7f090292;

  public static final int north = 0x7f090293;

  public static final int notification_background = 0x7f090294;

  public static final int notification_main_column = 0x7f090295;

  public static final int notification_main_column_container = 0x7f090296;

  public static final int off = 0x7f090297;

  public static final int ok_btn = 0x7f090298;

  public static final int on = 0x7f090299;

  public static final int onAttachStateChangeListener = 0x7f09029a;

  public static final int onDateChanged = 0x7f09029b;

  public static final int onInterceptTouchReturnSwipe = 0x7f09029c;

  public static final int options_list_inputfield = 0x7f09029d;

  public static final int outline = 0x7f09029e;

  public static final int outward = 0x7f09029f;

  public static final int overlayText = 0x7f0902a0;

  public static final int overlay_container = 0x7f0902a1;

  public static final int overlay_container_include = 0x7f0902a2;

  public static final int overshoot = 0x7f0902a3;

  public static final int packed = 0x7f0902a4;

  public static final int parallax = 0x7f0902a5;

  /**
   * Index 0x2a6 = 678. parent precedes parentPanel (0x2a7) and parentRelative (0x2a8), which
   * precede parent_category (0x2a9), by the prefix-first and capital-before-underscore rules.
   */
  public static final int parent = 0x7f0902a6;

  public static final int parentPanel = 0x7f0902a7;

  public static final int parentRelative = 0x7f0902a8;

  public static final int parent_category = 0x7f0902a9;

  public static final int parent_matrix = 0x7f0902aa;

  public static final int parent_view = 0x7f0902ab;

  public static final int password_toggle = 0x7f0902ac;

  public static final int path = 0x7f0902ad;

  public static final int pathRelative = 0x7f0902ae;

  public static final int peekHeight = 0x7f0902af;

  public static final int percent = 0x7f0902b0;

  public static final int picture = 0x7f0902b1;

  public static final int pin = 0x7f0902b2;

  public static final int points = 0x7f0902b3;

  public static final int poll_frame = 0x7f0902b4;

  public static final int poll_list_container = 0x7f0902b5;

  public static final int pooling_container_listener_holder_tag = 0x7f0902b6;

  public static final int position = 0x7f0902b7;

  public static final int postLayout = 0x7f0902b8;

  public static final int preferences_detail = 0x7f0902b9;

  public static final int preferences_header = 0x7f0902ba;

  public static final int preferences_sliding_pane_layout = 0x7f0902bb;

  public static final int pressed = 0x7f0902bc;

  public static final int previous_photo_overlay = 0x7f0902bd;

  public static final int privacyconsent__button__accept = 0x7f0902be;

  public static final int progress_bar = 0x7f0902bf;

  public static final int progress_circular = 0x7f0902c0;

  public static final int progress_dialog = 0x7f0902c1;

  public static final int progress_horizontal = 0x7f0902c2;

  public static final int progress_message = 0x7f0902c3;

  public static final int radio = 0x7f0902c4;

  public static final int ratingBar = 0x7f0902c5;

  public static final int ratings_view = 0x7f0902c6;

  public static final int ratio = 0x7f0902c7;

  public static final int react_container = 0x7f0902c8;

  public static final int react_test_id = 0x7f0902c9;

  public static final int receipt_alert_dialog_desc_txt = 0x7f0902ca;

  public static final int receipt_alert_dialog_end_btn = 0x7f0902cb;

  public static final int receipt_alert_dialog_rootLayout = 0x7f0902cc;

  public static final int receipt_alert_dialog_start_btn = 0x7f0902cd;

  public static final int receipt_alert_dialog_title_txt = 0x7f0902ce;

  public static final int receipt_alert_error_btn = 0x7f0902cf;

  public static final int receipt_alert_error_desc_txt = 0x7f0902d0;

  public static final int receipt_alert_error_rootLayout = 0x7f0902d1;

  public static final int receipt_alert_error_title_txt = 0x7f0902d2;

  public static final int receipt_frame = 0x7f0902d3;

  /**
   * Index 0x2d4. The receipt_list group runs to 0x2ea in this order: the bare name, choose_file,
   * error_, item_, pager_, preview, toolBar, toolbar_, viewPager.
   */
  public static final int receipt_list = 0x7f0902d4;

  public static final int receipt_list_choose_file = 0x7f0902d5;

  public static final int receipt_list_error_txt = 0x7f0902d6;

  public static final int receipt_list_error_view = 0x7f0902d7;

  public static final int receipt_list_item_bg_img = 0x7f0902d8;

  public static final int receipt_list_item_check = 0x7f0902d9;

  public static final int receipt_list_item_img = 0x7f0902da;

  public static final int receipt_list_item_rootView = 0x7f0902db;

  public static final int receipt_list_item_title = 0x7f0902dc;

  public static final int receipt_list_pager_cancel = 0x7f0902dd;

  public static final int receipt_list_pager_indicator = 0x7f0902de;

  public static final int receipt_list_pager_item_img = 0x7f0902df;

  public static final int receipt_list_pager_next = 0x7f0902e0;

  public static final int receipt_list_pager_previous = 0x7f0902e1;

  public static final int receipt_list_pager_submit = 0x7f0902e2;

  public static final int receipt_list_pager_toolBar = 0x7f0902e3;

  public static final int receipt_list_preview = 0x7f0902e4;

  /**
   * Index 0x2e5. receipt_list_toolBar precedes receipt_list_toolbar_back (0x2e6) because 'B' (66)
   * < 'b' (98). The two differ only in letter case at that position.
   */
  public static final int receipt_list_toolBar = 0x7f0902e5;

  public static final int receipt_list_toolbar_back = 0x7f0902e6;

  public static final int receipt_list_toolbar_close = 0x7f0902e7;

  public static final int receipt_list_toolbar_delete = 0x7f0902e8;

  public static final int receipt_list_toolbar_title = 0x7f0902e9;

  public static final int receipt_list_viewPager = 0x7f0902ea;

  public static final int recent_polls_holder = 0x7f0902eb;

  public static final int recognizer = 0x7f0902ec;

  public static final int recognizer_view = 0x7f0902ed;

  public static final int rectangles = 0x7f0902ee;

  public static final int recycler_view = 0x7f0902ef;

  /**
   * Index 0x2f0. The four reminder__ names (0x2f0 to 0x2f3) precede reminder_desc (0x2f4) because
   * after reminder_, '_' (95) < 'd' (100).
   */
  public static final int reminder__header__label = 0x7f0902f0;

  public static final int reminder__ok_button__label = 0x7f0902f1;

  public static final int reminder__subTitle__label = 0x7f0902f2;

  public static final int reminder__title__label = 0x7f0902f3;

  public static final int reminder_desc = 0x7f0902f4;

  public static final int report_drawn = 0x7f0902f5;

  public static final int retake_photo_button = 0x7f0902f6;

  public static final int reverseSawtooth = 0x7f0902f7;

  public static final int rewardPointsValue = 0x7f0902f8;

  public static final int rewardsShop__header__label = 0x7f0902f9;

  /**
   * Index 0x2fa = 762. right, rightBtnHolder, rightBtnHolderInput, rightBtnHolderItemList and
   * rightToLeft precede right_icon (0x2ff) because capitals sort before '_'.
   */
  public static final int right = 0x7f0902fa;

  public static final int rightBtnHolder = 0x7f0902fb;

  public static final int rightBtnHolderInput = 0x7f0902fc;

  public static final int rightBtnHolderItemList = 0x7f0902fd;

  public static final int rightToLeft = 0x7f0902fe;

  public static final int right_icon = 0x7f0902ff;

  public static final int right_receipt_edge = 0x7f090300;

  public static final int right_side = 0x7f090301;

  /**
   * Index 0x302. The six rl names with a capital (0x302 to 0x307) precede rl_msg_chkBx (0x308).
   */
  public static final int rlQrOverlay = 0x7f090302;

  public static final int rlQrOverlayArticle = 0x7f090303;

  public static final int rlQrOverlayQrCode = 0x7f090304;

  public static final int rlScanArticle = 0x7f090305;

  public static final int rlScanQrCode = 0x7f090306;

  public static final int rlScanner = 0x7f090307;

  public static final int rl_msg_chkBx = 0x7f090308;

  public static final int rn_frame_file = 0x7f090309;

  public static final int rn_frame_method = 0x7f09030a;

  public static final int rn_redbox_dismiss_button = 0x7f09030b;

  public static final int rn_redbox_line_separator = 0x7f09030c;

  public static final int rn_redbox_loading_indicator = 0x7f09030d;

  public static final int rn_redbox_reload_button = 0x7f09030e;

  public static final int rn_redbox_report_button = 0x7f09030f;

  public static final int rn_redbox_report_label = 0x7f090310;

  public static final int rn_redbox_stack = 0x7f090311;

  public static final int root = 0x7f090312;

  public static final int root_view = 0x7f090313;

  public static final int rounded = 0x7f090314;

  public static final int row_index_key = 0x7f090315;

  public static final int rtl = 0x7f090316;

  /**
   * Index 0x317. rv precedes the four rv_ names (0x318 to 0x31b) because the bare prefix sorts
   * first.
   */
  public static final int rv = 0x7f090317;

  public static final int rv_absence_categories = 0x7f090318;

  public static final int rv_hh_userlist = 0x7f090319;

  public static final int rv_last_purchases = 0x7f09031a;

  public static final int rv_reminder = 0x7f09031b;

  public static final int save_non_transition_alpha = 0x7f09031c;

  public static final int save_overlay_view = 0x7f09031d;

  public static final int sawtooth = 0x7f09031e;

  /**
   * Index 0x31f. The sc_ names (0x31f to 0x322) precede scale (0x323) because '_' (95) < 'a' (97)
   * at the third character.
   */
  public static final int sc_carousel_view = 0x7f09031f;

  public static final int sc_collapse_button = 0x7f090320;

  public static final int sc_dots_view = 0x7f090321;

  public static final int sc_guidance_view = 0x7f090322;

  public static final int scale = 0x7f090323;

  /**
   * Index 0x324. scanArticleHeader follows scale because 'l' < 'n' at the fourth letter.
   */
  public static final int scanArticleHeader = 0x7f090324;

  public static final int scanQrCodeHeader = 0x7f090325;

  /**
   * Index 0x326. scratchView precedes scratch_card_back_image (0x327) because 'V' (86) < '_' (95).
   */
  public static final int scratchView = 0x7f090326;

  public static final int scratch_card_back_image = 0x7f090327;

  public static final int scratch_card_container = 0x7f090328;

  public static final int scratch_card_progress = 0x7f090329;

  public static final int scratch_card_title_bar_layout = 0x7f09032a;

  public static final int scratch_card_title_text = 0x7f09032b;

  public static final int scratch_gift_card = 0x7f09032c;

  public static final int screen = 0x7f09032d;

  public static final int scroll = 0x7f09032e;

  public static final int scrollIndicatorDown = 0x7f09032f;

  public static final int scrollIndicatorUp = 0x7f090330;

  public static final int scrollView = 0x7f090331;

  public static final int scrollable = 0x7f090332;

  public static final int search_badge = 0x7f090333;

  public static final int search_bar = 0x7f090334;

  public static final int search_bar_text_view = 0x7f090335;

  public static final int search_button = 0x7f090336;

  public static final int search_close_btn = 0x7f090337;

  public static final int search_edit_frame = 0x7f090338;

  public static final int search_field_treelist_header = 0x7f090339;

  public static final int search_go_btn = 0x7f09033a;

  public static final int search_mag_icon = 0x7f09033b;

  public static final int search_plate = 0x7f09033c;

  public static final int search_src_text = 0x7f09033d;

  public static final int search_view_background = 0x7f09033e;

  public static final int search_view_clear_button = 0x7f09033f;

  public static final int search_view_content_container = 0x7f090340;

  public static final int search_view_divider = 0x7f090341;

  public static final int search_view_dummy_toolbar = 0x7f090342;

  public static final int search_view_edit_text = 0x7f090343;

  public static final int search_view_header_container = 0x7f090344;

  public static final int search_view_root = 0x7f090345;

  public static final int search_view_scrim = 0x7f090346;

  public static final int search_view_search_prefix = 0x7f090347;

  public static final int search_view_status_bar_spacer = 0x7f090348;

  public static final int search_view_toolbar = 0x7f090349;

  public static final int search_view_toolbar_container = 0x7f09034a;

  public static final int search_voice_btn = 0x7f09034b;

  public static final int seekbar = 0x7f09034c;

  public static final int seekbar_value = 0x7f09034d;

  public static final int select_dialog_listview = 0x7f09034e;

  public static final int selected = 0x7f09034f;

  public static final int selection_type = 0x7f090350;

  public static final int sharedValueSet = 0x7f090351;

  public static final int sharedValueUnset = 0x7f090352;

  public static final int shop_icon = 0x7f090353;

  public static final int shop_time = 0x7f090354;

  public static final int shop_type = 0x7f090355;

  public static final int shortcut = 0x7f090356;

  public static final int showCustom = 0x7f090357;

  public static final int showHome = 0x7f090358;

  public static final int showTitle = 0x7f090359;

  public static final int sin = 0x7f09035a;

  public static final int skipCollapsed = 0x7f09035b;

  public static final int skipped = 0x7f09035c;

  public static final int slide = 0x7f09035d;

  public static final int snackbar_action = 0x7f09035e;

  public static final int snackbar_text = 0x7f09035f;

  public static final int snap = 0x7f090360;

  public static final int snapMargins = 0x7f090361;

  public static final int south = 0x7f090362;

  public static final int spacer = 0x7f090363;

  public static final int spark_capture_error_feedback_message = 0x7f090364;

  public static final int spark_capture_scan_button_text = 0x7f090365;

  public static final int spark_capture_trigger_continuous_mode_button = 0x7f090366;

  public static final int spark_capture_trigger_flash_button = 0x7f090367;

  public static final int spark_capture_trigger_hand_mode_button = 0x7f090368;

  public static final int spark_scan_audio_enabled_button = 0x7f090369;

  public static final int spark_scan_barcode_count_button = 0x7f09036a;

  public static final int spark_scan_fast_find_button = 0x7f09036b;

  public static final int spark_scan_haptic_enabled_button = 0x7f09036c;

  public static final int spark_scan_target_mode_button = 0x7f09036d;

  /**
   * Index 0x36e. special_... follows every spark_ name (0x364 to 0x36d) because 'a' < 'e' at the
   * third letter.
   */
  public static final int special_effects_controller_view_tag = 0x7f09036e;

  public static final int spinner = 0x7f09036f;

  public static final int splashscreen_pageindicator = 0x7f090370;

  public static final int splashscreen_pager = 0x7f090371;

  public static final int spline = 0x7f090372;

  public static final int split_action_bar = 0x7f090373;

  public static final int spread = 0x7f090374;

  public static final int spread_inside = 0x7f090375;

  public static final int spring = 0x7f090376;

  public static final int spring_dot = 0x7f090377;

  public static final int square = 0x7f090378;

  public static final int src_atop = 0x7f090379;

  public static final int src_in = 0x7f09037a;

  public static final int src_over = 0x7f09037b;

  public static final int standard = 0x7f09037c;

  /**
   * Index 0x37d = 893. start, startHorizontal, startToEnd and startVertical precede
   * start_guideline (0x381), since 'H' < 'T' < 'V' < '_'.
   */
  public static final int start = 0x7f09037d;

  public static final int startHorizontal = 0x7f09037e;

  public static final int startToEnd = 0x7f09037f;

  public static final int startVertical = 0x7f090380;

  public static final int start_guideline = 0x7f090381;

  public static final int staticLayout = 0x7f090382;

  public static final int staticPostLayout = 0x7f090383;

  public static final int status_bar_latest_event_content = 0x7f090384;

  public static final int stereo = 0x7f090385;

  public static final int stop = 0x7f090386;

  public static final int stretch = 0x7f090387;

  public static final int sub_caption_inputfield = 0x7f090388;

  public static final int sub_caption_itemlist = 0x7f090389;

  public static final int submenuarrow = 0x7f09038a;

  public static final int submit_area = 0x7f09038b;

  public static final int supportScrollUp = 0x7f09038c;

  public static final int surface = 0x7f09038d;

  public static final int surface_view = 0x7f09038e;

  public static final int surface_view_root = 0x7f09038f;

  public static final int survey__currentSurveys__label = 0x7f090390;

  public static final int survey__header__label = 0x7f090391;

  public static final int survey__recentPolls__label = 0x7f090392;

  public static final int survey__title__label = 0x7f090393;

  public static final int sv_layout_holder = 0x7f090394;

  public static final int switchWidget = 0x7f090395;

  public static final int tabMode = 0x7f090396;

  public static final int tag_accessibility_actions = 0x7f090397;

  public static final int tag_accessibility_clickable_spans = 0x7f090398;

  public static final int tag_accessibility_heading = 0x7f090399;

  public static final int tag_accessibility_pane_title = 0x7f09039a;

  public static final int tag_on_apply_window_listener = 0x7f09039b;

  public static final int tag_on_receive_content_listener = 0x7f09039c;

  public static final int tag_on_receive_content_mime_types = 0x7f09039d;

  public static final int tag_screen_reader_focusable = 0x7f09039e;

  public static final int tag_state_description = 0x7f09039f;

  public static final int tag_transition_group = 0x7f0903a0;

  public static final int tag_unhandled_key_event_manager = 0x7f0903a1;

  public static final int tag_unhandled_key_listeners = 0x7f0903a2;

  public static final int tag_window_insets_animation_callback = 0x7f0903a3;

  /**
   * Index 0x3a4. takePicture precedes takePictureCaptureTopBarTitle, takePicturePreviewTopBarTitle
   * and takePictureSnapshot (0x3a5 to 0x3a7) by prefix and 'C' < 'P' < 'S'.
   */
  public static final int takePicture = 0x7f0903a4;

  public static final int takePictureCaptureTopBarTitle = 0x7f0903a5;

  public static final int takePicturePreviewTopBarTitle = 0x7f0903a6;

  public static final int takePictureSnapshot = 0x7f0903a7;

  /**
   * Index 0x3a8 = 936. The group runs text, text2, textEnd, textSpacerNoButtons,
   * textSpacerNoTitle, textStart, textTop, textView, textWatcher, text_grid_item, text_input_
   * names, then textinput_ names, because '2' < capitals < '_' < 'i'.
   */
  public static final int text = 0x7f0903a8;

  public static final int text2 = 0x7f0903a9;

  public static final int textEnd = 0x7f0903aa;

  public static final int textSpacerNoButtons = 0x7f0903ab;

  public static final int textSpacerNoTitle = 0x7f0903ac;

  public static final int textStart = 0x7f0903ad;

  public static final int textTop = 0x7f0903ae;

  public static final int textView = 0x7f0903af;

  public static final int textWatcher = 0x7f0903b0;

  /**
   * Index 0x3b1. text_grid_item and the three text_input_ names (0x3b2 to 0x3b4) sit between
   * textWatcher and textinput_counter (0x3b5).
   */
  public static final int text_grid_item = 0x7f0903b1;

  public static final int text_input_end_icon = 0x7f0903b2;

  public static final int text_input_error_icon = 0x7f0903b3;

  public static final int text_input_start_icon = 0x7f0903b4;

  public static final int textinput_counter = 0x7f0903b5;

  public static final int textinput_error = 0x7f0903b6;

  public static final int textinput_helper_text = 0x7f0903b7;

  public static final int textinput_placeholder = 0x7f0903b8;

  public static final int textinput_prefix_text = 0x7f0903b9;

  public static final int textinput_suffix_text = 0x7f0903ba;

  public static final int texture = 0x7f0903bb;

  public static final int texture_view = 0x7f0903bc;

  public static final int time = 0x7f0903bd;

  public static final int timePicker = 0x7f0903be;

  public static final int title = 0x7f0903bf;

  public static final int titleDividerNoCustom = 0x7f0903c0;

  public static final int titleText = 0x7f0903c1;

  public static final int title_dashboard_list = 0x7f0903c2;

  public static final int title_template = 0x7f0903c3;

  public static final int toastText = 0x7f0903c4;

  public static final int toggle = 0x7f0903c5;

  public static final int toolbar = 0x7f0903c6;

  public static final int toolbar_scroll_view = 0x7f0903c7;

  public static final int top = 0x7f0903c8;

  public static final int topPanel = 0x7f0903c9;

  public static final int top_guideline = 0x7f0903ca;

  public static final int top_items = 0x7f0903cb;

  public static final int top_view = 0x7f0903cc;

  public static final int torch = 0x7f0903cd;

  public static final int torch_button = 0x7f0903ce;

  public static final int touch_outside = 0x7f0903cf;

  /**
   * Index 0x3d0. transitionToEnd and transitionToStart (0x3d1) precede transition_current_scene
   * (0x3d2) because 'T' < '_'.
   */
  public static final int transitionToEnd = 0x7f0903d0;

  public static final int transitionToStart = 0x7f0903d1;

  public static final int transition_current_scene = 0x7f0903d2;

  public static final int transition_layout_save = 0x7f0903d3;

  public static final int transition_position = 0x7f0903d4;

  public static final int transition_scene_layoutid_cache = 0x7f0903d5;

  public static final int transition_transform = 0x7f0903d6;

  public static final int tree_list_page_header = 0x7f0903d7;

  public static final int tree_search_string = 0x7f0903d8;

  public static final int treelist_grid_view = 0x7f0903d9;

  public static final int triangle = 0x7f0903da;

  public static final int trigger_gradient_bottom = 0x7f0903db;

  public static final int trigger_gradient_top = 0x7f0903dc;

  /**
   * Index 0x3dd. tvEmail and tvPhone (0x3de) precede every tv_ name (0x3df onward) because
   * capitals sort before '_'.
   */
  public static final int tvEmail = 0x7f0903dd;

  public static final int tvPhone = 0x7f0903de;

  public static final int tv_absence_type = 0x7f0903df;

  public static final int tv_answer = 0x7f0903e0;

  public static final int tv_article_label_checklist = 0x7f0903e1;

  public static final int tv_articles_caption_summary = 0x7f0903e2;

  public static final int tv_caption_adjust_article = 0x7f0903e3;

  public static final int tv_caption_checklist_article = 0x7f0903e4;

  public static final int tv_caption_message_activity = 0x7f0903e5;

  public static final int tv_caption_summary = 0x7f0903e6;

  public static final int tv_check_label_checklist = 0x7f0903e7;

  public static final int tv_date = 0x7f0903e8;

  public static final int tv_date_summary = 0x7f0903e9;

  public static final int tv_error_container = 0x7f0903ea;

  public static final int tv_error_container_datetime = 0x7f0903eb;

  public static final int tv_footer = 0x7f0903ec;

  public static final int tv_header_adjust_article = 0x7f0903ed;

  public static final int tv_header_checklist_article = 0x7f0903ee;

  public static final int tv_header_summary = 0x7f0903ef;

  public static final int tv_hh_username = 0x7f0903f0;

  public static final int tv_hhaddress = 0x7f0903f1;

  public static final int tv_hhmember_name = 0x7f0903f2;

  public static final int tv_message_title_common = 0x7f0903f3;

  public static final int tv_nothing_found_text = 0x7f0903f4;

  public static final int tv_number_input = 0x7f0903f5;

  public static final int tv_overlay_text = 0x7f0903f6;

  public static final int tv_profile_name = 0x7f0903f7;

  public static final int tv_scan_article_header_string = 0x7f0903f8;

  public static final int tv_scan_qrcode_header_string = 0x7f0903f9;

  public static final int tv_shop_caption_summary = 0x7f0903fa;

  public static final int tv_shop_desc_summary = 0x7f0903fb;

  public static final int tv_sub_caption_adjust_article = 0x7f0903fc;

  public static final int tv_sub_caption_checklist_article = 0x7f0903fd;

  public static final int tv_sub_caption_message_activity = 0x7f0903fe;

  public static final int tv_time = 0x7f0903ff;

  /**
   * Index 0x400 = 1024. txtMsg precedes txtMsg_common (0x401) because the bare prefix sorts first.
   */
  public static final int txtMsg = 0x7f090400;

  public static final int txtMsg_common = 0x7f090401;

  public static final int unchecked = 0x7f090402;

  public static final int uniform = 0x7f090403;

  public static final int unlabeled = 0x7f090404;

  public static final int up = 0x7f090405;

  public static final int useLogo = 0x7f090406;

  public static final int vertical_only = 0x7f090407;

  public static final int video = 0x7f090408;

  /**
   * Index 0x409. Placed after video (0x408) because 'd' < 'e', and before viewPager (0x40a)
   * because 'l' (108) < 'w' (119).
   */
  public static final int viel_gl_ck_ = 0x7f090409;

  /**
   * Index 0x40a. viewPager precedes view_offset_helper (0x40b) and every other view_ name because
   * 'P' < '_'.
   */
  public static final int viewPager = 0x7f09040a;

  public static final int view_offset_helper = 0x7f09040b;

  /**
   * Index 0x40c. The five view_port_ names order as bottom, height, left, right, top, filling
   * 0x40c to 0x410.
   */
  public static final int view_port_bottom = 0x7f09040c;

  public static final int view_port_height = 0x7f09040d;

  public static final int view_port_left = 0x7f09040e;

  public static final int view_port_right = 0x7f09040f;

  public static final int view_port_top = 0x7f090410;

  public static final int view_tag_instance_handle = 0x7f090411;

  public static final int view_tag_native_id = 0x7f090412;

  public static final int view_transition = 0x7f090413;

  public static final int view_tree_lifecycle_owner = 0x7f090414;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f090415;

  public static final int view_tree_saved_state_registry_owner = 0x7f090416;

  public static final int view_tree_view_model_store_owner = 0x7f090417;

  /**
   * Index 0x418. visible follows every view_ name because 'e' < 's' at the third letter.
   */
  public static final int visible = 0x7f090418;

  public static final int visible_removing_fragment_view_tag = 0x7f090419;

  public static final int web__activity__title = 0x7f09041a;

  public static final int web__activity__webview = 0x7f09041b;

  public static final int week_day = 0x7f09041c;

  public static final int west = 0x7f09041d;

  public static final int wide = 0x7f09041e;

  public static final int window = 0x7f09041f;

  /**
   * Index 0x420. withText precedes with_icon (0x421) because 'T' < '_', and with_icon precedes
   * withinBounds (0x422) because '_' < 'i'.
   */
  public static final int withText = 0x7f090420;

  public static final int with_icon = 0x7f090421;

  public static final int withinBounds = 0x7f090422;

  public static final int worm_dot = 0x7f090423;

  public static final int wrap = 0x7f090424;

  public static final int wrap_content = 0x7f090425;

  public static final int wrap_content_constrained = 0x7f090426;

  public static final int x_left = 0x7f090427;

  public static final int x_right = 0x7f090428;

  /**
   * Index 0x429 = 1065, the last of 1066 values. The low half can reach 0xffff, leaving 65535 -
   * 1065 = 64470 further indices before the shared high half would change. The largest possible
   * value, 0x7f09ffff, is still below the int maximum 0x7fffffff, so every value stays positive
   * and non-zero.
   */
  public static final int zoom = 0x7f090429;
}
