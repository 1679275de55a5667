/*
 * Data holder for one video; @Keep stops code shrinkers from removing or renaming it.
 */
package com.mm.player_business;

import androidx.annotation.Keep;

@Keep
public class PlayVideo {

    public String cover;
    public String videoUrl;
    public String feedId;
}
