package com.mm.player_business;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int edittext = 2131362438;
        public static final int go_play = 2131362597;
        public static final int go_preload = 2131362598;
        public static final int go_random_play = 2131362599;

        public static final int playlist_CENTER_CROP = 2131363399;
        public static final int playlist_FIT_CENTER = 2131363400;
        public static final int playlist_FIT_XY = 2131363401;
        public static final int playlist_codec = 2131363402;
        public static final int vp_video_play = 2131364345;


        public static final int player_close = 2131363390;
        public static final int player_layout = 2131363392;
        public static final int player_loading = 2131363393;
        public static final int player_playorpause = 2131363395;
        public static final int player_controller = 2131363391;
        public static final int player_playTime = 2131363394;
        public static final int player_seeekbar = 2131363396;
        public static final int player_totalTime = 2131363397;
        public static final int player_videoview = 2131363398;
        public static final int choose_local_file = 2131362214;


    }

    public static final class layout {

        public static final int activity_player = 2131558474;
        public static final int activity_player_list = 2131558475;
        public static final int activity_preplay = 2131558476;
    }

    public static final class string {
        public static final int app_name = 2131886181;
    }

    public static final class drawable {
        public static final int ic_moment_theme_bg = 2131231378;
    }

}
