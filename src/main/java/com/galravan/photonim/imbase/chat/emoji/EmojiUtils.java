package com.galravan.photonim.imbase.chat.emoji;

import android.app.Application;
import android.text.SpannableString;
import android.text.Spanned;

import com.galravan.photon.im.util.IMLog;
import com.galravan.photonim.imbase.ImBaseBridge;

import java.util.regex.Matcher;

import app.activity.EmojiManager;
import app.dimen.EmojiImageSpan;

/**
 * The IM layer's emoji text: "[name]" codes in a text are drawn as the emoji images of the app's
 * emoji table (EmojiManager, read from emoji.json in the assets).
 */
public final class EmojiUtils {
    private EmojiUtils() {
    }

    /** The background part of the IM start: reads the emoji table; answers whether it holds any emoji. */
    public static Object backgroundInit() {
        return !EmojiManager.INSTANCE.getEmojis().isEmpty();
    }

    /** The result of backgroundInit, handed back on the main thread: an empty table is logged. */
    public static void onTaskResult(Object result) {
        if (!Boolean.TRUE.equals(result)) {
            IMLog.logWarn("EmojiUtils", "emoji table is empty; emoji codes stay as text");
        }
    }

    /**
     * The text with each known "[name]" code drawn as its emoji image, size by size pixels; unknown
     * codes stay as text.
     */
    public static SpannableString generateEmojiSpan(CharSequence text, int size) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Application application = ImBaseBridge.getInstance().getApplication();
        if (application == null) {
            return spannable;
        }
        Matcher matcher = EmojiManager.INSTANCE.getEMOJI_PATTERN().matcher(spannable);
        while (matcher.find()) {
            String assetName = EmojiManager.INSTANCE.getResourceName(20, matcher.group(1));
            if (assetName == null || assetName.isEmpty()) {
                continue;
            }
            spannable.setSpan(new EmojiImageSpan(application, "emoji/" + assetName, size, size),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
