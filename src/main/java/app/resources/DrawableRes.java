/*
 * Maps drawable names to fixed int identifiers, held in public static final fields so other code
 * can pass a named constant instead of a raw number. Some fields get a hexadecimal initializer and
 * the rest are blank finals filled with decimal values by the static initializer. Read together,
 * all the values form one strictly ascending sequence in declaration order. The split matters to
 * callers: fields with a constant initializer are compile-time constants copied into the bytecode
 * of classes that use them, while blank finals are read at run time and their first read triggers
 * this class's initialization.
 */
package app.resources;

/**
 * Holds only static identifiers. With no declared constructor Java supplies a public no-argument
 * one, but an instance carries no state, so fields are read through the class name.
 */
public final class DrawableRes {
	/**
	 * Blank final: Java requires exactly one assignment in the static block below. Deleting that
	 * assignment, or adding an initializer here while keeping it, stops compilation. Its value
	 * 2131165191 is 0x7f070007 in hex, the slot just before the next field's 0x7f070008.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha;
	/**
	 * Constant initializer, so a changed value reaches other classes only after they are
	 * recompiled, because the compiler copies the value into them instead of reading this field.
	 */
	public final static int abc_action_bar_item_background_material = 0x7f070008;
	public final static int abc_btn_borderless_material;
	public final static int abc_btn_check_material;
	public final static int abc_btn_check_material_anim;
	public final static int abc_btn_check_to_on_mtrl_000 = 0x7f07000c;
	public final static int abc_btn_check_to_on_mtrl_015 = 0x7f07000d;
	/**
	 * Values stay one step apart across the two styles: abc_btn_check_to_on_mtrl_015 is
	 * 0x7f07000d, and this field gets 2131165198, which is 0x7f07000e.
	 */
	public final static int abc_btn_colored_material;
	public final static int abc_btn_default_mtrl_shape;
	public final static int abc_btn_radio_material;
	public final static int abc_btn_radio_material_anim;
	public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f070012;
	public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f070013;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f070014;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f070015;
	public final static int abc_cab_background_internal_bg;
	public final static int abc_cab_background_top_material;
	public final static int abc_cab_background_top_mtrl_alpha;
	public final static int abc_control_background_material = 0x7f070019;
	public final static int abc_dialog_material_background;
	public final static int abc_edit_text_material;
	public final static int abc_ic_ab_back_material;
	public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f07001d;
	public final static int abc_ic_clear_material = 0x7f07001e;
	public final static int abc_ic_commit_search_api_mtrl_alpha;
	public final static int abc_ic_go_search_api_material = 0x7f070020;
	public final static int abc_ic_menu_copy_mtrl_am_alpha;
	public final static int abc_ic_menu_cut_mtrl_alpha;
	public final static int abc_ic_menu_overflow_material = 0x7f070023;
	public final static int abc_ic_menu_paste_mtrl_am_alpha;
	public final static int abc_ic_menu_selectall_mtrl_alpha;
	public final static int abc_ic_menu_share_mtrl_alpha;
	public final static int abc_ic_search_api_material = 0x7f070027;
	public final static int abc_ic_star_black_16dp = 0x7f070028;
	public final static int abc_ic_star_black_36dp = 0x7f070029;
	public final static int abc_ic_star_black_48dp = 0x7f07002a;
	public final static int abc_ic_star_half_black_16dp = 0x7f07002b;
	public final static int abc_ic_star_half_black_36dp = 0x7f07002c;
	public final static int abc_ic_star_half_black_48dp = 0x7f07002d;
	public final static int abc_ic_voice_search_api_material = 0x7f07002e;
	public final static int abc_item_background_holo_dark = 0x7f07002f;
	public final static int abc_item_background_holo_light = 0x7f070030;
	public final static int abc_list_divider_material = 0x7f070031;
	public final static int abc_list_divider_mtrl_alpha;
	public final static int abc_list_focused_holo = 0x7f070033;
	public final static int abc_list_longpressed_holo = 0x7f070034;
	public final static int abc_list_pressed_holo_dark = 0x7f070035;
	public final static int abc_list_pressed_holo_light = 0x7f070036;
	public final static int abc_list_selector_background_transition_holo_dark = 0x7f070037;
	public final static int abc_list_selector_background_transition_holo_light = 0x7f070038;
	public final static int abc_list_selector_disabled_holo_dark = 0x7f070039;
	public final static int abc_list_selector_disabled_holo_light = 0x7f07003a;
	public final static int abc_list_selector_holo_dark = 0x7f07003b;
	public final static int abc_list_selector_holo_light = 0x7f07003c;
	public final static int abc_menu_hardkey_panel_mtrl_mult;
	public final static int abc_popup_background_mtrl_mult;
	public final static int abc_ratingbar_indicator_material;
	public final static int abc_ratingbar_material;
	public final static int abc_ratingbar_small_material;
	public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f070042;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070043;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070044;
	public final static int abc_scrubber_primary_mtrl_alpha = 0x7f070045;
	public final static int abc_scrubber_track_mtrl_alpha = 0x7f070046;
	public final static int abc_seekbar_thumb_material;
	public final static int abc_seekbar_tick_mark_material;
	public final static int abc_seekbar_track_material;
	public final static int abc_spinner_mtrl_am_alpha;
	public final static int abc_spinner_textfield_background_material;
	public final static int abc_switch_thumb_material;
	public final static int abc_switch_track_mtrl_alpha;
	public final static int abc_tab_indicator_material;
	/**
	 * abc_tab_indicator_material before this field is assigned 0x7f07004e and
	 * abc_text_cursor_material after it is assigned 0x7f070050, both in the static block, so this
	 * hexadecimal value sits between them.
	 */
	public final static int abc_tab_indicator_mtrl_alpha = 0x7f07004f;
	public final static int abc_text_cursor_material;
	public final static int abc_text_select_handle_left_mtrl_dark;
	public final static int abc_text_select_handle_left_mtrl_light;
	public final static int abc_text_select_handle_middle_mtrl_dark;
	public final static int abc_text_select_handle_middle_mtrl_light;
	public final static int abc_text_select_handle_right_mtrl_dark;
	public final static int abc_text_select_handle_right_mtrl_light;
	public final static int abc_textfield_activated_mtrl_alpha;
	public final static int abc_textfield_default_mtrl_alpha;
	public final static int abc_textfield_search_activated_mtrl_alpha;
	public final static int abc_textfield_search_default_mtrl_alpha;
	public final static int abc_textfield_search_material;
	public final static int abc_vector_test = 0x7f07005c;
	/**
	 * Numbering jumps here from 0x7f07005c to 0x7f070061, so the sequence has gaps and is not a
	 * dense index. Code must not compute one identifier from another by adding offsets.
	 */
	public final static int btn_checkbox_checked_mtrl = 0x7f070061;
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070062;
	public final static int btn_checkbox_unchecked_mtrl = 0x7f070063;
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070064;
	public final static int btn_radio_off_mtrl = 0x7f070065;
	public final static int btn_radio_off_to_on_mtrl_animation = 0x7f070066;
	public final static int btn_radio_on_mtrl = 0x7f070067;
	public final static int btn_radio_on_to_off_mtrl_animation = 0x7f070068;
	/**
	 * Another gap, from 0x7f070068 to 0x7f0700b2; no field in this class holds a value in between.
	 */
	public final static int notification_action_background = 0x7f0700b2;
	public final static int notification_bg = 0x7f0700b3;
	public final static int notification_bg_low = 0x7f0700b4;
	public final static int notification_bg_low_normal = 0x7f0700b5;
	public final static int notification_bg_low_pressed = 0x7f0700b6;
	public final static int notification_bg_normal = 0x7f0700b7;
	public final static int notification_bg_normal_pressed = 0x7f0700b8;
	public final static int notification_icon_background = 0x7f0700b9;
	public final static int notification_template_icon_bg = 0x7f0700ba;
	public final static int notification_template_icon_low_bg = 0x7f0700bb;
	public final static int notification_tile_bg = 0x7f0700bc;
	public final static int notify_panel_notification_icon_bg = 0x7f0700bd;
	/**
	 * Skips 0x7f0700be and 0x7f0700bf after notify_panel_notification_icon_bg at 0x7f0700bd.
	 */
	public final static int tooltip_frame_dark = 0x7f0700c0;
	public final static int tooltip_frame_light = 0x7f0700c1;
	
