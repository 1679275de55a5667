// Stand-in for uCrop's crop request builder (Yalantis uCrop, an image cropping library that no registry
// here serves): it puts the source, destination, data source and options into the intent that starts the
// crop screen, under uCrop's own extra names and codes.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import com.yalantis.ucrop.model.AspectRatio;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    public static final String EXTRA_CROP_TOTAL_DATA_SOURCE = EXTRA_PREFIX + ".CropTotalDataSource";

    private final Bundle cropOptionsBundle = new Bundle();

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
        cropOptionsBundle.putStringArrayList(EXTRA_CROP_TOTAL_DATA_SOURCE, dataSource);
    }

    public UCrop withOptions(Options options) {
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    /**
     * Returns an intent with no target: the context is ignored and the intent holds only the
     * bundled extras, unlike uCrop, which also sets its crop activity as the intent's class before
     * returning it.
     */
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.putExtras(cropOptionsBundle);
        return intent;
    }

    public static class Options {
        public static final String EXTRA_MULTIPLE_ASPECT_RATIO = EXTRA_PREFIX + ".MultipleAspectRatio";

        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setMultipleCropAspectRatio(AspectRatio... aspectRatio) {
            ArrayList<AspectRatio> list = new ArrayList<>();
            for (AspectRatio ratio : aspectRatio) {
                list.add(ratio);
            }
            optionBundle.putParcelableArrayList(EXTRA_MULTIPLE_ASPECT_RATIO, list);
        }
    }
}
