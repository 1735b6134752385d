package com.garvolix.practice;

// Holds the nested id and integer resource-constant classes, which map resource
// names to their numeric identifiers.
public final class R {

    public static final class id {
        public static final int umeng_common_icon_view = 0x7f080506;
        public static final int umeng_common_notification = 0x7f08050a;
        public static final int umeng_common_notification_controller = 0x7f080507;
        public static final int umeng_common_progress_bar = 0x7f08050d;
        public static final int umeng_common_progress_text = 0x7f08050c;
        public static final int umeng_common_rich_notification_cancel = 0x7f080509;
        public static final int umeng_common_rich_notification_continue = 0x7f080508;
        public static final int umeng_common_title = 0x7f08050b;
        public static final int umeng_fb_action_collapse = 0x7f080516;
        public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f080514;
        public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f080512;
        public static final int umeng_fb_audio_dialog_count_tv = 0x7f080513;
        public static final int umeng_fb_audio_dialog_layout = 0x7f080511;
        public static final int umeng_fb_contact_spinner = 0x7f080520;
        public static final int umeng_fb_contact_title = 0x7f080515;
        public static final int umeng_fb_container = 0x7f08050e;
        public static final int umeng_fb_help_pager = 0x7f080510;
        public static final int umeng_fb_help_tabs = 0x7f08050f;
        public static final int umeng_fb_image_detail_imageview = 0x7f08051c;
        public static final int umeng_fb_input_layout = 0x7f08051d;
        public static final int umeng_fb_keyboard_tag_btn = 0x7f080527;
        public static final int umeng_fb_plus_btn = 0x7f080524;
        public static final int umeng_fb_question = 0x7f08051b;
        public static final int umeng_fb_record_btn = 0x7f080528;
        public static final int umeng_fb_record_tag_btn = 0x7f080523;
        public static final int umeng_fb_reply_audio_duration = 0x7f08052c;
        public static final int umeng_fb_reply_audio_layout = 0x7f08052a;
        public static final int umeng_fb_reply_audio_play_anim = 0x7f08052b;
        public static final int umeng_fb_reply_content = 0x7f08052f;
        public static final int umeng_fb_reply_content_layout = 0x7f080529;
        public static final int umeng_fb_reply_date = 0x7f08052d;
        public static final int umeng_fb_reply_image = 0x7f080530;
        public static final int umeng_fb_reply_item_view_line = 0x7f08051f;
        public static final int umeng_fb_reply_item_view_tag = 0x7f08051e;
        public static final int umeng_fb_reply_list = 0x7f08051a;
        public static final int umeng_fb_resend = 0x7f08052e;
        public static final int umeng_fb_send_btn = 0x7f080521;
        public static final int umeng_fb_send_content = 0x7f080522;
        public static final int umeng_fb_send_layout = 0x7f080518;
        public static final int umeng_fb_spinnerTarget = 0x7f080517;
        public static final int umeng_fb_swipe_container = 0x7f080519;
        public static final int umeng_fb_welcome_info = 0x7f080531;
        public static final int umeng_update_content = 0x7f080535;
        public static final int umeng_update_frame = 0x7f080532;
        public static final int umeng_update_id_cancel = 0x7f080537;
        public static final int umeng_update_id_check = 0x7f080536;
        public static final int umeng_update_id_close = 0x7f080534;
        public static final int umeng_update_id_ignore = 0x7f080539;
        public static final int umeng_update_id_ok = 0x7f080538;
        public static final int umeng_update_wifi_indicator = 0x7f080533;
        public static final int v_mejob_collect_line = 0x7f08041a;
        public static final int v_mejob_publish_line = 0x7f080428;
        public static final int verification_btn = 0x7f08006f;
        public static final int verification_et = 0x7f08006e;
        public static final int tv_version_code = 0x7f080350;
        public static final int vertical = 0x7f08001f;
        public static final int vp_me_job = 0x7f08015b;

        public static final int unapply_rb = 0x7f080180;
        public static final int unapply_remind_btn = 0x7f0801f3;
        public static final int waitapprove_rb = 0x7f080181;
        public static final int unaudited_tab = 0x7f0801fa;
        public static final int unaudited_rb = 0x7f0801fb;
        public static final int unaudited_view = 0x7f0801fc;

