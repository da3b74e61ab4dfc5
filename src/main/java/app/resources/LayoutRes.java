/*
 * Gives layout names fixed int identifiers as public static final fields. Some are set by
 * hexadecimal initializers and the rest by the decimal static block, and all values ascend in
 * declaration order. Initializer values are inlined into calling classes at compile time, while
 * static-block values are read at run time, so only the latter take effect without recompiling
 * their users.
 */
package app.resources;

/**
 * Static holder only; its fields are read through the class name and an instance has no state.
 */
public final class LayoutRes {
	public final static int abc_action_bar_title_item;
	public final static int abc_action_bar_up_container = 0x7f0c0001;
	public final static int abc_action_menu_item_layout;
	public final static int abc_action_menu_layout;
	public final static int abc_action_mode_bar = 0x7f0c0004;
	public final static int abc_action_mode_close_item_material;
	public final static int abc_activity_chooser_view = 0x7f0c0006;
	public final static int abc_activity_chooser_view_list_item = 0x7f0c0007;
	public final static int abc_alert_dialog_button_bar_material = 0x7f0c0008;
	public final static int abc_alert_dialog_material = 0x7f0c0009;
	public final static int abc_alert_dialog_title_material = 0x7f0c000a;
	public final static int abc_cascading_menu_item_layout;
	public final static int abc_dialog_title_material;
	public final static int abc_expanded_menu_layout;
	public final static int abc_list_menu_item_checkbox;
	public final static int abc_list_menu_item_icon;
	public final static int abc_list_menu_item_layout;
	public final static int abc_list_menu_item_radio;
	public final static int abc_popup_menu_header_item_layout;
	public final static int abc_popup_menu_item_layout;
	public final static int abc_screen_content_include = 0x7f0c0014;
	public final static int abc_screen_simple;
	public final static int abc_screen_simple_overlay_action_mode;
	public final static int abc_screen_toolbar;
	public final static int abc_search_dropdown_item_icons_2line;
	public final static int abc_search_view;
	public final static int abc_select_dialog_material = 0x7f0c001a;
	public final static int abc_tooltip;
	/**
	 * Numbering jumps from 0x7f0c001b, the value abc_tooltip gets in the static block, to
	 * 0x7f0c0021 here, so these identifiers cannot be derived from one another by offset.
	 */
	public final static int custom_dialog = 0x7f0c0021;
	public final static int notification_action = 0x7f0c0055;
	public final static int notification_action_tombstone = 0x7f0c0056;
	public final static int notification_template_custom_big = 0x7f0c0057;
	public final static int notification_template_icon_group = 0x7f0c0058;
	public final static int notification_template_part_chronometer = 0x7f0c0059;
	public final static int notification_template_part_time = 0x7f0c005a;
	public final static int select_dialog_item_material = 0x7f0c005d;
	public final static int select_dialog_multichoice_material = 0x7f0c005e;
	public final static int select_dialog_singlechoice_material = 0x7f0c005f;
	/**
	 * Blank final assigned 2131492960, which is 0x7f0c0060, one past
	 * select_dialog_singlechoice_material.
	 */
	public final static int support_simple_spinner_dropdown_item;
	
	static {
		// Each blank final is assigned exactly once here, as Java requires, in declaration order.
		// 2131492864 is 0x7f0c0000, the lowest value in the class and one below
		// abc_action_bar_up_container.
		abc_action_bar_title_item = 2131492864;
		abc_action_menu_item_layout = 2131492866;
		abc_action_menu_layout = 2131492867;
		abc_action_mode_close_item_material = 2131492869;
		abc_cascading_menu_item_layout = 2131492875;
		abc_dialog_title_material = 2131492876;
		abc_expanded_menu_layout = 2131492877;
		abc_list_menu_item_checkbox = 2131492878;
		abc_list_menu_item_icon = 2131492879;
		abc_list_menu_item_layout = 2131492880;
		abc_list_menu_item_radio = 2131492881;
		abc_popup_menu_header_item_layout = 2131492882;
		abc_popup_menu_item_layout = 2131492883;
		abc_screen_simple = 2131492885;
		abc_screen_simple_overlay_action_mode = 2131492886;
		abc_screen_toolbar = 2131492887;
		abc_search_dropdown_item_icons_2line = 2131492888;
		abc_search_view = 2131492889;
		abc_tooltip = 2131492891;
		support_simple_spinner_dropdown_item = 2131492960;
	}
}
