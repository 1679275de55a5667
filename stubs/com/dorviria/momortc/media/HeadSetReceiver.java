// Plain stand-in for the maker's RTC SDK (com.dorviria.momortc; no registry serves it): the part of
// its headset receiver that hears audio focus changes. With no RTC engine here it only keeps the
// last change it was told of.
package com.dorviria.momortc.media;

public class HeadSetReceiver {
    private static volatile int lastFocusChange;

    public static void onAudioFocusChanged(int focusChange) {
        lastFocusChange = focusChange;
    }
}
