/*
 * Builds avatar stickers that show a given bitmap, and stores an audio-background id in a static
 * field shared by every caller. Both builders configure a new Sticker the same way: always shown,
 * "avatar" type, one frame, a very long duration, and an image provider that hands back the bitmap
 * passed in. They differ only in the numeric type and the square image size.
 */
package com.talvetra.momomediaext.filter;

import android.graphics.Bitmap;

import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.mcamera.mask.Sticker;
import com.dorviria.mcamera.mask.delegate.ImageDelegateProvider;

public class AudioEffectHelper {

    private static String sAudioBackground = null;

    /**
     * Returns a new sticker on each call. The anonymous provider captures the bitmap reference, so
     * getRealBitmap returns that same bitmap every time, at a 480 by 480 size.
     */
    private static Sticker getAvatarSticker(final Bitmap avatarBitmap){
        Sticker sticker = new Sticker();
        sticker.setAlwaysShow(true);
        sticker.setStickerType("avatar");
        sticker.setType(99);
        // The L suffix is required because 9999999999 is larger than Integer.MAX_VALUE
        // (2147483647).
        sticker.setDuration(9999999999L);
        sticker.setFrameNumber(1);
        sticker.setImageWidth(480);
        sticker.setImageHeight(480);
        ImageDelegateProvider provider = new ImageDelegateProvider() {
            @Override
            public Bitmap getRealBitmap() {
                return avatarBitmap;
            }
        };
        sticker.setImageProvider(provider);
        return sticker;
    }

    /**
     * Identical to getAvatarSticker except that the type is 2 and the image size is 320 by 320.
     */
    private static Sticker getMasterAvatarSticker(final Bitmap avatarBitmap){
        Sticker sticker = new Sticker();
        sticker.setAlwaysShow(true);
        sticker.setStickerType("avatar");
        sticker.setType(2);
        sticker.setDuration(9999999999L);
        sticker.setFrameNumber(1);
        sticker.setImageWidth(320);
        sticker.setImageHeight(320);
        ImageDelegateProvider provider = new ImageDelegateProvider() {
            @Override
            public Bitmap getRealBitmap() {
                return avatarBitmap;
            }
        };
        sticker.setImageProvider(provider);
        return sticker;
    }

    /**
     * Overwrites the single static value for all callers. Null is accepted.
     */
    public static void setAudioBackground(String id) {
        sAudioBackground = id;
    }



    public static void generateAudioMaskModel(MaskModel maskModel, boolean isVideo, final AudioBackgroundCallback callback) {
    }

    public interface AudioBackgroundCallback {
        void onSuccess();

        void onFail();
    }
}