        public static final int tv_practice_team_name = 0x7f08032d;
        public static final int tv_practice_check_in = 0x7f08032e;
        public static final int tv_practice_class_name = 0x7f080331;
        public static final int tv_practice_notice_count = 0x7f080336;
        public static final int tv_pratice_log_icon = 0x7f080339;

        public static final int tv_new_message_count = 0x7f0803b0;
        public static final int tv_time = 0x7f0803b1;
        public static final int tv_user_name = 0x7f080372;
        public static final int tv_message_time = 0x7f080371;
        public static final int tv_message_content = 0x7f080379;
        public static final int tv_message_hint = 0x7f08037a;
        public static final int tv_res = 0x7f080370;
        public static final int tv_length = 0x7f080383;

        public static final int tv_message_ack = 0x7f080388;
        public static final int tv_message_delivered = 0x7f080389;

        public static final int tv_letter = 0x7f08038f;
        public static final int tv_right = 0x7f080361;

        public static final int tv_label_head_left = 0x7f080398;
        public static final int tv_label_head_title = 0x7f080399;
        public static final int tv_label_head_title_image = 0x7f08039a;
        public static final int tv_label_head_right = 0x7f08039b;
        public static final int view_alert_dlg = 0x7f08039d;
        public static final int view_tag_picker_dlg = 0x7f08039e;
        public static final int view_tips_dlg = 0x7f08039f;

        public static final int tv_name = 0x7f080395;
        public static final int tv_label = 0x7f0803be;

        public static final int userNo_tv = 0x7f0803fc;
        public static final int userName_tv = 0x7f080067;
        public static final int website_tv = 0x7f080193;
        public static final int zip_code_tv = 0x7f080192;
        public static final int verify_btn = 0x7f080066;

        public static final int tv_notify_source = 0x7f080147;
        public static final int tv_notify_date = 0x7f080148;
        public static final int tv_notify_read = 0x7f080149;
        public static final int viewGroup = 0x7f080097;
        public static final int viewFocuse = 0x7f080073;

        public static final int tv_positiontype = 0x7f0803f9;
        public static final int tv_team_name = 0x7f0803f3;
        public static final int tv_team_type = 0x7f0803f5;

        public static final int tv_tabbar_welcome_content = 0x7f08010d;
        public static final int tv_task_name = 0x7f08024d;
        public static final int tv_task_creator = 0x7f08024e;
        public static final int tv_task_time = 0x7f08024f;
        public static final int tv_task_content_text = 0x7f080250;
        public static final int tv_task_consult_time = 0x7f080367;

        public static final int viewStart = 0x7f08003f;
        public static final int viewEnd = 0x7f08003e;
        public static final int tv_topic = 0x7f080317;

        public static final int website_ll = 0x7f08044a;
        public static final int zipcode_ll = 0x7f080448;
        public static final int tv_titleSecond = 0x7f080475;
        public static final int type_radiogroup = 0x7f080476;
        public static final int type_school_raido = 0x7f080477;
        public static final int type_self_raido = 0x7f080478;
        public static final int type_checkbox = 0x7f080495;

        public static final int tv_schoolshixi_name = 0x7f08048c;
        public static final int tv_share = 0x7f080491;
        public static final int tv_username = 0x7f080485;
        public static final int tv_not_consult_person_name = 0x7f080369;
        public static final int type_private_raido = 0x7f0804a6;
        public static final int type_public_raido = 0x7f0804a5;
        public static final int webview = 0x7f080001;
        public static final int tv_new_job_name = 0x7f0803d7;
        public static final int tv_new_job_company_name = 0x7f0803d9;
        public static final int tv_new_job_salary = 0x7f0803da;
        public static final int tv_job_share = 0x7f0803c6;
        public static final int tv_like = 0x7f0803c7;

        public static final int tv_search_content = 0x7f0804bd;
        public static final int tv_search = 0x7f0804c5;
        public static final int tv_validate = 0x7f0803c2;
        public static final int tv_job_resource = 0x7f0804b0;
        public static final int tv_master_search_name = 0x7f0804bb;

