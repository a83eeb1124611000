package com.mirenor.yx.qd;

public final class R {
    private R() {}

    public static final class anim {
        public static final int dcloud_page_close_enter = 2130771968;
        public static final int dcloud_page_close_exit = 2130771969;
        public static final int dcloud_page_open_enter = 2130771970;
        public static final int dcloud_page_open_exit = 2130771971;
        public static final int dcloud_slide_in_from_right = 2130771972;
        public static final int dcloud_slide_in_from_top = 2130771973;
        public static final int dcloud_slide_out_to_right = 2130771974;
        public static final int dcloud_slide_out_to_top = 2130771975;
        public static final int dcloud_slide_right_in = 2130771976;
        public static final int dcloud_slide_right_out = 2130771977;
        public static final int dcloud_slide_static = 2130771978;
        public static final int translate_back_entrance_activity = 2130771979;
        public static final int translate_back_exit_activity = 2130771980;
        public static final int translate_go_entrance_activity = 2130771981;
        public static final int translate_go_exit_activity = 2130771982;

        private anim() {}
    }

    public static final class attr {
        /**  背景色 */
        public static final int actionSheetBackground = 2130837504;
        /**  padding值 */
        public static final int actionSheetPadding = 2130837505;
        /**  风格类型 */
        public static final int actionSheetStyle = 2130837506;
        /**  文字大小 */
        public static final int actionSheetTextSize = 2130837507;
        public static final int authPlay = 2130837508;
        /**  取消按钮背景 */
        public static final int cancelButtonBackground = 2130837509;
        /**  取消按钮与其他按钮的距离 */
        public static final int cancelButtonMarginTop = 2130837510;
        /**  取消按钮文字颜色 */
        public static final int cancelButtonTextColor = 2130837511;
        /**  警示按钮文字颜色 */
        public static final int destructiveButtonTextColor = 2130837512;
        // 暂停动画
        public static final int freezesAnimation = 2130837513;
        /**  GIF源图片 */
        public static final int gifSource = 2130837514;
        // 引用GIF图片
        public static final int gifSrc = 2130837515;
        public static final int isOpaque = 2130837516;
        // 循环次数
        public static final int loopCount = 2130837517;
        /**  底部按钮背景 */
        public static final int otherButtonBottomBackground = 2130837518;
        /**  中间按钮背景 */
        public static final int otherButtonMiddleBackground = 2130837519;
        /**  其它按钮背景 */
        public static final int otherButtonSingleBackground = 2130837520;
        /**  其他按钮之间的距离 */
        public static final int otherButtonSpacing = 2130837521;
        /**  其它按钮文字颜色 */
        public static final int otherButtonTextColor = 2130837522;
        /**  标题按钮背景 */
        public static final int otherButtonTitleBackground = 2130837523;
        /**  顶部按钮背景 */
        public static final int otherButtonTopBackground = 2130837524;
        // 播放次数
        public static final int playCount = 2130837525;
        public static final int titleButtonTextColor = 2130837526;

        private attr() {}
    }

    public static final class color {
        public static final int dadada = 2130903040;
        public static final int dcloud_slt_about_text_color = 2130903041;
        public static final int e4e4e4 = 2130903042;
        public static final int ffffff = 2130903043;
        public static final int image_pick_title_btn_normal = 2130903044;
        public static final int image_pick_title_btn_pressed = 2130903045;
        public static final int ime_background = 2130903046;

        private color() {}
    }

    public static final class dimen {
        public static final int dcloud_wel_base_content_space = 2130968576;
        public static final int dcloud_wel_base_content_space_2 = 2130968577;
        public static final int dcloud_wel_base_content_text_min_size = 2130968578;

        private dimen() {}
    }

