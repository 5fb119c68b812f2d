/*
 * Maps each view name to a fixed int identifier that other code can pass wherever a view id is
 * expected. All values share the same upper 16 bits. The lower 16 bits count up by one from 0x0000
 * to 0x01de, one step per name in sorted order, so no two names share a value. Most fields are
 * compile-time constants. A subset is declared as blank finals and filled in by the static
 * initializer at the end, which changes how other classes read them but not the values they hold.
 */
package app.resources;

/**
 * Static access to Android view identifiers.
 */
public final class ViewIds {
    /**
     * Uppercase names come first because the order follows character codes, and every uppercase
     * letter sorts before every lowercase one. ALT takes the base value 0x7f0a0000 and each later
     * name adds one. The base is below Integer.MAX_VALUE (0x7fffffff), so every value here stays
     * positive as a signed int.
     */
    public static final int ALT = 0x7f0a0000;

    /**
     * BOTTOM_END precedes BOTTOM_START, and TOP_END precedes TOP_START, because 'E' sorts before
     * 'S'.
     */
    public static final int BOTTOM_END = 0x7f0a0001;

    public static final int BOTTOM_START = 0x7f0a0002;

    public static final int CTRL = 0x7f0a0003;

    public static final int FUNCTION = 0x7f0a0004;

    public static final int META = 0x7f0a0005;

    public static final int SHIFT = 0x7f0a0006;

    public static final int SYM = 0x7f0a0007;

    public static final int TOP_END = 0x7f0a0008;

    public static final int TOP_START = 0x7f0a0009;

    /**
     * accessibility_action_clickable_span comes before the custom action names because, after the
     * shared "accessibility_" prefix, 'a' sorts before 'c'.
     */
    public static final int accessibility_action_clickable_span = 0x7f0a000a;

    /**
     * Character-code ordering puts the numbered suffixes in string order, not numeric order.
     * accessibility_custom_action_0 is 0x7f0a000b and _1 is 0x7f0a000c, then _10 through _19 take
     * 0x7f0a000d to 0x7f0a0016, and only then does _2 get 0x7f0a0017. Adding an index to the value
     * of _0 therefore lands on the wrong name: _0 plus 2 gives 0x7f0a000d, which is _10. Each of
     * these must be read through its own field.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a000b;

    public static final int accessibility_custom_action_1 = 0x7f0a000c;

    public static final int accessibility_custom_action_10 = 0x7f0a000d;

    public static final int accessibility_custom_action_11 = 0x7f0a000e;

    public static final int accessibility_custom_action_12 = 0x7f0a000f;

    public static final int accessibility_custom_action_13 = 0x7f0a0010;

    public static final int accessibility_custom_action_14 = 0x7f0a0011;

    public static final int accessibility_custom_action_15 = 0x7f0a0012;

    public static final int accessibility_custom_action_16 = 0x7f0a0013;

    public static final int accessibility_custom_action_17 = 0x7f0a0014;

    public static final int accessibility_custom_action_18 = 0x7f0a0015;

    public static final int accessibility_custom_action_19 = 0x7f0a0016;

    /**
     * _2 sits after _19 and before _20, so its offset from _0 is 0x17 - 0x0b = 12, not 2.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a0017;

    public static final int accessibility_custom_action_20 = 0x7f0a0018;

    public static final int accessibility_custom_action_21 = 0x7f0a0019;

    public static final int accessibility_custom_action_22 = 0x7f0a001a;

    public static final int accessibility_custom_action_23 = 0x7f0a001b;

    public static final int accessibility_custom_action_24 = 0x7f0a001c;

    public static final int accessibility_custom_action_25 = 0x7f0a001d;

    public static final int accessibility_custom_action_26 = 0x7f0a001e;

    public static final int accessibility_custom_action_27 = 0x7f0a001f;

    public static final int accessibility_custom_action_28 = 0x7f0a0020;

    public static final int accessibility_custom_action_29 = 0x7f0a0021;

    public static final int accessibility_custom_action_3 = 0x7f0a0022;

    public static final int accessibility_custom_action_30 = 0x7f0a0023;

    public static final int accessibility_custom_action_31 = 0x7f0a0024;

    public static final int accessibility_custom_action_4 = 0x7f0a0025;

    public static final int accessibility_custom_action_5 = 0x7f0a0026;

    public static final int accessibility_custom_action_6 = 0x7f0a0027;

    public static final int accessibility_custom_action_7 = 0x7f0a0028;

    public static final int accessibility_custom_action_8 = 0x7f0a0029;

    public static final int accessibility_custom_action_9 = 0x7f0a002a;

    /**
     * action0 sorts before action_bar because the digit '0' (0x30) has a lower code than '_'
     * (0x5f).
     */
    public static final int action0 = 0x7f0a002b;

