package io.bralatra.iconsax;

public final class R {

  private R() {}

  public static final class drawable {

    public static int battery_2_3full = 0x7f08008e;

    public static int bold_24_support = 0x7f080096;

    public static int bold_3d_cube_scan = 0x7f080097;

    public static int bold_3d_rotate = 0x7f080098;

    public static int bold_3d_square = 0x7f080099;

    public static int bold_3dcube = 0x7f08009a;

    public static int bold_3square = 0x7f08009b;

    public static int bold_aave = 0x7f08009c;

    public static int bold_aave__aave_ = 0x7f08009d;

    public static int bold_activity = 0x7f08009e;

    public static int bold_add = 0x7f08009f;

    public static int bold_add_circle = 0x7f0800a0;

    public static int bold_add_square = 0x7f0800a1;

    public static int bold_additem = 0x7f0800a2;

    public static int bold_airdrop = 0x7f0800a3;

    public static int bold_airplane = 0x7f0800a4;

    public static int bold_airplane_square = 0x7f0800a5;

    public static int bold_airpod = 0x7f0800a6;

    public static int bold_airpods = 0x7f0800a7;

    public static int bold_alarm = 0x7f0800a8;

    public static int bold_align_bottom = 0x7f0800a9;

    public static int bold_align_horizontally = 0x7f0800aa;

    public static int bold_align_left = 0x7f0800ab;

    public static int bold_align_right = 0x7f0800ac;

    public static int bold_align_vertically = 0x7f0800ad;

    public static int bold_android = 0x7f0800ae;

    public static int bold_ankr__ankr_ = 0x7f0800af;

    public static int bold_apple = 0x7f0800b0;

    public static int bold_aquarius = 0x7f0800b1;

    public static int bold_archive = 0x7f0800b2;

    public static int bold_archive_1 = 0x7f0800b3;

    public static int bold_archive_2 = 0x7f0800b4;

    public static int bold_archive_add = 0x7f0800b5;

    public static int bold_archive_book = 0x7f0800b6;

    public static int bold_archive_minus = 0x7f0800b7;

    public static int bold_archive_slash = 0x7f0800b8;

    public static int bold_archive_tick = 0x7f0800b9;

    public static int bold_arrange_circle = 0x7f0800ba;

    public static int bold_arrange_circle_2 = 0x7f0800bb;

    public static int bold_arrange_square = 0x7f0800bc;

    public static int bold_arrange_square_2 = 0x7f0800bd;

    public static int bold_arrow = 0x7f0800be;

    public static int bold_arrow_2 = 0x7f0800bf;

    public static int bold_arrow_3 = 0x7f0800c0;

    public static int bold_arrow_bottom = 0x7f0800c1;

    public static int bold_arrow_circle_down = 0x7f0800c2;

    public static int bold_arrow_circle_left = 0x7f0800c3;

    public static int bold_arrow_circle_right = 0x7f0800c4;

    public static int bold_arrow_circle_up = 0x7f0800c5;

    public static int bold_arrow_down = 0x7f0800c6;

    public static int bold_arrow_down_1 = 0x7f0800c7;

    public static int bold_arrow_down_2 = 0x7f0800c8;

    public static int bold_arrow_left = 0x7f0800c9;

    public static int bold_arrow_left_1 = 0x7f0800ca;

    public static int bold_arrow_left_2 = 0x7f0800cb;

    public static int bold_arrow_left_3 = 0x7f0800cc;

    public static int bold_arrow_right = 0x7f0800cd;

    public static int bold_arrow_right_1 = 0x7f0800ce;

    public static int bold_arrow_right_2 = 0x7f0800cf;

    public static int bold_arrow_right_3 = 0x7f0800d0;

    public static int bold_arrow_square = 0x7f0800d1;

    public static int bold_arrow_square_down = 0x7f0800d2;

    public static int bold_arrow_square_left = 0x7f0800d3;

    public static int bold_arrow_square_right = 0x7f0800d4;

    public static int bold_arrow_square_up = 0x7f0800d5;

    public static int bold_arrow_swap = 0x7f0800d6;

    public static int bold_arrow_swap_horizontal = 0x7f0800d7;

    public static int bold_arrow_up = 0x7f0800d8;

    public static int bold_arrow_up_1 = 0x7f0800d9;

    public static int bold_arrow_up_2 = 0x7f0800da;

    public static int bold_arrow_up_3 = 0x7f0800db;