	static {
		// Runs once, when the class is first initialized, and assigns each blank final in the same
		// order as the declarations. The values are decimal. For example, the 2131165193 given to
		// abc_btn_borderless_material is 0x7f070009, which falls between
		// abc_action_bar_item_background_material at 0x7f070008 and abc_btn_check_material at
		// 0x7f07000a.
		abc_ab_share_pack_mtrl_alpha = 2131165191;
		abc_btn_borderless_material = 2131165193;
		abc_btn_check_material = 2131165194;
		abc_btn_check_material_anim = 2131165195;
		abc_btn_colored_material = 2131165198;
		abc_btn_default_mtrl_shape = 2131165199;
		abc_btn_radio_material = 2131165200;
		abc_btn_radio_material_anim = 2131165201;
		abc_cab_background_internal_bg = 2131165206;
		abc_cab_background_top_material = 2131165207;
		abc_cab_background_top_mtrl_alpha = 2131165208;
		abc_dialog_material_background = 2131165210;
		abc_edit_text_material = 2131165211;
		abc_ic_ab_back_material = 2131165212;
		abc_ic_commit_search_api_mtrl_alpha = 2131165215;
		abc_ic_menu_copy_mtrl_am_alpha = 2131165217;
		abc_ic_menu_cut_mtrl_alpha = 2131165218;
		abc_ic_menu_paste_mtrl_am_alpha = 2131165220;
		abc_ic_menu_selectall_mtrl_alpha = 2131165221;
		abc_ic_menu_share_mtrl_alpha = 2131165222;
		// 2131165234 is 0x7f070032, which fills the slot between abc_list_divider_material
		// (0x7f070031) and abc_list_focused_holo (0x7f070033).
		abc_list_divider_mtrl_alpha = 2131165234;
		abc_menu_hardkey_panel_mtrl_mult = 2131165245;
		abc_popup_background_mtrl_mult = 2131165246;
		abc_ratingbar_indicator_material = 2131165247;
		abc_ratingbar_material = 2131165248;
		abc_ratingbar_small_material = 2131165249;
		abc_seekbar_thumb_material = 2131165255;
		abc_seekbar_tick_mark_material = 2131165256;
		abc_seekbar_track_material = 2131165257;
		abc_spinner_mtrl_am_alpha = 2131165258;
		abc_spinner_textfield_background_material = 2131165259;
		abc_switch_thumb_material = 2131165260;
		abc_switch_track_mtrl_alpha = 2131165261;
		abc_tab_indicator_material = 2131165262;
		abc_text_cursor_material = 2131165264;
		abc_text_select_handle_left_mtrl_dark = 2131165265;
		abc_text_select_handle_left_mtrl_light = 2131165266;
		abc_text_select_handle_middle_mtrl_dark = 2131165267;
		abc_text_select_handle_middle_mtrl_light = 2131165268;
		abc_text_select_handle_right_mtrl_dark = 2131165269;
		abc_text_select_handle_right_mtrl_light = 2131165270;
		abc_textfield_activated_mtrl_alpha = 2131165271;
		abc_textfield_default_mtrl_alpha = 2131165272;
		abc_textfield_search_activated_mtrl_alpha = 2131165273;
		abc_textfield_search_default_mtrl_alpha = 2131165274;
		// Last blank final: 2131165275 is 0x7f07005b, one below abc_vector_test's 0x7f07005c, so
		// the decimal group ends where the hexadecimal run resumes.
		abc_textfield_search_material = 2131165275;
	}
}
