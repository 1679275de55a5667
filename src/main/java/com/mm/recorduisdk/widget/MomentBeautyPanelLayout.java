/*
 * A panel of five makeup buttons and a strength seek bar. The constructor inflates the layout,
 * wires the clicks, makes sure a "makeup" directory exists under the app's files directory, and
 * lists it once. A click takes that button's stored strength and fixed name, then finds the first
 * listed file whose name contains the name. That file goes to the listener, and the same strength
 * is applied to the seek bar and the makeup helper. Files added after construction are not seen.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.recorder.callbacks.BeautySelectHandler;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.player.PlayerHelper;
import com.mm.recorduisdk.R;
import com.dorviria.mcamera.dokibeauty.MakeupHelper;

import base.AppContext;

import java.io.File;

import app.album.BeautySeekBarListener;

public class MomentBeautyPanelLayout extends FrameLayout  implements View.OnClickListener{

  // 当前选中的妆容名
  public String selectedName;

  /**
   * These per-style strengths start at 80 and are only read here, on click.
   */
  public int richangStrength = 80;

  public int shaoniangStrength = 80;

  public int xiaoquebanStrength = 80;

  public int yuanqiStrength = 80;

  public int  ttStrength = 80;

  public SeekBar strengthSeekBar;

  /**
   * A snapshot taken once in the constructor; it is null if listing the directory fails.
   */
  public File [] makeupFiles;

  /**
   * Must be a BeautySelectHandler, because onClick casts it to that type.
   */
  public BeautySelectListener beautySelectListener;

  public interface BeautySelectListener {

  }

  public void setBeautySelectListener(BeautySelectListener beautySelectListener){
    this.beautySelectListener = beautySelectListener;
  }

  public MomentBeautyPanelLayout(Context paramContext,
      AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet, 0);
    LayoutInflater.from(paramContext).inflate(R.layout.view_beauty_panel_layout, this);
    findViewById(R.id.richang).setOnClickListener(this);
    findViewById(R.id.shaoniangan).setOnClickListener(this);
    findViewById(R.id.xiaoqueban).setOnClickListener(this);
    findViewById(R.id.yuanqi).setOnClickListener(this);
    findViewById(R.id.tt).setOnClickListener(this);
    strengthSeekBar = (SeekBar) findViewById(R.id.seekbar);
    // Changes to the seek bar are handled by a listener that holds this panel.
    this.strengthSeekBar.setOnSeekBarChangeListener( new BeautySeekBarListener(this));
    // 美妆素材目录，不存在则创建
    PlayerHelper.getContextProvider();
    File makeFile = new File(AppContext.getContext().getFilesDir(), "makeup");
    if (!makeFile.exists()) {
      makeFile.mkdirs();
    }
    PlayerHelper.getContextProvider();
    File makeupDir = new File(AppContext.getContext().getFilesDir(), "makeup");
    if (!makeupDir.exists()) {
      makeupDir.mkdirs();
    }
    // File.listFiles gives no guaranteed order, so when several files match a name, which one is
    // picked can vary.
    makeupFiles = makeupDir.listFiles();
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    int id = view.getId();
    // Stays 0 for an unrecognised view.
    int strength = 0;
    File touchfile = null;
    if(id == R.id.richang){
      strength = richangStrength;
      selectedName = "\u65e5\u5e38";
    }else if(id == R.id.shaoniangan){
      strength = shaoniangStrength;
      selectedName = "\u5c11\u5e74";
    }else if(id == R.id.xiaoqueban){
      strength = xiaoquebanStrength;
      selectedName = "\u96c0\u6591";
    }else if(id == R.id.yuanqi){
      strength = yuanqiStrength;
      selectedName = "\u5143\u6c14";
    }else if(id == R.id.tt){
      strength = ttStrength;
      selectedName = "\u63a2\u63a2";
    }else{
      selectedName = null;
    }
    if(makeupFiles != null){
      for(File file: makeupFiles){
        String randFile = file.getName();
        if(randFile.contains(selectedName)){
          touchfile = file;
          break;
        }
      }
    }
    // With no matching file the click has no effect: the listener, seek bar and strength are all
    // left unchanged.
    if(touchfile != null){
      if (this.beautySelectListener != null) {
        ((BeautySelectHandler) this.beautySelectListener).selectMakeup(touchfile);
      }
      // The seek bar is moved to the style's stored strength, and the same value is applied
      // through MakeupHelper.
      strengthSeekBar.setProgress(strength);
      MakeupHelper.setMakeUpStrength(strength);
    }

  }


}