    public static final int action_bar = 0x7f0a002c;

    public static final int action_bar_activity_content = 0x7f0a002d;

    public static final int action_bar_container = 0x7f0a002e;

    public static final int action_bar_root = 0x7f0a002f;

    public static final int action_bar_spinner = 0x7f0a0030;

    public static final int action_bar_subtitle = 0x7f0a0031;

    public static final int action_bar_title = 0x7f0a0032;

    public static final int action_container = 0x7f0a0033;

    public static final int action_context_bar = 0x7f0a0034;

    public static final int action_divider = 0x7f0a0035;

    public static final int action_image = 0x7f0a0036;

    public static final int action_menu_divider = 0x7f0a0037;

    public static final int action_menu_presenter = 0x7f0a0038;

    public static final int action_mode_bar = 0x7f0a0039;

    public static final int action_mode_bar_stub = 0x7f0a003a;

    public static final int action_mode_close_button = 0x7f0a003b;

    public static final int action_text = 0x7f0a003c;

    /**
     * actions follows action_text even though it is shorter, because at the seventh character 's'
     * (0x73) sorts after '_' (0x5f).
     */
    public static final int actions = 0x7f0a003d;

    public static final int activity_chooser_view_content = 0x7f0a003e;

    public static final int add = 0x7f0a003f;

    public static final int adjust_height = 0x7f0a0040;

    public static final int adjust_width = 0x7f0a0041;

    /**
     * Comparing alertTitle with all, the first difference is at the third character, where 'e'
     * precedes 'l'. That gives alertTitle 0x7f0a0042, just ahead of all at 0x7f0a0043.
     */
    public static final int alertTitle = 0x7f0a0042;

    public static final int all = 0x7f0a0043;

    public static final int always = 0x7f0a0044;

    public static final int amu_text = 0x7f0a0045;

    public static final int anchored = 0x7f0a0046;

    /**
     * A blank final with no initializer here; the static block below gives it 0x7f0a0047, the gap
     * between anchored (0x7f0a0046) and arrow (0x7f0a0048). Because it is not a compile-time
     * constant, it cannot be a switch case label. Other classes also read it from this class at
     * run time instead of copying the number into their own code.
     */
    public static final int appbar;

    public static final int arrow = 0x7f0a0048;

    public static final int async = 0x7f0a0049;

    public static final int auto = 0x7f0a004a;

    public static final int barrier = 0x7f0a004b;

    public static final int beginning = 0x7f0a004c;

    public static final int blocking = 0x7f0a004d;

    public static final int bottom = 0x7f0a004e;

    public static final int bottom_sheet = 0x7f0a004f;

    public static final int buttonPanel = 0x7f0a0050;

    public static final int cancel_action = 0x7f0a0051;

    public static final int cancel_button = 0x7f0a0052;

    public static final int center = 0x7f0a0053;

    public static final int center_horizontal = 0x7f0a0054;

    public static final int center_vertical = 0x7f0a0055;

    public static final int chains = 0x7f0a0056;

    /**
     * Same pattern as appbar: chart is filled in below with 0x7f0a0057, which keeps the run from
     * chains (0x7f0a0056) to checkbox (0x7f0a0058) unbroken.
     */
    public static final int chart;

    public static final int checkbox = 0x7f0a0058;

    public static final int checked = 0x7f0a0059;

    public static final int chip = 0x7f0a005a;

    public static final int chip1 = 0x7f0a005b;

    /**
     * chip1 is a prefix of chip1Week and so sorts first. chip1Week then precedes chip2 because '1'
     * precedes '2', and it takes 0x7f0a005c from the static block.
     */
    public static final int chip1Week;

    public static final int chip2 = 0x7f0a005d;

    public static final int chip3 = 0x7f0a005e;

    public static final int chip3Day;

    /**
     * chipActiveAlerts (0x7f0a0060) and chip_active_alerts (0x7f0a0065) are separate names with
     * separate values, so a view assigned one is not found by looking up the other; likewise
     * chipAllAlerts and chip_all. The capital 'A' (0x41) sorts before '_' (0x5f), which is why the
     * camel-case group comes before the underscore group.
     */
    public static final int chipActiveAlerts;

    public static final int chipAllAlerts;

    public static final int chipGroup;

    public static final int chipGroupAlert;

    public static final int chipLastDay;

    public static final int chip_active_alerts;

    public static final int chip_all;

    public static final int chip_available_vehicle;

    /**
     * chip_group is a compile-time constant and can be used as a switch case label. Its neighbours
     * chip_available_vehicle and chip_idling_mode are blank finals and cannot.
     */
    public static final int chip_group = 0x7f0a0068;

    public static final int chip_idling_mode;

    public static final int chip_off_vehicles;

    public static final int chip_on_trips;

    public static final int chip_on_vehicles;

