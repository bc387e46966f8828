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
    public static int bold_trush_square=0x7f080439;
    public static int bold_twitch=0x7f08043a;
    public static int bold_ui8=0x7f08043b;
    public static int bold_undo=0x7f08043c;
    public static int bold_unlimited=0x7f08043d;
    public static int bold_unlock=0x7f08043e;
    public static int bold_usd_coin__usdc_=0x7f08043f;
    public static int bold_user=0x7f080440;
    public static int bold_user_add=0x7f080441;
    public static int bold_user_cirlce_add=0x7f080442;
    public static int bold_user_edit=0x7f080443;
    public static int bold_user_minus=0x7f080444;
    public static int bold_user_octagon=0x7f080445;
    public static int bold_user_remove=0x7f080446;
    public static int bold_user_search=0x7f080447;
    public static int bold_user_square=0x7f080448;
    public static int bold_user_tag=0x7f080449;
    public static int bold_user_tick=0x7f08044a;
    public static int bold_velas__vlx_=0x7f08044b;
    public static int bold_verify=0x7f08044c;
    public static int bold_vibe_=0x7f08044d;
    public static int bold_vibe__vibe_=0x7f08044e;
    public static int bold_video=0x7f08044f;
    public static int bold_video_add=0x7f080450;
    public static int bold_video_circle=0x7f080451;
    public static int bold_video_horizontal=0x7f080452;
    public static int bold_video_octagon=0x7f080453;
    public static int bold_video_play=0x7f080454;
    public static int bold_video_remove=0x7f080455;
    public static int bold_video_slash=0x7f080456;
    public static int bold_video_square=0x7f080457;
    public static int bold_video_tick=0x7f080458;
    public static int bold_video_time=0x7f080459;
    public static int bold_video_vertical=0x7f08045a;
    public static int bold_voice_cricle=0x7f08045b;
    public static int bold_voice_square=0x7f08045c;
    public static int bold_volume_cross=0x7f08045d;
    public static int bold_volume_high=0x7f08045e;
    public static int bold_volume_low=0x7f08045f;
    public static int bold_volume_low_1=0x7f080460;
    public static int bold_volume_mute=0x7f080461;
    public static int bold_volume_slash=0x7f080462;
    public static int bold_volume_up=0x7f080463;
    public static int bold_vuesax=0x7f080464;
    public static int bold_wallet=0x7f080465;
    public static int bold_wallet_1=0x7f080466;
    public static int bold_wallet_2=0x7f080467;
    public static int bold_wallet_3=0x7f080468;
    public static int bold_wallet_add=0x7f080469;
    public static int bold_wallet_add_1=0x7f08046a;
    public static int bold_wallet_check=0x7f08046b;
    public static int bold_wallet_minus=0x7f08046c;
    public static int bold_wallet_money=0x7f08046d;
    public static int bold_wallet_remove=0x7f08046e;
    public static int bold_wallet_search=0x7f08046f;
    public static int bold_wanchain__wan_=0x7f080470;
    public static int bold_wanchain__wan__1=0x7f080471;
    public static int bold_warning_2=0x7f080472;
    public static int bold_watch=0x7f080473;
    public static int bold_watch_status=0x7f080474;
    public static int bold_weight=0x7f080475;
    public static int bold_weight_1=0x7f080476;
    public static int bold_whatsapp=0x7f080477;
    public static int bold_wifi=0x7f080478;
    public static int bold_wifi_square=0x7f080479;
    public static int bold_wind=0x7f08047a;
    public static int bold_wind_2=0x7f08047b;
    public static int bold_windows=0x7f08047c;
    public static int bold_wing__wing_=0x7f08047d;
    public static int bold_woman=0x7f08047e;
    public static int bold_xd=0x7f08047f;
    public static int bold_xiaomi=0x7f080480;
    public static int bold_xrp=0x7f080481;
    public static int bold_xrp__xrp_=0x7f080482;
    public static int bold_youtube=0x7f080483;
    public static int bold_zel__zel_=0x7f080484;
    public static int bold_zoom=0x7f080485;
    public static int broken_24_support=0x7f08048a;
    public static int broken_3d_cube_scan=0x7f08048b;
    public static int broken_3d_rotate=0x7f08048c;
    public static int broken_3d_square=0x7f08048d;
    public static int broken_3dcube=0x7f08048e;
    public static int broken_3square=0x7f08048f;
    public static int broken_aave__aave_=0x7f080490;
    public static int broken_activity=0x7f080491;
    public static int broken_add=0x7f080492;
    public static int broken_add_circle=0x7f080493;
    public static int broken_add_square=0x7f080494;
    public static int broken_additem=0x7f080495;
    public static int broken_airdrop=0x7f080496;
    public static int broken_airplane=0x7f080497;
    public static int broken_airplane_square=0x7f080498;
    public static int broken_airpod=0x7f080499;
    public static int broken_airpods=0x7f08049a;
    public static int broken_alarm=0x7f08049b;
    public static int broken_align_bottom=0x7f08049c;
    public static int broken_align_horizontally=0x7f08049d;
    public static int broken_align_left=0x7f08049e;
    public static int broken_align_right=0x7f08049f;
    public static int broken_align_vertically=0x7f0804a0;
    public static int broken_android=0x7f0804a1;
    public static int broken_ankr__ankr_=0x7f0804a2;
    public static int broken_apple=0x7f0804a3;
    public static int broken_aquarius=0x7f0804a4;
    public static int broken_archive=0x7f0804a5;
    public static int broken_archive_1=0x7f0804a6;
    public static int broken_archive_2=0x7f0804a7;
    public static int broken_archive_add=0x7f0804a8;
    public static int broken_archive_book=0x7f0804a9;
    public static int broken_archive_minus=0x7f0804aa;
    public static int broken_archive_slash=0x7f0804ab;
    public static int broken_archive_tick=0x7f0804ac;
    public static int broken_arrange_circle=0x7f0804ad;
    public static int broken_arrange_circle_2=0x7f0804ae;
    public static int broken_arrange_square=0x7f0804af;
    public static int broken_arrange_square_2=0x7f0804b0;
    public static int broken_arrow=0x7f0804b1;
    public static int broken_arrow_2=0x7f0804b2;
    public static int broken_arrow_3=0x7f0804b3;
    public static int broken_arrow_bottom=0x7f0804b4;
    public static int broken_arrow_circle_down=0x7f0804b5;
    public static int broken_arrow_circle_left=0x7f0804b6;
    public static int broken_arrow_circle_right=0x7f0804b7;
    public static int broken_arrow_circle_up=0x7f0804b8;
    public static int broken_arrow_down=0x7f0804b9;
    public static int broken_arrow_down_1=0x7f0804ba;
    public static int broken_arrow_down_2=0x7f0804bb;
    public static int broken_arrow_left=0x7f0804bc;
    public static int broken_arrow_left_1=0x7f0804bd;
    public static int broken_arrow_left_2=0x7f0804be;
    public static int broken_arrow_left_3=0x7f0804bf;
    public static int broken_arrow_right=0x7f0804c0;
    public static int broken_arrow_right_1=0x7f0804c1;
    public static int broken_arrow_right_2=0x7f0804c2;
    public static int broken_arrow_right_3=0x7f0804c3;
    public static int broken_arrow_square=0x7f0804c4;
    public static int broken_arrow_square_down=0x7f0804c5;
    public static int broken_arrow_square_left=0x7f0804c6;
    public static int broken_arrow_square_right=0x7f0804c7;
    public static int broken_arrow_square_up=0x7f0804c8;
    public static int broken_arrow_swap=0x7f0804c9;
    public static int broken_arrow_swap_horizontal=0x7f0804ca;
    public static int broken_arrow_up=0x7f0804cb;
    public static int broken_arrow_up_1=0x7f0804cc;
    public static int broken_arrow_up_2=0x7f0804cd;
    public static int broken_arrow_up_3=0x7f0804ce;
    public static int broken_attach_circle=0x7f0804cf;
    public static int broken_attach_square=0x7f0804d0;
    public static int broken_audio_square=0x7f0804d1;
    public static int broken_augur__rep_=0x7f0804d2;
    public static int broken_autobrightness=0x7f0804d3;
    public static int broken_autonio__niox_=0x7f0804d4;
    public static int broken_avalanche__avax_=0x7f0804d5;
    public static int broken_award=0x7f0804d6;
    public static int broken_back_square=0x7f0804d7;
    public static int broken_backward=0x7f0804d8;
    public static int broken_backward_10_seconds=0x7f0804d9;
    public static int broken_backward_15_seconds=0x7f0804da;
    public static int broken_backward_5_seconds=0x7f0804db;
    public static int broken_backward_item=0x7f0804dc;
    public static int broken_bag=0x7f0804dd;
    public static int broken_bag_2=0x7f0804de;
    public static int broken_bag_cross=0x7f0804df;
    public static int broken_bag_cross_1=0x7f0804e0;
    public static int broken_bag_happy=0x7f0804e1;
    public static int broken_bag_tick=0x7f0804e2;
    public static int broken_bag_tick_2=0x7f0804e3;
    public static int broken_bag_timer=0x7f0804e4;
    public static int broken_bank=0x7f0804e5;
    public static int broken_barcode=0x7f0804e6;
    public static int broken_battery_charging=0x7f0804e7;
    public static int broken_battery_disable=0x7f0804e8;
    public static int broken_battery_empty=0x7f0804e9;
    public static int broken_battery_empty_1=0x7f0804ea;
    public static int broken_battery_full=0x7f0804eb;
    public static int broken_be=0x7f0804ec;
    public static int broken_bezier=0x7f0804ed;
    public static int broken_bill=0x7f0804ee;
    public static int broken_binance_coin__bnb_=0x7f0804ef;
    public static int broken_binance_usd__busd_=0x7f0804f0;
    public static int broken_bitcoin__btc_=0x7f0804f1;
    public static int broken_bitcoin_card=0x7f0804f2;
    public static int broken_bitcoin_convert=0x7f0804f3;
    public static int broken_bitcoin_refresh=0x7f0804f4;
    public static int broken_blend=0x7f0804f5;
    public static int broken_blend_2=0x7f0804f6;
    public static int broken_blogger=0x7f0804f7;
    public static int broken_bluetooth=0x7f0804f8;
    public static int broken_bluetooth_2=0x7f0804f9;
    public static int broken_bluetooth_circle=0x7f0804fa;
    public static int broken_bluetooth_rectangle=0x7f0804fb;
    public static int broken_blur=0x7f0804fc;
    public static int broken_book=0x7f0804fd;
    public static int broken_book_1=0x7f0804fe;
    public static int broken_book_saved=0x7f0804ff;
    public static int broken_book_square=0x7f080500;
    public static int broken_bookmark=0x7f080501;
    public static int broken_bookmark_2=0x7f080502;
    public static int broken_bootstrap=0x7f080503;
    public static int broken_box=0x7f080504;
    public static int broken_box_1=0x7f080505;
    public static int broken_box_2=0x7f080506;
    public static int broken_box_add=0x7f080507;
    public static int broken_box_remove=0x7f080508;
    public static int broken_box_search=0x7f080509;
    public static int broken_box_tick=0x7f08050a;
    public static int broken_box_time=0x7f08050b;
    public static int broken_briefcase=0x7f08050c;
    public static int broken_brifecase_cross=0x7f08050d;
    public static int broken_brifecase_tick=0x7f08050e;
    public static int broken_brifecase_timer=0x7f08050f;
    public static int broken_broom=0x7f080510;
    public static int broken_brush=0x7f080511;
    public static int broken_brush_1=0x7f080512;
    public static int broken_brush_2=0x7f080513;
    public static int broken_brush_3=0x7f080514;
    public static int broken_brush_4=0x7f080515;
    public static int broken_bubble=0x7f080516;
    public static int broken_bucket=0x7f080517;
    public static int broken_bucket_circle=0x7f080518;
    public static int broken_bucket_square=0x7f080519;
    public static int broken_building=0x7f08051a;
    public static int broken_building_3=0x7f08051b;
    public static int broken_building_4=0x7f08051c;
    public static int broken_buildings=0x7f08051d;
    public static int broken_buildings_2=0x7f08051e;
    public static int broken_buliding=0x7f08051f;
    public static int broken_bus=0x7f080520;
    public static int broken_buy_crypto=0x7f080521;
    public static int broken_cake=0x7f080522;
    public static int broken_calculator=0x7f080523;
    public static int broken_calendar=0x7f080524;
    public static int broken_calendar_1=0x7f080525;
    public static int broken_calendar_2=0x7f080526;
    public static int broken_calendar_add=0x7f080527;
    public static int broken_calendar_circle=0x7f080528;
    public static int broken_calendar_edit=0x7f080529;
    public static int broken_calendar_remove=0x7f08052a;
    public static int broken_calendar_search=0x7f08052b;
    public static int broken_calendar_tick=0x7f08052c;
    public static int broken_call=0x7f08052d;
    public static int broken_call_add=0x7f08052e;
    public static int broken_call_calling=0x7f08052f;
    public static int broken_call_incoming=0x7f080530;
    public static int broken_call_minus=0x7f080531;
    public static int broken_call_outgoing=0x7f080532;
    public static int broken_call_received=0x7f080533;
    public static int broken_call_remove=0x7f080534;
    public static int broken_call_slash=0x7f080535;
    public static int broken_camera=0x7f080536;
    public static int broken_camera_slash=0x7f080537;
    public static int broken_candle=0x7f080538;
    public static int broken_candle_2=0x7f080539;
    public static int broken_car=0x7f08053a;
    public static int broken_card=0x7f08053b;
    public static int broken_card_add=0x7f08053c;
    public static int broken_card_coin=0x7f08053d;
    public static int broken_card_edit=0x7f08053e;
    public static int broken_card_pos=0x7f08053f;
    public static int broken_card_receive=0x7f080540;
    public static int broken_card_remove=0x7f080541;
    public static int broken_card_remove_1=0x7f080542;
    public static int broken_card_send=0x7f080543;
    public static int broken_card_slash=0x7f080544;
    public static int broken_card_tick=0x7f080545;
    public static int broken_card_tick_1=0x7f080546;
    public static int broken_cardano__ada_=0x7f080547;
    public static int broken_cards=0x7f080548;
    public static int broken_category=0x7f080549;
    public static int broken_category_2=0x7f08054a;
    public static int broken_cd=0x7f08054b;
    public static int broken_celo__celo_=0x7f08054c;
    public static int broken_celsius__cel__=0x7f08054d;
    public static int broken_chainlink__link_=0x7f08054e;
    public static int broken_chart=0x7f08054f;
    public static int broken_chart_1=0x7f080550;
    public static int broken_chart_2=0x7f080551;
    public static int broken_chart_21=0x7f080552;
    public static int broken_chart_3=0x7f080553;
    public static int broken_chart_fail=0x7f080554;
    public static int broken_chart_square=0x7f080555;
    public static int broken_chart_success=0x7f080556;
    public static int broken_check=0x7f080557;
    public static int broken_chrome=0x7f080558;
    public static int broken_civic__cvc_=0x7f080559;
    public static int broken_clipboard=0x7f08055a;
    public static int broken_clipboard_close=0x7f08055b;
    public static int broken_clipboard_export=0x7f08055c;
    public static int broken_clipboard_import=0x7f08055d;
    public static int broken_clipboard_text=0x7f08055e;
    public static int broken_clipboard_tick=0x7f08055f;
    public static int broken_clock=0x7f080560;
    public static int broken_clock_1=0x7f080561;
    public static int broken_close_circle=0x7f080562;
    public static int broken_close_square=0x7f080563;
    public static int broken_cloud=0x7f080564;
    public static int broken_cloud_add=0x7f080565;
    public static int broken_cloud_change=0x7f080566;
    public static int broken_cloud_connection=0x7f080567;
    public static int broken_cloud_cross=0x7f080568;
    public static int broken_cloud_drizzle=0x7f080569;
    public static int broken_cloud_fog=0x7f08056a;
    public static int broken_cloud_lightning=0x7f08056b;
    public static int broken_cloud_minus=0x7f08056c;
    public static int broken_cloud_notif=0x7f08056d;
    public static int broken_cloud_plus=0x7f08056e;
    public static int broken_cloud_remove=0x7f08056f;
    public static int broken_cloud_snow=0x7f080570;
    public static int broken_cloud_sunny=0x7f080571;
    public static int broken_code=0x7f080572;
    public static int broken_code_1=0x7f080573;
    public static int broken_code_circle=0x7f080574;
    public static int broken_coffee=0x7f080575;
    public static int broken_coin=0x7f080576;
    public static int broken_coin_1=0x7f080577;
    public static int broken_color_swatch=0x7f080578;
    public static int broken_colorfilter=0x7f080579;
    public static int broken_colors_square=0x7f08057a;
    public static int broken_command=0x7f08057b;
    public static int broken_command_square=0x7f08057c;
    public static int broken_component=0x7f08057d;
    public static int broken_computing=0x7f08057e;
    public static int broken_convert=0x7f08057f;
    public static int broken_convert_3d_cube=0x7f080580;
    public static int broken_convert_card=0x7f080581;
    public static int broken_convertshape=0x7f080582;
    public static int broken_convertshape_2=0x7f080583;
    public static int broken_copy=0x7f080584;
    public static int broken_copy_success=0x7f080585;
    public static int broken_copyright=0x7f080586;
    public static int broken_courthouse=0x7f080587;
    public static int broken_cpu=0x7f080588;
    public static int broken_cpu_charge=0x7f080589;
    public static int broken_cpu_setting=0x7f08058a;
    public static int broken_creative_commons=0x7f08058b;
    public static int broken_crop=0x7f08058c;
    public static int broken_crown=0x7f08058d;
    public static int broken_crown_1=0x7f08058e;
    public static int broken_cup=0x7f08058f;
    public static int broken_dai__dai_=0x7f080590;
    public static int broken_danger=0x7f080591;
    public static int broken_dash__dash_=0x7f080592;
    public static int broken_data=0x7f080593;
    public static int broken_data_2=0x7f080594;
    public static int broken_decred__dcr_=0x7f080595;
    public static int broken_dent__dent_=0x7f080596;
    public static int broken_designtools=0x7f080597;
    public static int broken_device_message=0x7f080598;
    public static int broken_devices=0x7f080599;
    public static int broken_devices_1=0x7f08059a;
    public static int broken_diagram=0x7f08059b;
    public static int broken_diamonds=0x7f08059c;
    public static int broken_direct=0x7f08059d;
    public static int broken_direct_down=0x7f08059e;
    public static int broken_direct_inbox=0x7f08059f;
    public static int broken_direct_left=0x7f0805a0;
    public static int broken_direct_normal=0x7f0805a1;
    public static int broken_direct_notification=0x7f0805a2;
    public static int broken_direct_right=0x7f0805a3;
    public static int broken_direct_send=0x7f0805a4;
    public static int broken_direct_up=0x7f0805a5;
    public static int broken_directbox_default=0x7f0805a6;
    public static int broken_directbox_notif=0x7f0805a7;
    public static int broken_directbox_receive=0x7f0805a8;
    public static int broken_directbox_send=0x7f0805a9;
    public static int broken_discount_circle=0x7f0805aa;
    public static int broken_discount_shape=0x7f0805ab;
    public static int broken_discover=0x7f0805ac;
    public static int broken_discover_1=0x7f0805ad;
    public static int broken_dislike=0x7f0805ae;
    public static int broken_document=0x7f0805af;
    public static int broken_document_1=0x7f0805b0;
    public static int broken_document_cloud=0x7f0805b1;
    public static int broken_document_code=0x7f0805b2;
    public static int broken_document_code_2=0x7f0805b3;
    public static int broken_document_copy=0x7f0805b4;
    public static int broken_document_download=0x7f0805b5;
    public static int broken_document_favorite=0x7f0805b6;
    public static int broken_document_filter=0x7f0805b7;
    public static int broken_document_forward=0x7f0805b8;
    public static int broken_document_like=0x7f0805b9;
    public static int broken_document_normal=0x7f0805ba;
    public static int broken_document_previous=0x7f0805bb;
    public static int broken_document_sketch=0x7f0805bc;
    public static int broken_document_text=0x7f0805bd;
    public static int broken_document_text_1=0x7f0805be;
    public static int broken_document_upload=0x7f0805bf;
    public static int broken_dollar_square=0x7f0805c0;
    public static int broken_dribbble=0x7f0805c1;
    public static int broken_driver=0x7f0805c2;
    public static int broken_driver_2=0x7f0805c3;
    public static int broken_driver_refresh=0x7f0805c4;
    public static int broken_driving=0x7f0805c5;
    public static int broken_drop=0x7f0805c6;
    public static int broken_dropbox=0x7f0805c7;
    public static int broken_edit=0x7f0805c8;
    public static int broken_edit_2=0x7f0805c9;
    public static int broken_educare__ekt_=0x7f0805ca;
    public static int broken_electricity=0x7f0805cb;
    public static int broken_element_2=0x7f0805cc;
    public static int broken_element_3=0x7f0805cd;
    public static int broken_element_4=0x7f0805ce;
    public static int broken_element_equal=0x7f0805cf;
    public static int broken_element_plus=0x7f0805d0;
    public static int broken_emercoin__emc_=0x7f0805d1;
    public static int broken_emoji_happy=0x7f0805d2;
    public static int broken_emoji_normal=0x7f0805d3;
    public static int broken_emoji_sad=0x7f0805d4;
    public static int broken_empty_wallet=0x7f0805d5;
    public static int broken_empty_wallet_add=0x7f0805d6;
    public static int broken_empty_wallet_change=0x7f0805d7;
    public static int broken_empty_wallet_remove=0x7f0805d8;
    public static int broken_empty_wallet_tick=0x7f0805d9;
    public static int broken_empty_wallet_time=0x7f0805da;
    public static int broken_enjin_coin__enj_=0x7f0805db;
    public static int broken_eos__eos_=0x7f0805dc;
    public static int broken_eraser=0x7f0805dd;
    public static int broken_eraser_1=0x7f0805de;
    public static int broken_ethereum__eth_=0x7f0805df;
    public static int broken_ethereum_classic__etc_=0x7f0805e0;
    public static int broken_export=0x7f0805e1;
    public static int broken_export_1=0x7f0805e2;
    public static int broken_export_2=0x7f0805e3;
    public static int broken_export_3=0x7f0805e4;
    public static int broken_external_drive=0x7f0805e5;
    public static int broken_eye=0x7f0805e6;
    public static int broken_eye_slash=0x7f0805e7;
    public static int broken_facebook=0x7f0805e8;
    public static int broken_fatrows=0x7f0805e9;
    public static int broken_favorite_chart=0x7f0805ea;
    public static int broken_figma=0x7f0805eb;
    public static int broken_figma_1=0x7f0805ec;
    public static int broken_filter=0x7f0805ed;
    public static int broken_filter_add=0x7f0805ee;
    public static int broken_filter_edit=0x7f0805ef;
    public static int broken_filter_remove=0x7f0805f0;
    public static int broken_filter_search=0x7f0805f1;
    public static int broken_filter_square=0x7f0805f2;
    public static int broken_filter_tick=0x7f0805f3;
    public static int broken_finger_cricle=0x7f0805f4;
    public static int broken_finger_scan=0x7f0805f5;
    public static int broken_firstline=0x7f0805f6;
    public static int broken_flag=0x7f0805f7;
    public static int broken_flag_2=0x7f0805f8;
    public static int broken_flash=0x7f0805f9;
    public static int broken_flash_1=0x7f0805fa;
    public static int broken_flash_circle=0x7f0805fb;
    public static int broken_flash_circle_1=0x7f0805fc;
    public static int broken_flash_slash=0x7f0805fd;
    public static int broken_folder=0x7f0805fe;
    public static int broken_folder_2=0x7f0805ff;
    public static int broken_folder_add=0x7f080600;
    public static int broken_folder_cloud=0x7f080601;
    public static int broken_folder_connection=0x7f080602;
    public static int broken_folder_cross=0x7f080603;
    public static int broken_folder_favorite=0x7f080604;
    public static int broken_folder_minus=0x7f080605;
    public static int broken_folder_open=0x7f080606;
    public static int broken_forbidden=0x7f080607;
    public static int broken_forbidden_2=0x7f080608;
    public static int broken_format_circle=0x7f080609;
    public static int broken_format_square=0x7f08060a;
    public static int broken_forward=0x7f08060b;
    public static int broken_forward_10_seconds=0x7f08060c;
        public static int broken_sticker=0x7f0807e3;
        public static int broken_stickynote=0x7f0807e4;
        public static int broken_stop=0x7f0807e5;
        public static int broken_stop_circle=0x7f0807e6;
        public static int broken_story=0x7f0807e7;
        public static int broken_strongbox=0x7f0807e8;
        public static int broken_strongbox_2=0x7f0807e9;
        public static int broken_subtitle=0x7f0807ea;
        public static int broken_sun=0x7f0807eb;
        public static int broken_sun_1=0x7f0807ec;
        public static int broken_sun_fog=0x7f0807ed;
        public static int broken_tag=0x7f0807ee;
        public static int broken_tag_2=0x7f0807ef;
        public static int broken_tag_cross=0x7f0807f0;
        public static int broken_tag_right=0x7f0807f1;
        public static int broken_tag_user=0x7f0807f2;
        public static int broken_task=0x7f0807f3;
        public static int broken_task_square=0x7f0807f4;
        public static int broken_teacher=0x7f0807f5;
        public static int broken_tenx__pay_=0x7f0807f6;
        public static int broken_tether__usdt_=0x7f0807f7;
        public static int broken_text=0x7f0807f8;
        public static int broken_text_block=0x7f0807f9;
        public static int broken_text_bold=0x7f0807fa;
        public static int broken_text_italic=0x7f0807fb;
        public static int broken_text_underline=0x7f0807fc;
        public static int broken_textalign_center=0x7f0807fd;
        public static int broken_textalign_justifycenter=0x7f0807fe;
        public static int broken_textalign_justifyleft=0x7f0807ff;
        public static int broken_textalign_justifyright=0x7f080800;
        public static int broken_textalign_left=0x7f080801;
        public static int broken_textalign_right=0x7f080802;
        public static int broken_the_graph__grt_=0x7f080803;
        public static int broken_theta__theta_=0x7f080804;
        public static int broken_thorchain__rune_=0x7f080805;
        public static int broken_tick_circle=0x7f080806;
        public static int broken_tick_square=0x7f080807;
        public static int broken_ticket=0x7f080808;
        public static int broken_ticket_2=0x7f080809;
        public static int broken_ticket_discount=0x7f08080a;
        public static int broken_ticket_expired=0x7f08080b;
        public static int broken_ticket_star=0x7f08080c;
        public static int broken_timer=0x7f08080d;
        public static int broken_timer_1=0x7f08080e;
        public static int broken_timer_pause=0x7f08080f;
        public static int broken_timer_start=0x7f080810;
        public static int broken_toggle_off=0x7f080811;
        public static int broken_toggle_off_circle=0x7f080812;
        public static int broken_toggle_on=0x7f080813;
        public static int broken_toggle_on_circle=0x7f080814;
        public static int broken_trade=0x7f080815;
        public static int broken_transaction_minus=0x7f080816;
        public static int broken_translate=0x7f080817;
        public static int broken_trash=0x7f080818;
        public static int broken_tree=0x7f080819;
        public static int broken_trello=0x7f08081a;
        public static int broken_trend_down=0x7f08081b;
        public static int broken_trend_up=0x7f08081c;
        public static int broken_triangle=0x7f08081d;
        public static int broken_triangle_1=0x7f08081e;
        public static int broken_trontron__trx_=0x7f08081f;
        public static int broken_truck=0x7f080820;
        public static int broken_truck_fast=0x7f080821;
        public static int broken_truck_tick=0x7f080822;
        public static int broken_trush_square=0x7f080823;
        public static int broken_twitch=0x7f080824;
        public static int broken_ui8=0x7f080825;
        public static int broken_undo=0x7f080826;
        public static int broken_unlimited=0x7f080827;
        public static int broken_unlock=0x7f080828;
        public static int broken_usd_coin__usdc_=0x7f080829;
        public static int broken_user=0x7f08082a;
        public static int broken_user_add=0x7f08082b;
        public static int broken_user_cirlce_add=0x7f08082c;
        public static int broken_user_edit=0x7f08082d;
        public static int broken_user_minus=0x7f08082e;
        public static int broken_user_octagon=0x7f08082f;
        public static int broken_user_remove=0x7f080830;
        public static int broken_user_search=0x7f080831;
        public static int broken_user_square=0x7f080832;
        public static int broken_user_tag=0x7f080833;
        public static int broken_user_tick=0x7f080834;
        public static int broken_velas__vlx_=0x7f080835;
        public static int broken_verify=0x7f080836;
        public static int broken_vibe__vibe_=0x7f080837;
        public static int broken_video=0x7f080838;
        public static int broken_video_add=0x7f080839;
        public static int broken_video_circle=0x7f08083a;
        public static int broken_video_horizontal=0x7f08083b;
        public static int broken_video_octagon=0x7f08083c;
        public static int broken_video_play=0x7f08083d;
        public static int broken_video_remove=0x7f08083e;
        public static int broken_video_slash=0x7f08083f;
        public static int broken_video_square=0x7f080840;
        public static int broken_video_tick=0x7f080841;
        public static int broken_video_time=0x7f080842;
        public static int broken_video_vertical=0x7f080843;
        public static int broken_voice_cricle=0x7f080844;
        public static int broken_voice_square=0x7f080845;
        public static int broken_volume_cross=0x7f080846;
        public static int broken_volume_high=0x7f080847;
        public static int broken_volume_low=0x7f080848;
        public static int broken_volume_low_1=0x7f080849;
        public static int broken_volume_mute=0x7f08084a;
        public static int broken_volume_slash=0x7f08084b;
        public static int broken_volume_up=0x7f08084c;
        public static int broken_vuesax=0x7f08084d;
        public static int broken_wallet=0x7f08084e;
        public static int broken_wallet_1=0x7f08084f;
        public static int broken_wallet_2=0x7f080850;
        public static int broken_wallet_3=0x7f080851;
        public static int broken_wallet_add=0x7f080852;
        public static int broken_wallet_add_1=0x7f080853;
        public static int broken_wallet_check=0x7f080854;
        public static int broken_wallet_minus=0x7f080855;
        public static int broken_wallet_money=0x7f080856;
        public static int broken_wallet_remove=0x7f080857;
        public static int broken_wallet_search=0x7f080858;
        public static int broken_wanchain__wan_=0x7f080859;
        public static int broken_wanchain__wan__1=0x7f08085a;
        public static int broken_warning_2=0x7f08085b;
        public static int broken_watch=0x7f08085c;
        public static int broken_watch_status=0x7f08085d;
        public static int broken_weight=0x7f08085e;
        public static int broken_weight_1=0x7f08085f;
        public static int broken_whatsapp=0x7f080860;
        public static int broken_wifi=0x7f080861;
        public static int broken_wifi_square=0x7f080862;
        public static int broken_wind=0x7f080863;
        public static int broken_wind_2=0x7f080864;
        public static int broken_windows=0x7f080865;
        public static int broken_wing__wing_=0x7f080866;
        public static int broken_woman=0x7f080867;
        public static int broken_xd=0x7f080868;
        public static int broken_xiaomi=0x7f080869;
        public static int broken_xrp__xrp_=0x7f08086a;
        public static int broken_youtube=0x7f08086b;
        public static int broken_zel__zel_=0x7f08086c;
        public static int broken_zoom=0x7f08086d;
        public static int bulk_24_support=0x7f080883;
        public static int bulk_3d_cube_scan=0x7f080884;
        public static int bulk_3d_rotate=0x7f080885;
        public static int bulk_3d_square=0x7f080886;
        public static int bulk_3dcube=0x7f080887;
        public static int bulk_3square=0x7f080888;
        public static int bulk_aave__aave_=0x7f080889;
        public static int bulk_activity=0x7f08088a;
        public static int bulk_add=0x7f08088b;
        public static int bulk_add_circle=0x7f08088c;
        public static int bulk_add_square=0x7f08088d;
        public static int bulk_additem=0x7f08088e;
        public static int bulk_airdrop=0x7f08088f;
        public static int bulk_airplane=0x7f080890;
        public static int bulk_airplane_square=0x7f080891;
        public static int bulk_airpod=0x7f080892;
        public static int bulk_airpods=0x7f080893;
        public static int bulk_alarm=0x7f080894;
        public static int bulk_align_bottom=0x7f080895;
        public static int bulk_align_horizontally=0x7f080896;
        public static int bulk_align_left=0x7f080897;
        public static int bulk_align_right=0x7f080898;
        public static int bulk_align_vertically=0x7f080899;
        public static int bulk_android=0x7f08089a;
        public static int bulk_ankr__ankr_=0x7f08089b;
        public static int bulk_apple=0x7f08089c;
        public static int bulk_aquarius=0x7f08089d;
        public static int bulk_archive=0x7f08089e;
        public static int bulk_archive_1=0x7f08089f;
        public static int bulk_archive_2=0x7f0808a0;
        public static int bulk_archive_add=0x7f0808a1;
        public static int bulk_archive_book=0x7f0808a2;
        public static int bulk_archive_minus=0x7f0808a3;
        public static int bulk_archive_slash=0x7f0808a4;
        public static int bulk_archive_tick=0x7f0808a5;
        public static int bulk_arrange_circle=0x7f0808a6;
        public static int bulk_arrange_circle_2=0x7f0808a7;
        public static int bulk_arrange_square=0x7f0808a8;
        public static int bulk_arrange_square_2=0x7f0808a9;
        public static int bulk_arrow=0x7f0808aa;
        public static int bulk_arrow_2=0x7f0808ab;
        public static int bulk_arrow_3=0x7f0808ac;
        public static int bulk_arrow_bottom=0x7f0808ad;
        public static int bulk_arrow_circle_down=0x7f0808ae;
        public static int bulk_arrow_circle_left=0x7f0808af;
        public static int bulk_arrow_circle_right=0x7f0808b0;
        public static int bulk_arrow_circle_up=0x7f0808b1;
        public static int bulk_arrow_down=0x7f0808b2;
        public static int bulk_arrow_down_1=0x7f0808b3;
        public static int bulk_arrow_down_2=0x7f0808b4;
        public static int bulk_arrow_left=0x7f0808b5;
        public static int bulk_arrow_left_1=0x7f0808b6;
        public static int bulk_arrow_left_2=0x7f0808b7;
        public static int bulk_arrow_left_3=0x7f0808b8;
        public static int bulk_arrow_right=0x7f0808b9;
        public static int bulk_arrow_right_1=0x7f0808ba;
        public static int bulk_arrow_right_2=0x7f0808bb;
        public static int bulk_arrow_right_3=0x7f0808bc;
        public static int bulk_arrow_square=0x7f0808bd;
        public static int bulk_arrow_square_down=0x7f0808be;
        public static int bulk_arrow_square_left=0x7f0808bf;
        public static int bulk_arrow_square_right=0x7f0808c0;
        public static int bulk_arrow_square_up=0x7f0808c1;
        public static int bulk_arrow_swap=0x7f0808c2;
        public static int bulk_arrow_swap_horizontal=0x7f0808c3;
        public static int bulk_arrow_up=0x7f0808c4;
        public static int bulk_arrow_up_1=0x7f0808c5;
        public static int bulk_arrow_up_2=0x7f0808c6;
        public static int bulk_arrow_up_3=0x7f0808c7;
        public static int bulk_attach_circle=0x7f0808c8;
        public static int bulk_attach_square=0x7f0808c9;
        public static int bulk_audio_square=0x7f0808ca;
        public static int bulk_augur__rep_=0x7f0808cb;
        public static int bulk_autobrightness=0x7f0808cc;
        public static int bulk_autonio__niox_=0x7f0808cd;
        public static int bulk_avalanche__avax_=0x7f0808ce;
        public static int bulk_award=0x7f0808cf;
        public static int bulk_back_square=0x7f0808d0;
        public static int bulk_backward=0x7f0808d1;
        public static int bulk_backward_10_seconds=0x7f0808d2;
        public static int bulk_backward_15_seconds=0x7f0808d3;
        public static int bulk_backward_5_seconds=0x7f0808d4;
        public static int bulk_backward_item=0x7f0808d5;
        public static int bulk_bag=0x7f0808d6;
        public static int bulk_bag_2=0x7f0808d7;
        public static int bulk_bag_cross=0x7f0808d8;
        public static int bulk_bag_cross_1=0x7f0808d9;
        public static int bulk_bag_happy=0x7f0808da;
        public static int bulk_bag_tick=0x7f0808db;
        public static int bulk_bag_tick_2=0x7f0808dc;
        public static int bulk_bag_timer=0x7f0808dd;
        public static int bulk_bank=0x7f0808de;
        public static int bulk_barcode=0x7f0808df;
        public static int bulk_battery_charging=0x7f0808e0;
        public static int bulk_battery_disable=0x7f0808e1;
        public static int bulk_battery_empty=0x7f0808e2;
        public static int bulk_battery_empty_1=0x7f0808e3;
        public static int bulk_battery_full=0x7f0808e4;
        public static int bulk_be=0x7f0808e5;
        public static int bulk_bezier=0x7f0808e6;
        public static int bulk_bill=0x7f0808e7;
        public static int bulk_binance_coin__bnb_=0x7f0808e8;
        public static int bulk_binance_usd__busd_=0x7f0808e9;
        public static int bulk_bitcoin__btc_=0x7f0808ea;
        public static int bulk_bitcoin_card=0x7f0808eb;
        public static int bulk_bitcoin_convert=0x7f0808ec;
        public static int bulk_bitcoin_refresh=0x7f0808ed;
        public static int bulk_blend=0x7f0808ee;
        public static int bulk_blend_2=0x7f0808ef;
        public static int bulk_blogger=0x7f0808f0;
        public static int bulk_bluetooth=0x7f0808f1;
        public static int bulk_bluetooth_2=0x7f0808f2;
        public static int bulk_bluetooth_circle=0x7f0808f3;
        public static int bulk_bluetooth_rectangle=0x7f0808f4;
        public static int bulk_blur=0x7f0808f5;
        public static int bulk_book=0x7f0808f6;
        public static int bulk_book_1=0x7f0808f7;
        public static int bulk_book_saved=0x7f0808f8;
        public static int bulk_book_square=0x7f0808f9;
        public static int bulk_bookmark=0x7f0808fa;
        public static int bulk_bookmark_2=0x7f0808fb;
        public static int bulk_bootstrap=0x7f0808fc;
        public static int bulk_box=0x7f0808fd;
        public static int bulk_box_1=0x7f0808fe;
        public static int bulk_box_2=0x7f0808ff;
        public static int bulk_box_add=0x7f080900;
        public static int bulk_box_remove=0x7f080901;
        public static int bulk_box_search=0x7f080902;
        public static int bulk_box_tick=0x7f080903;
        public static int bulk_box_time=0x7f080904;
        public static int bulk_briefcase=0x7f080905;
        public static int bulk_brifecase_cross=0x7f080906;
        public static int bulk_brifecase_tick=0x7f080907;
        public static int bulk_brifecase_timer=0x7f080908;
        public static int bulk_broom=0x7f080909;
        public static int bulk_brush=0x7f08090a;
        public static int bulk_brush_1=0x7f08090b;
        public static int bulk_brush_2=0x7f08090c;
        public static int bulk_brush_3=0x7f08090d;
        public static int bulk_brush_4=0x7f08090e;
        public static int bulk_bubble=0x7f08090f;
        public static int bulk_bucket=0x7f080910;
        public static int bulk_bucket_circle=0x7f080911;
        public static int bulk_bucket_square=0x7f080912;
        public static int bulk_building=0x7f080913;
        public static int bulk_building_3=0x7f080914;
        public static int bulk_building_4=0x7f080915;
        public static int bulk_buildings=0x7f080916;
        public static int bulk_buildings_2=0x7f080917;
        public static int bulk_buliding=0x7f080918;
        public static int bulk_bus=0x7f080919;
        public static int bulk_buy_crypto=0x7f08091a;
        public static int bulk_cake=0x7f08091b;
        public static int bulk_calculator=0x7f08091c;
        public static int bulk_calendar=0x7f08091d;
        public static int bulk_calendar_1=0x7f08091e;
        public static int bulk_calendar_2=0x7f08091f;
        public static int bulk_calendar_add=0x7f080920;
        public static int bulk_calendar_circle=0x7f080921;
        public static int bulk_calendar_edit=0x7f080922;
        public static int bulk_calendar_remove=0x7f080923;
        public static int bulk_calendar_search=0x7f080924;
        public static int bulk_calendar_tick=0x7f080925;
        public static int bulk_call=0x7f080926;
        public static int bulk_call_add=0x7f080927;
        public static int bulk_call_calling=0x7f080928;
        public static int bulk_call_incoming=0x7f080929;
        public static int bulk_call_minus=0x7f08092a;
        public static int bulk_call_outgoing=0x7f08092b;
        public static int bulk_call_received=0x7f08092c;
        public static int bulk_call_remove=0x7f08092d;
        public static int bulk_call_slash=0x7f08092e;
        public static int bulk_camera=0x7f08092f;
        public static int bulk_camera_slash=0x7f080930;
        public static int bulk_candle=0x7f080931;
        public static int bulk_candle_2=0x7f080932;
        public static int bulk_car=0x7f080933;
        public static int bulk_card=0x7f080934;
        public static int bulk_card_add=0x7f080935;
        public static int bulk_card_coin=0x7f080936;
        public static int bulk_card_edit=0x7f080937;
        public static int bulk_card_pos=0x7f080938;
        public static int bulk_card_receive=0x7f080939;
        public static int bulk_card_remove=0x7f08093a;
        public static int bulk_card_remove_1=0x7f08093b;
        public static int bulk_card_send=0x7f08093c;
        public static int bulk_card_slash=0x7f08093d;
        public static int bulk_card_tick=0x7f08093e;
        public static int bulk_card_tick_1=0x7f08093f;
        public static int bulk_cardano__ada_=0x7f080940;
        public static int bulk_cards=0x7f080941;
        public static int bulk_category=0x7f080942;
        public static int bulk_category_2=0x7f080943;
        public static int bulk_cd=0x7f080944;
        public static int bulk_celo__celo_=0x7f080945;
        public static int bulk_celsius__cel__=0x7f080946;
        public static int bulk_chainlink__link_=0x7f080947;
        public static int bulk_chart=0x7f080948;
        public static int bulk_chart_1=0x7f080949;
        public static int bulk_chart_2=0x7f08094a;
        public static int bulk_chart_21=0x7f08094b;
        public static int bulk_chart_3=0x7f08094c;
        public static int bulk_chart_square=0x7f08094d;
        public static int bulk_chart_success=0x7f08094e;
        public static int bulk_check=0x7f08094f;
        public static int bulk_chrome=0x7f080950;
        public static int bulk_civic__cvc_=0x7f080951;
        public static int bulk_clipboard=0x7f080952;
        public static int bulk_clipboard_close=0x7f080953;
        public static int bulk_clipboard_export=0x7f080954;
        public static int bulk_clipboard_import=0x7f080955;
        public static int bulk_clipboard_text=0x7f080956;
        public static int bulk_clipboard_tick=0x7f080957;
        public static int bulk_clock=0x7f080958;
        public static int bulk_clock_1=0x7f080959;
        public static int bulk_close_circle=0x7f08095a;
        public static int bulk_close_square=0x7f08095b;
        public static int bulk_cloud=0x7f08095c;
        public static int bulk_cloud_add=0x7f08095d;
        public static int bulk_cloud_change=0x7f08095e;
        public static int bulk_cloud_connection=0x7f08095f;
        public static int bulk_cloud_cross=0x7f080960;
        public static int bulk_cloud_drizzle=0x7f080961;
        public static int bulk_cloud_fog=0x7f080962;
        public static int bulk_cloud_lightning=0x7f080963;
        public static int bulk_cloud_minus=0x7f080964;
        public static int bulk_cloud_notif=0x7f080965;
        public static int bulk_cloud_plus=0x7f080966;
        public static int bulk_cloud_remove=0x7f080967;
        public static int bulk_cloud_snow=0x7f080968;
        public static int bulk_cloud_sunny=0x7f080969;
        public static int bulk_code=0x7f08096a;
        public static int bulk_code_1=0x7f08096b;
        public static int bulk_code_circle=0x7f08096c;
        public static int bulk_coffee=0x7f08096d;
        public static int bulk_coin=0x7f08096e;
        public static int bulk_coin_1=0x7f08096f;
        public static int bulk_color_swatch=0x7f080970;
        public static int bulk_colorfilter=0x7f080971;
        public static int bulk_colors_square=0x7f080972;
        public static int bulk_command=0x7f080973;
        public static int bulk_command_square=0x7f080974;
        public static int bulk_component=0x7f080975;
        public static int bulk_computing=0x7f080976;
        public static int bulk_convert=0x7f080977;
        public static int bulk_convert_3d_cube=0x7f080978;
        public static int bulk_convert_card=0x7f080979;
        public static int bulk_convertshape=0x7f08097a;
        public static int bulk_convertshape_2=0x7f08097b;
        public static int bulk_copy=0x7f08097c;
        public static int bulk_copy_success=0x7f08097d;
        public static int bulk_copyright=0x7f08097e;
        public static int bulk_courthouse=0x7f08097f;
        public static int bulk_cpu=0x7f080980;
        public static int bulk_cpu_charge=0x7f080981;
        public static int bulk_cpu_setting=0x7f080982;
        public static int bulk_creative_commons=0x7f080983;
        public static int bulk_crop=0x7f080984;
        public static int bulk_crown=0x7f080985;
        public static int bulk_crown_1=0x7f080986;
        public static int bulk_cup=0x7f080987;
        public static int bulk_dai__dai_=0x7f080988;
        public static int bulk_danger=0x7f080989;
        public static int bulk_dash__dash_=0x7f08098a;
        public static int bulk_data=0x7f08098b;
        public static int bulk_data_2=0x7f08098c;
        public static int bulk_decred__dcr_=0x7f08098d;
        public static int bulk_dent__dent_=0x7f08098e;
        public static int bulk_designtools=0x7f08098f;
        public static int bulk_device_message=0x7f080990;
        public static int bulk_devices=0x7f080991;
        public static int bulk_devices_1=0x7f080992;
        public static int bulk_diagram=0x7f080993;
        public static int bulk_diamonds=0x7f080994;
        public static int bulk_direct=0x7f080995;
        public static int bulk_direct_down=0x7f080996;
        public static int bulk_direct_inbox=0x7f080997;
        public static int bulk_direct_left=0x7f080998;
        public static int bulk_direct_normal=0x7f080999;
        public static int bulk_direct_notification=0x7f08099a;
        public static int bulk_direct_right=0x7f08099b;
        public static int bulk_direct_send=0x7f08099c;
        public static int bulk_direct_up=0x7f08099d;
        public static int bulk_directbox_default=0x7f08099e;
        public static int bulk_directbox_notif=0x7f08099f;
        public static int bulk_directbox_receive=0x7f0809a0;
        public static int bulk_directbox_send=0x7f0809a1;
        public static int bulk_discount_circle=0x7f0809a2;
        public static int bulk_discount_shape=0x7f0809a3;
        public static int bulk_discover=0x7f0809a4;
        public static int bulk_discover_1=0x7f0809a5;
        public static int bulk_dislike=0x7f0809a6;
        public static int bulk_document=0x7f0809a7;
        public static int bulk_document_1=0x7f0809a8;
        public static int bulk_document_cloud=0x7f0809a9;
        public static int bulk_document_code=0x7f0809aa;
        public static int bulk_document_code_2=0x7f0809ab;
        public static int bulk_document_copy=0x7f0809ac;
        public static int bulk_document_download=0x7f0809ad;
        public static int bulk_document_favorite=0x7f0809ae;
        public static int bulk_document_filter=0x7f0809af;
        public static int bulk_document_forward=0x7f0809b0;
        public static int bulk_document_like=0x7f0809b1;
        public static int bulk_document_normal=0x7f0809b2;
        public static int bulk_document_previous=0x7f0809b3;
        public static int bulk_document_sketch=0x7f0809b4;
        public static int bulk_document_text=0x7f0809b5;
        public static int bulk_document_text_1=0x7f0809b6;
        public static int bulk_document_upload=0x7f0809b7;
        public static int bulk_dollar_circle=0x7f0809b8;
        public static int linear_path_2 = 0x7f08121f;
        public static int linear_path_square = 0x7f081220;
        public static int linear_pause = 0x7f081221;
        public static int linear_pause_circle = 0x7f081222;
        public static int linear_paypal = 0x7f081223;
        public static int linear_pen_add = 0x7f081224;
        public static int linear_pen_add_1 = 0x7f081225;
        public static int linear_pen_close = 0x7f081226;
        public static int linear_pen_close_1 = 0x7f081227;
        public static int linear_pen_remove = 0x7f081228;
        public static int linear_pen_remove_1 = 0x7f081229;
        public static int linear_pen_tool = 0x7f08122a;
        public static int linear_pen_tool_1 = 0x7f08122b;
        public static int linear_pen_tool_2 = 0x7f08122c;
        public static int linear_pen_tool_2_1 = 0x7f08122d;
        public static int linear_people = 0x7f08122e;
        public static int linear_percentage_square = 0x7f08122f;
        public static int linear_personalcard = 0x7f081230;
        public static int linear_pet = 0x7f081231;
        public static int linear_pharagraphspacing = 0x7f081232;
        public static int linear_photoshop = 0x7f081233;
        public static int linear_picture_frame = 0x7f081234;
        public static int linear_play = 0x7f081235;
        public static int linear_play_add = 0x7f081236;
        public static int linear_play_circle = 0x7f081237;
        public static int linear_play_cricle = 0x7f081238;
        public static int linear_play_remove = 0x7f081239;
        public static int linear_polkadot__dot_ = 0x7f08123a;
        public static int linear_polygon__matic_ = 0x7f08123b;
        public static int linear_polyswarm__nct_ = 0x7f08123c;
        public static int linear_presention_chart = 0x7f08123d;
        public static int linear_previous = 0x7f08123e;
        public static int linear_printer = 0x7f08123f;
        public static int linear_printer_slash = 0x7f081240;
        public static int linear_profile_2user = 0x7f081241;
        public static int linear_profile_add = 0x7f081242;
        public static int linear_profile_circle = 0x7f081243;
        public static int linear_profile_delete = 0x7f081244;
        public static int linear_profile_remove = 0x7f081245;
        public static int linear_profile_tick = 0x7f081246;
        public static int linear_programming_arrow = 0x7f081247;
        public static int linear_programming_arrows = 0x7f081248;
        public static int linear_python = 0x7f081249;
        public static int linear_quant__qnt_ = 0x7f08124a;
        public static int linear_quote_down = 0x7f08124b;
        public static int linear_quote_down_circle = 0x7f08124c;
        public static int linear_quote_down_square = 0x7f08124d;
        public static int linear_quote_up = 0x7f08124e;
        public static int linear_quote_up_circle = 0x7f08124f;
        public static int linear_quote_up_square = 0x7f081250;
        public static int linear_radar = 0x7f081251;
        public static int linear_radar_1 = 0x7f081252;
        public static int linear_radar_2 = 0x7f081253;
        public static int linear_radio = 0x7f081254;
        public static int linear_ram = 0x7f081255;
        public static int linear_ram_2 = 0x7f081256;
        public static int linear_ranking = 0x7f081257;
        public static int linear_ranking_1 = 0x7f081258;
        public static int linear_receipt = 0x7f081259;
        public static int linear_receipt_1 = 0x7f08125a;
        public static int linear_receipt_2 = 0x7f08125b;
        public static int linear_receipt_2_1 = 0x7f08125c;
        public static int linear_receipt_add = 0x7f08125d;
        public static int linear_receipt_discount = 0x7f08125e;
        public static int linear_receipt_disscount = 0x7f08125f;
        public static int linear_receipt_edit = 0x7f081260;
        public static int linear_receipt_item = 0x7f081261;
        public static int linear_receipt_minus = 0x7f081262;
        public static int linear_receipt_search = 0x7f081263;
        public static int linear_receipt_square = 0x7f081264;
        public static int linear_receipt_text = 0x7f081265;
        public static int linear_receive_square = 0x7f081266;
        public static int linear_receive_square_2 = 0x7f081267;
        public static int linear_received = 0x7f081268;
        public static int linear_record = 0x7f081269;
        public static int linear_record_circle = 0x7f08126a;
        public static int linear_recovery_convert = 0x7f08126b;
        public static int linear_redo = 0x7f08126c;
        public static int linear_refresh = 0x7f08126d;
        public static int linear_refresh_2 = 0x7f08126e;
        public static int linear_refresh_circle = 0x7f08126f;
        public static int linear_refresh_left_square = 0x7f081270;
        public static int linear_refresh_right_square = 0x7f081271;
        public static int linear_refresh_square_2 = 0x7f081272;
        public static int linear_repeat = 0x7f081273;
        public static int linear_repeat_circle = 0x7f081274;
        public static int linear_repeate_music = 0x7f081275;
        public static int linear_repeate_one = 0x7f081276;
        public static int linear_reserve = 0x7f081277;
        public static int linear_rotate_left = 0x7f081278;
        public static int linear_rotate_left_1 = 0x7f081279;
        public static int linear_rotate_right = 0x7f08127a;
        public static int linear_rotate_right_1 = 0x7f08127b;
        public static int linear_route_square = 0x7f08127c;
        public static int linear_routing = 0x7f08127d;
        public static int linear_routing_2 = 0x7f08127e;
        public static int linear_row_horizontal = 0x7f08127f;
        public static int linear_row_vertical = 0x7f081280;
        public static int linear_ruler = 0x7f081281;
        public static int linear_ruler_pen = 0x7f081282;
        public static int linear_safe_home = 0x7f081283;
        public static int linear_sagittarius = 0x7f081284;
        public static int linear_save_2 = 0x7f081285;
        public static int linear_save_add = 0x7f081286;
        public static int linear_save_minus = 0x7f081287;
        public static int linear_save_remove = 0x7f081288;
        public static int linear_scan = 0x7f081289;
        public static int linear_scan_barcode = 0x7f08128a;
        public static int linear_scanner = 0x7f08128b;
        public static int linear_scanning = 0x7f08128c;
        public static int linear_scissor = 0x7f08128d;
        public static int linear_scissor_1 = 0x7f08128e;
        public static int linear_scissor_2 = 0x7f08128f;
        public static int linear_screenmirroring = 0x7f081290;
        public static int linear_scroll = 0x7f081291;
        public static int linear_search_favorite = 0x7f081292;
        public static int linear_search_favorite_1 = 0x7f081293;
        public static int linear_search_normal = 0x7f081294;
        public static int linear_search_normal_1 = 0x7f081295;
        public static int linear_search_status = 0x7f081296;
        public static int linear_search_status_1 = 0x7f081297;
        public static int linear_search_zoom_in = 0x7f081298;
        public static int linear_search_zoom_in_1 = 0x7f081299;
        public static int linear_search_zoom_out = 0x7f08129a;
        public static int linear_search_zoom_out_1 = 0x7f08129b;
        public static int linear_security = 0x7f08129c;
        public static int linear_security_card = 0x7f08129d;
        public static int linear_security_safe = 0x7f08129e;
        public static int linear_security_time = 0x7f08129f;
        public static int linear_security_user = 0x7f0812a0;
        public static int linear_send = 0x7f0812a1;
        public static int linear_send_1 = 0x7f0812a2;
        public static int linear_send_2 = 0x7f0812a3;
        public static int linear_send_sqaure_2 = 0x7f0812a4;
        public static int linear_send_square = 0x7f0812a5;
        public static int linear_setting = 0x7f0812a6;
        public static int linear_setting_2 = 0x7f0812a7;
        public static int linear_setting_3 = 0x7f0812a8;
        public static int linear_setting_4 = 0x7f0812a9;
        public static int linear_setting_5 = 0x7f0812aa;
        public static int linear_settings = 0x7f0812ab;
        public static int linear_shapes = 0x7f0812ac;
        public static int linear_shapes_1 = 0x7f0812ad;
        public static int linear_shapes_2 = 0x7f0812ae;
        public static int linear_share = 0x7f0812af;
        public static int linear_shield = 0x7f0812b0;
        public static int linear_shield_cross = 0x7f0812b1;
        public static int linear_shield_search = 0x7f0812b2;
        public static int linear_shield_security = 0x7f0812b3;
        public static int linear_shield_slash = 0x7f0812b4;
        public static int linear_shield_tick = 0x7f0812b5;
        public static int linear_ship = 0x7f0812b6;
        public static int linear_shop = 0x7f0812b7;
        public static int linear_shop_add = 0x7f0812b8;
        public static int linear_shop_remove = 0x7f0812b9;
        public static int linear_shopping_bag = 0x7f0812ba;
        public static int linear_shopping_cart = 0x7f0812bb;
        public static int linear_siacoin__sc_ = 0x7f0812bc;
        public static int linear_sidebar_bottom = 0x7f0812bd;
        public static int linear_sidebar_left = 0x7f0812be;
        public static int linear_sidebar_right = 0x7f0812bf;
        public static int linear_sidebar_top = 0x7f0812c0;
        public static int linear_signpost = 0x7f0812c1;
        public static int linear_simcard = 0x7f0812c2;
        public static int linear_simcard_1 = 0x7f0812c3;
        public static int linear_simcard_2 = 0x7f0812c4;
        public static int linear_size = 0x7f0812c5;
        public static int linear_slack = 0x7f0812c6;
        public static int linear_slash = 0x7f0812c7;
        public static int linear_slider = 0x7f0812c8;
        public static int linear_slider_horizontal = 0x7f0812c9;
        public static int linear_slider_horizontal_1 = 0x7f0812ca;
        public static int linear_slider_vertical = 0x7f0812cb;
        public static int linear_slider_vertical_1 = 0x7f0812cc;
        public static int linear_smallcaps = 0x7f0812cd;
        public static int linear_smart_car = 0x7f0812ce;
        public static int linear_smart_home = 0x7f0812cf;
        public static int linear_smileys = 0x7f0812d0;
        public static int linear_sms = 0x7f0812d1;
        public static int linear_sms_edit = 0x7f0812d2;
        public static int linear_sms_notification = 0x7f0812d3;
        public static int linear_sms_search = 0x7f0812d4;
        public static int linear_sms_star = 0x7f0812d5;
        public static int linear_sms_tracking = 0x7f0812d6;
        public static int linear_snapchat = 0x7f0812d7;
        public static int linear_solana__sol_ = 0x7f0812d8;
        public static int linear_sort = 0x7f0812d9;
        public static int linear_sound = 0x7f0812da;
        public static int linear_speaker = 0x7f0812db;
        public static int linear_speedometer = 0x7f0812dc;
        public static int linear_spotify = 0x7f0812dd;
        public static int linear_stacks__stx_ = 0x7f0812de;
        public static int linear_star = 0x7f0812df;
        public static int linear_star_1 = 0x7f0812e0;
        public static int linear_star_slash = 0x7f0812e1;
        public static int linear_status = 0x7f0812e2;
        public static int linear_status_up = 0x7f0812e3;
        public static int linear_stellar__xlm_ = 0x7f0812e4;
        public static int linear_sticker = 0x7f0812e5;
        public static int linear_stickynote = 0x7f0812e6;
        public static int linear_stop = 0x7f0812e7;
        public static int linear_stop_circle = 0x7f0812e8;
        public static int linear_story = 0x7f0812e9;
        public static int linear_strongbox = 0x7f0812ea;
        public static int linear_strongbox_2 = 0x7f0812eb;
        public static int linear_subtitle = 0x7f0812ec;
        public static int linear_sun = 0x7f0812ed;
        public static int linear_sun_1 = 0x7f0812ee;
        public static int linear_sun_fog = 0x7f0812ef;
        public static int linear_tag = 0x7f0812f0;
        public static int linear_tag_2 = 0x7f0812f1;
        public static int linear_tag_cross = 0x7f0812f2;
        public static int linear_tag_right = 0x7f0812f3;
        public static int linear_tag_user = 0x7f0812f4;
        public static int linear_task = 0x7f0812f5;
        public static int linear_task_square = 0x7f0812f6;
        public static int linear_teacher = 0x7f0812f7;
        public static int linear_tenx__pay_ = 0x7f0812f8;
        public static int linear_tether__usdt_ = 0x7f0812f9;
        public static int linear_text = 0x7f0812fa;
        public static int linear_text_block = 0x7f0812fb;
        public static int linear_text_bold = 0x7f0812fc;
        public static int linear_text_italic = 0x7f0812fd;
        public static int linear_text_underline = 0x7f0812fe;
        public static int linear_textalign_center = 0x7f0812ff;
        public static int linear_textalign_justifycenter = 0x7f081300;
        public static int linear_textalign_justifyleft = 0x7f081301;
        public static int linear_textalign_justifyright = 0x7f081302;
        public static int linear_textalign_left = 0x7f081303;
        public static int linear_textalign_right = 0x7f081304;
        public static int linear_the_graph__grt_ = 0x7f081305;
        public static int linear_theta__theta_ = 0x7f081306;
        public static int linear_thorchain__rune_ = 0x7f081307;
        public static int linear_tick_circle = 0x7f081308;
        public static int linear_tick_square = 0x7f081309;
        public static int linear_ticket = 0x7f08130a;
        public static int linear_ticket_2 = 0x7f08130b;
        public static int linear_ticket_discount = 0x7f08130c;
        public static int linear_ticket_expired = 0x7f08130d;
        public static int linear_ticket_star = 0x7f08130e;
        public static int linear_timer = 0x7f08130f;
        public static int linear_timer_1 = 0x7f081310;
        public static int linear_timer_pause = 0x7f081311;
        public static int linear_timer_start = 0x7f081312;
        public static int linear_toggle_off = 0x7f081313;
        public static int linear_toggle_off_circle = 0x7f081314;
        public static int linear_toggle_on = 0x7f081315;
        public static int linear_toggle_on_circle = 0x7f081316;
        public static int linear_trade = 0x7f081317;
        public static int linear_transaction_minus = 0x7f081318;
        public static int linear_translate = 0x7f081319;
        public static int linear_trash = 0x7f08131a;
        public static int linear_tree = 0x7f08131b;
        public static int linear_trello = 0x7f08131c;
        public static int linear_trend_down = 0x7f08131d;
        public static int linear_trend_up = 0x7f08131e;
        public static int linear_triangle = 0x7f08131f;
        public static int linear_triangle_1 = 0x7f081320;
        public static int linear_trontron__trx_ = 0x7f081321;
        public static int linear_truck_remove = 0x7f081322;
        public static int linear_truck_tick = 0x7f081323;
        public static int linear_truck_time = 0x7f081324;
        public static int linear_trush_square = 0x7f081325;
        public static int linear_twitch = 0x7f081326;
        public static int linear_ui8 = 0x7f081327;
        public static int linear_undo = 0x7f081328;
        public static int linear_unlimited = 0x7f081329;
        public static int linear_unlock = 0x7f08132a;
        public static int linear_usd_coin__usdc_ = 0x7f08132b;
        public static int linear_user = 0x7f08132c;
        public static int linear_user_add = 0x7f08132d;
        public static int linear_user_cirlce_add = 0x7f08132e;
        public static int linear_user_edit = 0x7f08132f;
        public static int linear_user_minus = 0x7f081330;
        public static int linear_user_octagon = 0x7f081331;
        public static int linear_user_remove = 0x7f081332;
        public static int linear_user_search = 0x7f081333;
        public static int linear_user_square = 0x7f081334;
        public static int linear_user_tag = 0x7f081335;
        public static int linear_user_tick = 0x7f081336;
        public static int linear_velas__vlx_ = 0x7f081337;
        public static int linear_verify = 0x7f081338;
        public static int linear_vibe__vibe_ = 0x7f081339;
        public static int linear_video = 0x7f08133a;
        public static int linear_video_add = 0x7f08133b;
        public static int linear_video_circle = 0x7f08133c;
        public static int linear_video_horizontal = 0x7f08133d;
        public static int linear_video_octagon = 0x7f08133e;
        public static int linear_video_play = 0x7f08133f;
        public static int linear_video_remove = 0x7f081340;
        public static int linear_video_slash = 0x7f081341;
        public static int linear_video_square = 0x7f081342;
        public static int linear_video_tick = 0x7f081343;
        public static int linear_video_time = 0x7f081344;
        public static int linear_video_vertical = 0x7f081345;
        public static int linear_voice_cricle = 0x7f081346;
        public static int linear_voice_square = 0x7f081347;
        public static int linear_volume_cross = 0x7f081348;
        public static int linear_volume_high = 0x7f081349;
        public static int linear_volume_low = 0x7f08134a;
        public static int linear_volume_low_1 = 0x7f08134b;
        public static int linear_volume_mute = 0x7f08134c;
        public static int linear_volume_slash = 0x7f08134d;
        public static int linear_volume_up = 0x7f08134e;
        public static int linear_vuesax = 0x7f08134f;
        public static int linear_wallet = 0x7f081350;
        public static int linear_wallet_1 = 0x7f081351;
        public static int linear_wallet_2 = 0x7f081352;
        public static int linear_wallet_3 = 0x7f081353;
        public static int linear_wallet_add = 0x7f081354;
        public static int linear_wallet_add_1 = 0x7f081355;
        public static int linear_wallet_check = 0x7f081356;
        public static int linear_wallet_minus = 0x7f081357;
        public static int linear_wallet_money = 0x7f081358;
        public static int linear_wallet_remove = 0x7f081359;
        public static int linear_wallet_search = 0x7f08135a;
        public static int linear_wanchain__wan_ = 0x7f08135b;
        public static int linear_wanchain__wan__1 = 0x7f08135c;
        public static int linear_warning_2 = 0x7f08135d;
        public static int linear_watch = 0x7f08135e;
        public static int linear_watch_status = 0x7f08135f;
        public static int linear_weight = 0x7f081360;
        public static int linear_weight_1 = 0x7f081361;
        public static int linear_whatsapp = 0x7f081362;
        public static int linear_wifi = 0x7f081363;
        public static int linear_wifi_square = 0x7f081364;
        public static int linear_wind = 0x7f081365;
        public static int linear_wind_2 = 0x7f081366;
        public static int linear_windows = 0x7f081367;
        public static int linear_wing__wing_ = 0x7f081368;
        public static int linear_woman = 0x7f081369;
        public static int linear_xd = 0x7f08136a;
        public static int linear_xiaomi = 0x7f08136b;
        public static int linear_xrp__xrp_ = 0x7f08136c;
        public static int linear_youtube = 0x7f08136d;
        public static int linear_zel__zel_ = 0x7f08136e;
        public static int linear_zoom = 0x7f08136f;
        public static int outline_24_support = 0x7f0813d8;
        public static int outline_3d_cube_scan = 0x7f0813d9;
        public static int outline_3d_rotate = 0x7f0813da;
        public static int outline_3d_square = 0x7f0813db;
        public static int outline_3dcube = 0x7f0813dc;
        public static int outline_3square = 0x7f0813dd;
        public static int outline_aave__aave_ = 0x7f0813de;
        public static int outline_activity = 0x7f0813df;
        public static int outline_add = 0x7f0813e0;
        public static int outline_add_circle = 0x7f0813e1;
        public static int outline_add_square = 0x7f0813e2;
        public static int outline_additem = 0x7f0813e3;
        public static int outline_airdrop = 0x7f0813e4;
        public static int outline_airplane = 0x7f0813e5;
        public static int outline_airplane_square = 0x7f0813e6;
        public static int outline_airpod = 0x7f0813e7;
        public static int outline_airpods = 0x7f0813e8;
        public static int outline_alarm = 0x7f0813e9;
        public static int outline_align_bottom = 0x7f0813ea;
        public static int outline_align_horizontally = 0x7f0813eb;
        public static int outline_align_left = 0x7f0813ec;
        public static int outline_align_right = 0x7f0813ed;
        public static int outline_align_vertically = 0x7f0813ee;
        public static int outline_android = 0x7f0813ef;
        public static int outline_ankr__ankr_ = 0x7f0813f0;
        public static int outline_apple = 0x7f0813f1;
        public static int outline_aquarius = 0x7f0813f2;
        public static int outline_archive = 0x7f0813f3;
        public static int outline_archive_1 = 0x7f0813f4;
        public static int outline_archive_2 = 0x7f0813f5;
        public static int outline_archive_add = 0x7f0813f6;
        public static int outline_archive_book = 0x7f0813f7;
        public static int outline_archive_minus = 0x7f0813f8;
        public static int outline_archive_slash = 0x7f0813f9;
        public static int outline_archive_tick = 0x7f0813fa;
        public static int outline_arrange_circle = 0x7f0813fb;
        public static int outline_arrange_circle_2 = 0x7f0813fc;
        public static int outline_arrange_square = 0x7f0813fd;
        public static int outline_arrange_square_2 = 0x7f0813fe;
        public static int outline_arrow = 0x7f0813ff;
        public static int outline_arrow_2 = 0x7f081400;
        public static int outline_arrow_3 = 0x7f081401;
        public static int outline_arrow_bottom = 0x7f081402;
        public static int outline_arrow_circle_down = 0x7f081403;
        public static int outline_arrow_circle_left = 0x7f081404;
        public static int outline_arrow_circle_right = 0x7f081405;
        public static int outline_arrow_circle_up = 0x7f081406;
        public static int outline_arrow_down = 0x7f081407;
        public static int outline_arrow_down_1 = 0x7f081408;
        public static int outline_arrow_down_2 = 0x7f081409;
        public static int outline_arrow_left = 0x7f08140a;
        public static int outline_arrow_left_1 = 0x7f08140b;
        public static int outline_arrow_left_2 = 0x7f08140c;
        public static int outline_arrow_left_3 = 0x7f08140d;
        public static int outline_arrow_right = 0x7f08140e;
        public static int outline_arrow_right_1 = 0x7f08140f;
        public static int outline_arrow_right_2 = 0x7f081410;
        public static int outline_arrow_right_3 = 0x7f081411;
        public static int outline_arrow_right_4 = 0x7f081412;
        public static int outline_arrow_square = 0x7f081413;
        public static int outline_arrow_square_down = 0x7f081414;
        public static int outline_arrow_square_left = 0x7f081415;
        public static int outline_arrow_square_up = 0x7f081416;
        public static int outline_arrow_swap = 0x7f081417;
        public static int outline_arrow_swap_horizontal = 0x7f081418;
        public static int outline_arrow_up = 0x7f081419;
        public static int outline_arrow_up_1 = 0x7f08141a;
        public static int outline_arrow_up_2 = 0x7f08141b;
        public static int outline_arrow_up_3 = 0x7f08141c;
        public static int outline_attach_circle = 0x7f08141d;
        public static int outline_attach_square = 0x7f08141e;
        public static int outline_audio_square = 0x7f08141f;
        public static int outline_augur__rep_ = 0x7f081420;
        public static int outline_autobrightness = 0x7f081421;
        public static int outline_autonio__niox_ = 0x7f081422;
        public static int outline_avalanche__avax_ = 0x7f081423;
        public static int outline_award = 0x7f081424;
        public static int outline_back_square = 0x7f081425;
        public static int outline_backward = 0x7f081426;
        public static int outline_backward_10_seconds = 0x7f081427;
        public static int outline_backward_15_seconds = 0x7f081428;
        public static int outline_backward_5_seconds = 0x7f081429;
        public static int outline_backward_item = 0x7f08142a;
        public static int outline_bag = 0x7f08142b;
        public static int outline_bag_2 = 0x7f08142c;
        public static int outline_bag_cross = 0x7f08142d;
        public static int outline_bag_cross_1 = 0x7f08142e;
        public static int outline_bag_happy = 0x7f08142f;
        public static int outline_bag_tick = 0x7f081430;
        public static int outline_bag_tick_2 = 0x7f081431;
        public static int outline_bag_timer = 0x7f081432;
        public static int outline_bank = 0x7f081433;
        public static int outline_barcode = 0x7f081434;
        public static int outline_battery_charging = 0x7f081435;
        public static int outline_battery_disable = 0x7f081436;
        public static int outline_battery_empty = 0x7f081437;
        public static int outline_battery_empty_1 = 0x7f081438;
        public static int outline_battery_full = 0x7f081439;
        public static int outline_be = 0x7f08143a;
        public static int outline_bezier = 0x7f08143b;
        public static int outline_bill = 0x7f08143c;
        public static int outline_binance_coin__bnb_ = 0x7f08143d;
        public static int outline_binance_usd__busd_ = 0x7f08143e;
        public static int outline_bitcoin__btc_ = 0x7f08143f;
        public static int outline_bitcoin_card = 0x7f081440;
        public static int outline_bitcoin_convert = 0x7f081441;
        public static int outline_bitcoin_refresh = 0x7f081442;
        public static int outline_blend = 0x7f081443;
        public static int outline_blend_2 = 0x7f081444;
        public static int outline_blogger = 0x7f081445;
        public static int outline_bluetooth = 0x7f081446;
        public static int outline_bluetooth_2 = 0x7f081447;
        public static int outline_bluetooth_circle = 0x7f081448;
        public static int outline_bluetooth_rectangle = 0x7f081449;
        public static int outline_blur = 0x7f08144a;
        public static int outline_book = 0x7f08144b;
        public static int outline_book_1 = 0x7f08144c;
        public static int outline_book_saved = 0x7f08144d;
        public static int outline_book_square = 0x7f08144e;
        public static int outline_bookmark = 0x7f08144f;
        public static int outline_bookmark_2 = 0x7f081450;
        public static int outline_bootstrap = 0x7f081451;
        public static int outline_box = 0x7f081452;
        public static int outline_box_1 = 0x7f081453;
  }
}
