package app.crop;

import android.graphics.Color;

import app.tracking.PointInfo;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import org.jetbrains.annotations.NotNull;

public final class PictureStyles {
  
  @NotNull
  public static final PointInfo defaultStyle;
  
  static {
    // Built once when the class loads and shared by every user, so changing its fields changes it
    // everywhere.
    var style = new PointInfo(1);
    final SelectMainStyle selectMainStyle = new SelectMainStyle();
    selectMainStyle.V = Color.BLACK;
    final TitleBarStyle titleBarStyle = new TitleBarStyle();
    titleBarStyle.b0 = Color.BLACK;
    titleBarStyle.Z = 18;
    style.titleBarStyle = titleBarStyle;
    selectMainStyle.q0 = true;
    selectMainStyle.g0 = 0;
    style.selectMainStyle = selectMainStyle;
    defaultStyle = style;
  }
  
  @NotNull
  public static PointInfo createStyle(boolean forVideo) {
    var style = new PointInfo(1);
    // Side effect: this writes to the object returned by PictureSelectionConfig.a(), not to the
    // style returned here.
    PictureSelectionConfig.a().B0 = 3;
    // This one colour goes into several fields below, so changing it here changes all of them.
    int mainColor = Color.parseColor("#FFFDF2");
    final SelectMainStyle selectMainStyle = new SelectMainStyle();
    selectMainStyle.V = mainColor;
    selectMainStyle.X = true;
    selectMainStyle.W = mainColor;
    selectMainStyle.s0 = mainColor;
    selectMainStyle.q0 = false;
    selectMainStyle.v0 = Color.BLACK;
    selectMainStyle.z0 = Color.BLACK;
    // A0 and w0 both get the same transparent drawable.
    selectMainStyle.A0 = selectMainStyle.w0 = R.drawable.ps_transparent_space;
    selectMainStyle.y0 = 13;
    selectMainStyle.x0 = "下一步";
    // p0 and g0 both get the same checkbox selector.
    selectMainStyle.p0 = selectMainStyle.g0 = R.drawable.ps_checkbox_selector_white;
    // Only this field depends on forVideo; everything else is the same for both modes.
    selectMainStyle.R0 = forVideo ? R.drawable.ps_ic_video_black : R.drawable.ps_ic_camera_black;
    style.selectMainStyle = selectMainStyle;
    final TitleBarStyle titleBarStyle = new TitleBarStyle();
    titleBarStyle.b0 = mainColor;
    titleBarStyle.Z = 18;
    titleBarStyle.a0 = Color.BLACK;
    titleBarStyle.u0 = Color.BLACK;
    titleBarStyle.W = R.drawable.ps_ic_back_black;
    titleBarStyle.g0 = R.drawable.ps_ic_default_arrow_black;
    titleBarStyle.q0 = true;
    style.titleBarStyle = titleBarStyle;
    final BottomNavBarStyle selectStyle = new BottomNavBarStyle();
    selectStyle.a0 = Color.BLACK;
    selectStyle.c0 = Color.BLACK;
    selectStyle.v0 = false;
    // Each call returns a new style, so callers can change it without affecting each other.
    style.bottomNavBarStyle = selectStyle;
    return style;
  }
}
