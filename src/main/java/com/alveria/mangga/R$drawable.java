/*
 * Maps each drawable name to a fixed int identifier, one public static final constant per name, so
 * other code can pick a drawable through a checked symbol instead of a raw number. All 243 values
 * share the upper half 0x7f07. The lower half rises by exactly one per line in the order written,
 * from 0x0006 at the first entry to 0x00f8 at the last. Names are listed in ascending character
 * order, so an entry's position and its number move together. The class holds no state and no
 * methods, and because each initializer is a constant expression, Java copies these numbers into
 * every class that reads them when that class is built.
 */
package com.alveria.mangga;

/**
 * Being final, it cannot be subclassed, and every field is final, so no value can change at run
 * time. Java still supplies a default public no-argument constructor, but an instance would carry
 * no per-object data. Since each value is inlined into its callers, editing a number here reaches
 * only callers that are rebuilt; a class built earlier keeps the old number.
 */
public final class R$drawable {
    /**
     * First and lowest value in the class, with a lower half of 0x0006, so the numbers 0x7f070000
     * through 0x7f070005 never appear among these constants. Every later line holds this value
     * plus its distance from here. For example, the entry one line down is 0x7f070006 + 1 =
     * 0x7f070007.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    public static final int abc_btn_check_material_anim = 0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    public static final int abc_btn_radio_material_anim = 0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    /**
     * These two names differ only in their digit suffixes, which sort as text. Text order matches
     * numeric order here only because both suffixes have the same width: _00001 gets 0x7f070013
     * and _00012 gets 0x7f070014.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    public static final int abc_cab_background_internal_bg = 0x7f070015;
    public static final int abc_cab_background_top_material = 0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    public static final int abc_control_background_material = 0x7f070018;
    public static final int abc_dialog_material_background = 0x7f070019;
    public static final int abc_edit_text_material = 0x7f07001a;
    public static final int abc_ic_ab_back_material = 0x7f07001b;
    /**
     * No constant records where a group of similarly prefixed names starts or ends. A range test
     * on these numbers would therefore depend on the current listing. For example, the abc_ic_ run
     * from here through abc_ic_voice_search_api_material covers 0x7f07001b to 0x7f07002d, nineteen
     * numbers, and that span shifts whenever the listing around it changes.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
    public static final int abc_ic_clear_material = 0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_go_search_api_material = 0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_menu_overflow_material = 0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    public static final int abc_ic_search_api_material = 0x7f070026;
    public static final int abc_ic_star_black_16dp = 0x7f070027;
    public static final int abc_ic_star_black_36dp = 0x7f070028;
    public static final int abc_ic_star_black_48dp = 0x7f070029;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
    public static final int abc_ic_voice_search_api_material = 0x7f07002d;
    public static final int abc_item_background_holo_dark = 0x7f07002e;
    public static final int abc_item_background_holo_light = 0x7f07002f;
    public static final int abc_list_divider_material = 0x7f070030;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
    public static final int abc_list_focused_holo = 0x7f070032;
    public static final int abc_list_longpressed_holo = 0x7f070033;
    public static final int abc_list_pressed_holo_dark = 0x7f070034;
    public static final int abc_list_pressed_holo_light = 0x7f070035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
    public static final int abc_list_selector_holo_dark = 0x7f07003a;
    public static final int abc_list_selector_holo_light = 0x7f07003b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
    public static final int abc_ratingbar_indicator_material = 0x7f07003e;
    public static final int abc_ratingbar_material = 0x7f07003f;
    public static final int abc_ratingbar_small_material = 0x7f070040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
    public static final int abc_seekbar_thumb_material = 0x7f070046;
    public static final int abc_seekbar_tick_mark_material = 0x7f070047;
    public static final int abc_seekbar_track_material = 0x7f070048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
    public static final int abc_spinner_textfield_background_material = 0x7f07004a;
    public static final int abc_switch_thumb_material = 0x7f07004b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
    public static final int abc_tab_indicator_material = 0x7f07004d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
    public static final int abc_text_cursor_material = 0x7f07004f;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_search_material = 0x7f07005a;
    /**
     * The abc_ names fill 0x7f070006 through 0x7f07005b: 0x5b − 0x06 + 1 = 86 entries, matching
     * the 86 lines from the top. The next name takes 0x7f07005c because "abc" sorts before "ads".
     */
    public static final int abc_vector_test = 0x7f07005b;
    /**
     * No two constants in the class share a value. Any set of them can therefore serve as case
     * labels in one switch statement without a duplicate-label error, since each is a compile-time
     * constant.
     */
    public static final int ads = 0x7f07005c;
    public static final int apply_checked_img = 0x7f07005d;
    public static final int apply_unchecked_img = 0x7f07005e;
    public static final int auth_photo_shape_bg = 0x7f07005f;
    public static final int avd_hide_password = 0x7f070060;
    public static final int avd_show_password = 0x7f070061;
    public static final int bg_confirm_extension = 0x7f070062;
    public static final int bg_dialog_photo = 0x7f070063;
    public static final int bg_extension = 0x7f070064;
    public static final int bg_gray_corner = 0x7f070065;
    public static final int bg_loan_btn = 0x7f070066;
    public static final int bg_ma_extension_bt = 0x7f070067;
    public static final int bg_ma_lo_bt = 0x7f070068;
    public static final int btn_checkbox_checked_mtrl = 0x7f070069;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006a;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f07006b;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07006c;
    public static final int btn_privacy = 0x7f07006d;
    public static final int btn_radio_off_mtrl = 0x7f07006e;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07006f;
    public static final int btn_radio_on_mtrl = 0x7f070070;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070071;
    public static final int camera_icon = 0x7f070072;
    /**
     * A name that is a prefix of another sorts first, and digits sort below '_'. That gives
     * camera_icon 0x7f070072, then camera_icon5 0x7f070073, camera_icon6 0x7f070074, and
     * camera_take_btn_bg 0x7f070075.
     */
    public static final int camera_icon5 = 0x7f070073;
    public static final int camera_icon6 = 0x7f070074;
    public static final int camera_take_btn_bg = 0x7f070075;
    public static final int close_icon = 0x7f070076;
    /**
     * The com_facebook_ entries run from 0x7f070077 to 0x7f07008d, that is 0x8d − 0x77 + 1 = 23
     * values. They sort ahead of the common_ names because '_' (0x5F) is lower than 'm' (0x6D).
     */
    public static final int com_facebook_auth_dialog_background = 0x7f070077;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f070078;
    public static final int com_facebook_auth_dialog_header_background = 0x7f070079;
    public static final int com_facebook_button_background = 0x7f07007a;
    public static final int com_facebook_button_icon = 0x7f07007b;
    public static final int com_facebook_button_like_background = 0x7f07007c;
    public static final int com_facebook_button_like_icon_selected = 0x7f07007d;
    public static final int com_facebook_button_send_background = 0x7f07007e;
    public static final int com_facebook_button_send_icon_blue = 0x7f07007f;
    public static final int com_facebook_button_send_icon_white = 0x7f070080;
    public static final int com_facebook_close = 0x7f070081;
    public static final int com_facebook_favicon_blue = 0x7f070082;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f070083;
    public static final int com_facebook_profile_picture_blank_square = 0x7f070084;
    public static final int com_facebook_send_button_icon = 0x7f070085;
    public static final int com_facebook_tooltip_black_background = 0x7f070086;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f070087;
    public static final int com_facebook_tooltip_black_topnub = 0x7f070088;
    public static final int com_facebook_tooltip_black_xout = 0x7f070089;
    public static final int com_facebook_tooltip_blue_background = 0x7f07008a;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f07008b;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f07008c;
    public static final int com_facebook_tooltip_blue_xout = 0x7f07008d;
    public static final int common_full_open_on_phone = 0x7f07008e;
    /**
     * The common_google_signin_btn_ entries fill 0x7f07008f to 0x7f0700a0, eighteen values. Each
     * longer name that extends a shorter one follows it directly, so _dark is 0x7f07008f and
     * _dark_focused is 0x7f070090.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f07008f;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f070090;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f070091;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f070092;
    public static final int common_google_signin_btn_icon_disabled = 0x7f070093;
    public static final int common_google_signin_btn_icon_light = 0x7f070094;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f070095;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f070096;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070097;
    public static final int common_google_signin_btn_text_dark = 0x7f070098;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f070099;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f07009a;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f07009b;
    public static final int common_google_signin_btn_text_disabled = 0x7f07009c;
    public static final int common_google_signin_btn_text_light = 0x7f07009d;
    public static final int common_google_signin_btn_text_light_focused = 0x7f07009e;
    public static final int common_google_signin_btn_text_light_normal = 0x7f07009f;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700a0;
    /**
     * Every value lies between 0x7f070006 and 0x7f0700f8, below 0x80000000, so each is a positive
     * Java int. Comparisons, sorting and subtraction between any two of them therefore give the
     * same result as on the unsigned hex numbers, with no overflow. For example, 0x7f0700f8 −
     * 0x7f070006 = 242.
     */
    public static final int default_head = 0x7f0700a1;
    public static final int default_login_head = 0x7f0700a2;
    public static final int design_bottom_navigation_item_background = 0x7f0700a3;
    public static final int design_fab_background = 0x7f0700a4;
    public static final int design_ic_visibility = 0x7f0700a5;
    public static final int design_ic_visibility_off = 0x7f0700a6;
    public static final int design_password_eye = 0x7f0700a7;
    public static final int design_snackbar_background = 0x7f0700a8;
    public static final int googleg_disabled_color_18 = 0x7f0700a9;
    public static final int googleg_standard_color_18 = 0x7f0700aa;
    public static final int gr_da = 0x7f0700ab;
    public static final int ic_bad = 0x7f0700ac;
    public static final int ic_extension_bottom = 0x7f0700ad;
    public static final int ic_extension_oval = 0x7f0700ae;
    public static final int ic_extension_refresh = 0x7f0700af;
    public static final int ic_extension_top = 0x7f0700b0;
    /**
     * Digits sort below '_', so ic_face1 through ic_face3 take 0x7f0700b1 to 0x7f0700b3 before
     * ic_face_close takes 0x7f0700b4.
     */
    public static final int ic_face1 = 0x7f0700b1;
    public static final int ic_face2 = 0x7f0700b2;
    public static final int ic_face3 = 0x7f0700b3;
    public static final int ic_face_close = 0x7f0700b4;
    public static final int ic_face_good = 0x7f0700b5;
    public static final int ic_mtrl_chip_checked_black = 0x7f0700b6;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700b7;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700b8;
    public static final int ic_top_point = 0x7f0700b9;
    public static final int item_right_arrow = 0x7f0700ba;
    public static final int load_error = 0x7f0700bb;
    public static final int loan_period_select_item_bg = 0x7f0700bc;
    public static final int login_code_bg = 0x7f0700bd;
    public static final int login_voice_code_bg = 0x7f0700be;
    /**
     * The main_ names sort by the text after the prefix. Thus main_help_icon, main_loan_bg,
     * main_normal_bg, main_refresh_bg and main_refresh_icon take 0x7f0700bf through 0x7f0700c3 in
     * that order.
     */
    public static final int main_help_icon = 0x7f0700bf;
    public static final int main_loan_bg = 0x7f0700c0;
    public static final int main_normal_bg = 0x7f0700c1;
    public static final int main_refresh_bg = 0x7f0700c2;
    public static final int main_refresh_icon = 0x7f0700c3;
    public static final int messenger_bubble_large_blue = 0x7f0700c4;
    public static final int messenger_bubble_large_white = 0x7f0700c5;
    public static final int messenger_bubble_small_blue = 0x7f0700c6;
    public static final int messenger_bubble_small_white = 0x7f0700c7;
    public static final int messenger_button_blue_bg_round = 0x7f0700c8;
    public static final int messenger_button_blue_bg_selector = 0x7f0700c9;
    public static final int messenger_button_send_round_shadow = 0x7f0700ca;
    public static final int messenger_button_white_bg_round = 0x7f0700cb;
    public static final int messenger_button_white_bg_selector = 0x7f0700cc;
    public static final int mtrl_snackbar_background = 0x7f0700cd;
    public static final int mtrl_tabs_default_indicator = 0x7f0700ce;
    public static final int my_seekbar_progress_drawable = 0x7f0700cf;
    public static final int my_seekbar_thumb_drawable = 0x7f0700d0;
    public static final int navigation_empty_icon = 0x7f0700d1;
    /**
     * The notification_ entries span 0x7f0700d2 to 0x7f0700dc. Because '_' sorts below 'y', the
     * following notify_panel_notification_icon_bg lands after all of them, at 0x7f0700dd.
     */
    public static final int notification_action_background = 0x7f0700d2;
    public static final int notification_bg = 0x7f0700d3;
    public static final int notification_bg_low = 0x7f0700d4;
    public static final int notification_bg_low_normal = 0x7f0700d5;
    public static final int notification_bg_low_pressed = 0x7f0700d6;
    public static final int notification_bg_normal = 0x7f0700d7;
    public static final int notification_bg_normal_pressed = 0x7f0700d8;
    public static final int notification_icon_background = 0x7f0700d9;
    public static final int notification_template_icon_bg = 0x7f0700da;
    public static final int notification_template_icon_low_bg = 0x7f0700db;
    public static final int notification_tile_bg = 0x7f0700dc;
    public static final int notify_panel_notification_icon_bg = 0x7f0700dd;
    /**
     * Between here and the end, each value is still exactly one above the one before. A number
     * taken from this table, such as order_loan_select_shape_bg at 0x7f0700de, stays meaningful
     * only alongside this exact listing. Code that needs the value should read the field by name
     * instead of copying the hex.
     */
    public static final int order_loan_select_shape_bg = 0x7f0700de;
    public static final int permission_bg = 0x7f0700df;
    public static final int popup_picker_check = 0x7f0700e0;
    public static final int result_success_icon = 0x7f0700e1;
    public static final int rp_coin = 0x7f0700e2;
    public static final int slider_point = 0x7f0700e3;
    public static final int take_face_btn = 0x7f0700e4;
    public static final int take_photo_cancel = 0x7f0700e5;
    public static final int take_photo_change = 0x7f0700e6;
    public static final int take_photo_ok = 0x7f0700e7;
    public static final int take_photo_tip_bg = 0x7f0700e8;
    public static final int title_back_icon = 0x7f0700e9;
    public static final int tooltip_frame_dark = 0x7f0700ea;
    public static final int tooltip_frame_light = 0x7f0700eb;
    /**
     * In "try_slider_text" against "try_slider_tip", 'e' sorts below 'i'. The text variant
     * therefore gets 0x7f0700ec and the tip variant 0x7f0700ed.
     */
    public static final int try_slider_text_shape_bg = 0x7f0700ec;
    public static final int try_slider_tip_arrow = 0x7f0700ed;
    public static final int type1_checked_img = 0x7f0700ee;
    public static final int type1_right_arrow = 0x7f0700ef;
    public static final int type1_unchecked_img = 0x7f0700f0;
    public static final int type2_checked_img = 0x7f0700f1;
    public static final int type2_unchecked_img = 0x7f0700f2;
    public static final int upload_info_tab_checked = 0x7f0700f3;
    public static final int upload_info_tab_finish = 0x7f0700f4;
    public static final int upload_info_tab_unchecked = 0x7f0700f5;
    public static final int va_refresh_icon = 0x7f0700f6;
    public static final int white_stroke = 0x7f0700f7;
    /**
     * Last and highest value, with a lower half of 0x00f8 = 248. Counting from the first entry
     * gives 248 − 6 + 1 = 243 constants, one per line. A number above 0x7f0700f8 or below
     * 0x7f070006 matches no field here, so any code that maps stored numbers back to names must
     * handle that miss.
     */
    public static final int window_bg = 0x7f0700f8;
}