    public static final int chip_vehicles_with_streaming;

    public static final int chronometer = 0x7f0a006e;

    public static final int clear_text = 0x7f0a006f;

    public static final int clip_horizontal = 0x7f0a0070;

    public static final int clip_vertical = 0x7f0a0071;

    public static final int collapseActionView = 0x7f0a0072;

    public static final int collapsed = 0x7f0a0073;

    public static final int confirm_button = 0x7f0a0074;

    public static final int container = 0x7f0a0075;

    public static final int content = 0x7f0a0076;

    public static final int contentPanel = 0x7f0a0077;

    public static final int coordinator = 0x7f0a0078;

    /**
     * cordinate must be referred to with exactly this spelling. It is a different identifier from
     * coordinator (0x7f0a0078) and receives 0x7f0a0079 from the static block.
     */
    public static final int cordinate;

    public static final int custom = 0x7f0a007a;

    public static final int customPanel = 0x7f0a007b;

    public static final int cut = 0x7f0a007c;

    public static final int cv_route = 0x7f0a007d;

    public static final int dark = 0x7f0a007e;

    public static final int dataBinding = 0x7f0a007f;

    public static final int date_picker_actions = 0x7f0a0080;

    public static final int decor_content_parent = 0x7f0a0081;

    public static final int default_activity_button = 0x7f0a0082;

    public static final int design_bottom_sheet = 0x7f0a0083;

    public static final int design_menu_item_action_area = 0x7f0a0084;

    public static final int design_menu_item_action_area_stub = 0x7f0a0085;

    public static final int design_menu_item_text = 0x7f0a0086;

    public static final int design_navigation_view = 0x7f0a0087;

    public static final int dialog_button = 0x7f0a0088;

    public static final int dimensions = 0x7f0a0089;

    public static final int direct = 0x7f0a008a;

    public static final int disableHome = 0x7f0a008b;

    /**
     * drawer_layout gets 0x7f0a008c below, between disableHome and dropdown_menu.
     */
    public static final int drawer_layout;

    public static final int dropdown_menu = 0x7f0a008d;

    public static final int edit_query = 0x7f0a008e;

    public static final int edtEmail = 0x7f0a008f;

    public static final int edtPassword = 0x7f0a0090;

    /**
     * edtSearch is assigned 0x7f0a0091 below, between edtPassword (0x7f0a0090) and
     * edt_old_password (0x7f0a0092). 'P' sorts before 'S', which sorts before '_'.
     */
    public static final int edtSearch;

    public static final int edt_old_password = 0x7f0a0092;

    public static final int end = 0x7f0a0093;

    public static final int end_padder = 0x7f0a0094;

    public static final int enterAlways = 0x7f0a0095;

    public static final int enterAlwaysCollapsed = 0x7f0a0096;

    public static final int exitUntilCollapsed = 0x7f0a0097;

    public static final int expand_activities_button = 0x7f0a0098;

    public static final int expanded = 0x7f0a0099;

    public static final int expanded_menu = 0x7f0a009a;

    public static final int fade = 0x7f0a009b;

    public static final int fill = 0x7f0a009c;

    public static final int fill_horizontal = 0x7f0a009d;

    public static final int fill_vertical = 0x7f0a009e;

    public static final int filled = 0x7f0a009f;

    public static final int fitToContents = 0x7f0a00a0;

    public static final int fixed = 0x7f0a00a1;

    public static final int floating = 0x7f0a00a2;

    public static final int forever = 0x7f0a00a3;

    public static final int fragment_container_view_tag = 0x7f0a00a4;

    /**
     * frame_layout (0x7f0a00a5, set below) and framelayout (0x7f0a00a6) are distinct identifiers
     * despite the similar names. '_' (0x5f) sorts before 'l' (0x6c), which gives frame_layout the
     * lower value.
     */
    public static final int frame_layout;

    public static final int framelayout = 0x7f0a00a6;

    public static final int ghost_view = 0x7f0a00a7;

    public static final int ghost_view_holder = 0x7f0a00a8;

    public static final int glide_custom_view_target_tag = 0x7f0a00a9;

    public static final int gone = 0x7f0a00aa;

    public static final int group_divider = 0x7f0a00ab;

    public static final int groups = 0x7f0a00ac;

    public static final int hidden = 0x7f0a00ad;

    public static final int hideable = 0x7f0a00ae;

    public static final int home = 0x7f0a00af;

    public static final int homeAsUp = 0x7f0a00b0;

    public static final int hybrid = 0x7f0a00b1;

    public static final int icon = 0x7f0a00b2;

    public static final int icon_group = 0x7f0a00b3;

    public static final int icon_only = 0x7f0a00b4;

    public static final int ifRoom = 0x7f0a00b5;

    public static final int image = 0x7f0a00b6;

