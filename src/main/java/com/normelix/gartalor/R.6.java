package com.normelix.gartalor;

public final class R {

    public static final class style {
        public static final int ActivityPrimaryTheme = 0x7f130000;
        public static final int ActivitySecondaryWhite = 0x7f130001;
        public static final int ActivityWhiteTheme = 0x7f130002;
        public static final int AlertDialogTheme = 0x7f13000a;
        public static final int AppTheme = 0x7f130032;
        public static final int AppTheme_Base = 0x7f130033;
        public static final int AppTheme_Fullscreen_Translucent = 0x7f130035;
        public static final int BottomSheetStyleWrapper = 0x7f13013c;
        public static final int CommonBtnStyle = 0x7f130143;
        public static final int CommonViewDark = 0x7f130147;
        public static final int CommonViewLight = 0x7f130148;
        public static final int CustomProgressDialog = 0x7f13014b;
        public static final int EnableEmoji = 0x7f13015f;
        public static final int HalfDialogAnimation = 0x7f130166;
        public static final int LiveTitleText = 0x7f13016c;
        public static final int NormalActivityBlack = 0x7f13017d;
        public static final int Popup_Animation_Top = 0x7f130198;
        public static final int PublishEmojiBottomSheetDialog = 0x7f13019a;
        public static final int PublishTabTextAppearance = 0x7f13019b;
        public static final int ReceiveCommonBtnStyle = 0x7f13019e;
        public static final int SearchTabTextAppearance = 0x7f1301b1;
        public static final int SplashTheme = 0x7f1301cd;
        public static final int Style_TabItem_Label = 0x7f1301ce;
        public static final int TranslucentStyle = 0x7f1302e7;
        public static final int TransparentBottomSheetDialog = 0x7f1302e9;
        public static final int TransparentStyle = 0x7f1302ea;

        /**
         * Title text style
         */
        public static final int primary_title_style = 0x7f1303d2;
        public static final int title_style_1 = 0x7f1303df;
        public static final int title_style_2 = 0x7f1303e0;

        /**
         * sub title
         */
        public static final int desc_style_1 = 0x7f1303bf;
        public static final int desc_style_2 = 0x7f1303c0;

        public static final int top_bar_light = 0x7f1303e2;
        public static final int top_bar_dark = 0x7f1303e1;


        /**
         *  fragment style
         */
        public static final int fragment_dialog_style = 0X7F1303C1;
        public static final int fragment_dialog_style_transparent = 0X7F1303C3;
        public static final int fragment_dialog_style_HalfDialog = 0X7F1303C2;

    }

    public static final class styleable {
        public static final int[] HerEmptyView = {
                0x7f040170, 0x7f0401bd, 0x7f0401be
        };
        public static final int HerEmptyView_dark = 0;
        public static final int HerEmptyView_emptyText = 1;
        public static final int HerEmptyView_emptyTextColor = 2;

        public static final int[] VideoActionItemView = {
                0x7f040170
        };
        public static final int VideoActionItemView_dark = 0;

        public static final int[] CommentListItemActionLineView = {
                0x7f040170
        };
        public static final int CommentListItemActionLineView_dark = 0;

        public static final int[] CommentListItemLineView = {
                0x7f040170
        };
        public static final int CommentListItemLineView_dark = 0;

        public static final int[] CommentListItemOutView = {
                0x7f040170
        };
        public static final int CommentListItemOutView_dark = 0;

        public static final int[] CommentListView = {
                0x7f040170
        };
        public static final int CommentListView_dark = 0;

        public static final int[] FeedCommentListView = {
                0x7f040170
        };
        public static final int FeedCommentListView_dark = 0;

        public static final int[] FeedHeadFooterListView = {
                0x7f04022b
        };
        public static final int FeedHeadFooterListView_from = 0;

        public static final int[] FeedListView = {
                0x7f04022b
        };
        public static final int FeedListView_from = 0;

        public static final int[] ShareItemView = {
                0x7f040193, 0x7f04058b
        };
        public static final int ShareItemView_drawable = 0;
        public static final int ShareItemView_text = 1;

        public static final int[] ReportLineView = {
                0x7f040196, 0x7f04058b
        };
        public static final int ReportLineView_drawableId = 0;
        public static final int ReportLineView_text = 1;

        public static final int[] MaxHeightRecyclerView = {
                0x7f040372
        };
        public static final int MaxHeightRecyclerView_maxHeight = 0;

        public static final int[] RuleCardInfoView = {
                0x7f040149, 0x7f0404c0, 0x7f0405d9
        };
        public static final int RuleCardInfoView_contentText = 0;
        public static final int RuleCardInfoView_show = 1;
        public static final int RuleCardInfoView_titleText = 2;




        public static final int[] FixAspectRatioLayout = {
                0x7f04005b, 0x7f040370, 0x7f040383
        };
        public static final int FixAspectRatioLayout_aspectRatio = 0;
        public static final int FixAspectRatioLayout_maxCalHeight = 1;
        public static final int FixAspectRatioLayout_minCalHeight = 2;