    public static int bold_attach_circle = 0x7f0800dc;

    public static int bold_attach_square = 0x7f0800dd;

    public static int bold_audio_square = 0x7f0800de;

    public static int bold_augur__rep_ = 0x7f0800df;

    public static int bold_autobrightness = 0x7f0800e0;

    public static int bold_autonio__niox_ = 0x7f0800e1;

    public static int bold_avalanche__avax_ = 0x7f0800e2;

    public static int bold_award = 0x7f0800e3;

    public static int bold_back_square = 0x7f0800e4;

    public static int bold_backward = 0x7f0800e5;

    public static int bold_backward_10_seconds = 0x7f0800e6;

    public static int bold_backward_15_seconds = 0x7f0800e7;

    public static int bold_backward_5_seconds = 0x7f0800e8;

    public static int bold_backward_item = 0x7f0800e9;

    public static int bold_bag = 0x7f0800ea;

    public static int bold_bag_2 = 0x7f0800eb;

    public static int bold_bag_cross = 0x7f0800ec;

    public static int bold_bag_cross_1 = 0x7f0800ed;

    public static int bold_bag_happy = 0x7f0800ee;

    public static int bold_bag_tick = 0x7f0800ef;

    public static int bold_bag_tick_2 = 0x7f0800f0;

    public static int bold_bag_timer = 0x7f0800f1;

    public static int bold_bank = 0x7f0800f2;

    public static int bold_barcode = 0x7f0800f3;

    public static int bold_battery_charging = 0x7f0800f4;

    public static int bold_battery_disable = 0x7f0800f5;

    public static int bold_battery_empty = 0x7f0800f6;

    public static int bold_battery_empty_1 = 0x7f0800f7;

    public static int bold_battery_full = 0x7f0800f8;

    public static int bold_be = 0x7f0800f9;

    public static int bold_bezier = 0x7f0800fa;

    public static int bold_bill = 0x7f0800fb;

    public static int bold_binance_coin__bnb_ = 0x7f0800fc;

    public static int bold_binance_usd__busd_ = 0x7f0800fd;

    public static int bold_bitcoin__btc_ = 0x7f0800fe;

    public static int bold_bitcoin_card = 0x7f0800ff;

    public static int bold_bitcoin_convert = 0x7f080100;

    public static int bold_bitcoin_refresh = 0x7f080101;

    public static int bold_blend = 0x7f080102;

    public static int bold_blend_2 = 0x7f080103;

    public static int bold_blogger = 0x7f080104;

    public static int bold_bluetooth = 0x7f080105;

    public static int bold_bluetooth_2 = 0x7f080106;

    public static int bold_bluetooth_circle = 0x7f080107;

    public static int bold_bluetooth_rectangle = 0x7f080108;

    public static int bold_blur = 0x7f080109;

    public static int bold_book = 0x7f08010a;

    public static int bold_book_1 = 0x7f08010b;

    public static int bold_book_saved = 0x7f08010c;

    public static int bold_book_square = 0x7f08010d;

    public static int bold_bookmark = 0x7f08010e;

    public static int bold_bookmark_2 = 0x7f08010f;

    public static int bold_bootsrap = 0x7f080110;

    public static int bold_box = 0x7f080111;

    public static int bold_box_1 = 0x7f080112;

    public static int bold_box_2 = 0x7f080113;

    public static int bold_box_add = 0x7f080114;

    public static int bold_box_remove = 0x7f080115;

    public static int bold_box_search = 0x7f080116;

    public static int bold_box_tick = 0x7f080117;

    public static int bold_box_time = 0x7f080118;

    public static int bold_briefcase = 0x7f080119;

    public static int bold_brifecase_cross = 0x7f08011a;

    public static int bold_brifecase_tick = 0x7f08011b;

    public static int bold_brifecase_timer = 0x7f08011c;

    public static int bold_broom = 0x7f08011d;

    public static int bold_brush = 0x7f08011e;

    public static int bold_brush_1 = 0x7f08011f;

    public static int bold_brush_2 = 0x7f080120;

    public static int bold_brush_3 = 0x7f080121;

    public static int bold_brush_4 = 0x7f080122;

    public static int bold_bubble = 0x7f080123;

    public static int bold_bucket = 0x7f080124;

    public static int bold_bucket_circle = 0x7f080125;

    public static int bold_bucket_square = 0x7f080126;

    public static int bold_building = 0x7f080127;

    public static int bold_building_3 = 0x7f080128;