    public static final class drawable {
        public static final int a = 2131034113;
        public static final int ad_dcloud_main_ad_tag = 2131034114;
        public static final int ad_dcloud_main_skip_bg = 2131034115;
        public static final int ad_dcloud_main_skip_shape = 2131034116;
        public static final int bg_notice = 2131034117;
        public static final int bg_notice_bottom = 2131034118;
        public static final int bg_notice_left = 2131034119;
        public static final int bg_notice_right = 2131034120;
        public static final int bg_notice_top = 2131034121;
        public static final int bg_notice_vertical = 2131034122;
        public static final int dcloud_about_buttons_bg = 2131034123;
        public static final int dcloud_about_buttons_button_bg = 2131034124;
        public static final int dcloud_actionsheet_bottom_normal = 2131034125;
        public static final int dcloud_actionsheet_bottom_pressed = 2131034126;
        public static final int dcloud_actionsheet_middle_normal = 2131034127;
        public static final int dcloud_actionsheet_middle_pressed = 2131034128;
        public static final int dcloud_actionsheet_single_normal = 2131034129;
        public static final int dcloud_actionsheet_single_pressed = 2131034130;
        public static final int dcloud_actionsheet_top_normal = 2131034131;
        public static final int dcloud_actionsheet_top_pressed = 2131034132;
        public static final int dcloud_as_bg_ios6 = 2131034133;
        public static final int dcloud_as_cancel_bt_bg = 2131034134;
        public static final int dcloud_as_other_bt_bg = 2131034135;
        public static final int dcloud_assistan_loc = 2131034136;
        public static final int dcloud_circle_black_progress = 2131034137;
        public static final int dcloud_circle_white_progress = 2131034138;
        public static final int dcloud_debug_shape = 2131034139;
        public static final int dcloud_dialog_shape = 2131034140;
        public static final int dcloud_dialog_shape_bg = 2131034141;
        public static final int dcloud_image_pick_mask = 2131034142;
        public static final int dcloud_image_pick_no_media = 2131034143;
        public static final int dcloud_image_pick_title_sel = 2131034144;
        public static final int dcloud_left_arrow = 2131034145;
        public static final int dcloud_longding_bg = 2131034146;
        public static final int dcloud_point_dd524d = 2131034147;
        public static final int dcloud_point_f32720 = 2131034148;
        public static final int dcloud_recent = 2131034149;
        public static final int dcloud_record_border = 2131034150;
        public static final int dcloud_record_view_line = 2131034151;
        public static final int dcloud_right_arrow = 2131034152;
        public static final int dcloud_shadow_left = 2131034153;
        public static final int dcloud_shortcut_guide_huawei = 2131034154;
        public static final int dcloud_shortcut_guide_meizu = 2131034155;
        public static final int dcloud_shortcut_guide_xiaomi = 2131034156;
        public static final int dcloud_slt_as_ios7_cancel_bt = 2131034157;
        public static final int dcloud_slt_as_ios7_other_bt_bottom = 2131034158;
        public static final int dcloud_slt_as_ios7_other_bt_middle = 2131034159;
        public static final int dcloud_slt_as_ios7_other_bt_single = 2131034160;
        public static final int dcloud_slt_as_ios7_other_bt_title = 2131034161;
        public static final int dcloud_slt_as_ios7_other_bt_top = 2131034162;
        public static final int dcloud_snow_black = 2131034163;
        public static final int dcloud_snow_black_progress = 2131034164;
        public static final int dcloud_snow_white = 2131034165;
        public static final int dcloud_snow_white_progress = 2131034166;
        public static final int dcloud_streamapp_about_feedback = 2131034167;
        public static final int dcloud_streamapp_about_first_start_short_cut_checkbox = 2131034168;
        public static final int dcloud_streamapp_about_first_start_short_cut_cheked = 2131034169;
        public static final int dcloud_streamapp_about_first_start_short_cut_normal = 2131034170;
        public static final int dcloud_streamapp_about_right_arrow = 2131034171;
        public static final int dcloud_streamapp_about_share = 2131034172;
        public static final int dcloud_streamapp_about_update = 2131034173;
        public static final int dcloud_streamapp_icon = 2131034174;
        public static final int dcloud_streamapp_icon_appdefault = 2131034175;
        public static final int dcloud_tabbar_badge = 2131034176;
        public static final int dcloud_tabbar_dot = 2131034177;
        public static final int dcloud_webview_activity_title_bg = 2131034178;
        public static final int ic_discount_disable = 2131034179;
        public static final int ic_discount_enable = 2131034180;
        public static final int ic_full_reduce_disable = 2131034181;
        public static final int ic_full_reduce_enable = 2131034182;
        public static final int ic_launcher_background = 2131034183;
        public static final int ic_launcher_foreground = 2131034184;
        public static final int ic_launcher_round = 2131034185;
        public static final int ic_notice_activity = 2131034186;
        public static final int ic_notice_announcement = 2131034187;
        public static final int ic_notice_close = 2131034188;
        public static final int ic_notice_news_click = 2131034189;
        public static final int ic_notice_news_default = 2131034190;
        public static final int icon = 2131034191;
        public static final int kxyx_arrow_icon_grey = 2131034192;
        public static final int kxyx_arrow_right = 2131034193;
        public static final int kxyx_arrow_right_white = 2131034194;
        public static final int kxyx_bg_bottom = 2131034195;
        public static final int kxyx_bg_eee = 2131034196;
        public static final int kxyx_bg_fff = 2131034197;
        public static final int kxyx_bg_notice = 2131034198;
        public static final int kxyx_bg_register = 2131034199;
        public static final int kxyx_bg_title = 2131034200;
        public static final int kxyx_checkcode_bg = 2131034201;
        public static final int kxyx_circle_bg_float = 2131034202;
        public static final int kxyx_close = 2131034203;
        public static final int kxyx_float_account_upgrade = 2131034204;
        public static final int kxyx_float_close = 2131034205;
        public static final int kxyx_float_custom_service = 2131034206;
        public static final int kxyx_float_giftbag = 2131034207;
        public static final int kxyx_float_logo = 2131034208;
        public static final int kxyx_float_logo_left = 2131034209;
        public static final int kxyx_float_logo_left_unread = 2131034210;
        public static final int kxyx_float_logo_right = 2131034211;
        public static final int kxyx_float_logo_right_unread = 2131034212;
        public static final int kxyx_float_logo_unread = 2131034213;
        public static final int kxyx_float_mine = 2131034214;
        public static final int kxyx_float_recharge = 2131034215;
        public static final int kxyx_grey_point = 2131034216;
        public static final int kxyx_grey_point1 = 2131034217;
        public static final int kxyx_ic_arror_share_rigjt = 2131034218;
        public static final int kxyx_ic_auto_clean = 2131034219;
        public static final int kxyx_ic_back = 2131034220;
        public static final int kxyx_ic_check = 2131034221;
        public static final int kxyx_ic_close = 2131034222;
        public static final int kxyx_ic_coupon = 2131034223;
        public static final int kxyx_ic_customer_service = 2131034224;
        public static final int kxyx_ic_customer_service_girl = 2131034225;
        public static final int kxyx_ic_customer_service_girl_with_frame = 2131034226;
        public static final int kxyx_ic_customer_service_waiting_for_you = 2131034227;
        public static final int kxyx_ic_exclamatory_mark = 2131034228;
        public static final int kxyx_ic_loading = 2131034229;
        public static final int kxyx_ic_notice_activity_notice = 2131034230;
        public static final int kxyx_ic_notice_close = 2131034231;
        public static final int kxyx_ic_pay_alipay = 2131034232;
        public static final int kxyx_ic_pay_cash_coupon = 2131034233;
        public static final int kxyx_ic_pay_platform = 2131034234;
        public static final int kxyx_ic_pay_union = 2131034235;
        public static final int kxyx_ic_pay_wechat = 2131034236;
        public static final int kxyx_ic_share_sina = 2131034237;
        public static final int kxyx_ic_share_tencent = 2131034238;
        public static final int kxyx_ic_share_wechat = 2131034239;
        public static final int kxyx_ic_switch_account = 2131034240;
        public static final int kxyx_ic_tencent = 2131034241;
        public static final int kxyx_ic_try_play = 2131034242;
        public static final int kxyx_ic_uncheck = 2131034243;
        public static final int kxyx_ic_wechat_green = 2131034244;
        public static final int kxyx_ic_wechat_qr_code = 2131034245;
        public static final int kxyx_ic_wechat_white = 2131034246;
        public static final int kxyx_icon_arrows = 2131034247;
        public static final int kxyx_layer_list_bg_gadient_angle = 2131034248;
        public static final int kxyx_my_gift_bag = 2131034249;
        public static final int kxyx_no_data = 2131034250;
        public static final int kxyx_nomal_notice = 2131034251;
        public static final int kxyx_portrait = 2131034252;
        public static final int kxyx_rect_black_corners = 2131034253;
        public static final int kxyx_red_point = 2131034254;
        public static final int kxyx_red_point1 = 2131034255;
        public static final int kxyx_rotate_loading = 2131034256;
        public static final int kxyx_sel_coupon_used = 2131034257;
        public static final int kxyx_select_bg_tv_copy = 2131034258;
        public static final int kxyx_selector_ckeck = 2131034259;
        public static final int kxyx_selector_color_red_black = 2131034260;
        public static final int kxyx_selector_dialog_bottom = 2131034261;
        public static final int kxyx_selector_stroke_red_gray = 2131034262;
        public static final int kxyx_shape_bg_checkcode_grey = 2131034263;
        public static final int kxyx_shape_bg_corners_main = 2131034264;
        public static final int kxyx_shape_bg_corners_top_main = 2131034265;
        public static final int kxyx_shape_bg_corners_verification_code = 2131034266;
        public static final int kxyx_shape_bg_gadient_corners = 2131034267;
        public static final int kxyx_shape_bg_gadient_corners_bottom = 2131034268;
        public static final int kxyx_shape_bg_gradient_corners_no_left_bottom = 2131034269;
        public static final int kxyx_shape_bg_gradient_corners_no_left_top_ = 2131034270;
        public static final int kxyx_shape_bg_gradient_corners_top_right = 2131034271;
        public static final int kxyx_shape_bg_orange_corner = 2131034272;
        public static final int kxyx_shape_corners_blue = 2131034273;
        public static final int kxyx_shape_corners_green = 2131034274;
        public static final int kxyx_shape_corners_grey = 2131034275;
        public static final int kxyx_shape_rect_corners_oragne = 2131034276;
        public static final int kxyx_shape_stroke_corners_blue = 2131034277;
        public static final int kxyx_shape_stroke_gray = 2131034278;
        public static final int kxyx_shape_stroke_gray_corners_bottom = 2131034279;
        public static final int kxyx_shape_stroke_gray_corners_top = 2131034280;
        public static final int kxyx_shape_strokr_corners_gray = 2131034281;
        public static final int kxyx_shape_user_tv_bg_gree = 2131034282;
        public static final int kxyx_small_notice = 2131034283;
        public static final int kxyx_user_message = 2131034284;
        public static final int kxyx_user_platform_money = 2131034285;
        public static final int kxyx_user_vouchers = 2131034286;
        public static final int offline_pin = 2131034287;
        public static final int offline_pin_round = 2131034288;
        public static final int shortcut_permission_guide_bg = 2131034289;
        public static final int shortcut_permission_guide_close = 2131034290;
        public static final int shortcut_permission_guide_play = 2131034291;
        public static final int side_bar_bg = 2131034292;
        public static final int side_bar_close = 2131034293;
        public static final int side_bar_closebar = 2131034294;
        public static final int side_bar_custom_menu_item_bg = 2131034295;
        public static final int side_bar_custom_menu_item_line = 2131034296;
        public static final int side_bar_custom_menu_item_selected = 2131034297;
        public static final int side_bar_favorite = 2131034298;
        public static final int side_bar_home = 2131034299;
        public static final int side_bar_openbar = 2131034300;
        public static final int side_bar_refresh = 2131034301;
        public static final int side_bar_share = 2131034302;
        public static final int sidebar_shortcut = 2131034303;
        public static final int ssdk_auth_title_back = 2131034304;
        public static final int ssdk_back_arr = 2131034305;
        public static final int ssdk_logo = 2131034306;
        public static final int ssdk_title_div = 2131034307;
        public static final int toast_bg = 2131034308;

