/*
 * Supplies picture selector styles: a fixed dark default built once, and a light style built anew
 * on each createStyle call. The light style uses one color for the status bar, navigation bar,
 * list, title bar and bottom bar, with black text and icons. The forVideo flag only chooses the
 * camera tile icon, and each call also sets the current selector config's grid span.
 */
package app.crop;

import android.graphics.Color;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import org.jetbrains.annotations.NotNull;

public final class PictureStyles {
  
  /**
   * Built once when the class loads and shared by every caller, so a change made to it is seen by
   * all later users.
   */
  @NotNull
  public static final PictureSelectorStyle defaultStyle;
  
  static {
    var style = new PictureSelectorStyle();
    final SelectMainStyle selectMainStyle = new SelectMainStyle();
    selectMainStyle.setStatusBarColor(Color.BLACK);
    final TitleBarStyle titleBarStyle = new TitleBarStyle();
    titleBarStyle.setTitleBackgroundColor(Color.BLACK);
    titleBarStyle.setTitleTextSize(18);
    style.setTitleBarStyle(titleBarStyle);
    // The default shows numbered selection marks, while createStyle turns them off.
    selectMainStyle.setSelectNumberStyle(true);
    selectMainStyle.setSelectBackground(0);
    style.setSelectMainStyle(selectMainStyle);
    defaultStyle = style;
  }
  
  @NotNull
  public static PictureSelectorStyle createStyle(boolean forVideo) {
    var style = new PictureSelectorStyle();
    // Side effect: this writes to the current selector's config, not to the style returned here.
    SelectorProviders.getInstance().getSelectorConfig().imageSpanCount = 3;
    // This one color backs the status bar, navigation bar, list, title bar and bottom bar, so they
    // all match.
    int mainColor = Color.parseColor("#FFFDF2");
    final SelectMainStyle selectMainStyle = new SelectMainStyle();
    selectMainStyle.setStatusBarColor(mainColor);
    selectMainStyle.setDarkStatusBarBlack(true);
    selectMainStyle.setNavigationBarColor(mainColor);
    selectMainStyle.setMainListBackgroundColor(mainColor);
    selectMainStyle.setSelectNumberStyle(false);
    selectMainStyle.setSelectNormalTextColor(Color.BLACK);
    selectMainStyle.setSelectTextColor(Color.BLACK);
    // The selected and unselected buttons both get the same transparent drawable.
    selectMainStyle.setSelectBackgroundResources(R.drawable.ps_transparent_space);
    selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_transparent_space);
    selectMainStyle.setSelectTextSize(13);
    selectMainStyle.setSelectText("下一步");
    // The preview and the grid both get the same checkbox selector.
    selectMainStyle.setPreviewSelectBackground(R.drawable.ps_checkbox_selector_white);
    selectMainStyle.setSelectBackground(R.drawable.ps_checkbox_selector_white);
    // For example, forVideo true gives the video icon and false gives the camera icon.
    selectMainStyle.setAdapterCameraDrawableTop(forVideo ? R.drawable.ps_ic_video_black : R.drawable.ps_ic_camera_black);
    style.setSelectMainStyle(selectMainStyle);
    final TitleBarStyle titleBarStyle = new TitleBarStyle();
    titleBarStyle.setTitleBackgroundColor(mainColor);
    titleBarStyle.setTitleTextSize(18);
    titleBarStyle.setTitleTextColor(Color.BLACK);
    titleBarStyle.setTitleCancelTextColor(Color.BLACK);
    titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_back_black);
    titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_default_arrow_black);
    titleBarStyle.setDisplayTitleBarLine(true);
    style.setTitleBarStyle(titleBarStyle);
    final BottomNavBarStyle selectStyle = new BottomNavBarStyle();
    selectStyle.setBottomNarBarBackgroundColor(mainColor);
    selectStyle.setBottomPreviewNormalTextColor(Color.BLACK);
    selectStyle.setBottomPreviewSelectTextColor(Color.BLACK);
    // The completed-count tip in the bottom bar is turned off.
    selectStyle.setCompleteCountTips(false);
    style.setBottomBarStyle(selectStyle);
    return style;
  }
}