    public static int bold_building_4 = 0x7f080129;

    public static int bold_buildings = 0x7f08012a;

    public static int bold_buildings_2 = 0x7f08012b;

    public static int bold_buliding = 0x7f08012c;

    public static int bold_bus = 0x7f08012d;

    public static int bold_buy_crypto = 0x7f08012e;

    public static int bold_cake = 0x7f08012f;

    public static int bold_calculator = 0x7f080130;

    public static int bold_calendar = 0x7f080131;

    public static int bold_calendar_1 = 0x7f080132;

    public static int bold_calendar_2 = 0x7f080133;

    public static int bold_calendar_add = 0x7f080134;

    public static int bold_calendar_circle = 0x7f080135;

    public static int bold_calendar_edit = 0x7f080136;

    public static int bold_calendar_remove = 0x7f080137;

    public static int bold_calendar_search = 0x7f080138;

    public static int bold_calendar_tick = 0x7f080139;

    public static int bold_call = 0x7f08013a;

    public static int bold_call_add = 0x7f08013b;

    public static int bold_call_calling = 0x7f08013c;

    public static int bold_call_incoming = 0x7f08013d;

    public static int bold_call_minus = 0x7f08013e;

    public static int bold_call_outgoing = 0x7f08013f;

    public static int bold_call_received = 0x7f080140;

    public static int bold_call_remove = 0x7f080141;

    public static int bold_call_slash = 0x7f080142;

    public static int bold_camera = 0x7f080143;

    public static int bold_camera_slash = 0x7f080144;

    public static int bold_candle = 0x7f080145;

    public static int bold_candle_2 = 0x7f080146;

    public static int bold_car = 0x7f080147;

    public static int bold_card = 0x7f080148;

    public static int bold_card_add = 0x7f080149;

    public static int bold_card_coin = 0x7f08014a;

    public static int bold_card_edit = 0x7f08014b;

    public static int bold_card_pos = 0x7f08014c;

    public static int bold_card_receive = 0x7f08014d;

    public static int bold_card_remove = 0x7f08014e;

    public static int bold_card_remove_1 = 0x7f08014f;

    public static int bold_card_send = 0x7f080150;

    public static int bold_card_slash = 0x7f080151;

    public static int bold_card_tick = 0x7f080152;

    public static int bold_card_tick_1 = 0x7f080153;

    public static int bold_cardano__ada_ = 0x7f080154;

    public static int bold_cards = 0x7f080155;

    public static int bold_category = 0x7f080156;

    public static int bold_category_2 = 0x7f080157;

    public static int bold_cd = 0x7f080158;

    public static int bold_celo = 0x7f080159;

    public static int bold_celo__celo_ = 0x7f08015a;

    public static int bold_celsius__cel__ = 0x7f08015b;

    public static int bold_chainlink__link_ = 0x7f08015c;

    public static int bold_chart = 0x7f08015d;

    public static int bold_chart_1 = 0x7f08015e;

    public static int bold_chart_2 = 0x7f08015f;

    public static int bold_chart_21 = 0x7f080160;

    public static int bold_chart_3 = 0x7f080161;

    public static int bold_chart_fail = 0x7f080162;

    public static int bold_chart_square = 0x7f080163;

    public static int bold_chart_success = 0x7f080164;

    public static int bold_check = 0x7f080165;

    public static int bold_chrome = 0x7f080166;

    public static int bold_civic__cvc_ = 0x7f080167;

    public static int bold_clipboard = 0x7f080168;

    public static int bold_clipboard_close = 0x7f080169;

    public static int bold_clipboard_export = 0x7f08016a;

    public static int bold_clipboard_import = 0x7f08016b;

    public static int bold_clipboard_text = 0x7f08016c;

    public static int bold_clipboard_tick = 0x7f08016d;

    public static int bold_clock = 0x7f08016e;

    public static int bold_clock_1 = 0x7f08016f;

    public static int bold_close_circle = 0x7f080170;

    public static int bold_close_square = 0x7f080171;

    public static int bold_cloud = 0x7f080172;

    public static int bold_cloud_add = 0x7f080173;

    public static int bold_cloud_change = 0x7f080174;

    public static int bold_cloud_connection = 0x7f080175;

    public static int bold_cloud_cross = 0x7f080176;

    public static int bold_cloud_drizzle = 0x7f080177;

    public static int bold_cloud_fog = 0x7f080178;

    public static int bold_cloud_lightning = 0x7f080179;

