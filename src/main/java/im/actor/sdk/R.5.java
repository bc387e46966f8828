package im.actor.sdk;

/**
 * Resource identifiers of the application: strings, styles, styleable attribute indexes and xml
 * resources.
 */
public final class R {

    public static final class string {
        private string() {
        }

        public static int wallet_voucher_filter_recent_month = 0x7f130d2a;
        public static int wallet_voucher_filter_recent_week = 0x7f130d2b;
        public static int wallet_voucher_filter_today = 0x7f130d2c;
        public static int wallet_voucher_fixed_price = 0x7f130d2d;
        public static int wallet_voucher_from_date = 0x7f130d2e;
        public static int wallet_voucher_from_date_to_date_filter = 0x7f130d2f;
        public static int wallet_voucher_hint_ceiling_payment = 0x7f130d30;
        public static int wallet_voucher_label_title = 0x7f130d31;
        public static int wallet_voucher_max_amount = 0x7f130d32;
        public static int wallet_voucher_min_amount = 0x7f130d33;
        public static int wallet_voucher_multiple_payment = 0x7f130d34;
        public static int wallet_voucher_name_filter = 0x7f130d35;
        public static int wallet_voucher_number = 0x7f130d36;
        public static int wallet_voucher_number_filter_label = 0x7f130d37;
        public static int wallet_voucher_one_time_payment = 0x7f130d38;
        public static int wallet_voucher_optional_price = 0x7f130d39;
        public static int wallet_voucher_pay = 0x7f130d3a;
        public static int wallet_voucher_pay_from = 0x7f130d3b;
        public static int wallet_voucher_pay_success = 0x7f130d3c;
        public static int wallet_voucher_pay_title = 0x7f130d3d;
        public static int wallet_voucher_payment_count = 0x7f130d3e;
        public static int wallet_voucher_payment_error_disable = 0x7f130d3f;
        public static int wallet_voucher_payment_error_done = 0x7f130d40;
        public static int wallet_voucher_payment_number = 0x7f130d41;
        public static int wallet_voucher_price_with_currency = 0x7f130d42;
        public static int wallet_voucher_reference_filter = 0x7f130d43;
        public static int wallet_voucher_selective_price = 0x7f130d44;
        public static int wallet_voucher_share = 0x7f130d45;
        public static int wallet_voucher_share_group_tab_title = 0x7f130d46;
        public static int wallet_voucher_state = 0x7f130d47;
        public static int wallet_voucher_state_ACTIVE = 0x7f130d48;
        public static int wallet_voucher_state_PENDING = 0x7f130d49;
        public static int wallet_voucher_title_filter_label = 0x7f130d4a;
        public static int wallet_voucher_unlimited_payment = 0x7f130d4b;
        public static int wallet_voucher_up_to_date = 0x7f130d4c;
        public static int wallet_voucher_validation_error_date_range = 0x7f130d4d;
        public static int wallet_voucher_validation_error_empty = 0x7f130d4e;
        public static int wallet_voucher_validation_error_empty_from_date = 0x7f130d4f;
        public static int wallet_voucher_validation_error_empty_to_date = 0x7f130d50;
        public static int wallet_voucher_validation_error_max_price = 0x7f130d51;
        public static int wallet_voucher_validation_error_min_max_price_contradict = 0x7f130d52;
        public static int wallet_voucher_validation_error_min_price = 0x7f130d53;
        public static int wallet_voucher_validation_error_recurring_selective_price = 0x7f130d54;
        public static int wallet_voucher_validation_error_selective_price_max_count = 0x7f130d55;
        public static int wallet_voucher_validation_error_selective_price_min_count = 0x7f130d56;
        public static int wallet_voucher_validation_error_start_date_after_current_date = 0x7f130d57;
        public static int wallet_voucher_validation_error_sum_amount_contradicts_fixed_price = 0x7f130d58;
        public static int wallet_voucher_validation_error_sum_amount_contradicts_max_usage_fixed = 0x7f130d59;
        public static int wallet_voucher_validation_error_sum_amount_contradicts_max_usage_optional = 0x7f130d5a;
        public static int wallet_voucher_validation_error_sum_amount_contradicts_min_price = 0x7f130d5b;
        public static int wallet_voucher_validity = 0x7f130d5c;
        public static int wallet_voucher_validity_duration = 0x7f130d5d;
        public static int wallet_voucher_validity_from = 0x7f130d5e;
        public static int wallet_voucher_write_here = 0x7f130d5f;
        public static int wallet_vouchers = 0x7f130d60;
        public static int wallet_warning = 0x7f130d61;
        public static int wallet_withdraw_server_description = 0x7f130d62;
        public static int wallets = 0x7f130d63;
        public static int wallpaper = 0x7f130d64;
        public static int web_channel = 0x7f130d65;
        public static int web_edit_url = 0x7f130d66;
        public static int web_header_visibility = 0x7f130d67;
        public static int web_invalid_url = 0x7f130d68;
        public static int web_key_invalid = 0x7f130d69;
        public static int web_key_invalid_size = 0x7f130d6a;
        public static int web_secret_key = 0x7f130d6b;
        public static int web_secret_key_help = 0x7f130d6c;
        public static int web_set_url = 0x7f130d6d;
        public static int web_url = 0x7f130d6e;
        public static int wed = 0x7f130d6f;
        public static int welcome = 0x7f130d70;
        public static int wg_act_amount = 0x7f130d71;
        public static int wg_act_create_task = 0x7f130d72;
        public static int wg_act_create_time_track = 0x7f130d73;
        public static int wg_act_create_trans = 0x7f130d74;
        public static int wg_act_delete_task = 0x7f130d75;
        public static int wg_act_delete_trans = 0x7f130d76;
        public static int wg_act_desc = 0x7f130d77;
        public static int wg_act_status = 0x7f130d78;
        public static int wg_act_title = 0x7f130d79;
        public static int wg_act_type = 0x7f130d7a;
        public static int wg_after_current_date_error_not_valid = 0x7f130d7b;
        public static int wg_alert_delete_time_track = 0x7f130d7c;
        public static int wg_date_label_input = 0x7f130d7d;
        public static int wg_date_range_report_picker_error_not_valid = 0x7f130d7e;
        public static int wg_date_value = 0x7f130d7f;
        public static int wg_description_label_input = 0x7f130d80;
        public static int wg_description_value = 0x7f130d81;
        public static int wg_edit_time_track = 0x7f130d82;
        public static int wg_empty_end_date_error_not_valid = 0x7f130d83;
        public static int wg_empty_start_date_error_not_valid = 0x7f130d84;
        public static int wg_entrance_label_input = 0x7f130d85;
        public static int wg_entrance_time_after_current_time_error_not_valid = 0x7f130d86;
        public static int wg_entrance_time_value = 0x7f130d87;
        public static int wg_equal_entrance_and_exit_time_error_not_valid = 0x7f130d88;
        public static int wg_exit_label_input = 0x7f130d89;
        public static int wg_exit_time_after_current_time_error_not_valid = 0x7f130d8a;
        public static int wg_exit_time_value = 0x7f130d8b;
        public static int wg_filter_task = 0x7f130d8c;
        public static int wg_filter_trans = 0x7f130d8d;
        public static int wg_form = 0x7f130d8e;
        public static int wg_from_date_label_input = 0x7f130d8f;
        public static int wg_miscellaneous_error_not_valid = 0x7f130d90;
        public static int wg_miscellaneous_time_value = 0x7f130d91;
        public static int wg_miscellaneous_works_label_input = 0x7f130d92;
        public static int wg_net_time_track_time_value = 0x7f130d93;
        public static int wg_new_time_track = 0x7f130d94;
        public static int wg_report_time_track = 0x7f130d95;
        public static int wg_report_time_track_filter_day = 0x7f130d96;
        public static int wg_report_time_track_filter_month = 0x7f130d97;
        public static int wg_report_time_track_filter_selective = 0x7f130d98;
        public static int wg_report_time_track_filter_week = 0x7f130d99;
        public static int wg_report_time_track_filter_year = 0x7f130d9a;
        public static int wg_report_time_track_title_dialog_filter = 0x7f130d9b;
        public static int wg_settings_tags = 0x7f130d9c;
        public static int wg_stream = 0x7f130d9d;
        public static int wg_system_user = 0x7f130d9e;
        public static int wg_task = 0x7f130d9f;
        public static int wg_temp = 0x7f130da0;
        public static int wg_time_enter_range_picker_error_not_valid = 0x7f130da1;
        public static int wg_time_exit_range_picker_error_not_valid = 0x7f130da2;
        public static int wg_time_track = 0x7f130da3;
        public static int wg_time_track_enter_time = 0x7f130da4;
        public static int wg_time_track_exit_time = 0x7f130da5;
        public static int wg_time_track_time_value = 0x7f130da6;
        public static int wg_to_date_label_input = 0x7f130da7;
        public static int wg_total_hour_miscellaneous_label_input = 0x7f130da8;
        public static int wg_total_hour_net_time_track_label_input = 0x7f130da9;
        public static int wg_total_hour_time_track_label_input = 0x7f130daa;
        public static int wg_trans = 0x7f130dab;
        public static int workgroup = 0x7f130dac;
        public static int workgroup_desc = 0x7f130dad;
        public static int workspace = 0x7f130dae;
        public static int workspace_text = 0x7f130daf;
    }