    public static final int imageView = 0x7f0a00b7;

    /**
     * The img_ names mix both kinds of field. img_arrow, img_logo, img_pause and others carry
     * their values here, while img_alert, img_filter, img_menu and others take theirs from the
     * static block. Only the constant ones may be used where Java requires a constant expression,
     * such as a switch case or an annotation element.
     */
    public static final int img_alert;

    public static final int img_arrow = 0x7f0a00b9;

    public static final int img_cam_status = 0x7f0a00ba;

    public static final int img_company = 0x7f0a00bb;

    public static final int img_drawer = 0x7f0a00bc;

    public static final int img_filter;

    public static final int img_full_screen;

    public static final int img_logo = 0x7f0a00bf;

    public static final int img_marker = 0x7f0a00c0;

    public static final int img_menu;

    public static final int img_minimize;

    public static final int img_next;

    public static final int img_pause = 0x7f0a00c4;

    public static final int img_play = 0x7f0a00c5;

    public static final int img_previous;

    public static final int img_replay = 0x7f0a00c7;

    public static final int img_snap;

    public static final int img_stop;

    public static final int img_streaming;

    public static final int img_tenant = 0x7f0a00cb;

    public static final int img_vehicle;

    public static final int img_video;

    public static final int img_zoom_map;

    public static final int info = 0x7f0a00cf;

    public static final int inputLayoutEmail = 0x7f0a00d0;

    public static final int inputLayoutPassword = 0x7f0a00d1;

    public static final int input_layout_confirm_password = 0x7f0a00d2;

    public static final int input_layout_new_password = 0x7f0a00d3;

    /**
     * input_layout_old_password is set below to 0x7f0a00d4, one past input_layout_new_password.
     */
    public static final int input_layout_old_password;

    public static final int invisible = 0x7f0a00d5;

    public static final int italic = 0x7f0a00d6;

    public static final int item_touch_helper_previous_elevation = 0x7f0a00d7;

    public static final int labeled = 0x7f0a00d8;

    public static final int largeLabel = 0x7f0a00d9;

    /**
     * layout_map gets 0x7f0a00da below and sorts before left because 'a' precedes 'e'.
     */
    public static final int layout_map;

    public static final int left = 0x7f0a00db;

    public static final int light = 0x7f0a00dc;

    public static final int lin = 0x7f0a00dd;

    /**
     * Most lin_ names are blank finals filled in by the static block. lin, lin_chart,
     * lin_drawer_item, lin_filters, lin_search and lin_summary are the ones whose values are given
     * here.
     */
    public static final int lin_alert_details;

    public static final int lin_alerts;

    public static final int lin_available_vehicle;

    public static final int lin_chart = 0x7f0a00e1;

    public static final int lin_controller;

    public static final int lin_dashboard_alerts;

    public static final int lin_details;

    public static final int lin_drawer_item = 0x7f0a00e5;

    public static final int lin_filters = 0x7f0a00e6;

    public static final int lin_idling_time;

    public static final int lin_live;

    public static final int lin_name;

    public static final int lin_search = 0x7f0a00ea;

    public static final int lin_summary = 0x7f0a00eb;

    public static final int lin_vehicles;

    public static final int lin_vehicles_title;

    public static final int line1 = 0x7f0a00ee;

    public static final int line3 = 0x7f0a00ef;

    public static final int list = 0x7f0a00f0;

    public static final int listMode = 0x7f0a00f1;

    public static final int list_item = 0x7f0a00f2;

    /**
     * llProgressBar and llProgressBarTrips get the consecutive values 0x7f0a00f3 and 0x7f0a00f4
     * below. The shorter name is a prefix of the longer one, so it sorts first.
     */
    public static final int llProgressBar;

    public static final int llProgressBarTrips;

    public static final int mapview = 0x7f0a00f5;

    public static final int masked = 0x7f0a00f6;

    public static final int media_actions = 0x7f0a00f7;

    public static final int message = 0x7f0a00f8;

    public static final int middle = 0x7f0a00f9;

    public static final int mini = 0x7f0a00fa;

    public static final int month_grid = 0x7f0a00fb;

    public static final int month_navigation_bar = 0x7f0a00fc;

    public static final int month_navigation_fragment_toggle = 0x7f0a00fd;

    public static final int month_navigation_next = 0x7f0a00fe;

    public static final int month_navigation_previous = 0x7f0a00ff;

    public static final int month_title = 0x7f0a0100;

    public static final int mtrl_calendar_day_selector_frame = 0x7f0a0101;

    public static final int mtrl_calendar_days_of_week = 0x7f0a0102;

    public static final int mtrl_calendar_frame = 0x7f0a0103;

    public static final int mtrl_calendar_main_pane = 0x7f0a0104;

    public static final int mtrl_calendar_months = 0x7f0a0105;