        public static final int[] LoadMoreRecyclerView = {
                0x7f040372
        };
        public static final int LoadMoreRecyclerView_maxHeight = 0;

        public static final int[] NickCreatorWidgetView = {
                0x7f040160, 0x7f040161, 0x7f0403db, 0x7f0403dc, 0x7f0403dd, 0x7f0403de, 0x7f0403df, 0x7f0403e0
        };
        public static final int NickCreatorWidgetView_creator_widget_height = 0;
        public static final int NickCreatorWidgetView_creator_widget_width = 1;
        public static final int NickCreatorWidgetView_nick_font_family = 2;
        public static final int NickCreatorWidgetView_nick_text_color = 3;
        public static final int NickCreatorWidgetView_nick_text_enable = 4;
        public static final int NickCreatorWidgetView_nick_text_size = 5;
        public static final int NickCreatorWidgetView_nick_text_style = 6;
        public static final int NickCreatorWidgetView_nick_widget_margin = 7;

        public static final int[] MNPasswordEditText = {
                0x7f04042c, 0x7f04042d, 0x7f04042e, 0x7f04042f, 0x7f040430, 0x7f040431, 0x7f040432, 0x7f040433, 0x7f040434, 0x7f040435, 0x7f040436, 0x7f040437, 0x7f040438,
                0x7f040439, 0x7f04043a, 0x7f04043b, 0x7f04043c, 0x7f04043d, 0x7f04043e, 0x7f04043f, 0x7f040440, 0x7f040441
        };
        public static final int MNPasswordEditText_psw_background_color = 0;
        public static final int MNPasswordEditText_psw_background_selected_color = 1;
        public static final int MNPasswordEditText_psw_border_color = 2;
        public static final int MNPasswordEditText_psw_border_content_color = 3;
        public static final int MNPasswordEditText_psw_border_radius = 4;
        public static final int MNPasswordEditText_psw_border_selected_color = 5;
        public static final int MNPasswordEditText_psw_border_width = 6;
        public static final int MNPasswordEditText_psw_cover_bitmap_id = 7;
        public static final int MNPasswordEditText_psw_cover_bitmap_width = 8;
        public static final int MNPasswordEditText_psw_cover_circle_color = 9;
        public static final int MNPasswordEditText_psw_cover_circle_radius = 10;
        public static final int MNPasswordEditText_psw_cover_text = 11;
        public static final int MNPasswordEditText_psw_cursor_color = 12;
        public static final int MNPasswordEditText_psw_cursor_corner_radius = 13;
        public static final int MNPasswordEditText_psw_cursor_height = 14;
        public static final int MNPasswordEditText_psw_cursor_width = 15;
        public static final int MNPasswordEditText_psw_item_margin = 16;
        public static final int MNPasswordEditText_psw_mode = 17;
        public static final int MNPasswordEditText_psw_show_cursor = 18;
        public static final int MNPasswordEditText_psw_style = 19;
        public static final int MNPasswordEditText_psw_text_color = 20;
        public static final int MNPasswordEditText_psw_text_is_montserrat_bold = 21;

        public static final int[] AppWidgetAttrs = {
                0x7f040054, 0x7f040055, 0x7f040056
        };
        public static final int AppWidgetAttrs_appWidgetInnerRadius = 0;
        public static final int AppWidgetAttrs_appWidgetPadding = 1;
        public static final int AppWidgetAttrs_appWidgetRadius = 2;


        public static final int[] AvatarWidgetView = {
                0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075, 0x7f040076
        };
        public static final int AvatarWidgetView_avatar_border_id = 0;
        public static final int AvatarWidgetView_avatar_height = 1;
        public static final int AvatarWidgetView_avatar_radius = 2;
        public static final int AvatarWidgetView_avatar_widget_height = 3;
        public static final int AvatarWidgetView_avatar_widget_style = 4;
        public static final int AvatarWidgetView_avatar_widget_width = 5;
        public static final int AvatarWidgetView_avatar_width = 6;



        public static final int[] CircleImageView = {
                0x7f0400a3, 0x7f0400a4
        };
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;

        public static final int[] PublishTopicItemView = {
                0x7f040170, 0x7f04028a
        };
        public static final int PublishTopicItemView_dark = 0;


        public static final int PublishTopicItemView_itemText = 1;

        public static final int[] MainTabItem = {0x7f040583};
        public static final int MainTabItem_tabText = 0;