    public static final class style {
        private style() {
        }

        public static int ActionImageView = 0x7f140000;
        public static int AlertDialogTheme = 0x7f140003;
        public static int AppBar = 0x7f14000f;
        public static int AppBottomSheetDialogTheme = 0x7f140010;
        public static int AppModalStyle = 0x7f140011;
        public static int AppShapeAppearance_Corner_Large = 0x7f140012;
        public static int AppShapeAppearance_Corner_Medium = 0x7f140013;
        public static int AppShapeAppearance_Corner_Small = 0x7f140014;
        public static int AppTheme = 0x7f140015;
        public static int AudioPlayerThemeTransparent = 0x7f140016;
        public static int BaseActivityTheme = 0x7f14012d;
        public static int BaseActivityTheme_Blue = 0x7f14012e;
        public static int BaseActivityTheme_BlueGrey = 0x7f14012f;
        public static int BaseActivityTheme_Brown = 0x7f140130;
        public static int BaseActivityTheme_Cyan = 0x7f140131;
        public static int BaseActivityTheme_DeepPurple = 0x7f140132;
        public static int BaseActivityTheme_Green = 0x7f140133;
        public static int BaseActivityTheme_Indigo = 0x7f140134;
        public static int BaseActivityTheme_NoActionBar = 0x7f140135;
        public static int BaseActivityTheme_NoActionBar_Blue = 0x7f140136;
        public static int BaseActivityTheme_NoActionBar_BlueGrey = 0x7f140137;
        public static int BaseActivityTheme_NoActionBar_Brown = 0x7f140138;
        public static int BaseActivityTheme_NoActionBar_Cyan = 0x7f140139;
        public static int BaseActivityTheme_NoActionBar_DeepPurple = 0x7f14013a;
        public static int BaseActivityTheme_NoActionBar_Green = 0x7f14013b;
        public static int BaseActivityTheme_NoActionBar_Indigo = 0x7f14013c;
        public static int BaseActivityTheme_NoActionBar_Orange = 0x7f14013d;
        public static int BaseActivityTheme_NoActionBar_Pink = 0x7f14013e;
        public static int BaseActivityTheme_NoActionBar_Purple = 0x7f14013f;
        public static int BaseActivityTheme_NoActionBar_Red = 0x7f140140;
        public static int BaseActivityTheme_NoActionBar_Teal = 0x7f140141;
        public static int BaseActivityTheme_Orange = 0x7f140142;
        public static int BaseActivityTheme_Pink = 0x7f140143;
        public static int BaseActivityTheme_Purple = 0x7f140144;
        public static int BaseActivityTheme_Red = 0x7f140145;
        public static int BaseActivityTheme_Teal = 0x7f140146;
        public static int BottomSheetDialogAboveKeyboard = 0x7f140148;
        public static int CallTheme = 0x7f14014c;
        public static int CameraTheme = 0x7f14014d;
        public static int CircularDeterminateProgressBar = 0x7f140151;
        public static int DrawerSubmenuItem = 0x7f140158;
        public static int EditTextHint = 0x7f140159;
        public static int ExtendedFloatingActionButton = 0x7f14017b;
        public static int FloatingActionButton = 0x7f14017c;
        public static int FontStyle = 0x7f14017d;
        public static int FontStyle_Large = 0x7f14017e;
        public static int FontStyle_Normal = 0x7f14017f;
        public static int FontStyle_Small = 0x7f140180;
        public static int FontStyle_XLarge = 0x7f140181;
        public static int FormFieldErrorTextView = 0x7f140182;
        public static int IconButtonSurface = 0x7f14018a;
        public static int IconButtonSurfaceVariant = 0x7f14018b;
        public static int IconButtonSurfaceVariant_Small = 0x7f14018c;
        public static int MaterialAlertDialog_Rounded = 0x7f1401a2;
        public static int PictureWithCaption = 0x7f1401a3;
        public static int ProfileActivityTheme = 0x7f1401d1;
        public static int RootActivityTheme = 0x7f1401d2;
        public static int RoundedImageView50 = 0x7f1401d3;
        public static int ShapeAppearance_MaterialAlertDialog_Rounded = 0x7f14020a;
        public static int Spinner = 0x7f140229;
        public static int Spinner_Borderless = 0x7f14022a;
        public static int TextInputLayoutStyle = 0x7f1402ae;
        public static int Theme_Transparent = 0x7f140325;
        public static int Toolbar = 0x7f140398;
        public static int TransparentActivityTheme = 0x7f14039a;
        public static int ViewCountTextView = 0x7f14039b;
        public static int WalletActionButton = 0x7f14039c;
        public static int WalletAuthenticationActivityTheme = 0x7f14039d;
        public static int WalletChargeButtonYellow = 0x7f14039e;
        public static int WalletOperationTextView = 0x7f14039f;
        public static int Widget_App_Button_OutlinedButton_IconOnly = 0x7f1403a0;
        public static int Widget_MaterialComponents_Button_GreenButton = 0x7f1404be;
        public static int Widget_MaterialComponents_Button_RedButton = 0x7f1404c2;
        public static int materialButtonOutlinedStyle = 0x7f140529;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int AudioView_showSeekBar = 0x00000000;
        public static int CalendarLayout_calendar_content_view_id = 0x00000000;
        public static int CalendarLayout_calendar_show_mode = 0x00000001;
        public static int CalendarLayout_default_status = 0x00000002;
        public static int CalendarLayout_gesture_mode = 0x00000003;
        public static int CalendarView_calendar_height = 0x00000000;
        public static int CalendarView_calendar_match_parent = 0x00000001;
        public static int CalendarView_calendar_padding = 0x00000002;
        public static int CalendarView_calendar_type = 0x00000003;
        public static int CalendarView_current_day_text_color = 0x00000004;
        public static int CalendarView_current_month_text_color = 0x00000005;
        public static int CalendarView_day_text_size = 0x00000006;
        public static int CalendarView_max_multi_select_size = 0x00000007;
        public static int CalendarView_max_select_range = 0x00000008;
        public static int CalendarView_max_year = 0x00000009;
        public static int CalendarView_max_year_day = 0x0000000a;
        public static int CalendarView_max_year_month = 0x0000000b;
        public static int CalendarView_min_select_range = 0x0000000c;
        public static int CalendarView_min_year = 0x0000000d;
        public static int CalendarView_min_year_day = 0x0000000e;
        public static int CalendarView_min_year_month = 0x0000000f;
        public static int CalendarView_month_view = 0x00000010;
        public static int CalendarView_month_view_auto_select_day = 0x00000011;
        public static int CalendarView_month_view_scrollable = 0x00000012;
        public static int CalendarView_month_view_show_mode = 0x00000013;
        public static int CalendarView_other_month_text_color = 0x00000014;
        public static int CalendarView_scheme_month_text_color = 0x00000015;
        public static int CalendarView_scheme_text = 0x00000016;
        public static int CalendarView_scheme_text_color = 0x00000017;
        public static int CalendarView_scheme_theme_color = 0x00000018;
        public static int CalendarView_select_mode = 0x00000019;
        public static int CalendarView_selected_text_color = 0x0000001a;
        public static int CalendarView_selected_theme_color = 0x0000001b;
        public static int CalendarView_week_background = 0x0000001c;
        public static int CalendarView_week_bar_height = 0x0000001d;
        public static int CalendarView_week_bar_view = 0x0000001e;
        public static int CalendarView_week_line_background = 0x0000001f;
        public static int CalendarView_week_line_margin = 0x00000020;
        public static int CalendarView_week_start_with = 0x00000021;
        public static int CalendarView_week_text_color = 0x00000022;
        public static int CalendarView_week_text_size = 0x00000023;
        public static int CalendarView_week_view = 0x00000024;
        public static int CalendarView_week_view_scrollable = 0x00000025;
        public static int CalendarView_year_view = 0x00000026;
        public static int CalendarView_year_view_background = 0x00000027;
        public static int CalendarView_year_view_current_day_text_color = 0x00000028;
        public static int CalendarView_year_view_day_text_color = 0x00000029;
        public static int CalendarView_year_view_day_text_size = 0x0000002a;
        public static int CalendarView_year_view_month_height = 0x0000002b;
        public static int CalendarView_year_view_month_margin_bottom = 0x0000002c;
        public static int CalendarView_year_view_month_margin_top = 0x0000002d;
        public static int CalendarView_year_view_month_text_color = 0x0000002e;
        public static int CalendarView_year_view_month_text_size = 0x0000002f;
        public static int CalendarView_year_view_padding = 0x00000030;
        public static int CalendarView_year_view_scheme_color = 0x00000031;
        public static int CalendarView_year_view_scrollable = 0x00000032;
        public static int CalendarView_year_view_select_text_color = 0x00000033;
        public static int CalendarView_year_view_week_height = 0x00000034;
        public static int CalendarView_year_view_week_text_color = 0x00000035;
        public static int CalendarView_year_view_week_text_size = 0x00000036;
        public static int CameraView_isFrontFace = 0x00000000;
        public static int ColorPalette_autoPadding = 0x00000000;
        public static int ColorPalette_colors = 0x00000001;
        public static int ColorPalette_columnCount = 0x00000002;
        public static int ColorPalette_outlineWidth = 0x00000003;
        public static int DecimalEditText_plural = 0x00000000;
        public static int FileView_actualImageScaleType = 0x00000000;
        public static int FileView_photo_height = 0x00000001;
        public static int FontStyle_text_size_bold = 0x00000000;
        public static int FontStyle_text_size_light = 0x00000001;
        public static int FontStyle_text_size_medium = 0x00000002;
        public static int FontStyle_text_size_nano = 0x00000003;
        public static int FontStyle_text_size_regular = 0x00000004;
        public static int FontStyle_text_size_ultralight = 0x00000005;
        public static int GregorianDatePicker_gregorianDisplayDescription = 0x00000000;
        public static int GregorianDatePicker_gregorianDisplayMonthNames = 0x00000001;
        public static int GregorianDatePicker_gregorianMaxYear = 0x00000002;
        public static int GregorianDatePicker_gregorianMinYear = 0x00000003;
        public static int GregorianDatePicker_gregorianSelectedDay = 0x00000004;
        public static int GregorianDatePicker_gregorianSelectedMonth = 0x00000005;
        public static int GregorianDatePicker_gregorianSelectedYear = 0x00000006;
        public static int GregorianDatePicker_gregorianTimezone = 0x00000007;
        public static int GregorianDatePicker_gregorianYearRange = 0x00000008;
        public static int GroupRecyclerView_group_background = 0x00000000;
        public static int GroupRecyclerView_group_center = 0x00000001;
        public static int GroupRecyclerView_group_child_offset = 0x00000002;
        public static int GroupRecyclerView_group_has_header = 0x00000003;
        public static int GroupRecyclerView_group_height = 0x00000004;
        public static int GroupRecyclerView_group_padding_left = 0x00000005;
        public static int GroupRecyclerView_group_padding_right = 0x00000006;
        public static int GroupRecyclerView_group_text_color = 0x00000007;
        public static int GroupRecyclerView_group_text_size = 0x00000008;
        public static int HorizontalListSwipeItem_leftViewId = 0x00000000;
        public static int HorizontalListSwipeItem_rightViewId = 0x00000001;
        public static int HorizontalListSwipeItem_swipeViewId = 0x00000002;
        public static int MaterialMediaView_actualImageScaleType = 0x00000000;
        public static int MaxHeightNestedScrollView_customMaxHeight = 0x00000000;
        public static int MediaViewFlexible_actualImageScaleType = 0x00000000;
        public static int MediaViewFlexible_cornerRadius = 0x00000001;
        public static int MediaView_actualImageScaleType = 0x00000000;
        public static int MediaView_cornerRadius = 0x00000001;
        public static int PagerSlidingTabStrip_pstsDividerColor = 0x00000000;
        public static int PagerSlidingTabStrip_pstsDividerPadding = 0x00000001;
        public static int PagerSlidingTabStrip_pstsIndicatorColor = 0x00000002;
        public static int PagerSlidingTabStrip_pstsIndicatorHeight = 0x00000003;
        public static int PagerSlidingTabStrip_pstsScrollOffset = 0x00000004;
        public static int PagerSlidingTabStrip_pstsTabBackground = 0x00000005;
        public static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 0x00000006;
        public static int PagerSlidingTabStrip_pstsTextAllCaps = 0x00000007;
        public static int PagerSlidingTabStrip_pstsUnderlineColor = 0x00000008;
        public static int PagerSlidingTabStrip_pstsUnderlineHeight = 0x00000009;
        public static int PersianDatePicker_persianDisplayDescription = 0x00000000;
        public static int PersianDatePicker_persianDisplayMonthNames = 0x00000001;
        public static int PersianDatePicker_persianMaxYear = 0x00000002;
        public static int PersianDatePicker_persianMinYear = 0x00000003;
        public static int PersianDatePicker_persianSelectedDay = 0x00000004;
        public static int PersianDatePicker_persianSelectedMonth = 0x00000005;
        public static int PersianDatePicker_persianSelectedYear = 0x00000006;
        public static int PersianDatePicker_persianTimezone = 0x00000007;
        public static int PersianDatePicker_persianYearRange = 0x00000008;
        public static int RoundView_backgroundColor = 0x00000000;
        public static int VoiceView_showDiagram = 0x00000000;
        public static int WaveFormSeekBar_wave_background_color = 0x00000000;
        public static int WaveFormSeekBar_wave_corner_radius = 0x00000001;
        public static int WaveFormSeekBar_wave_gap = 0x00000002;
        public static int WaveFormSeekBar_wave_gravity = 0x00000003;
        public static int WaveFormSeekBar_wave_min_height = 0x00000004;
        public static int WaveFormSeekBar_wave_progress = 0x00000005;
        public static int WaveFormSeekBar_wave_progress_color = 0x00000006;
        public static int WaveFormSeekBar_wave_width = 0x00000007;
        public static int[] AudioView = {
                0x7f04051e
        };
        public static int[] CalendarLayout = {
                0x7f0400c6,
                0x7f0400ca,
                0x7f0401cf,
                0x7f04028b
        };
        public static int[] CalendarView = {
                0x7f0400c7,
                0x7f0400c8,
                0x7f0400c9,
                0x7f0400cb,
                0x7f0401b2,
                0x7f0401b3,
                0x7f0401c7,
                0x7f0403e9,
                0x7f0403ea,
                0x7f0403eb,
                0x7f0403ec,
                0x7f0403ed,
                0x7f0403fa,
                0x7f0403fb,
                0x7f0403fc,
                0x7f0403fd,
                0x7f040404,
                0x7f040405,
                0x7f040406,
                0x7f040407,
                0x7f04044d,
                0x7f0404e3,
                0x7f0404e4,
                0x7f0404e5,
                0x7f0404e6,
                0x7f0404f9,
                0x7f0404ff,
                0x7f040500,
                0x7f040680,
                0x7f040681,
                0x7f040682,
                0x7f040683,
                0x7f040684,
                0x7f040685,
                0x7f040686,
                0x7f040687,
                0x7f040688,
                0x7f040689,
                0x7f040698,
                0x7f040699,
                0x7f04069a,
                0x7f04069b,
                0x7f04069c,
                0x7f04069d,
                0x7f04069e,
                0x7f04069f,
                0x7f0406a0,
                0x7f0406a1,
                0x7f0406a2,
                0x7f0406a3,
                0x7f0406a4,
                0x7f0406a5,
                0x7f0406a6,
                0x7f0406a7,
                0x7f0406a8
        };
        public static int[] CameraView = {
                0x7f0402e9
        };
        public static int[] ColorPalette = {
                0x7f040054,
                0x7f040174,
                0x7f040175,
                0x7f04044e
        };
        public static int[] DecimalEditText = {
                0x7f040482
        };
        public static int[] FileView = {
                0x7f04002c,
                0x7f040476
        };
        public static int[] FontStyle = {
                0x7f0405e5,
                0x7f0405e6,
                0x7f0405e7,
                0x7f0405e8,
                0x7f0405e9,
                0x7f0405ea
        };
        public static int[] GregorianDatePicker = {
                0x7f04029b,
                0x7f04029c,
                0x7f04029d,
                0x7f04029e,
                0x7f04029f,
                0x7f0402a0,
                0x7f0402a1,
                0x7f0402a2,
                0x7f0402a3
        };
        public static int[] GroupRecyclerView = {
                0x7f0402a4,
                0x7f0402a5,
                0x7f0402a6,
                0x7f0402a7,
                0x7f0402a8,
                0x7f0402a9,
                0x7f0402aa,
                0x7f0402ab,
                0x7f0402ac
        };
        public static int[] HorizontalListSwipeItem = {
                0x7f040375,
                0x7f0404cd,
                0x7f04057b
        };
        public static int[] MaterialMediaView = {
                0x7f04002c
        };
        public static int[] MaxHeightNestedScrollView = {
                0x7f0401bd
        };
        public static int[] MediaView = {
                0x7f04002c,
                0x7f04019b
        };
        public static int[] MediaViewFlexible = {
                0x7f04002c,
                0x7f04019b
        };
        public static int[] PagerSlidingTabStrip = {
                0x7f0404a2,
                0x7f0404a3,
                0x7f0404a4,
                0x7f0404a5,
                0x7f0404a6,
                0x7f0404a7,
                0x7f0404a8,
                0x7f0404a9,
                0x7f0404aa,
                0x7f0404ab
        };
        public static int[] PersianDatePicker = {
                0x7f04046c,
                0x7f04046d,
                0x7f04046e,
                0x7f04046f,
                0x7f040470,
                0x7f040471,
                0x7f040472,
                0x7f040473,
                0x7f040474
        };
        public static int[] RoundView = {
                0x7f040065
        };
        public static int[] VoiceView = {
                0x7f040516
        };
        public static int[] WaveFormSeekBar = {
                0x7f040678,
                0x7f040679,
                0x7f04067a,
                0x7f04067b,
                0x7f04067c,
                0x7f04067d,
                0x7f04067e,
                0x7f04067f
        };
    }

    public static final class xml {
        private xml() {
        }

        public static int auth_menu = 0x7f160000;
        public static int authenticator = 0x7f160001;
        public static int contacts = 0x7f160002;
        public static int provider_paths = 0x7f160006;
        public static int syncadapter = 0x7f160008;
    }
}
