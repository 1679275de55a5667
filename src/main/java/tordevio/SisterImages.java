/*
 * Holds a fixed list of five image URLs under one CDN folder, built once when the class loads.
 */
package tordevio;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class SisterImages {

    /**
     * This is a plain mutable ArrayList shared through a static field, so any change to it is seen
     * by every reader.
     */
    @NotNull
    public final static ArrayList<String> imageUrls;

    static {

        String base = "https://cdn.example/s1/u/images/";

        imageUrls = CollectionsKt.arrayListOf(base + "ic_hot_sister_one.png",
                base + "ic_hot_sister_two.png",
                base + "ic_hot_sister_three.png",
                base + "ic_hot_sister_four.png",
                base + "ic_hot_sister_five.png");
    }
}
