package com.mm.sdkdemo;

public final class R {
    private R() {}

    public static final class id {
        public static final int addFilter = 2131361902;
        public static final int bg_ai_lightweight_buffing = 2131362040;
        public static final int bt_ai_big_eye_thin_face = 2131362090;
        public static final int bt_ai_buffing = 2131362091;
        public static final int bt_ai_whitening = 2131362092;
        public static final int bt_back_camera = 2131362093;
        public static final int bt_choose_mix_type = 2131362094;
        public static final int bt_choose_multi_mode = 2131362095;
        public static final int bt_choose_photo_type = 2131362096;
        public static final int bt_choose_single_mode = 2131362097;
        public static final int bt_choose_video_type = 2131362098;
        public static final int bt_close_audio = 2131362099;
        public static final int bt_close_face_auto_metering = 2131362100;
        public static final int bt_close_source_video_record = 2131362101;
        public static final int bt_close_takephoto_max_resolution = 2131362102;
        public static final int bt_front_camera = 2131362103;
        public static final int bt_goto_activity = 2131362104;
        public static final int bt_hide_camera_icon = 2131362105;
        public static final int bt_old_big_eye_thin_face = 2131362106;
        public static final int bt_old_buffing = 2131362107;
        public static final int bt_old_whitening = 2131362108;
        public static final int bt_open_audio = 2131362109;
        public static final int bt_open_face_auto_metering = 2131362110;
        public static final int bt_open_source_video_record = 2131362111;
        public static final int bt_open_takephoto_max_resolution = 2131362112;
        public static final int bt_record_resolution_1080p = 2131362113;
        public static final int bt_record_resolution_480p = 2131362114;
        public static final int bt_record_resolution_540p = 2131362115;
        public static final int bt_record_resolution_720p = 2131362116;
        public static final int bt_record_video = 2131362117;
        public static final int bt_result_back = 2131362118;
        public static final int bt_show_album_tab = 2131362119;
        public static final int bt_show_all_tab = 2131362120;
        public static final int bt_show_camera_icon = 2131362121;
        public static final int bt_show_video_tab = 2131362122;
        public static final int bt_start_choose = 2131362123;
        public static final int bt_start_record = 2131362124;
        public static final int bt_take_photo = 2131362125;
        public static final int bt_video_ratio_1_1 = 2131362126;
        public static final int bt_video_ratio_3_4 = 2131362127;
        public static final int bt_video_ratio_9_16 = 2131362128;
        public static final int choose_image = 2131362213;
        public static final int choose_video = 2131362215;
        public static final int et_bitrate_edit = 2131362477;
        public static final int et_frame_rate_edit = 2131362478;
        public static final int et_max_duration_edit = 2131362480;
        public static final int et_min_duration_edit = 2131362481;
        public static final int et_photo_output_path_edit = 2131362482;
        public static final int et_video_output_path_edit = 2131362484;
        public static final int export_image = 2131362488;
        public static final int export_video = 2131362489;
        public static final int finish_record = 2131362532;
        public static final int layout_root_view = 2131362923;
        public static final int media_cover_image = 2131363063;
        public static final int pause = 2131363357;
        public static final int pause_record = 2131363358;
        public static final int photo_process = 2131363377;
        public static final int progress_bar = 2131363435;
        public static final int record_video = 2131363508;
        public static final int removeFilter = 2131363523;
        public static final int remove_sticker = 2131363524;
        public static final int resume = 2131363533;
        public static final int skin = 2131363702;
        public static final int skin_light = 2131363703;
        public static final int start_record = 2131363770;
        public static final int sticker = 2131363783;
        public static final int surface_view = 2131363805;
        public static final int switch_camera = 2131363814;
        public static final int take_photo = 2131363879;
        public static final int text_message = 2131363953;
        public static final int tv_content = 2131364156;
        public static final int video_process = 2131364273;
    }

    public static final class layout {
        public static final int activity_choose_media_param_setting = 2131558439;
        public static final int activity_function_list = 2131558451;
        public static final int activity_goto_test = 2131558452;
        public static final int activity_image_process_test = 2131558454;
        public static final int activity_recorder_setting = 2131558486;
        public static final int activity_take_photo_test = 2131558499;
        public static final int activity_video_process_test = 2131558511;
        public static final int activity_video_record_test = 2131558512;
        public static final int layout_progress_bar_view = 2131558807;
    }

