package com.yo.wrapper_imagebrowser;

/**
 * Stand-in for the image browser module's picture entry (the module is not in the project): one
 * picture of the browser, its url and size as the config gave them, and its page index, which the
 * adapter writes when it builds the page.
 */
public class AvatarSelection {
    public String url;
    public int width;
    public int height;
    public int index;

    public AvatarSelection(String url, int width, int height, int index) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.index = index;
    }
}