        public static final int user_header_fl = 0x7f0803ae;
        public static final int view_line = 0x7f0803a5;
        public static final int tv_message_name = 0x7f08042e;
        public static final int tv_message_num = 0x7f08042f;
        public static final int tv_message_count = 0x7f08042d;
        public static final int tv_message_agree = 0x7f080431;
        public static final int tv_message_ignore = 0x7f080432;
        public static final int user_head_iv = 0x7f0803e2;
        public static final int user_content_ll = 0x7f0803e3;
        public static final int user_name_tv = 0x7f0803e4;
        public static final int user_sex_tv = 0x7f0803e5;
        public static final int user_desc_tv = 0x7f0803e6;
        public static final int tv_next_teacher_no = 0x7f080103;
        public static final int tv_login_next_teacher = 0x7f0800f2;
        public static final int tv_login_next_user = 0x7f0800ef;
        public static final int tv_me_publish_job_salary = 0x7f080423;
        public static final int tv_me_collect_job_salary = 0x7f080415;
        public static final int tv_mejob_collect_advantage1 = 0x7f080417;
        public static final int tv_mejob_collect_advantage2 = 0x7f080418;
        public static final int tv_mejob_collect_advantage3 = 0x7f080419;
        public static final int tv_mejob_collect_apply = 0x7f08041b;
        public static final int tv_mejob_publish_browse = 0x7f080429;
        public static final int tv_mejob_publish_apply = 0x7f08042a;
        public static final int tv_mejob_pusish_advantage1 = 0x7f080425;
        public static final int tv_mejob_pusish_advantage2 = 0x7f080426;
        public static final int tv_mejob_pusish_advantage3 = 0x7f080427;
        public static final int tv_publish_job_name = 0x7f08041d;
        public static final int tv_publish_job_company_name = 0x7f08041f;
        public static final int tv_publish_job_time = 0x7f080420;
        public static final int tv_publish_job_location = 0x7f080422;
        public static final int tv_publish_job_separate = 0x7f080421;

        public static final int tv_my_invite_code = 0x7f080294;
        public static final int tv_next_user_no = 0x7f080100;
        public static final int tv_score_introductions = 0x7f080120;
        public static final int tv_score_invite_question4 = 0x7f080291;
        public static final int tv_last_socre_reminder = 0x7f08028a;
        public static final int tv_total_score = 0x7f08011e;
        public static final int tv_score_resource = 0x7f080122;
        public static final int tv_score_resource2 = 0x7f080123;
        public static final int tv_next_name = 0x7f0800f9;

        public static final int tv_next_gender = 0x7f0800fc;
        public static final int tv_next_gender_content = 0x7f0800fd;

        public static final int username_tv = 0x7f08043d;

        public static final int tv_num = 0x7f08013b;
        public static final int tv_pwd_forget = 0x7f0800eb;
        public static final int tv_regist_protocol = 0x7f08027a;
        public static final int tv_socre_exchange_total_score = 0x7f080284;
        public static final int tv_task_content = 0x7f080364;
        public static final int tv_task_retract_or_unfold = 0x7f080253;
        public static final int tv_text = 0x7f0802fc;
        public static final int tv_title = 0x7f0800e6;
        public static final int underline = 0x7f080019;
        public static final int update_phone_btn = 0x7f0802f4;
        public static final int vPager = 0x7f080164;
        public static final int viewPager = 0x7f080086;
        public static final int visible = 0x7f080026;
        public static final int wait_content_viewpager = 0x7f080270;
        public static final int wait_tab_rg = 0x7f08026d;
        public static final int website_et = 0x7f0801a9;
        public static final int wheel_day = 0x7f08030f;
        public static final int wheel_industry = 0x7f0802fb;
        public static final int wheel_month = 0x7f08030e;
        public static final int wheel_year = 0x7f08030d;
        public static final int yes = 0x7f080041;
        public static final int zip_code_et = 0x7f0801a8;

    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f0c0000;
        public static final int default_title_indicator_footer_indicator_style = 0x7f0c0001;
        public static final int default_title_indicator_line_position = 0x7f0c0002;
        public static final int default_underline_indicator_fade_delay = 0x7f0c0003;
        public static final int default_underline_indicator_fade_length = 0x7f0c0004;
    }
}
