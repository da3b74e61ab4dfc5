/*
 * Maps string names to fixed int identifiers through public static final fields, some initialized
 * in hexadecimal and the rest assigned in decimal by the static block, all ascending in
 * declaration order. Initialized values are compile-time constants inlined into callers, while the
 * blank finals are read at run time.
 */
package app.resources;

public final class StringRes {
	public final static int abc_action_bar_home_description = 0x7f10000a;
	public final static int abc_action_bar_up_description;
	public final static int abc_action_menu_overflow_description = 0x7f10000c;
	public final static int abc_action_mode_done = 0x7f10000d;
	public final static int abc_activity_chooser_view_see_all = 0x7f10000e;
	public final static int abc_activitychooserview_choose_application = 0x7f10000f;
	public final static int abc_capital_off = 0x7f100010;
	public final static int abc_capital_on = 0x7f100011;
	public final static int abc_menu_alt_shortcut_label;
	public final static int abc_menu_ctrl_shortcut_label;
	public final static int abc_menu_delete_shortcut_label;
	public final static int abc_menu_enter_shortcut_label;
	public final static int abc_menu_function_shortcut_label;
	public final static int abc_menu_meta_shortcut_label;
	public final static int abc_menu_shift_shortcut_label;
	public final static int abc_menu_space_shortcut_label;
	public final static int abc_menu_sym_shortcut_label;
	public final static int abc_prepend_shortcut_label;
	public final static int abc_search_hint = 0x7f10001c;
	public final static int abc_searchview_description_clear = 0x7f10001d;
	public final static int abc_searchview_description_query = 0x7f10001e;
	public final static int abc_searchview_description_search;
	public final static int abc_searchview_description_submit = 0x7f100020;
	public final static int abc_searchview_description_voice = 0x7f100021;
	public final static int abc_shareactionprovider_share_with = 0x7f100022;
	public final static int abc_shareactionprovider_share_with_application = 0x7f100023;
	public final static int abc_toolbar_collapse_description = 0x7f100024;
	/**
	 * Jump from 0x7f100024 to 0x7f1000d0, so the identifiers are not contiguous.
	 */
	public final static int search_menu_title = 0x7f1000d0;
	public final static int status_bar_notification_info_overflow = 0x7f1000d1;
	
	static {
		// Decimal values continue the hexadecimal run: 2131755019 is 0x7f10000b, between
		// abc_action_bar_home_description (0x7f10000a) and abc_action_menu_overflow_description
		// (0x7f10000c).
		abc_action_bar_up_description = 2131755019;
		abc_menu_alt_shortcut_label = 2131755026;
		abc_menu_ctrl_shortcut_label = 2131755027;
		abc_menu_delete_shortcut_label = 2131755028;
		abc_menu_enter_shortcut_label = 2131755029;
		abc_menu_function_shortcut_label = 2131755030;
		abc_menu_meta_shortcut_label = 2131755031;
		abc_menu_shift_shortcut_label = 2131755032;
		abc_menu_space_shortcut_label = 2131755033;
		abc_menu_sym_shortcut_label = 2131755034;
		abc_prepend_shortcut_label = 2131755035;
		// 2131755039 is 0x7f10001f, which fills the slot between the query and submit
		// descriptions.
		abc_searchview_description_search = 2131755039;
	}
}
