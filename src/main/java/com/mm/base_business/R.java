package com.mm.base_business;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int acgv_check_anim_duration = 0x7f040002;
        public static final int acgv_checked_radius = 0x7f040003;
        public static final int acgv_color = 0x7f040004;
        public static final int acgv_colors = 0x7f040005;
        public static final int acgv_draw_outside = 0x7f040006;
        public static final int acgv_drawables = 0x7f040007;
        public static final int acgv_fixed_outside = 0x7f040008;
        public static final int acgv_orientation = 0x7f040009;
        public static final int acgv_outside_color = 0x7f04000a;
        public static final int acgv_outside_width = 0x7f04000b;
        public static final int acgv_padding = 0x7f04000c;
        public static final int acgv_padding_bottom = 0x7f04000d;
        public static final int acgv_padding_left = 0x7f04000e;
        public static final int acgv_padding_right = 0x7f04000f;
        public static final int acgv_padding_top = 0x7f040010;
        public static final int acgv_pressed_color = 0x7f040011;
        public static final int acgv_radius = 0x7f040012;
        public static final int acgv_show_anim_delay = 0x7f040013;
        public static final int acgv_show_anim_duration = 0x7f040014;
        public static final int acgv_style = 0x7f040015;
        public static final int borderColor = 0x7f04009f;
        public static final int borderWidth = 0x7f0400a2;
        public static final int border_color = 0x7f0400a3;
        public static final int border_width = 0x7f0400a4;
        public static final int bottomLeftRadius = 0x7f0400a7;
        public static final int bottomRightRadius = 0x7f0400a9;
        public static final int circle_progress_background_color = 0x7f0400f8;
        public static final int circle_progress_color = 0x7f0400f9;
        public static final int circle_progress_width = 0x7f0400fa;
        public static final int dlw_lineColor = 0x7f040187;
        public static final int dlw_lineWidth = 0x7f040188;
        public static final int drawBottomLine = 0x7f04018d;
        public static final int drawIncludePadding = 0x7f04018e;
        public static final int drawLeftLine = 0x7f04018f;
        public static final int drawRightLine = 0x7f040191;
        public static final int drawTopLine = 0x7f040192;
        public static final int fltv_max_lines = 0x7f04020e;
        public static final int fltv_max_text_size = 0x7f04020f;
        public static final int fltv_min_text_size = 0x7f040210;
        public static final int fltv_style = 0x7f040211;
        public static final int lineBottomMargin = 0x7f04030c;
        public static final int lineLeftMargin = 0x7f04030f;
        public static final int lineRightMargin = 0x7f040310;
        public static final int lineTopMargin = 0x7f040313;
        public static final int line_progress_color = 0x7f040320;
        public static final int mrb_colorCover = 0x7f0403ad;
        public static final int mrb_lineColorNormal = 0x7f0403ae;
        public static final int mrb_lineColorPlayed = 0x7f0403af;
        public static final int mrb_lineColorSelected = 0x7f0403b0;
        public static final int mrb_lineHeightLong = 0x7f0403b1;
        public static final int mrb_lineHeightMiddle = 0x7f0403b2;
        public static final int mrb_lineHeightShort = 0x7f0403b3;
        public static final int mrb_lineMargin = 0x7f0403b4;
        public static final int mrb_lineWidth = 0x7f0403b5;
        public static final int mrb_touchBarColorDragging = 0x7f0403b6;
        public static final int mrb_touchBarColorNormal = 0x7f0403b7;
        public static final int mrb_touchBarWidth = 0x7f0403b8;
        public static final int mrpv_color_delete = 0x7f0403b9;
        public static final int mrpv_color_empty = 0x7f0403ba;
        public static final int mrpv_color_not_reocrd = 0x7f0403bb;
        public static final int mrpv_color_record = 0x7f0403bc;
        public static final int mrpv_split_width = 0x7f0403bd;
        public static final int mrpv_style = 0x7f0403be;
        public static final int otv_vertical = 0x7f0403ec;
        public static final int prod_progress_width = 0x7f040420;
        public static final int prod_start_angle = 0x7f040421;
        public static final int prod_style = 0x7f040422;
        public static final int radius = 0x7f04044a;
        public static final int ratio = 0x7f04044f;
        public static final int rpi_back_color = 0x7f04047e;
        public static final int rpi_bottom_color = 0x7f04047f;
        public static final int rpi_bottom_height = 0x7f040480;
        public static final int rpi_bottom_width = 0x7f040481;
        public static final int rpi_checked_text_color = 0x7f040482;
        public static final int rpi_each_margin = 0x7f040483;
        public static final int rpi_style = 0x7f040484;
        public static final int rpi_text_color = 0x7f040485;
        public static final int rpi_text_margin_bottom = 0x7f040486;
        public static final int rpi_text_max_size = 0x7f040487;
        public static final int rpi_text_size = 0x7f040488;
        public static final int scd_ring_width = 0x7f04049e;
        public static final int scd_style = 0x7f04049f;
        public static final int showShadow = 0x7f0404cc;
        public static final int smvp_move_slop = 0x7f0404ee;
        public static final int smvp_scroll_more_listener = 0x7f0404ef;
        public static final int smvp_style = 0x7f0404f0;
        public static final int topLeftRadius = 0x7f0405e4;
        public static final int topRightRadius = 0x7f0405e5;
        public static final int tsb_clear_default_padding = 0x7f0405fb;
        public static final int tsb_max = 0x7f0405fc;
        public static final int tsb_min = 0x7f0405fd;
        public static final int tsb_only_thumb_draggable = 0x7f0405fe;
        public static final int tsb_progress = 0x7f0405ff;
        public static final int tsb_progress_value_float = 0x7f040600;
        public static final int tsb_r2l = 0x7f040601;
        public static final int tsb_seek_smoothly = 0x7f040602;
        public static final int tsb_show_thumb_text = 0x7f040603;
        public static final int tsb_show_tick_marks_type = 0x7f040604;
        public static final int tsb_show_tick_texts = 0x7f040605;
        public static final int tsb_thumb_adjust_auto = 0x7f040606;
        public static final int tsb_thumb_color = 0x7f040607;
        public static final int tsb_thumb_drawable = 0x7f040608;
        public static final int tsb_thumb_size = 0x7f040609;
        public static final int tsb_thumb_text_color = 0x7f04060a;
        public static final int tsb_tick_marks_color = 0x7f04060b;
        public static final int tsb_tick_marks_drawable = 0x7f04060c;
        public static final int tsb_tick_marks_ends_hide = 0x7f04060d;
        public static final int tsb_tick_marks_size = 0x7f04060e;
        public static final int tsb_tick_marks_swept_hide = 0x7f04060f;
        public static final int tsb_tick_texts_array = 0x7f040610;
        public static final int tsb_tick_texts_color = 0x7f040611;
        public static final int tsb_tick_texts_size = 0x7f040612;
        public static final int tsb_tick_texts_typeface = 0x7f040613;
        public static final int tsb_ticks_count = 0x7f040614;
        public static final int tsb_track_background_color = 0x7f040615;
        public static final int tsb_track_background_size = 0x7f040616;
        public static final int tsb_track_progress_color = 0x7f040617;
        public static final int tsb_track_progress_size = 0x7f040618;
        public static final int tsb_track_rounded_corners = 0x7f040619;
        public static final int tsb_user_seekable = 0x7f04061a;
        public static final int varb_back_color = 0x7f04063a;
        public static final int varb_init_ring_color = 0x7f04063b;
        public static final int varb_max_ring_scale = 0x7f04063c;
        public static final int varb_max_size = 0x7f04063d;
        public static final int varb_min_ring_scale = 0x7f04063e;
        public static final int varb_min_size = 0x7f04063f;
        public static final int varb_progress_speed = 0x7f040640;
        public static final int varb_ring_min_size = 0x7f040641;
        public static final int varb_scale_duration = 0x7f040642;
        public static final int varb_style = 0x7f040643;
        public static final int varb_switch_duration = 0x7f040644;
        public static final int vdrb_back_color = 0x7f040645;
        public static final int vdrb_inner_color = 0x7f040646;
        public static final int vdrb_inner_size = 0x7f040647;
        public static final int vdrb_max_size = 0x7f040648;
        public static final int vdrb_min_size = 0x7f040649;
        public static final int vdrb_progress_size = 0x7f04064a;
        public static final int vdrb_record_duration = 0x7f04064b;
        public static final int vdrb_style = 0x7f04064c;
        public static final int vsb_bgMaxHeight = 0x7f04065d;
        public static final int vsb_bgMinHeight = 0x7f04065e;
        public static final int vsb_endColor = 0x7f04065f;
        public static final int vsb_startColor = 0x7f040660;
        public static final int vsb_thumbDrawable = 0x7f040661;
    }

    public static final class color {
        public static final int status_bar_color_dark = 0x7f06035e;
        public static final int status_bar_color_light = 0x7f06035f;
        public static final int toolbar_shadow_color = 0x7f060375;
    }

    public static final class id_2 {
        public static final int above = 0x7f0a002b;
        public static final int appbar_id = 0x7f0a0099;
        public static final int below = 0x7f0a00f1;
        public static final int custom = 0x7f0a0213;
        public static final int divider = 0x7f0a024c;
        public static final int horizontal_left = 0x7f0a034c;
        public static final int horizontal_right = 0x7f0a034e;
        public static final int monospace = 0x7f0a0555;
        public static final int none = 0x7f0a05ae;
        public static final int normal = 0x7f0a05af;
        public static final int oval = 0x7f0a060b;
        public static final int pagertabcontent = 0x7f0a0612;
        public static final int sans = 0x7f0a06f8;
        public static final int serif = 0x7f0a0759;
        public static final int square = 0x7f0a07a3;
        public static final int status_bar_view_id = 0x7f0a07c5;
        public static final int tabcontent = 0x7f0a07fc;
        public static final int tablayout_id = 0x7f0a07ff;
        public static final int tabwidget = 0x7f0a0800;
        public static final int toolbar = 0x7f0a08c9;
        public static final int toolbar_id = 0x7f0a08ca;
        public static final int vertical_down = 0x7f0a0993;
        public static final int vertical_up = 0x7f0a0995;
    }

    public static final class layout {
        public static final int toolbar = 0x7f0d024b;
    }

    public static final class string {
        public static final int app_name = 0x7f120065;
    }

    public static final class styleable {
        public static final int[] AnimCheckableGroupView = {
                0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005,
                0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009,
                0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d,
                0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011,
                0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015
        };

        public static final int AnimCheckableGroupView_acgv_check_anim_duration = 0;
        public static final int AnimCheckableGroupView_acgv_checked_radius = 1;
        public static final int AnimCheckableGroupView_acgv_color = 2;
        public static final int AnimCheckableGroupView_acgv_colors = 3;
        public static final int AnimCheckableGroupView_acgv_draw_outside = 4;
        public static final int AnimCheckableGroupView_acgv_drawables = 5;
        public static final int AnimCheckableGroupView_acgv_fixed_outside = 6;
        public static final int AnimCheckableGroupView_acgv_orientation = 7;
        public static final int AnimCheckableGroupView_acgv_outside_color = 8;
        public static final int AnimCheckableGroupView_acgv_outside_width = 9;
        public static final int AnimCheckableGroupView_acgv_padding = 10;
        public static final int AnimCheckableGroupView_acgv_padding_bottom = 11;
        public static final int AnimCheckableGroupView_acgv_padding_left = 12;
        public static final int AnimCheckableGroupView_acgv_padding_right = 13;
        public static final int AnimCheckableGroupView_acgv_padding_top = 14;
        public static final int AnimCheckableGroupView_acgv_pressed_color = 15;
        public static final int AnimCheckableGroupView_acgv_radius = 16;
        public static final int AnimCheckableGroupView_acgv_show_anim_delay = 17;
        public static final int AnimCheckableGroupView_acgv_show_anim_duration = 18;
        public static final int AnimCheckableGroupView_acgv_style = 19;

        public static final int[] CircleImageView = {0x7f0400a3, 0x7f0400a4};

        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;

        public static final int[] CircleProgressView = {0x7f0400f8, 0x7f0400f9, 0x7f0400fa};

        public static final int CircleProgressView_circle_progress_background_color = 0;
        public static final int CircleProgressView_circle_progress_color = 1;
        public static final int CircleProgressView_circle_progress_width = 2;

        public static final int[] CompatAppbarLayout = {0x7f0404b7, 0x7f0404cc};

        public static final int CompatAppbarLayout_shadowCorlor = 0;
        public static final int CompatAppbarLayout_showShadow = 1;

        public static final int[] DrawLineWidget = {
                0x7f040187, 0x7f040188, 0x7f04018d, 0x7f04018e,
                0x7f04018f, 0x7f040191, 0x7f040192, 0x7f04030c,
                0x7f04030f, 0x7f040310, 0x7f040313
        };

        public static final int DrawLineWidget_dlw_lineColor = 0;
        public static final int DrawLineWidget_dlw_lineWidth = 1;
        public static final int DrawLineWidget_drawBottomLine = 2;
        public static final int DrawLineWidget_drawIncludePadding = 3;
        public static final int DrawLineWidget_drawLeftLine = 4;
        public static final int DrawLineWidget_drawRightLine = 5;
        public static final int DrawLineWidget_drawTopLine = 6;
        public static final int DrawLineWidget_lineBottomMargin = 7;
        public static final int DrawLineWidget_lineLeftMargin = 8;
        public static final int DrawLineWidget_lineRightMargin = 9;
        public static final int DrawLineWidget_lineTopMargin = 10;

        public static final int[] FixedLineTextView = {0x7f04020e, 0x7f04020f, 0x7f040210, 0x7f040211};

        public static final int FixedLineTextView_fltv_max_lines = 0;
        public static final int FixedLineTextView_fltv_max_text_size = 1;
        public static final int FixedLineTextView_fltv_min_text_size = 2;
        public static final int FixedLineTextView_fltv_style = 3;

        public static final int[] LineProgressView = {0x7f040320};

        public static final int LineProgressView_line_progress_color = 0;

        public static final int[] MomentRecordProgressView = {
                0x7f0403b9, 0x7f0403ba, 0x7f0403bb,
                0x7f0403bc, 0x7f0403bd, 0x7f0403be
        };

        public static final int MomentRecordProgressView_mrpv_color_delete = 0;
        public static final int MomentRecordProgressView_mrpv_color_empty = 1;
        public static final int MomentRecordProgressView_mrpv_color_not_reocrd = 2;
        public static final int MomentRecordProgressView_mrpv_color_record = 3;
        public static final int MomentRecordProgressView_mrpv_split_width = 4;
        public static final int MomentRecordProgressView_mrpv_style = 5;

        public static final int[] MusicRangeBar = {
                0x7f0403ad, 0x7f0403ae, 0x7f0403af, 0x7f0403b0,
                0x7f0403b1, 0x7f0403b2, 0x7f0403b3, 0x7f0403b4,
                0x7f0403b5, 0x7f0403b6, 0x7f0403b7, 0x7f0403b8
        };

        public static final int MusicRangeBar_mrb_colorCover = 0;
        public static final int MusicRangeBar_mrb_lineColorNormal = 1;
        public static final int MusicRangeBar_mrb_lineColorPlayed = 2;
        public static final int MusicRangeBar_mrb_lineColorSelected = 3;
        public static final int MusicRangeBar_mrb_lineHeightLong = 4;
        public static final int MusicRangeBar_mrb_lineHeightMiddle = 5;
        public static final int MusicRangeBar_mrb_lineHeightShort = 6;
        public static final int MusicRangeBar_mrb_lineMargin = 7;
        public static final int MusicRangeBar_mrb_lineWidth = 8;
        public static final int MusicRangeBar_mrb_touchBarColorDragging = 9;
        public static final int MusicRangeBar_mrb_touchBarColorNormal = 10;
        public static final int MusicRangeBar_mrb_touchBarWidth = 11;

        public static final int[] OrientationTextView = {0x7f0403ec};

        public static final int OrientationTextView_otv_vertical = 0;

        public static final int[] ProgressDrawable = {0x7f040420, 0x7f040421, 0x7f040422};

        public static final int ProgressDrawable_prod_progress_width = 0;
        public static final int ProgressDrawable_prod_start_angle = 1;
        public static final int ProgressDrawable_prod_style = 2;

        public static final int[] RatioFrameLayout = {0x7f04044f};

        public static final int RatioFrameLayout_ratio = 0;

        public static final int[] RecordPageIndicator = {
                0x7f04047e, 0x7f04047f, 0x7f040480, 0x7f040481,
                0x7f040482, 0x7f040483, 0x7f040484, 0x7f040485,
                0x7f040486, 0x7f040487, 0x7f040488
        };

        public static final int RecordPageIndicator_rpi_back_color = 0;
        public static final int RecordPageIndicator_rpi_bottom_color = 1;
        public static final int RecordPageIndicator_rpi_bottom_height = 2;
        public static final int RecordPageIndicator_rpi_bottom_width = 3;
        public static final int RecordPageIndicator_rpi_checked_text_color = 4;
        public static final int RecordPageIndicator_rpi_each_margin = 5;
        public static final int RecordPageIndicator_rpi_style = 6;
        public static final int RecordPageIndicator_rpi_text_color = 7;
        public static final int RecordPageIndicator_rpi_text_margin_bottom = 8;
        public static final int RecordPageIndicator_rpi_text_max_size = 9;
        public static final int RecordPageIndicator_rpi_text_size = 10;

        public static final int[] RoundCornerLayout = {
                0x7f04009f, 0x7f0400a2, 0x7f0400a7,
                0x7f0400a9, 0x7f04044a, 0x7f0405e4, 0x7f0405e5
        };

        public static final int RoundCornerLayout_borderColor = 0;
        public static final int RoundCornerLayout_borderWidth = 1;
        public static final int RoundCornerLayout_bottomLeftRadius = 2;
        public static final int RoundCornerLayout_bottomRightRadius = 3;
        public static final int RoundCornerLayout_radius = 4;
        public static final int RoundCornerLayout_topLeftRadius = 5;
        public static final int RoundCornerLayout_topRightRadius = 6;

        public static final int[] ScrollMoreViewPager = {0x7f0404ee, 0x7f0404ef, 0x7f0404f0};

        public static final int ScrollMoreViewPager_smvp_move_slop = 0;
        public static final int ScrollMoreViewPager_smvp_scroll_more_listener = 1;
        public static final int ScrollMoreViewPager_smvp_style = 2;

        public static final int[] ShaderCircleDrawable = {0x7f04049e, 0x7f04049f};

        public static final int ShaderCircleDrawable_scd_ring_width = 0;
        public static final int ShaderCircleDrawable_scd_style = 1;

        public static final int[] TickSeekBar = {
                0x7f0405fb, 0x7f0405fc, 0x7f0405fd,
                0x7f0405fe, 0x7f0405ff, 0x7f040600, 0x7f040601,
                0x7f040602, 0x7f040603, 0x7f040604, 0x7f040605,
                0x7f040606, 0x7f040607, 0x7f040608, 0x7f040609,
                0x7f04060a, 0x7f04060b, 0x7f04060c, 0x7f04060d,
                0x7f04060e, 0x7f04060f, 0x7f040610, 0x7f040611,
                0x7f040612, 0x7f040613, 0x7f040614, 0x7f040615,
                0x7f040616, 0x7f040617, 0x7f040618, 0x7f040619,
                0x7f04061a
        };

        public static final int TickSeekBar_tsb_clear_default_padding = 0;
        public static final int TickSeekBar_tsb_max = 1;
        public static final int TickSeekBar_tsb_min = 2;
        public static final int TickSeekBar_tsb_only_thumb_draggable = 3;
        public static final int TickSeekBar_tsb_progress = 4;
        public static final int TickSeekBar_tsb_progress_value_float = 5;
        public static final int TickSeekBar_tsb_r2l = 6;
        public static final int TickSeekBar_tsb_seek_smoothly = 7;
        public static final int TickSeekBar_tsb_show_thumb_text = 8;
        public static final int TickSeekBar_tsb_show_tick_marks_type = 9;
        public static final int TickSeekBar_tsb_show_tick_texts = 10;
        public static final int TickSeekBar_tsb_thumb_adjust_auto = 11;
        public static final int TickSeekBar_tsb_thumb_color = 12;
        public static final int TickSeekBar_tsb_thumb_drawable = 13;
        public static final int TickSeekBar_tsb_thumb_size = 14;
        public static final int TickSeekBar_tsb_thumb_text_color = 15;
        public static final int TickSeekBar_tsb_tick_marks_color = 16;
        public static final int TickSeekBar_tsb_tick_marks_drawable = 17;
        public static final int TickSeekBar_tsb_tick_marks_ends_hide = 18;
        public static final int TickSeekBar_tsb_tick_marks_size = 19;
        public static final int TickSeekBar_tsb_tick_marks_swept_hide = 20;
        public static final int TickSeekBar_tsb_tick_texts_array = 21;
        public static final int TickSeekBar_tsb_tick_texts_color = 22;
        public static final int TickSeekBar_tsb_tick_texts_size = 23;
        public static final int TickSeekBar_tsb_tick_texts_typeface = 24;
        public static final int TickSeekBar_tsb_ticks_count = 25;
        public static final int TickSeekBar_tsb_track_background_color = 26;
        public static final int TickSeekBar_tsb_track_background_size = 27;
        public static final int TickSeekBar_tsb_track_progress_color = 28;
        public static final int TickSeekBar_tsb_track_progress_size = 29;
        public static final int TickSeekBar_tsb_track_rounded_corners = 30;
        public static final int TickSeekBar_tsb_user_seekable = 31;

        public static final int[] VideoAdvancedRecordButton = {
                0x7f04063a, 0x7f04063b, 0x7f04063c, 0x7f04063d,
                0x7f04063e, 0x7f04063f, 0x7f040640, 0x7f040641,
                0x7f040642, 0x7f040643, 0x7f040644
        };

        public static final int VideoAdvancedRecordButton_varb_back_color = 0;
        public static final int VideoAdvancedRecordButton_varb_init_ring_color = 1;
        public static final int VideoAdvancedRecordButton_varb_max_ring_scale = 2;
        public static final int VideoAdvancedRecordButton_varb_max_size = 3;
        public static final int VideoAdvancedRecordButton_varb_min_ring_scale = 4;
        public static final int VideoAdvancedRecordButton_varb_min_size = 5;
        public static final int VideoAdvancedRecordButton_varb_progress_speed = 6;
        public static final int VideoAdvancedRecordButton_varb_ring_min_size = 7;
        public static final int VideoAdvancedRecordButton_varb_scale_duration = 8;
        public static final int VideoAdvancedRecordButton_varb_style = 9;
        public static final int VideoAdvancedRecordButton_varb_switch_duration = 10;

        public static final int[] VideoDefaultRecordButton = {
                0x7f040645, 0x7f040646, 0x7f040647,
                0x7f040648, 0x7f040649, 0x7f04064a, 0x7f04064b,
                0x7f04064c
        };

        public static final int VideoDefaultRecordButton_vdrb_back_color = 0;
        public static final int VideoDefaultRecordButton_vdrb_inner_color = 1;
        public static final int VideoDefaultRecordButton_vdrb_inner_size = 2;
        public static final int VideoDefaultRecordButton_vdrb_max_size = 3;
        public static final int VideoDefaultRecordButton_vdrb_min_size = 4;
        public static final int VideoDefaultRecordButton_vdrb_progress_size = 5;
        public static final int VideoDefaultRecordButton_vdrb_record_duration = 6;
        public static final int VideoDefaultRecordButton_vdrb_style = 7;

        public static final int[] VolumeSeekBar = {
                0x7f04065d, 0x7f04065e, 0x7f04065f,
                0x7f040660, 0x7f040661
        };

        public static final int VolumeSeekBar_vsb_bgMaxHeight = 0;
        public static final int VolumeSeekBar_vsb_bgMinHeight = 1;
        public static final int VolumeSeekBar_vsb_endColor = 2;
        public static final int VolumeSeekBar_vsb_startColor = 3;
        public static final int VolumeSeekBar_vsb_thumbDrawable = 4;
    }
}
