package im.actor.sdk;

public final class R {

    public static final class anim {
        public static int enter_bottom = 2130772002;
        public static int exit_bottom = 2130772003;
        public static int fade_in = 2130772004;
        public static int fade_in_long = 2130772005;
        public static int fade_out = 2130772006;
        public static int fade_out_long = 2130772007;
        public static int slide_in_left_layout = 2130772052;

        private anim() {}
    }
    
    public static final class animator {
        public static int picker_activity_explorer_enter = 2130837538;
        public static int picker_fragment_explorer_enter = 2130837539;
        public static int picker_fragment_explorer_exit = 2130837540;
        public static int picker_fragment_explorer_out = 2130837541;
        public static int picker_fragment_explorer_return = 2130837542;
        public static int picker_fragment_explorer_welcome_enter = 2130837543;
        public static int picker_fragment_explorer_welcome_exit = 2130837544;

        private animator() {}
    }
    

        public static final class array {
            public static int attachbox_services = 2130903040;
            public static int attachbox_tabs = 2130903041;
            public static int daylight_picker = 2130903042;
            public static int decision_status_options = 2130903043;
            public static int education_exam_management_list = 2130903044;
            public static int exam_export_titles = 2130903045;
            public static int exam_question_types = 2130903046;
            public static int filter_labels = 2130903048;
            public static int finance_default_in_tags = 2130903049;
            public static int finance_default_out_tags = 2130903050;
            public static int finance_export_headers = 2130903051;
            public static int finance_source_types = 2130903052;
            public static int finance_trans_types = 2130903053;
            public static int form_elm_types = 2130903054;
            public static int form_elm_types_old = 2130903055;
            public static int form_elm_types_old_for_project = 2130903056;
            public static int form_elm_types_table = 2130903057;
            public static int form_home_page = 2130903058;
            public static int forum_exam_management_list = 2130903059;
            public static int gregorian_month_string_array = 2130903060;
            public static int group_type_labels = 2130903061;
            public static int help_activity_options_item_definition = 2130903062;
            public static int help_activity_options_item_firebase_event = 2130903063;
            public static int help_activity_options_item_icon = 2130903064;
            public static int help_activity_options_item_link = 2130903065;
            public static int help_activity_options_item_title = 2130903066;
            public static int help_activity_subsystem_description = 2130903067;
            public static int help_activity_subsystem_icon_list = 2130903068;
            public static int help_activity_subsystem_title_list = 2130903069;
            public static int intro_slider_descriptions = 2130903070;
            public static int intro_slider_titles = 2130903071;
            public static int meeting_status_options = 2130903072;
            public static int message_colors = 2130903073;
            public static int note_colors = 2130903074;
            public static int persian_month_string_array = 2130903075;
            public static int project_task_prefered_element = 2130903076;
            public static int project_task_relationship_options = 2130903077;
            public static int project_task_status_options = 2130903078;
            public static int project_task_time_relationship_options = 2130903079;
            public static int search_filter_labels = 2130903080;
            public static int survey_chart_types = 2130903081;
            public static int survey_is_percent = 2130903082;
            public static int survey_question_types = 2130903083;
            public static int tag_colors = 2130903084;
            public static int theme_colors = 2130903085;
            public static int transactions_export_headers = 2130903086;
            public static int vouchers_export_headers = 2130903087;
            public static int web_message_colors = 2130903088;
            public static int week_string_array = 2130903089;
            public static int year_view_week_string_array = 2130903090;