    public static final int mtrl_calendar_selection_frame = 0x7f0a0106;

    public static final int mtrl_calendar_text_input_frame = 0x7f0a0107;

    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0108;

    public static final int mtrl_card_checked_layer_id = 0x7f0a0109;

    public static final int mtrl_child_content_container = 0x7f0a010a;

    public static final int mtrl_internal_children_alpha_tag = 0x7f0a010b;

    public static final int mtrl_picker_fullscreen = 0x7f0a010c;

    public static final int mtrl_picker_header = 0x7f0a010d;

    public static final int mtrl_picker_header_selection_text = 0x7f0a010e;

    public static final int mtrl_picker_header_title_and_selection = 0x7f0a010f;

    public static final int mtrl_picker_header_toggle = 0x7f0a0110;

    public static final int mtrl_picker_text_input_date = 0x7f0a0111;

    public static final int mtrl_picker_text_input_range_end = 0x7f0a0112;

    public static final int mtrl_picker_text_input_range_start = 0x7f0a0113;

    public static final int mtrl_picker_title_text = 0x7f0a0114;

    public static final int multiply = 0x7f0a0115;

    public static final int nav = 0x7f0a0116;

    public static final int navigation_header_container = 0x7f0a0117;

    public static final int never = 0x7f0a0118;

    public static final int noScroll = 0x7f0a0119;

    public static final int none = 0x7f0a011a;

    public static final int normal = 0x7f0a011b;

    public static final int notification_background = 0x7f0a011c;

    public static final int notification_main_column = 0x7f0a011d;

    public static final int notification_main_column_container = 0x7f0a011e;

    public static final int off = 0x7f0a011f;

    public static final int on = 0x7f0a0120;

    public static final int onAttachStateChangeListener = 0x7f0a0121;

    public static final int onDateChanged = 0x7f0a0122;

    public static final int outline = 0x7f0a0123;

    public static final int packed = 0x7f0a0124;

    public static final int parallax = 0x7f0a0125;

    public static final int parent = 0x7f0a0126;

    public static final int parentPanel = 0x7f0a0127;

    public static final int parent_matrix = 0x7f0a0128;

    public static final int password_toggle = 0x7f0a0129;

    public static final int pbText = 0x7f0a012a;

    public static final int peekHeight = 0x7f0a012b;

    public static final int percent = 0x7f0a012c;

    public static final int pin = 0x7f0a012d;

    public static final int play_surface = 0x7f0a012e;

    /**
     * progress (0x7f0a012f, set below), progressBar (0x7f0a0130) and progress_bar (0x7f0a0131) are
     * three distinct identifiers. The plain name is a prefix of both others, and 'B' sorts before
     * '_'.
     */
    public static final int progress;

    public static final int progressBar = 0x7f0a0130;

    public static final int progress_bar = 0x7f0a0131;

    public static final int progress_circular = 0x7f0a0132;

    public static final int progress_horizontal = 0x7f0a0133;

    public static final int progress_layout = 0x7f0a0134;

    public static final int radio = 0x7f0a0135;

    /**
     * refresh, rel_player and rel_trips take the consecutive values 0x7f0a0136 to 0x7f0a0138 from
     * the static block.
     */
    public static final int refresh;

    public static final int rel_player;

    public static final int rel_trips;

    public static final int right = 0x7f0a0139;

    public static final int right_icon = 0x7f0a013a;

    public static final int right_side = 0x7f0a013b;

    public static final int rootLayout = 0x7f0a013c;

    public static final int rounded = 0x7f0a013d;

    public static final int row_index_key = 0x7f0a013e;

    /**
     * rv and the rv_ names occupy 0x7f0a013f through 0x7f0a0145, all assigned in the static block.
     * rv comes first because it is a prefix of the rest.
     */
    public static final int rv;

    public static final int rv_alerts;

    public static final int rv_alerts_sheet;

    public static final int rv_filters;

    public static final int rv_menu;

    public static final int rv_trips;

    public static final int rv_vehicles;

    public static final int satellite = 0x7f0a0146;

    public static final int save_non_transition_alpha = 0x7f0a0147;

    public static final int save_overlay_view = 0x7f0a0148;

    public static final int scale = 0x7f0a0149;

    public static final int screen = 0x7f0a014a;

    public static final int scroll = 0x7f0a014b;

    public static final int scrollIndicatorDown = 0x7f0a014c;

    public static final int scrollIndicatorUp = 0x7f0a014d;

    public static final int scrollView = 0x7f0a014e;

    public static final int scrollable = 0x7f0a014f;

    public static final int search_badge = 0x7f0a0150;

    public static final int search_bar = 0x7f0a0151;

    public static final int search_button = 0x7f0a0152;

    public static final int search_close_btn = 0x7f0a0153;

    public static final int search_edit_frame = 0x7f0a0154;