    public static int bold_cloud_minus = 0x7f08017a;

    public static int bold_cloud_notif = 0x7f08017b;

    public static int bold_cloud_plus = 0x7f08017c;

    public static int bold_cloud_remove = 0x7f08017d;

    public static int bold_cloud_snow = 0x7f08017e;

    public static int bold_cloud_sunny = 0x7f08017f;

    public static int bold_code = 0x7f080180;

    public static int bold_code_1 = 0x7f080181;

    public static int bold_code_circle = 0x7f080182;

    public static int bold_coffee = 0x7f080183;

    public static int bold_coin = 0x7f080184;

    public static int bold_coin_1 = 0x7f080185;

    public static int bold_color_swatch = 0x7f080186;

    public static int bold_colorfilter = 0x7f080187;

    public static int bold_colors_square = 0x7f080188;

    public static int bold_command = 0x7f080189;

    public static int bold_command_square = 0x7f08018a;

    public static int bold_component = 0x7f08018b;

    public static int bold_computing = 0x7f08018c;

    public static int bold_convert = 0x7f08018d;

    public static int bold_convert_3d_cube = 0x7f08018e;

    public static int bold_convert_card = 0x7f08018f;

    public static int bold_convertshape = 0x7f080190;

    public static int bold_convertshape_2 = 0x7f080191;

    public static int bold_copy = 0x7f080192;

    public static int bold_copy_success = 0x7f080193;

    public static int bold_copyright = 0x7f080194;

    public static int bold_courthouse = 0x7f080195;

    public static int bold_cpu = 0x7f080196;

    public static int bold_cpu_charge = 0x7f080197;

    public static int bold_cpu_setting = 0x7f080198;

    public static int bold_creative_commons = 0x7f080199;

    public static int bold_crop = 0x7f08019a;

    public static int bold_crown = 0x7f08019b;

    public static int bold_crown_1 = 0x7f08019c;

    public static int bold_cup = 0x7f08019d;

    public static int bold_dai__dai_ = 0x7f08019e;

    public static int bold_danger = 0x7f08019f;

    public static int bold_dash__dash_ = 0x7f0801a0;

    public static int bold_data = 0x7f0801a1;

    public static int bold_data_2 = 0x7f0801a2;

    public static int bold_decred__dcr_ = 0x7f0801a3;

    public static int bold_dent__dent_ = 0x7f0801a4;

    public static int bold_designtools = 0x7f0801a5;

    public static int bold_device_message = 0x7f0801a6;

    public static int bold_devices = 0x7f0801a7;

    public static int bold_devices_1 = 0x7f0801a8;

    public static int bold_diagram = 0x7f0801a9;

    public static int bold_diamonds = 0x7f0801aa;

    public static int bold_direct = 0x7f0801ab;

    public static int bold_direct_down = 0x7f0801ac;

    public static int bold_direct_inbox = 0x7f0801ad;

    public static int bold_direct_left = 0x7f0801ae;

    public static int bold_direct_normal = 0x7f0801af;

    public static int bold_direct_notification = 0x7f0801b0;

    public static int bold_direct_right = 0x7f0801b1;

    public static int bold_direct_send = 0x7f0801b2;

    public static int bold_direct_up = 0x7f0801b3;

    public static int bold_directbox_default = 0x7f0801b4;

    public static int bold_directbox_notif = 0x7f0801b5;

    public static int bold_directbox_receive = 0x7f0801b6;

    public static int bold_directbox_send = 0x7f0801b7;

    public static int bold_discount_circle = 0x7f0801b8;

    public static int bold_discount_shape = 0x7f0801b9;

    public static int bold_discover = 0x7f0801ba;

    public static int bold_discover_1 = 0x7f0801bb;

    public static int bold_dislike = 0x7f0801bc;

    public static int bold_document = 0x7f0801bd;

    public static int bold_document_1 = 0x7f0801be;

    public static int bold_document_cloud = 0x7f0801bf;

    public static int bold_document_code = 0x7f0801c0;

    public static int bold_document_code_2 = 0x7f0801c1;

    public static int bold_document_copy = 0x7f0801c2;

    public static int bold_document_download = 0x7f0801c3;

    public static int bold_document_favorite = 0x7f0801c4;

    public static int bold_document_filter = 0x7f0801c5;

    public static int bold_document_forward = 0x7f0801c6;

    public static int bold_document_like = 0x7f0801c7;

    public static int bold_document_normal = 0x7f0801c8;

