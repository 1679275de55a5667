// Stand-in for uCrop's resource class (Yalantis uCrop, an image cropping library that no registry
// here serves): the default dimmed colour and crop frame and grid widths that the crop screen reads,
// kept among the app's resources.
package com.yalantis.ucrop;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int ucrop_color_default_dimmed = com.normelix.gartalor.R.color.ucrop_color_default_dimmed;
    }

    public static final class dimen {
        public static final int ucrop_default_crop_frame_stoke_width = com.normelix.gartalor.R.dimen.ucrop_default_crop_frame_stoke_width;
        public static final int ucrop_default_crop_grid_stoke_width = com.normelix.gartalor.R.dimen.ucrop_default_crop_grid_stoke_width;
    }
}
