package io.bralatra.iconsax;

public final class R {
  public static final class drawable {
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
  }

}