    public static final int search_go_btn = 0x7f0a0155;

    public static final int search_mag_icon = 0x7f0a0156;

    public static final int search_plate = 0x7f0a0157;

    public static final int search_src_text = 0x7f0a0158;

    public static final int search_voice_btn = 0x7f0a0159;

    /**
     * seekbar is set to 0x7f0a015a below, between search_voice_btn and select_dialog_listview.
     */
    public static final int seekbar;

    public static final int select_dialog_listview = 0x7f0a015b;

    public static final int selected = 0x7f0a015c;

    public static final int separator = 0x7f0a015d;

    public static final int shortcut = 0x7f0a015e;

    public static final int showCustom = 0x7f0a015f;

    public static final int showHome = 0x7f0a0160;

    public static final int showTitle = 0x7f0a0161;

    public static final int skipCollapsed = 0x7f0a0162;

    public static final int slide = 0x7f0a0163;

    public static final int smallLabel = 0x7f0a0164;

    public static final int snackbar_action = 0x7f0a0165;

    public static final int snackbar_text = 0x7f0a0166;

    public static final int snap = 0x7f0a0167;

    public static final int snapMargins = 0x7f0a0168;

    public static final int spacer = 0x7f0a0169;

    /**
     * spinner_tenant gets 0x7f0a016a below, between spacer and split_action_bar. After "sp", 'i'
     * precedes 'l'.
     */
    public static final int spinner_tenant;

    public static final int split_action_bar = 0x7f0a016b;

    public static final int spread = 0x7f0a016c;

    public static final int spread_inside = 0x7f0a016d;

    public static final int src_atop = 0x7f0a016e;

    public static final int src_in = 0x7f0a016f;

    public static final int src_over = 0x7f0a0170;

    public static final int standard = 0x7f0a0171;

    public static final int start = 0x7f0a0172;

    public static final int status_bar_latest_event_content = 0x7f0a0173;

    public static final int stretch = 0x7f0a0174;

    public static final int submenuarrow = 0x7f0a0175;

    public static final int submit_area = 0x7f0a0176;

    public static final int tabMode = 0x7f0a0177;

    /**
     * tabs is assigned 0x7f0a0178 below and follows tabMode because 'M' sorts before 's'.
     */
    public static final int tabs;

    public static final int tag_accessibility_actions = 0x7f0a0179;

    public static final int tag_accessibility_clickable_spans = 0x7f0a017a;

    public static final int tag_accessibility_heading = 0x7f0a017b;

    public static final int tag_accessibility_pane_title = 0x7f0a017c;

    public static final int tag_screen_reader_focusable = 0x7f0a017d;

    public static final int tag_transition_group = 0x7f0a017e;

    public static final int tag_unhandled_key_event_manager = 0x7f0a017f;

    public static final int tag_unhandled_key_listeners = 0x7f0a0180;

    public static final int terrain = 0x7f0a0181;

    public static final int test_checkbox_android_button_tint = 0x7f0a0182;

    public static final int test_checkbox_app_button_tint = 0x7f0a0183;

    public static final int text = 0x7f0a0184;

    public static final int text1 = 0x7f0a0185;

    public static final int text2 = 0x7f0a0186;

    public static final int textEnd = 0x7f0a0187;

    public static final int textSpacerNoButtons = 0x7f0a0188;

    public static final int textSpacerNoTitle = 0x7f0a0189;

    public static final int textStart = 0x7f0a018a;

    public static final int textWatcher = 0x7f0a018b;

    public static final int text_input_end_icon = 0x7f0a018c;

    public static final int text_input_start_icon = 0x7f0a018d;

    public static final int textinput_counter = 0x7f0a018e;

    public static final int textinput_error = 0x7f0a018f;

    public static final int textinput_helper_text = 0x7f0a0190;

    public static final int textinput_placeholder = 0x7f0a0191;

    public static final int textinput_prefix_text = 0x7f0a0192;

    public static final int textinput_suffix_text = 0x7f0a0193;

    public static final int time = 0x7f0a0194;

    public static final int title = 0x7f0a0195;

    public static final int titleDividerNoCustom = 0x7f0a0196;

    public static final int title_template = 0x7f0a0197;

    public static final int toolbar = 0x7f0a0198;

    public static final int top = 0x7f0a0199;

    public static final int topPanel = 0x7f0a019a;

    public static final int touch_outside = 0x7f0a019b;

    public static final int transition_current_scene = 0x7f0a019c;

    public static final int transition_layout_save = 0x7f0a019d;

    public static final int transition_position = 0x7f0a019e;

    public static final int transition_scene_layoutid_cache = 0x7f0a019f;

    public static final int transition_transform = 0x7f0a01a0;

