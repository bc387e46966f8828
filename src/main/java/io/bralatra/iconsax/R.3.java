package io.bralatra.iconsax;

public final class R {

    public static final class drawable {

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

    }

}