    public static int bold_document_previous = 0x7f0801c9;

    public static int bold_document_sketch = 0x7f0801ca;

    public static int bold_document_text = 0x7f0801cb;

    public static int bold_document_text_1 = 0x7f0801cc;

    public static int bold_document_upload = 0x7f0801cd;

    public static int bold_dollar_circle = 0x7f0801ce;

    public static int bold_dollar_square = 0x7f0801cf;

    public static int bold_dribbble = 0x7f0801d0;

    public static int bold_driver = 0x7f0801d1;

    public static int bold_driver_2 = 0x7f0801d2;

    public static int bold_driver_refresh = 0x7f0801d3;

    public static int bold_driving = 0x7f0801d4;

    public static int bold_drop = 0x7f0801d5;

    public static int bold_dropbox = 0x7f0801d6;

    public static int bold_edit = 0x7f0801d7;

    public static int bold_edit_2 = 0x7f0801d8;

    public static int bold_educare__ekt_ = 0x7f0801d9;

    public static int bold_educare_ekt_ = 0x7f0801da;

    public static int bold_electricity = 0x7f0801db;

    public static int bold_element_2 = 0x7f0801dc;

    public static int bold_element_3 = 0x7f0801dd;

    public static int bold_element_4 = 0x7f0801de;

    public static int bold_element_equal = 0x7f0801df;

    public static int bold_element_plus = 0x7f0801e0;

    public static int bold_emercoin__emc_ = 0x7f0801e1;

    public static int bold_emoji_happy = 0x7f0801e2;

    public static int bold_emoji_normal = 0x7f0801e3;

    public static int bold_emoji_sad = 0x7f0801e4;

    public static int bold_empty_wallet = 0x7f0801e5;

    public static int bold_empty_wallet_add = 0x7f0801e6;

    public static int bold_empty_wallet_change = 0x7f0801e7;

    public static int bold_empty_wallet_remove = 0x7f0801e8;

    public static int bold_empty_wallet_tick = 0x7f0801e9;

    public static int bold_empty_wallet_time = 0x7f0801ea;

    public static int bold_enjin_coin_ = 0x7f0801eb;

    public static int bold_enjin_coin__enj_ = 0x7f0801ec;

    public static int bold_eos__eos_ = 0x7f0801ed;

    public static int bold_eraser = 0x7f0801ee;

    public static int bold_eraser_1 = 0x7f0801ef;

    public static int bold_ethereum__eth_ = 0x7f0801f0;

    public static int bold_ethereum_classic = 0x7f0801f1;

    public static int bold_ethereum_classic__etc_ = 0x7f0801f2;

    public static int bold_export = 0x7f0801f3;

    public static int bold_export_1 = 0x7f0801f4;

    public static int bold_export_2 = 0x7f0801f5;

    public static int bold_export_3 = 0x7f0801f6;

    public static int bold_external_drive = 0x7f0801f7;

    public static int bold_eye = 0x7f0801f8;

    public static int bold_eye_slash = 0x7f0801f9;

    public static int bold_facebook = 0x7f0801fa;

    public static int bold_fatrows = 0x7f0801fb;

    public static int bold_favorite_chart = 0x7f0801fc;

    public static int bold_figma = 0x7f0801fd;

    public static int bold_figma_1 = 0x7f0801fe;

    public static int bold_filter = 0x7f0801ff;

    public static int bold_filter_add = 0x7f080200;

    public static int bold_filter_edit = 0x7f080201;

    public static int bold_filter_remove = 0x7f080202;

    public static int bold_filter_search = 0x7f080203;

    public static int bold_filter_square = 0x7f080204;

    public static int bold_filter_tick = 0x7f080205;

    public static int bold_finger_cricle = 0x7f080206;

    public static int bold_finger_scan = 0x7f080207;

    public static int bold_firstline = 0x7f080208;

    public static int bold_flag = 0x7f080209;

    public static int bold_flag_2 = 0x7f08020a;

    public static int bold_flash = 0x7f08020b;

    public static int bold_flash_1 = 0x7f08020c;

    public static int bold_flash_circle = 0x7f08020d;

    public static int bold_flash_circle_1 = 0x7f08020e;

    public static int bold_flash_slash = 0x7f08020f;

    public static int bold_folder = 0x7f080210;

    public static int bold_folder_2 = 0x7f080211;

    public static int bold_folder_add = 0x7f080212;

    public static int bold_folder_cloud = 0x7f080213;

