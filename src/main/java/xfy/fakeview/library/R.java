package xfy.fakeview.library;

public final class R {
    private R() {}

    public static final class id {
        public static final int click_span = 0x7f0a01b6;
        public static final int contain_image = 0x7f0a01ee;
        public static final int spcial_text = 0x7f0a078d;
        public static final int text_only = 0x7f0a087c;
    }
    public static final class attr {
        public static final int fntv_drawable_scale = 0x7f040212;
        public static final int fntv_drawable_size = 0x7f040213;
        public static final int fntv_ellepsize_text = 0x7f040214;
        public static final int fntv_measure_when_set_text = 0x7f040215;
        public static final int fntv_style = 0x7f040216;
        public static final int fntv_text_compiler = 0x7f040217;
    }
    public static final class styleable {
        public static final int[] FNewTextView = {
            0x01010095, 0x01010098, 0x010100af, 0x0101011f,
            0x01010120, 0x0101014f, 0x01010153, 0x01010217,
            0x7f040212, 0x7f040213, 0x7f040214, 0x7f040215,
            0x7f040216, 0x7f040217
        };
        public static final int FNewTextView_android_gravity = 2;
        public static final int FNewTextView_android_lineSpacingExtra = 7;
        public static final int FNewTextView_android_maxHeight = 4;
        public static final int FNewTextView_android_maxLines = 6;
        public static final int FNewTextView_android_maxWidth = 3;
        public static final int FNewTextView_android_text = 5;
        public static final int FNewTextView_android_textColor = 1;
        public static final int FNewTextView_android_textSize = 0;
        public static final int FNewTextView_fntv_drawable_scale = 8;
        public static final int FNewTextView_fntv_drawable_size = 9;
        public static final int FNewTextView_fntv_ellepsize_text = 10;
        public static final int FNewTextView_fntv_measure_when_set_text = 11;
        public static final int FNewTextView_fntv_style = 12;
        public static final int FNewTextView_fntv_text_compiler = 13;
    }
}