        private drawable() {}
    }

    public static final class id {
        public static final int RemindMessageTextView = 2131099648;
        public static final int a = 2131099649;
        public static final int activity_account_set_tv_password_key = 2131099650;
        public static final int activity_bind_phone_ace_phone = 2131099651;
        public static final int activity_bind_phone_btn_send_checkcode = 2131099652;
        public static final int activity_bind_phone_et_checkcode = 2131099653;
        public static final int activity_bind_phone_tv_ok = 2131099654;
        public static final int activity_change_pwd_btn_ok = 2131099655;
        public static final int activity_change_pwd_et_check = 2131099656;
        public static final int activity_change_pwd_et_new = 2131099657;
        public static final int activity_change_pwd_et_old = 2131099658;
        public static final int activity_game_recharge = 2131099659;
        public static final int activity_main = 2131099660;
        public static final int activity_message_detail_tv_content = 2131099661;
        public static final int activity_message_detail_tv_player = 2131099662;
        public static final int activity_message_empty = 2131099663;
        public static final int activity_message_lv = 2131099664;
        public static final int activity_message_srw = 2131099665;
        public static final int activity_my_gift_bag_iv_empty = 2131099666;
        public static final int activity_my_gift_bag_lv = 2131099667;
        public static final int activity_my_gift_bag_msf = 2131099668;
        public static final int activity_recharge_record_empty = 2131099669;
        public static final int activity_recharge_record_lv = 2131099670;
        public static final int activity_recharge_record_msf = 2131099671;
        public static final int activity_union_pay = 2131099672;
        public static final int activity_user_iv_bind = 2131099673;
        public static final int activity_user_iv_bind_arrow = 2131099674;
        public static final int activity_user_iv_close = 2131099675;
        public static final int activity_user_iv_message = 2131099676;
        public static final int activity_user_iv_password_arrow = 2131099677;
        public static final int activity_user_iv_password_icon = 2131099678;
        public static final int activity_user_iv_portrait = 2131099679;
        public static final int activity_user_iv_recharge_record = 2131099680;
        public static final int activity_user_iv_red_point = 2131099681;
        public static final int activity_user_rl_bind = 2131099682;
        public static final int activity_user_rl_pwd = 2131099683;
        public static final int activity_user_tv_bind = 2131099684;
        public static final int activity_user_tv_exit = 2131099685;
        public static final int activity_user_tv_password_value = 2131099686;
        public static final int activity_user_tv_phone = 2131099687;
        public static final int activity_user_tv_platform_value = 2131099688;
        public static final int activity_user_tv_recharge_record = 2131099689;
        public static final int activity_user_tv_user_name = 2131099690;
        public static final int activity_user_tv_vouchers_value = 2131099691;
        public static final int ad_dcloud_icon = 2131099692;
        public static final int ad_dcloud_icon_single = 2131099693;
        public static final int ad_dcloud_main_adtext = 2131099694;
        public static final int ad_dcloud_main_img = 2131099695;
        public static final int ad_dcloud_main_skip = 2131099696;
        public static final int ad_dcloud_name = 2131099697;
        public static final int ad_dcloud_root = 2131099698;
        public static final int ad_dcloud_splash_bottom_bar = 2131099699;
        public static final int ad_dcloud_splash_container = 2131099700;
        public static final int back = 2131099701;
        public static final int bgImg = 2131099702;
        public static final int bottom_content_layout = 2131099703;
        public static final int btn1 = 2131099704;
        public static final int btn1_text = 2131099705;
        public static final int btn2 = 2131099706;
        public static final int btn2_text = 2131099707;
        public static final int btn3 = 2131099708;
        public static final int btn3_text = 2131099709;
        public static final int btn4 = 2131099710;
        public static final int btn4_text = 2131099711;
        public static final int btn_authentication = 2131099712;
        public static final int btn_bind_phone = 2131099713;
        public static final int btn_cancel = 2131099714;
        public static final int btn_channel_id = 2131099715;
        public static final int btn_check_detail = 2131099716;
        public static final int btn_confirm = 2131099717;
        public static final int btn_enter_game = 2131099718;
        public static final int btn_game_id = 2131099719;
        public static final int btn_immediate_recharge = 2131099720;
        public static final int btn_login = 2131099721;
        public static final int btn_pay = 2131099722;
        public static final int btn_register = 2131099723;
        public static final int btn_register_by_phone = 2131099724;
        public static final int btn_report_chat_log = 2131099725;
        public static final int btn_report_upgrade = 2131099726;
        public static final int btn_sdk_version = 2131099727;
        public static final int btn_send_verification_code = 2131099728;
        public static final int btn_sure = 2131099729;
        public static final int btn_title_left = 2131099730;
        public static final int btn_title_right = 2131099731;
        public static final int btn_try_pay = 2131099732;
        public static final int btn_used = 2131099733;
        public static final int cancel = 2131099734;
        public static final int cb_auto_login = 2131099735;
        public static final int cb_user_agreement = 2131099736;
        public static final int checkbox = 2131099737;
        public static final int close = 2131099738;
        public static final int container_title = 2131099739;
        public static final int content = 2131099740;
        public static final int contentWrapper = 2131099741;
        public static final int customLayout = 2131099742;
        public static final int dcloud_dialog_btn1 = 2131099743;
        public static final int dcloud_dialog_btn2 = 2131099744;
        public static final int dcloud_dialog_icon = 2131099745;
        public static final int dcloud_dialog_msg = 2131099746;
        public static final int dcloud_dialog_rootview = 2131099747;
        public static final int dcloud_dialog_title = 2131099748;
        public static final int dcloud_guide_close = 2131099749;
        public static final int dcloud_guide_gifview = 2131099750;
        public static final int dcloud_guide_play = 2131099751;
        public static final int dcloud_guide_play_layout = 2131099752;
        public static final int dcloud_guide_tip = 2131099753;
        public static final int dcloud_iv_loading = 2131099754;
        public static final int dcloud_pb_loading = 2131099755;
        public static final int dcloud_pd_root = 2131099756;
        public static final int dcloud_record_address_view_1 = 2131099757;
        public static final int dcloud_record_address_view_2 = 2131099758;
        public static final int dcloud_record_address_view_3 = 2131099759;
        public static final int dcloud_record_arrow_left = 2131099760;
        public static final int dcloud_record_arrow_left_layout = 2131099761;
        public static final int dcloud_record_arrow_right = 2131099762;
        public static final int dcloud_record_arrow_right_layout = 2131099763;
        public static final int dcloud_record_arrows = 2131099764;
        public static final int dcloud_record_line_1 = 2131099765;
        public static final int dcloud_record_line_2 = 2131099766;
        public static final int dcloud_record_scroll_view = 2131099767;
        public static final int dcloud_record_view_1 = 2131099768;
        public static final int dcloud_record_view_2 = 2131099769;
        public static final int dcloud_tv_loading = 2131099770;
        public static final int dcloud_view_seaparator = 2131099771;
        public static final int debugTV = 2131099772;
        public static final int delete = 2131099773;
        public static final int dialog_btn_ok = 2131099774;
        public static final int dialog_close = 2131099775;
        public static final int dialog_tv_message = 2131099776;
        public static final int edit_account = 2131099777;
        public static final int edit_confirm_password = 2131099778;
        public static final int edit_ext = 2131099779;
        public static final int edit_game_api_url = 2131099780;
        public static final int edit_game_order_sn = 2131099781;
        public static final int edit_game_zone = 2131099782;
        public static final int edit_goods = 2131099783;
        public static final int edit_goods_desc = 2131099784;
        public static final int edit_money = 2131099785;
        public static final int edit_new_password = 2131099786;
        public static final int edit_password = 2131099787;
        public static final int edit_recharge_amount = 2131099788;
        public static final int edit_role_id = 2131099789;
        public static final int edit_role_name = 2131099790;
        public static final int edit_server_id = 2131099791;
        public static final int edit_verification_code = 2131099792;
        public static final int et_id_card = 2131099793;
        public static final int et_name = 2131099794;
        public static final int et_phone = 2131099795;
        public static final int et_verification_code = 2131099796;
        public static final int favoriteIcon = 2131099797;
        public static final int fl_type = 2131099798;
        public static final int float_iv_close = 2131099799;
        public static final int float_ll_menu = 2131099800;
        public static final int float_logo = 2131099801;
        public static final int float_rl_custom_serve = 2131099802;
        public static final int float_rl_giftbag = 2131099803;
        public static final int float_rl_mine = 2131099804;
        public static final int float_rl_recharge = 2131099805;
        public static final int gridGallery = 2131099806;
        public static final int guide_title = 2131099807;
        public static final int image = 2131099808;
        public static final int image_logo = 2131099809;
        public static final int image_sina = 2131099810;
        public static final int image_tencent = 2131099811;
        public static final int image_wechat = 2131099812;
        public static final int imgNoMedia = 2131099813;
        public static final int imgQueue = 2131099814;
        public static final int imgQueueMask = 2131099815;
        public static final int img_big_logo = 2131099816;
        public static final int img_big_wechat = 2131099817;
        public static final int img_close = 2131099818;
        public static final int img_exclamatory_mark = 2131099819;
        public static final int img_girl = 2131099820;
        public static final int img_right_arror = 2131099821;
        public static final int img_text = 2131099822;
        public static final int itemBadge = 2131099823;
        public static final int itemDot = 2131099824;
        public static final int item_gift_bag_iv_icon = 2131099825;
        public static final int item_gift_bag_tv_copy = 2131099826;
        public static final int item_gift_bag_tv_name = 2131099827;
        public static final int item_gift_bag_tv_value = 2131099828;
        public static final int item_message_iv_grey = 2131099829;
        public static final int item_message_iv_red = 2131099830;
        public static final int item_message_iv_right = 2131099831;
        public static final int item_message_rl = 2131099832;
        public static final int item_message_tv_title = 2131099833;
        public static final int item_recharge_record_iv_icon = 2131099834;
        public static final int item_recharge_record_tv_money = 2131099835;
        public static final int item_recharge_record_tv_name = 2131099836;
        public static final int item_recharge_record_tv_order_num = 2131099837;
        public static final int item_recharge_record_tv_order_value = 2131099838;
        public static final int item_recharge_record_tv_time = 2131099839;
        public static final int iv_close = 2131099840;
        public static final int iv_coupon_arrow_right = 2131099841;
        public static final int iv_coupon_logo = 2131099842;
        public static final int iv_logo = 2131099843;
        public static final int leftLayout = 2131099844;
        public static final int ll_bg = 2131099845;
        public static final int ll_discount = 2131099846;
        public static final int ll_full_reduce = 2131099847;
        public static final int ll_login = 2131099848;
        public static final int ll_login_and_register = 2131099849;
        public static final int ll_register_by_phone_and_login = 2131099850;
        public static final int ll_title_bar = 2131099851;
        public static final int ll_wechat_login = 2131099852;
        public static final int lly_edit = 2131099853;
        public static final int lly_pay_alipay = 2131099854;
        public static final int lly_pay_cash_coupon = 2131099855;
        public static final int lly_pay_platform = 2131099856;
        public static final int lly_pay_union = 2131099857;
        public static final int lly_pay_wechat = 2131099858;
        public static final int lly_phone = 2131099859;
        public static final int lly_share = 2131099860;
        public static final int lly_switch_account = 2131099861;
        public static final int lly_tencent = 2131099862;
        public static final int lly_title = 2131099863;
        public static final int lly_wechat_pay = 2131099864;
        public static final int logs = 2131099865;
        public static final int lv_coupon = 2131099866;
        public static final int lv_notice = 2131099867;
        public static final int menu = 2131099868;
        public static final int midBTN = 2131099869;
        public static final int pager = 2131099870;
        public static final int progressBar = 2131099871;
        public static final int pull_to_refresh_load_progress = 2131099872;
        public static final int pull_to_refresh_loadmore_text = 2131099873;
        public static final int query_page = 2131099874;
        public static final int rb_rmb_another = 2131099875;
        public static final int rb_rmb_fifty = 2131099876;
        public static final int rb_rmb_five_hundred = 2131099877;
        public static final int rb_rmb_one_hundred = 2131099878;
        public static final int rb_rmb_one_thousand = 2131099879;
        public static final int rb_rmb_ten = 2131099880;
        public static final int refresh = 2131099881;
        public static final int rg_charge_line_one = 2131099882;
        public static final int rg_charge_line_two = 2131099883;
        public static final int rightLayout = 2131099884;
        public static final int rl_coupon = 2131099885;
        public static final int rl_notification = 2131099886;
        public static final int rly_pay_way = 2131099887;
        public static final int root = 2131099888;
        public static final int set_priority = 2131099889;
        public static final int sideBarButtonsLayout = 2131099890;
        public static final int sideBarCloseLayout = 2131099891;
        public static final int sideBarFavoriteLayout = 2131099892;
        public static final int sideBarHomeLayout = 2131099893;
        public static final int sideBarOpenOrCloseIV = 2131099894;
        public static final int sideBarOpenOrCloseLayout = 2131099895;
        public static final int sideBarOpenOrCloseTipIV = 2131099896;
        public static final int sideBarReFreshLayout = 2131099897;
        public static final int sideBarShareLayout = 2131099898;
        public static final int start_manage = 2131099899;
        public static final int status_bar_view = 2131099900;
        public static final int sure = 2131099901;
        public static final int tab0 = 2131099902;
        public static final int tab1 = 2131099903;
        public static final int tab2 = 2131099904;
        public static final int tab3 = 2131099905;
        public static final int tabIV = 2131099906;
        public static final int tabTV = 2131099907;
        public static final int text = 2131099908;
        public static final int textView = 2131099909;
        public static final int text_bar = 2131099910;
        public static final int time = 2131099911;
        public static final int title = 2131099912;
        public static final int titleBtn = 2131099913;
        public static final int tvTitleText = 2131099914;
        public static final int tv_account = 2131099915;
        public static final int tv_amount = 2131099916;
        public static final int tv_auto_login = 2131099917;
        public static final int tv_balance_cash_coupon = 2131099918;
        public static final int tv_balance_platform = 2131099919;
        public static final int tv_binded_phone = 2131099920;
        public static final int tv_choose_coupon = 2131099921;
        public static final int tv_choose_pay_way = 2131099922;
        public static final int tv_content = 2131099923;
        public static final int tv_copy = 2131099924;
        public static final int tv_coupon_name = 2131099925;
        public static final int tv_customer_service_phone = 2131099926;
        public static final int tv_customer_service_tencent = 2131099927;
        public static final int tv_discount = 2131099928;
        public static final int tv_discount_sign = 2131099929;
        public static final int tv_follow = 2131099930;
        public static final int tv_forget_password = 2131099931;
        public static final int tv_full_reduce = 2131099932;
        public static final int tv_gift_card_no = 2131099933;
        public static final int tv_immediate_login = 2131099934;
        public static final int tv_immediate_login_sub = 2131099935;
        public static final int tv_loading = 2131099936;
        public static final int tv_money = 2131099937;
        public static final int tv_money_sign = 2131099938;
        public static final int tv_name = 2131099939;
        public static final int tv_pay_name = 2131099940;
        public static final int tv_recharge_amount = 2131099941;
        public static final int tv_register = 2131099942;
        public static final int tv_register_by_phone = 2131099943;
        public static final int tv_switch = 2131099944;
        public static final int tv_text = 2131099945;
        public static final int tv_title = 2131099946;
        public static final int tv_title_left = 2131099947;
        public static final int tv_title_right = 2131099948;
        public static final int tv_type = 2131099949;
        public static final int tv_used_conditions = 2131099950;
        public static final int tv_user = 2131099951;
        public static final int tv_user_agreement = 2131099952;
        public static final int tv_user_name = 2131099953;
        public static final int tv_validity_time = 2131099954;
        public static final int view_line = 2131099955;
        public static final int web_union = 2131099956;
        public static final int web_view = 2131099957;
        public static final int webview = 2131099958;
        public static final int wv_wechat_pay = 2131099959;