        public static final int[] AnimCheckableGroupView = {
                0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007,
                0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d,
                0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013,
                0x7f040014, 0x7f040015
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

        public static final int[] DoodleColorView = {
                0x7f040189, 0x7f040273
        };
        public static final int DoodleColorView_doodleColor = 0;

        public static final int DoodleColorView_isSelect = 1;

        public static final int[] RainbowTextView = {
                0x7f04012b, 0x7f04012c, 0x7f0405b4
        };
        public static final int RainbowTextView_colorSpace = 0;
        public static final int RainbowTextView_colorSpeed = 1;
        public static final int RainbowTextView_textStyle = 2;

        public static final int[] RecordView = {
                0x7f040275
        };

        public static final int RecordView_is_auto_register = 0;

        public static final int[] RippleDrawable = {
                0x7f040476, 0x7f040477, 0x7f040478, 0x7f040479, 0x7f04047a, 0x7f04047b, 0x7f04047c, 0x7f04047d
        };
        public static final int RippleDrawable_rpd_background_color = 0;
        public static final int RippleDrawable_rpd_cancel_when_outside = 1;
        public static final int RippleDrawable_rpd_color = 2;
        public static final int RippleDrawable_rpd_max_radius = 3;
        public static final int RippleDrawable_rpd_min_radius = 4;
        public static final int RippleDrawable_rpd_offset_scale = 5;
        public static final int RippleDrawable_rpd_ripple_speed = 6;
        public static final int RippleDrawable_rpd_style = 7;

        public static final int[] ProfileActionButton = {
                0x7f040261, 0x7f04058b,
        };
        public static final int ProfileActionButton_imgSrc = 0;
        public static final int ProfileActionButton_text = 1;

        public static final int[] RoundCornerLayout = {
                0x7f04009f, 0x7f0400a2, 0x7f0400a7, 0x7f0400a9, 0x7f04044a, 0x7f0405e4, 0x7f0405e5
        };

        public static final int RoundCornerLayout_borderColor = 0;
        public static final int RoundCornerLayout_borderWidth = 1;
        public static final int RoundCornerLayout_bottomLeftRadius = 2;
        public static final int RoundCornerLayout_bottomRightRadius = 3;
        public static final int RoundCornerLayout_radius = 4;
        public static final int RoundCornerLayout_topLeftRadius = 5;
        public static final int RoundCornerLayout_topRightRadius = 6;
        public static final int[] VLinear_FillerMeasure = {
                0x7f0401f0
        };

        public static final int VLinear_FillerMeasure_fillerIndex = 0;

        public static final int[] MomoSwitchButton = {
                0x7f0403bf, 0x7f0403c0, 0x7f0403c1, 0x7f0403c2, 0x7f0403c3, 0x7f0403c4,
                0x7f0403c5, 0x7f0403c6, 0x7f0403c7, 0x7f0403c8, 0x7f0403c9, 0x7f0403ca,
                0x7f0403cb, 0x7f0403cc, 0x7f0403cd, 0x7f0403ce, 0x7f0403cf,
        };

        public static final int MomoSwitchButton_msb_need_click_sound = 0;
        public static final int MomoSwitchButton_msb_slide_type = 1;
        public static final int MomoSwitchButton_msb_slider_checked_color = 2;
        public static final int MomoSwitchButton_msb_slider_multiple = 3;
        public static final int MomoSwitchButton_msb_slider_normal_color = 4;
        public static final int MomoSwitchButton_msb_slider_padding = 5;
        public static final int MomoSwitchButton_msb_slider_text = 6;
        public static final int MomoSwitchButton_msb_slider_text_color = 7;
        public static final int MomoSwitchButton_msb_slider_text_selected_color = 8;
        public static final int MomoSwitchButton_msb_slider_text_size = 9;
        public static final int MomoSwitchButton_msb_style = 10;
        public static final int MomoSwitchButton_msb_switch_checked_color = 11;
        public static final int MomoSwitchButton_msb_switch_height = 12;
        public static final int MomoSwitchButton_msb_switch_normal_color = 13;
        public static final int MomoSwitchButton_msb_switch_stroke_color = 14;
        public static final int MomoSwitchButton_msb_switch_type = 15;
        public static final int MomoSwitchButton_msb_switch_width = 16;

        public static final int[] RoundProgressView = {
                0x7f040425, 0x7f040426, 0x7f040427, 0x7f040428
        };

        public static final int RoundProgressView_progress_background_color = 0;
        public static final int RoundProgressView_progress_color = 1;
        public static final int RoundProgressView_progress_corner = 2;
        public static final int RoundProgressView_progress_width = 3;

        public static final int[] SendCommentPopView = {
                0x7f040170, 0x7f0401bb
        };
        public static final int SendCommentPopView_dark = 0;
        public static final int SendCommentPopView_emojiEnable = 1;
    }

    public static final class xml {
        public static final int file_paths = 0x7f150000;
        public static final int follow_app_widget_info = 0x7f150001;
        public static final int hot_app_widget_info = 0x7f150002;
        public static final int network_security_config = 0x7f150003;
        public static final int rect_daily_app_widget_info = 0x7f150007;
        public static final int square_daily_app_widget_info = 0x7f150009;
        public static final int wechat_share_provider_paths = 0x7f150010;
        public static final int publish_app_widget_info = 0x7f150006;
    }
}
