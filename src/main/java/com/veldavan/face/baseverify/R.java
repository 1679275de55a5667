package com.veldavan.face.baseverify;

/**
 * 
 * 认证 R
 */
public final class R {
    private R() {}

    public static final class array {
        public static final int base64_prefix=0x7f030001;
        public static final int type_list=0x7f030003;
    }
    public static final class attr {
        public static final int dtf_face_background_color=0x7f0401a2;
        public static final int dtf_face_color_bg_width=0x7f0401a3;
        public static final int dtf_face_end_angle=0x7f0401a4;
        public static final int dtf_face_gradient_color_end=0x7f0401a5;
        public static final int dtf_face_gradient_color_start=0x7f0401a6;
        public static final int dtf_face_max=0x7f0401a7;
        public static final int dtf_face_progress_shader=0x7f0401a8;
        public static final int dtf_face_round_color=0x7f0401a9;
        public static final int dtf_face_round_progress_color=0x7f0401aa;
        public static final int dtf_face_round_width=0x7f0401ab;
        public static final int dtf_face_start_angle=0x7f0401ac;
        public static final int dtf_face_style=0x7f0401ad;
        public static final int dtf_face_text_color=0x7f0401ae;
        public static final int dtf_face_text_is_displayable=0x7f0401af;
        public static final int dtf_face_text_size=0x7f0401b0;
        public static final int dtf_face_use_xml=0x7f0401b1;
        public static final int holeHCenter=0x7f040240;
        public static final int holeHeight=0x7f040241;
        public static final int holeLeft=0x7f040242;
        public static final int holeTop=0x7f040243;
        public static final int holeVCenter=0x7f040244;
        public static final int holeWidth=0x7f040245;
        public static final int useXml=0x7f040635;
    }
    public static final class color {
        public static final int dtf_dialog_cancel_color=0x7f06015d;
        public static final int dtf_dialog_title_color=0x7f060160;
        public static final int dtf_dialog_msg_color=0x7f06015f;
        public static final int dtf_dialog_confirm_color=0x7f06015e;

        public static final int dtf_face_liveness_color=0x7f060161;
        public static final int dtf_face_submit_txt_color=0x7f060166;
        public static final int dtf_face_notice_txt_color= 0x7f060165;
        public static final int dtf_face_notice_bg_color= 0x7f060164;
        public static final int dtf_face_message_code_color=0x7f060163;
        public static final int dtf_face_message_code_bg_color= 0x7f060162;


        public static final int dtf_guide_permission_toast_bg= 0x7f060167;
        public static final int dtf_guide_permission_toast_title_color= 0x7f060169;
        public static final int dtf_guide_permission_toast_msg_color= 0x7f060168;

    }
    public static final class dimen {
        public static final int dtf_face_message_code_alpha=0x7f07014a;

        public static final int dtf_comm_normal_font_size= 0x7f07013c;
        public static final int dtf_comm_normal_small_font_size= 0x7f07013f;
        public static final int dtf_comm_normal_mid_font_size= 0x7f07013d;
        public static final int dtf_comm_normal_small2_font_size= 0x7f07013e;
        public static final int dtf_comm_title_font_size= 0x7f070143;
        public static final int dtf_comm_action_bar_height= 0x7f070135;
    }
    public static final class drawable {
        public static final int dtf_alert_round_shape=0x7f0801b8;
        public static final int dtf_custom_toast_shape=0x7f0801ba;


    }
    public static final class id {
        public static final int ZFACE_STROKE=0x7f0a0027;
        public static final int ZFACE_FILL=0x7f0a0026;
        public static final int process_loading_text=0x7f0a0655;
        public static final int ocr_take_photo_require_page=0x7f0a05ed;
        public static final int face_notice_view=0x7f0a02bd;
        public static final int toyger_face_eye_loading_page=0x7f0a08fe;
        public static final int permission_toast_view=0x7f0a062a;
        public static final int iv_custom_icon=0x7f0a040e;
        public static final int loading_view=0x7f0a04c2;

        public static final int comm_alert_button_1 = 0x7f0a01cf;
        public static final int comm_alert_button_2 = 0x7f0a01d0;
        public static final int comm_alert_cancel = 0x7f0a01d1;
        public static final int comm_alert_confirm = 0x7f0a01d2;
        public static final int comm_alert_confirm1 = 0x7f0a01d3;
        public static final int comm_alert_message_text = 0x7f0a01d4;
        public static final int comm_alert_title_text = 0x7f0a01d5;
        public static final int comm_background_shadow = 0x7f0a01d6;



        public static final int iOSLoadingView = 0x7f0a035e;

        public static final int txt_title = 0x7f0a0972;
        public static final int txt_notice = 0x7f0a096a;
        public static final int txt_content = 0x7f0a0966;

        public static final int fl_webview_container = 0x7f0a02f7;
        public static final int web_progress_bar = 0x7f0a0a01;

        public static final int title_close =0x7f0a08b4;
        public static final int title_back = 0x7f0a08b0;
        public static final int bar_title =0x7f0a00ea;
        public static final int ll_notice = 0x7f0a04b0;
        public static final int iv_notice_icon = 0x7f0a041b;
        public static final int ll_container = 0x7f0a04a8;
        public static final int message_box_overlay = 0x7f0a0511;
        public static final int loading_title_bar = 0x7f0a04c1;
        public static final int rl_permission_toast = 0x7f0a06e0;
    }
    public static final class layout {
        public static final int layout_notice = 0x7f0d018f;

