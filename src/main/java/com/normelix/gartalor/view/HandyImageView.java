/*
 * Image view whose setImageResource catches an OutOfMemoryError and logs it instead of letting it
 * reach the caller.
 */
package com.normelix.gartalor.view;

import app.log.TagLogger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HandyImageView
  extends ImageView
{
  public HandyImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  public void setImageResource(int paramInt)
  {
    try
    {
      super.setImageResource(paramInt);
      return;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // The error is logged and not rethrown, so the caller sees no failure.
      TagLogger.getInstance().logError(localOutOfMemoryError);
    }
  }
}
