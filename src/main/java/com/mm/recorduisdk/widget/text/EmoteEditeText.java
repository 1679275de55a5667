/*
 * An EditText that turns its text into emoji spans by passing the string and a pixel size to the
 * TextSpanner service. setText and the non-Editable append path both route input through
 * toEmojiSequence, which subclasses may override. The emoji size starts at the measured text size,
 * can be scaled by a multiplier, and is reset whenever the text size changes.
 */
package com.mm.recorduisdk.widget.text;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import editable.EditableFactory;

import app.router.ServiceLocator;
import app.text.TextSpanner;

import com.galravan.mdlog.MDLog;

public class EmoteEditeText
  extends EditText
{
  /**
   * Pixel size handed to the span builder; set from the truncated text size in the constructors
   * and in setTextSize.
   */
  public int emojiSize = 0;
  
  public float emojiSizeMultiplier = 0.0F;
  
  public EmoteEditeText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.emojiSize = ((int)getTextSize());
    // Installs the editable factory at construction, before any later setText, so every setText
    // call afterwards goes through it.
    setEditableFactory(new EditableFactory(this));
  }
  
  /**
   * Null becomes an empty string; any other value is turned into a string first, so spans already
   * in the input are dropped and then rebuilt by the span builder.
   */
  public CharSequence toEmojiSequence(CharSequence paramCharSequence)
  {
    if (paramCharSequence == null) {
      return "";
    }
    return ServiceLocator.get(TextSpanner.class).buildSpan(paramCharSequence.toString(), this.emojiSize);
  }
  
  @Override
  public final void append(CharSequence paramCharSequence, int paramInt1, int paramInt2)
  {
    // When the buffer is already an Editable, the new text is appended as is, with no emoji
    // conversion.
    if ((getText() instanceof Editable))
    {
      getText().append(paramCharSequence, paramInt1, paramInt2);
      return;
    }
    super.append(toEmojiSequence(paramCharSequence), paramInt1, paramInt2);
  }
  
  public int getEmojiSize()
  {
    return this.emojiSize;
  }
  
  @Override
  public final void onMeasure(int paramInt1, int paramInt2)
  {
    try
    {
      super.onMeasure(paramInt1, paramInt2);
      return;
    }
    catch (Exception localException)
    {
      // Measuring failed on the current text; clear it and measure again
      setText("");
      // The setText("") above goes through the overridden setText, so the empty text is converted
      // too. A second failure is not caught here.
      super.onMeasure(paramInt1, paramInt2);
    }
  }
  
  public void setEmojiSize(int paramInt)
  {
    this.emojiSize = paramInt;
  }
  
  public void setEmojiSizeMultiplier(float paramFloat)
  {
    // The multiplier scales the current size, so repeated calls compound: 40 times 1.5 gives 60,
    // and a second call with 1.5 gives 90.
    this.emojiSize = Math.round(this.emojiSize * paramFloat);
    this.emojiSizeMultiplier = paramFloat;
  }
  
  @Override
  public final void setText(CharSequence paramCharSequence, TextView.BufferType paramBufferType)
  {
    try
    {
      super.setText(toEmojiSequence(paramCharSequence), paramBufferType);
      return;
    }
    catch (Throwable localThrowable)
    {
      // Any failure is logged and swallowed, so the earlier text stays in place.
      MDLog.printErrStackTrace("MomoVideoSDK", localThrowable);
    }
  }
  
  @Override
  public final void setTextSize(int paramInt, float paramFloat)
  {
    super.setTextSize(paramInt, paramFloat);
    // Takes the resulting text size in pixels, truncated, replacing any earlier multiplier scaling.
    this.emojiSize = ((int)getTextSize());
  }
  
  // The style argument is ignored; the default edit text style is always used
  public EmoteEditeText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, android.R.attr.editTextStyle);
    this.emojiSize = ((int)getTextSize());
    setEditableFactory(new EditableFactory(this));
  }
}