        private id() {}
    }

    public static final class layout {
        public static final int a = 2131165184;
        public static final int activity_coupon = 2131165185;
        public static final int activity_main = 2131165186;
        public static final int ad_dcloud_main = 2131165187;
        public static final int ad_dcloud_splash = 2131165188;
        public static final int dcloud_activity_main_market = 2131165189;
        public static final int dcloud_custom_alert_dialog_layout = 2131165190;
        public static final int dcloud_custom_notification = 2131165191;
        public static final int dcloud_custom_notification_dark = 2131165192;
        public static final int dcloud_custom_notification_mi = 2131165193;
        public static final int dcloud_custom_notification_transparent = 2131165194;
        public static final int dcloud_custom_notification_white = 2131165195;
        public static final int dcloud_dialog = 2131165196;
        public static final int dcloud_image_pick_gallery = 2131165197;
        public static final int dcloud_image_pick_gallery_item = 2131165198;
        public static final int dcloud_loadingview = 2131165199;
        public static final int dcloud_main_test_activity = 2131165200;
        public static final int dcloud_market_fragment_base = 2131165201;
        public static final int dcloud_record_address = 2131165202;
        public static final int dcloud_record_default = 2131165203;
        public static final int dcloud_shortcut_permission_guide_layout = 2131165204;
        public static final int dcloud_snow_black_progress = 2131165205;
        public static final int dcloud_snow_white_progress = 2131165206;
        public static final int dcloud_streamapp_custom_dialog_layout = 2131165207;
        public static final int dcloud_tabbar_item = 2131165208;
        public static final int dcloud_tabbar_mid = 2131165209;
        public static final int dcloud_weex_debug_progress = 2131165210;
        public static final int item_a = 2131165211;
        public static final int kxyx_a = 2131165212;
        public static final int kxyx_acticity_try_play = 2131165213;
        public static final int kxyx_activity_auto_login = 2131165214;
        public static final int kxyx_activity_bind_phone = 2131165215;
        public static final int kxyx_activity_bind_phone_success = 2131165216;
        public static final int kxyx_activity_customer_service_center = 2131165217;
        public static final int kxyx_activity_customer_service_center_sub = 2131165218;
        public static final int kxyx_activity_forget_password_have_bind_phone = 2131165219;
        public static final int kxyx_activity_game_recharge = 2131165220;
        public static final int kxyx_activity_inpute_account = 2131165221;
        public static final int kxyx_activity_inpute_recharge_amount = 2131165222;
        public static final int kxyx_activity_login = 2131165223;
        public static final int kxyx_activity_login_bytedance = 2131165224;
        public static final int kxyx_activity_message_detail = 2131165225;
        public static final int kxyx_activity_message_list = 2131165226;
        public static final int kxyx_activity_modify_pwd_checkcode = 2131165227;
        public static final int kxyx_activity_modify_pwd_no_phone = 2131165228;
        public static final int kxyx_activity_my_gift_bag = 2131165229;
        public static final int kxyx_activity_pay = 2131165230;
        public static final int kxyx_activity_pay_way = 2131165231;
        public static final int kxyx_activity_real_name_authentication = 2131165232;
        public static final int kxyx_activity_recharge_record = 2131165233;
        public static final int kxyx_activity_register = 2131165234;
        public static final int kxyx_activity_register_agreement = 2131165235;
        public static final int kxyx_activity_union_pay = 2131165236;
        public static final int kxyx_activity_user_center = 2131165237;
        public static final int kxyx_activity_wechat_pay = 2131165238;
        public static final int kxyx_dialog_loading = 2131165239;
        public static final int kxyx_dialog_logout = 2131165240;
        public static final int kxyx_dialog_notice_bind_phone = 2131165241;
        public static final int kxyx_dialog_notice_common = 2131165242;
        public static final int kxyx_floatview = 2131165243;
        public static final int kxyx_item_a = 2131165244;
        public static final int kxyx_item_coupon = 2131165245;
        public static final int kxyx_item_message = 2131165246;
        public static final int kxyx_item_my_gift_bag = 2131165247;
        public static final int kxyx_item_recharge_record = 2131165248;
        public static final int kxyx_layout_title = 2131165249;
        public static final int kxyx_lly_loading_more_footview = 2131165250;
        public static final int kxyx_register_by_phone = 2131165251;
        public static final int kxyx_wechat_pay_result = 2131165252;
        public static final int side_bar_layout = 2131165253;
        public static final int webview_layout = 2131165254;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131230720;
        public static final int ic_launcher_round = 2131230721;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131296256;
        public static final int dcloud_gallery_app_name = 2131296257;
        public static final int dcloud_package_name_base_application = 2131296258;
        public static final int dcloud_permission_read_phone_state_message = 2131296259;
        public static final int dcloud_permission_write_external_storage_message = 2131296260;
        public static final int dcloud_privacy_prompt_accept_button_text = 2131296261;
        public static final int dcloud_privacy_prompt_message = 2131296262;
        public static final int dcloud_privacy_prompt_title = 2131296263;
        public static final int dcloud_sync_debug_message = 2131296264;
        public static final int in_package = 2131296265;
        public static final int stream_my = 2131296266;