    /**
     * txtLogin and txtSend come before every txt_ name because 'L' and 'S' sort before '_'.
     */
    public static final int txtLogin = 0x7f0a01a1;

    public static final int txtSend = 0x7f0a01a2;

    /**
     * The txt_ block mixes constants such as txt_count, txt_date and txt_marker with blank finals
     * filled in from 0x7f0a01a3 onward. The static block supplies exactly the values skipped here,
     * so the range up to txt_version_number (0x7f0a01cb) has no holes.
     */
    public static final int txt_alert;

    public static final int txt_alert_hint;

    public static final int txt_alert_title;

    public static final int txt_alerts;

    public static final int txt_available_vehicles;

    public static final int txt_bottom_left_alert;

    public static final int txt_bottom_right_alert;

    public static final int txt_cancel;

    public static final int txt_center_left_alert;

    public static final int txt_center_right_alert;

    public static final int txt_change_password;

    public static final int txt_channel_name;

    public static final int txt_check_updates;

    public static final int txt_count = 0x7f0a01b0;

    public static final int txt_date = 0x7f0a01b1;

    public static final int txt_drawer_item = 0x7f0a01b2;

    public static final int txt_filter;

    public static final int txt_filter_name;

    public static final int txt_forgot_password;

    public static final int txt_fullscreen_status;

    public static final int txt_idling_time;

    public static final int txt_marker = 0x7f0a01b8;

    public static final int txt_name;

    public static final int txt_no_results;

    public static final int txt_no_results_trips;

    public static final int txt_on_trips;

    public static final int txt_plate_number;

    public static final int txt_statistics_alert_title;

    public static final int txt_status;

    public static final int txt_streaming;

    /**
     * txt_tenant_name is a constant at 0x7f0a01c1, between the blank finals txt_streaming
     * (0x7f0a01c0) and txt_time (0x7f0a01c2).
     */
    public static final int txt_tenant_name = 0x7f0a01c1;

    public static final int txt_time;

    public static final int txt_title;

    /**
     * txt_toast is a constant at 0x7f0a01c4, one past txt_title and one before txt_top_left_alert,
     * both of which are set in the static block.
     */
    public static final int txt_toast = 0x7f0a01c4;

    public static final int txt_top_left_alert;

    public static final int txt_top_right_alert;

    public static final int txt_total;

    public static final int txt_vehicle_hint;

    public static final int txt_vehicle_name = 0x7f0a01c9;

    public static final int txt_vehicle_title;

    public static final int txt_version_number;

    public static final int unchecked = 0x7f0a01cc;

    public static final int uniform = 0x7f0a01cd;

    public static final int unlabeled = 0x7f0a01ce;

    public static final int up = 0x7f0a01cf;

    public static final int useLogo = 0x7f0a01d0;

    public static final int view = 0x7f0a01d1;

    public static final int view_lower_line = 0x7f0a01d2;

    public static final int view_offset_helper = 0x7f0a01d3;

    /**
     * viewpager is the last blank final in declaration order. It takes 0x7f0a01d4 below, between
     * view_offset_helper and visible.
     */
    public static final int viewpager;

    public static final int visible = 0x7f0a01d5;

    public static final int visible_removing_fragment_view_tag = 0x7f0a01d6;

    public static final int webview = 0x7f0a01d7;

    public static final int wide = 0x7f0a01d8;

    public static final int window = 0x7f0a01d9;

    public static final int withText = 0x7f0a01da;

    public static final int withinBounds = 0x7f0a01db;

    public static final int wrap = 0x7f0a01dc;

    public static final int wrap_content = 0x7f0a01dd;

    /**
     * zero_corner_chip holds the highest value, 0x7f0a01de. A new name needs a value not used
     * anywhere above, because a unique value per name is what lets each name pick out one view.
     */
    public static final int zero_corner_chip = 0x7f0a01de;