    public static final class drawable {
        public static final int bg_start_goto_record = 2131231085;
        public static final int record_btn_bg = 2131231814;
        public static final int record_btn_bg_left = 2131231815;
        public static final int record_btn_bg_right = 2131231816;
        public static final int record_btn_bg_selected = 2131231817;
        public static final int record_btn_bg_selected_left = 2131231818;
        public static final int record_btn_bg_selected_right = 2131231819;
        public static final int record_btn_bg_unselected = 2131231820;
        public static final int record_btn_bg_unselected_left = 2131231821;
        public static final int record_btn_bg_unselected_right = 2131231822;
        public static final int record_round_bkg = 2131231823;
        public static final int record_round_rect_focused = 2131231824;
        public static final int record_round_rect_unfocused = 2131231825;
        public static final int shape_progress_bar_bg = 2131231883;
    }

    public static final class array {
        public static final int speed_array = 2130903042;
    }

    public static final class dimen {
        public static final int dimen_dip_15 = 2131165480;
        public static final int dimen_dip_20 = 2131165481;
        public static final int dimen_dip_30 = 2131165483;
        public static final int dimen_dip_5 = 2131165484;
        public static final int dimen_dip_50 = 2131165485;
        public static final int maintabbottomtabbar = 2131165569;
        public static final int message_item_layout_top = 2131165610;
        public static final int message_item_num_right = 2131165611;
        public static final int message_item_num_top = 2131165612;
        public static final int shape_corners = 2131165839;
        public static final int text_24px = 2131165862;
        public static final int text_28px = 2131165864;
        public static final int text_30px = 2131165865;
        public static final int text_40px = 2131165869;
        public static final int text_46px = 2131165870;
    }

    public static final class string {
        public static final int app_name = 2131886181;
        public static final int moment_cancel_process = 2131886480;
        public static final int moment_cut_failed = 2131886481;
        public static final int moment_cut_file_not_exists = 2131886482;
        public static final int moment_drag_cancel_tip = 2131886483;
        public static final int moment_edit_add_sticker = 2131886484;
        public static final int moment_edit_add_text = 2131886485;
        public static final int moment_edit_crop = 2131886486;
        public static final int moment_edit_paint = 2131886487;
        public static final int moment_file_not_exists = 2131886488;
        public static final int moment_switch_filter = 2131886489;
        public static final int multpic_directory_count = 2131886526;
        public static final int music_panel_tip_no_music = 2131886527;
        public static final int music_panel_tip_no_music_2 = 2131886528;
        public static final int video_has_cut_title = 2131886828;
    }

    public static final class style {
        public static final int Anim_Checkable_Group_View_Style = 2131951630;
        public static final int BaseToolBarTheme = 2131951929;
        public static final int CustomProgressDialog = 2131951947;
        public static final int GenzAlertDialog = 2131951973;
        public static final int PopupMenu = 2131952020;
        public static final int ShadowedText = 2131952052;
        public static final int ShadowedText_Light = 2131952053;
        public static final int Title_LEFT_RIGHT = 2131952349;
        public static final int ToolBarStyle = 2131952350;
        public static final int live_photo_tab_text = 2131952587;
        public static final int media_function_text_new = 2131952588;
        public static final int moment_video_function_text = 2131952589;
        public static final int record_btn_style = 2131952595;
        public static final int record_line_style = 2131952596;
    }

    public static final class color {
        public static final int C03 = 2131099651;
        public static final int C07 = 2131099657;
        public static final int FC6 = 2131099716;
        public static final int background_normal = 2131099757;
        public static final int background_normal_press = 2131099758;
        public static final int black = 2131099761;
        public static final int colorAccent = 2131099821;
        public static final int colorPrimary = 2131099822;
        public static final int colorPrimaryDark = 2131099823;
        public static final int red = 2131100493;
        public static final int setting_blank_background = 2131100509;
        public static final int status_bar_color_dark = 2131100510;
        public static final int status_bar_color_light = 2131100511;
        public static final int toolbar_shadow_color = 2131100533;
        public static final int translucent_color = 2131100539;
        public static final int video_dark_background = 2131100577;
        public static final int white = 2131100578;
        public static final int whitewith40tran = 2131100592;
    }
}