        public static final int dtf_comm_alert_layout = 0x7f0d00be;
        public static final int dtf_fragment_face_loading = 0x7f0d00c2;
        public static final int dtf_custom_toast=0x7f0d00bf;
        public static final int dtf_layout_loading=0x7f0d00c5;
        public static final int view_stub_notice = 0x7f0d02a8;


    }
    public static final class mipmap {
        public static final int dtf_back_arrow= 0x7f0f0004;
        public static final int dtf_face_black_close=0x7f0f0009;
    }
    public static final class string {
        public static final int dtf_multi_lan_download_url=0x7f1200ca;
        public static final int face_guide_url=0x7f120148;

        public static final int dtf_face_message_box_title_failed= 0x7f1200a4;
        public static final int dtf_face_processing= 0x7f1200a8;

        public static final int dtf_message_box_message_exit_tip= 0x7f1200b6;
        public static final int dtf_message_box_title_exit_tip= 0x7f1200c1;
        public static final int dtf_message_box_message_network= 0x7f1200b7;
        public static final int dtf_message_box_title_network= 0x7f1200c2;

        public static final int dtf_message_box_message_not_support=0x7f1200b8;
        public static final int dtf_message_box_title_not_support=0x7f1200c3;

        public static final int dtf_message_box_btn_confirm=0x7f1200ae;


        public static final int dtf_message_box_btn_cancel_tip= 0x7f1200ad;
        public static final int dtf_message_box_btn_ok_tip=0x7f1200b1;
        public static final int dtf_message_box_btn_exit=0x7f1200af;
        public static final int dtf_message_box_btn_i_know=0x7f1200b0;


        public static final int dtf_permission_title=0x7f12010e;
        public static final int dtf_permission_audio=0x7f120109;
        public static final int dtf_permission_camera=0x7f12010a;
        public static final int dtf_permission_screen_record=0x7f12010c;
        public static final int dtf_permission_sdk_name=0x7f12010d;
        public static final int dtf_permission_content=0x7f12010b;


        public static final int dtf_wish_dlg_exit_title=  0x7f12011b;
        public static final int dtf_wish_dlg_exit_msg=  0x7f12011a;
        public static final int dtf_wish_dlg_exit_cancel=0x7f120119 ;
        public static final int dtf_wish_dlg_exit= 0x7f120118;

        public static final int dtf_wish_message_box_title_failed=0x7f12012a;
        public static final int dtf_wish_message_box_message_screen_not_support=0x7f120127;
        public static final int dtf_wish_message_box_message_permission_not_granted=0x7f120126;

        public static final int dtf_wish_message_box_message_system_not_support=0x7f120129;
        public static final int dtf_wish_message_box_title_sys_not_support=0x7f12012b;
        public static final int dtf_wish_message_box_message_space_not_enough=0x7f120128;
    }

    public static final class style{
        public static final int DtfToygerLoadingAppTheme=0x7f13015b;
    }


    public static final class styleable {
        public static final int[] DtfCircleHoleView = new int[]{0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243,
                0x7f040244, 0x7f040245, 0x7f040635};
        //方形中心
        public static final int DtfCircleHoleView_holeHCenter = 0;
        //方形高
        public static final int DtfCircleHoleView_holeHeight = 1;
        //方形左
        public static final int DtfCircleHoleView_holeLeft = 2;
        //方形顶
        public static final int DtfCircleHoleView_holeTop = 3;
        //方形中心
        public static final int DtfCircleHoleView_holeVCenter = 4;
        //方形宽
        public static final int DtfCircleHoleView_holeWidth = 5;
        //是否使用xml布局
        public static final int DtfCircleHoleView_useXml = 6;

        public static final int[] dtf_face_round_progressBar = new int[]{
                0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401a8, 0x7f0401a9,
                0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0401b1};
        public static final int dtf_face_round_progressBar_dtf_face_background_color = 0;
        public static final int dtf_face_round_progressBar_dtf_face_color_bg_width = 1;
        public static final int dtf_face_round_progressBar_dtf_face_end_angle = 2;
        public static final int dtf_face_round_progressBar_dtf_face_gradient_color_end = 3;
        public static final int dtf_face_round_progressBar_dtf_face_gradient_color_start = 4;
        public static final int dtf_face_round_progressBar_dtf_face_max = 5;
        public static final int dtf_face_round_progressBar_dtf_face_progress_shader = 6;
        public static final int dtf_face_round_progressBar_dtf_face_round_color = 7;
        public static final int dtf_face_round_progressBar_dtf_face_round_progress_color = 8;
        public static final int dtf_face_round_progressBar_dtf_face_round_width = 9;
        public static final int dtf_face_round_progressBar_dtf_face_start_angle = 10;
        public static final int dtf_face_round_progressBar_dtf_face_style = 11;
        public static final int dtf_face_round_progressBar_dtf_face_text_color = 12;
        public static final int dtf_face_round_progressBar_dtf_face_text_is_displayable =
                13;
        public static final int dtf_face_round_progressBar_dtf_face_text_size = 14;
        public static final int dtf_face_round_progressBar_dtf_face_use_xml = 15;

    }
}