        private string() {}
    }

    public static final class style {
        public static final int ActionSheetStyleIOS6 = 2131361792;
        public static final int ActionSheetStyleIOS7 = 2131361793;
        public static final int DCloudTheme = 2131361794;
        public static final int DeviceDefault = 2131361795;
        public static final int DeviceDefault_Light = 2131361796;
        public static final int NotificationText = 2131361797;
        public static final int NotificationText_Dark = 2131361798;
        public static final int NotificationTitle = 2131361799;
        public static final int NotificationTitle_Dark = 2131361800;
        public static final int OpenStreamAppTransferActivityTheme = 2131361801;
        public static final int ThemeNoTitleBar = 2131361802;
        public static final int TranslucentTheme = 2131361803;
        public static final int dcloud_anim_dialog_window_in_out = 2131361804;
        public static final int dcloud_defalut_dialog = 2131361805;
        public static final int featureLossDialog = 2131361806;
        public static final int streamDelete19Dialog = 2131361807;
        public static final int textAppearance = 2131361808;

        private style() {}
    }

    public static final class styleable {
        /**   ActionSheet属性 */
        public static final int[] ActionSheet = {
                2130837504, 2130837505, 2130837507, 2130837509,
                2130837510, 2130837511, 2130837512, 2130837518,
                2130837519, 2130837520, 2130837521, 2130837522,
                2130837523, 2130837524, 2130837526
        };
        public static final int ActionSheet_actionSheetBackground = 0;
        public static final int ActionSheet_actionSheetPadding = 1;
        public static final int ActionSheet_actionSheetTextSize = 2;
        public static final int ActionSheet_cancelButtonBackground = 3;
        public static final int ActionSheet_cancelButtonMarginTop = 4;
        public static final int ActionSheet_cancelButtonTextColor = 5;
        public static final int ActionSheet_destructiveButtonTextColor = 6;
        public static final int ActionSheet_otherButtonBottomBackground = 7;
        public static final int ActionSheet_otherButtonMiddleBackground = 8;
        public static final int ActionSheet_otherButtonSingleBackground = 9;
        public static final int ActionSheet_otherButtonSpacing = 10;
        public static final int ActionSheet_otherButtonTextColor = 11;
        public static final int ActionSheet_otherButtonTitleBackground = 12;
        public static final int ActionSheet_otherButtonTopBackground = 13;
        public static final int ActionSheet_titleButtonTextColor = 14;
        /**   ActionSheets属性 */
        public static final int[] ActionSheets = {
                2130837506
        };
        public static final int ActionSheets_actionSheetStyle = 0;
        /**   GIFVIEW属性 */
        public static final int[] GIFVIEW = {
                2130837508, 2130837515, 2130837525
        };
        public static final int GIFVIEW_authPlay = 0;
        public static final int GIFVIEW_gifSrc = 1;
        public static final int GIFVIEW_playCount = 2;
        /**   GifTextureView属性 */
        public static final int[] GifTextureView = {
                2130837514, 2130837516
        };
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        /**   GifView属性 */
        public static final int[] GifView = {
                2130837513, 2130837517
        };
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;

        private styleable() {}
    }

    public static final class xml {
        public static final int dcloud_file_provider = 2131492864;

        private xml() {}
    }
}
