/*
 * An EmoteEditeText whose emoji spans default to one and a half times the text size when no
 * multiplier has been set. It also reads the limit of a length filter through reflection. Key
 * dispatch and the emoji size getter only forward to the parent.
 */
package com.mm.recorduisdk.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;

import app.router.ServiceLocator;
import app.text.TextSpanner;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.R;

import java.lang.reflect.Field;

public class MEmoteEditeText
  extends EmoteEditeText
{
  public MEmoteEditeText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, 0);
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.MEmoteEditeText);
    localTypedArray.getBoolean(R.styleable.MEmoteEditeText_needEditDynamicStaticParser, false);
    localTypedArray.recycle();
    getMaxLength();
  }
  
  @Override
  public final CharSequence toEmojiSequence(CharSequence paramCharSequence)
  {
    // Example: at size 30 with no multiplier, emojis use 45; at size 25 they use 37, because the
    // cast truncates.
    int i = getEmojiSize();
    int j = i;
    // Without an explicit multiplier, emojis are drawn at 1.5x the text size
    if (this.emojiSizeMultiplier <= 0.0F) {
      j = (int)(1.5F * i);
    }
    // Null becomes an empty string, as in the parent, so setText(null) clears the field.
    if (paramCharSequence == null) {
      return "";
    }
    // With a multiplier set, the stored size is used as is, since setEmojiSizeMultiplier has
    // already scaled it.
    return ServiceLocator.get(TextSpanner.class).buildSpan(paramCharSequence.toString(), j);
  }
  
  @Override
  public final boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    return super.dispatchKeyEvent(paramKeyEvent);
  }
  
  @Override
  public final boolean dispatchKeyEventPreIme(KeyEvent paramKeyEvent)
  {
    return super.dispatchKeyEventPreIme(paramKeyEvent);
  }
  
  @Override
  public int getEmojiSize()
  {
    return super.getEmojiSize();
  }
  
  // Reads the limit of a LengthFilter through reflection; 0 when none is set
  public int getMaxLength()
  {
    int i = 0;
    try
    {
      InputFilter[] arrayOfInputFilter = getFilters();
      int n = arrayOfInputFilter.length;
      i = 0;
      for (int j = 0; j < n; j++)
      {
        InputFilter localInputFilter = arrayOfInputFilter[j];
        Class localClass = localInputFilter.getClass();
        // The exact class name must match, so a subclass of LengthFilter is not recognised.
        if (localClass.getName().equals("android.text.InputFilter$LengthFilter")) {
          for (Field localField : localClass.getDeclaredFields()) {
            if (localField.getName().equals("mMax"))
            {
              localField.setAccessible(true);
              // If several length filters are present, the last one in the array sets the result.
              i = ((Integer)localField.get(localInputFilter)).intValue();
            }
          }
        }
      }
    }
    catch (Exception localException)
    {
      // On a reflection failure, the value found before the error is returned, or 0 if none was
      // found.
      MDLog.printErrStackTrace("MEmoteEditeText", localException);
    }
    return i;
  }
  
  public void setAfterImeHideCallback(MEmoteEditeText.AfterImeHideCallback paramAfterImeHideCallback) {}
  
  public void setBeforeImeHideCallback(MEmoteEditeText.BeforeImeHideCallback paramBeforeImeHideCallback) {}
  
  public void setMaxLengthLimit(boolean paramBoolean) {}
  
  public void setTruncationMaxLength(int paramInt) {}
  
  public static abstract interface AfterImeHideCallback {}
  
  public static abstract interface BeforeImeHideCallback {}
}