    // These identifiers are assigned at class initialization, not as compile-time constants.
    static {
        // Each assignment here gives a blank final its only value. The language requires every
        // blank static final to be assigned exactly once during initialization, so deleting a line
        // here or assigning the same field twice is a compile error. The assignments run in the
        // same ascending order as the values. Until this block has run, a field still reads as 0;
        // that can happen if another class's initializer reads it during circular initialization.
        appbar = 0x7f0a0047;
        chart = 0x7f0a0057;
        chip1Week = 0x7f0a005c;
        chip3Day = 0x7f0a005f;
        chipActiveAlerts = 0x7f0a0060;
        chipAllAlerts = 0x7f0a0061;
        chipGroup = 0x7f0a0062;
        chipGroupAlert = 0x7f0a0063;
        chipLastDay = 0x7f0a0064;
        chip_active_alerts = 0x7f0a0065;
        chip_all = 0x7f0a0066;
        chip_available_vehicle = 0x7f0a0067;
        chip_idling_mode = 0x7f0a0069;
        chip_off_vehicles = 0x7f0a006a;
        chip_on_trips = 0x7f0a006b;
        chip_on_vehicles = 0x7f0a006c;
        chip_vehicles_with_streaming = 0x7f0a006d;
        // cordinate takes the one value between coordinator (0x7f0a0078) and custom (0x7f0a007a).
        cordinate = 0x7f0a0079;
        drawer_layout = 0x7f0a008c;
        edtSearch = 0x7f0a0091;
        frame_layout = 0x7f0a00a5;
        img_alert = 0x7f0a00b8;
        img_filter = 0x7f0a00bd;
        img_full_screen = 0x7f0a00be;
        img_menu = 0x7f0a00c1;
        img_minimize = 0x7f0a00c2;
        img_next = 0x7f0a00c3;
        img_previous = 0x7f0a00c6;
        img_snap = 0x7f0a00c8;
        img_stop = 0x7f0a00c9;
        img_streaming = 0x7f0a00ca;
        img_vehicle = 0x7f0a00cc;
        img_video = 0x7f0a00cd;
        img_zoom_map = 0x7f0a00ce;
        input_layout_old_password = 0x7f0a00d4;
        layout_map = 0x7f0a00da;
        lin_alert_details = 0x7f0a00de;
        lin_alerts = 0x7f0a00df;
        lin_available_vehicle = 0x7f0a00e0;
        lin_controller = 0x7f0a00e2;
        lin_dashboard_alerts = 0x7f0a00e3;
        lin_details = 0x7f0a00e4;
        lin_idling_time = 0x7f0a00e7;
        lin_live = 0x7f0a00e8;
        lin_name = 0x7f0a00e9;
        lin_vehicles = 0x7f0a00ec;
        lin_vehicles_title = 0x7f0a00ed;
        llProgressBar = 0x7f0a00f3;
        llProgressBarTrips = 0x7f0a00f4;
        // progress sits here, between the ll group and the refresh group, because the assignments
        // follow the ascending order of the values.
        progress = 0x7f0a012f;
        refresh = 0x7f0a0136;
        rel_player = 0x7f0a0137;
        rel_trips = 0x7f0a0138;
        rv = 0x7f0a013f;
        rv_alerts = 0x7f0a0140;
        rv_alerts_sheet = 0x7f0a0141;
        rv_filters = 0x7f0a0142;
        rv_menu = 0x7f0a0143;
        rv_trips = 0x7f0a0144;
        rv_vehicles = 0x7f0a0145;
        seekbar = 0x7f0a015a;
        spinner_tenant = 0x7f0a016a;
        tabs = 0x7f0a0178;
        // From here, txt_alert through txt_check_updates fill the contiguous run 0x7f0a01a3 to
        // 0x7f0a01af, which directly follows txtSend (0x7f0a01a2).
        txt_alert = 0x7f0a01a3;
        txt_alert_hint = 0x7f0a01a4;
        txt_alert_title = 0x7f0a01a5;
        txt_alerts = 0x7f0a01a6;
        txt_available_vehicles = 0x7f0a01a7;
        txt_bottom_left_alert = 0x7f0a01a8;
        txt_bottom_right_alert = 0x7f0a01a9;
        txt_cancel = 0x7f0a01aa;
        txt_center_left_alert = 0x7f0a01ab;
        txt_center_right_alert = 0x7f0a01ac;
        txt_change_password = 0x7f0a01ad;
        txt_channel_name = 0x7f0a01ae;
        txt_check_updates = 0x7f0a01af;
        txt_filter = 0x7f0a01b3;
        txt_filter_name = 0x7f0a01b4;
        txt_forgot_password = 0x7f0a01b5;
        txt_fullscreen_status = 0x7f0a01b6;
        txt_idling_time = 0x7f0a01b7;
        txt_name = 0x7f0a01b9;
        txt_no_results = 0x7f0a01ba;
        txt_no_results_trips = 0x7f0a01bb;
        txt_on_trips = 0x7f0a01bc;
        txt_plate_number = 0x7f0a01bd;
        txt_statistics_alert_title = 0x7f0a01be;
        txt_status = 0x7f0a01bf;
        txt_streaming = 0x7f0a01c0;
        txt_time = 0x7f0a01c2;
        txt_title = 0x7f0a01c3;
        txt_top_left_alert = 0x7f0a01c5;
        txt_top_right_alert = 0x7f0a01c6;
        txt_total = 0x7f0a01c7;
        txt_vehicle_hint = 0x7f0a01c8;
        txt_vehicle_title = 0x7f0a01ca;
        txt_version_number = 0x7f0a01cb;
        // viewpager is the last assignment. Once this line runs, every field in the class holds
        // its final value and none still reads as 0.
        viewpager = 0x7f0a01d4;
    }
}