    public static int bold_folder_connection = 0x7f080214;

    public static int bold_folder_cross = 0x7f080215;

    public static int bold_folder_favorite = 0x7f080216;

    public static int bold_folder_minus = 0x7f080217;

    public static int bold_folder_open = 0x7f080218;

    public static int bold_forbidden = 0x7f080219;

    public static int bold_forbidden_2 = 0x7f08021a;

    public static int bold_format_circle = 0x7f08021b;

    public static int bold_format_square = 0x7f08021c;

    public static int bold_forward = 0x7f08021d;

    public static int bold_forward_10_seconds = 0x7f08021e;

    public static int bold_forward_15_seconds = 0x7f08021f;

    public static int bold_forward_5_seconds = 0x7f080220;

    public static int bold_forward_item = 0x7f080221;

    public static int bold_forward_square = 0x7f080222;

    public static int bold_frame = 0x7f080223;

    public static int bold_frame_1 = 0x7f080224;

    public static int bold_frame_2 = 0x7f080225;

    public static int bold_frame_3 = 0x7f080226;

    public static int bold_frame_4 = 0x7f080227;

    public static int bold_framer = 0x7f080228;

    public static int bold_ftx_token__ftt_ = 0x7f080229;

    public static int bold_gallery = 0x7f08022a;

    public static int bold_gallery_add = 0x7f08022b;

    public static int bold_gallery_edit = 0x7f08022c;

    public static int bold_gallery_export = 0x7f08022d;

    public static int bold_gallery_favorite = 0x7f08022e;

    public static int bold_gallery_import = 0x7f08022f;

    public static int bold_gallery_remove = 0x7f080230;

    public static int bold_gallery_slash = 0x7f080231;

    public static int bold_gallery_tick = 0x7f080232;

    public static int bold_game = 0x7f080233;

    public static int bold_gameboy = 0x7f080234;

    public static int bold_gas_station = 0x7f080235;

    public static int bold_gemini = 0x7f080236;

    public static int bold_gemini_2 = 0x7f080237;

    public static int bold_ghost = 0x7f080238;

    public static int bold_gift = 0x7f080239;

    public static int bold_glass = 0x7f08023a;

    public static int bold_glass_1 = 0x7f08023b;

    public static int bold_global = 0x7f08023c;

    public static int bold_global_edit = 0x7f08023d;

    public static int bold_global_refresh = 0x7f08023e;

    public static int bold_global_search = 0x7f08023f;

    public static int bold_google = 0x7f080240;

    public static int bold_google_1 = 0x7f080241;

    public static int bold_google_play = 0x7f080242;

    public static int bold_gps = 0x7f080243;

    public static int bold_gps_slash = 0x7f080244;

    public static int bold_grammerly = 0x7f080245;

    public static int bold_graph = 0x7f080246;

    public static int bold_grid_1 = 0x7f080247;

    public static int bold_grid_2 = 0x7f080248;

    public static int bold_grid_3 = 0x7f080249;

    public static int bold_grid_4 = 0x7f08024a;

    public static int bold_grid_5 = 0x7f08024b;

    public static int bold_grid_6 = 0x7f08024c;

    public static int bold_grid_7 = 0x7f08024d;

    public static int bold_grid_8 = 0x7f08024e;

    public static int bold_grid_9 = 0x7f08024f;

    public static int bold_grid_edit = 0x7f080250;

    public static int bold_grid_eraser = 0x7f080251;

    public static int bold_grid_lock = 0x7f080252;

    public static int bold_happyemoji = 0x7f080253;

    public static int bold_harmony__one_ = 0x7f080254;

    public static int bold_hashtag = 0x7f080255;

    public static int bold_hashtag_1 = 0x7f080256;

    public static int bold_hashtag_down = 0x7f080257;

    public static int bold_hashtag_up = 0x7f080258;

    public static int bold_headphone = 0x7f080259;

    public static int bold_headphones = 0x7f08025a;

    public static int bold_health = 0x7f08025b;

    public static int bold_heart = 0x7f08025c;

    public static int bold_heart_add = 0x7f08025d;

    public static int bold_heart_circle = 0x7f08025e;

    public static int bold_heart_edit = 0x7f08025f;

    public static int bold_heart_remove = 0x7f080260;

    public static int bold_heart_search = 0x7f080261;

    public static int bold_heart_slash = 0x7f080262;

    public static int bold_heart_tick = 0x7f080263;
  }
}
