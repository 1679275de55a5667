package com.yo.wrapper_imagebrowser;

import java.io.Serializable;

/**
 * Stand-in for the image browser module's launch settings (the module is not in the project):
 * the pictures to show (urls, with their widths and heights at the same index) and the one to
 * open first. Callers put it into the intent under "image_browser_config".
 */
public class ImageBrowserConfig implements Serializable {
    public int position;
    public String[] urls;
    public int[] widths;
    public int[] heights;
}