            private array() {}
        }
        
    
        public static final class attr {
            public static int actualImageScaleType = 2130968620;
            public static int autoPadding = 2130968660;
            public static int backgroundColor = 2130968677;
            public static int blueGreyColor = 2130968725;
            public static int calendar_content_view_id = 2130968774;
            public static int calendar_height = 2130968775;
            public static int calendar_match_parent = 2130968776;
            public static int calendar_padding = 2130968777;
            public static int calendar_show_mode = 2130968778;
            public static int calendar_type = 2130968779;
            public static int colorMessageMine = 2130968894;
            public static int colorMessageOthers = 2130968895;
            public static int colors = 2130968948;
            public static int columnCount = 2130968949;
            public static int cornerRadius = 2130968987;
            public static int current_day_text_color = 2130969010;
            public static int current_month_text_color = 2130969011;
            public static int customMaxHeight = 2130969021;
            public static int darkGreyColor = 2130969026;
            public static int day_text_size = 2130969031;
            public static int default_status = 2130969039;
            public static int gesture_mode = 2130969227;
            public static int gregorianDisplayDescription = 2130969243;
            public static int gregorianDisplayMonthNames = 2130969244;
            public static int gregorianMaxYear = 2130969245;
            public static int gregorianMinYear = 2130969246;
            public static int gregorianSelectedDay = 2130969247;
            public static int gregorianSelectedMonth = 2130969248;
            public static int gregorianSelectedYear = 2130969249;
            public static int gregorianTimezone = 2130969250;
            public static int gregorianYearRange = 2130969251;
            public static int group_background = 2130969252;
            public static int group_center = 2130969253;
            public static int group_child_offset = 2130969254;
            public static int group_has_header = 2130969255;
            public static int group_height = 2130969256;
            public static int group_padding_left = 2130969257;
            public static int group_padding_right = 2130969258;
            public static int group_text_color = 2130969259;
            public static int group_text_size = 2130969260;
            public static int iconColor = 2130969290;
            public static int isFrontFace = 2130969321;
            public static int leftViewId = 2130969461;
            public static int lightGreyColor = 2130969465;
            public static int max_multi_select_size = 2130969577;
            public static int max_select_range = 2130969578;
            public static int max_year = 2130969579;
            public static int max_year_day = 2130969580;
            public static int max_year_month = 2130969581;
            public static int min_select_range = 2130969594;
            public static int min_year = 2130969595;
            public static int min_year_day = 2130969596;
            public static int min_year_month = 2130969597;
            public static int month_view = 2130969604;
            public static int month_view_auto_select_day = 2130969605;
            public static int month_view_scrollable = 2130969606;
            public static int month_view_show_mode = 2130969607;
            public static int other_month_text_color = 2130969677;
            public static int outlineWidth = 2130969678;
            public static int persianDisplayDescription = 2130969708;
            public static int persianDisplayMonthNames = 2130969709;
            public static int persianMaxYear = 2130969710;
            public static int persianMinYear = 2130969711;
            public static int persianSelectedDay = 2130969712;
            public static int persianSelectedMonth = 2130969713;
            public static int persianSelectedYear = 2130969714;
            public static int persianTimezone = 2130969715;
            public static int persianYearRange = 2130969716;
            public static int photo_height = 2130969718;
            public static int plural = 2130969730;
            public static int pstsDividerColor = 2130969762;
            public static int pstsDividerPadding = 2130969763;
            public static int pstsIndicatorColor = 2130969764;
            public static int pstsIndicatorHeight = 2130969765;
            public static int pstsScrollOffset = 2130969766;
            public static int pstsTabBackground = 2130969767;
            public static int pstsTabPaddingLeftRight = 2130969768;
            public static int pstsTextAllCaps = 2130969769;
            public static int pstsUnderlineColor = 2130969770;
            public static int pstsUnderlineHeight = 2130969771;
            public static int rightViewId = 2130969805;
            public static int scheme_month_text_color = 2130969827;
            public static int scheme_text = 2130969828;
            public static int scheme_text_color = 2130969829;
            public static int scheme_theme_color = 2130969830;
            public static int select_mode = 2130969849;
            public static int selected_text_color = 2130969855;
            public static int selected_theme_color = 2130969856;
            public static int showDiagram = 2130969878;
            public static int showSeekBar = 2130969886;
            public static int swipeViewId = 2130969979;
            public static int text_size_bold = 2130970085;
            public static int text_size_light = 2130970086;
            public static int text_size_medium = 2130970087;
            public static int text_size_nano = 2130970088;
            public static int text_size_regular = 2130970089;
            public static int text_size_ultralight = 2130970090;
            public static int wave_background_color = 2130970232;
            public static int wave_corner_radius = 2130970233;
            public static int wave_gap = 2130970234;
            public static int wave_gravity = 2130970235;
            public static int wave_min_height = 2130970236;
            public static int wave_progress = 2130970237;
            public static int wave_progress_color = 2130970238;
            public static int wave_width = 2130970239;
            public static int week_background = 2130970240;
            public static int week_bar_height = 2130970241;
            public static int week_bar_view = 2130970242;
            public static int week_line_background = 2130970243;
            public static int week_line_margin = 2130970244;
            public static int week_start_with = 2130970245;
            public static int week_text_color = 2130970246;
            public static int week_text_size = 2130970247;
            public static int week_view = 2130970248;
            public static int week_view_scrollable = 2130970249;
            public static int year_view = 2130970264;
            public static int year_view_background = 2130970265;
            public static int year_view_current_day_text_color = 2130970266;
            public static int year_view_day_text_color = 2130970267;
            public static int year_view_day_text_size = 2130970268;
            public static int year_view_month_height = 2130970269;
            public static int year_view_month_margin_bottom = 2130970270;
            public static int year_view_month_margin_top = 2130970271;
            public static int year_view_month_text_color = 2130970272;
            public static int year_view_month_text_size = 2130970273;
            public static int year_view_padding = 2130970274;
            public static int year_view_scheme_color = 2130970275;
            public static int year_view_scrollable = 2130970276;
            public static int year_view_select_text_color = 2130970277;
            public static int year_view_week_height = 2130970278;
            public static int year_view_week_text_color = 2130970279;
            public static int year_view_week_text_size = 2130970280;

            private attr() {}
        }
        
    
            public static final class bool {
                public static int rtl = 2131034119;

                private bool() {}
            }
            
    private R() {}
}
