/*
 * Frame layout that paints a filled, stroked parallelogram behind its children and then masks the
 * children to the same shape. onSizeChanged builds clipPath once per size. dispatchDraw rebuilds
 * the same outline on every frame for the fill and border, draws the children into an offscreen
 * layer, and keeps only the pixels inside clipPath. The setters change the shared paints, so they
 * take effect on the next draw.
 */
package com.normelix.gartalor.view;

import app.device.MediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ParallogramView
  extends FrameLayout
{
  public Paint borderPaint;
  public int borderWidth;
  public Path clipPath;
  public CornerPathEffect cornerEffect;
  public Paint fillPaint;
  public Paint maskPaint;
  public RectF rectF;
  public int slope;
  
  public ParallogramView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.borderPaint = new Paint();
    this.borderPaint.setColor(-16777216);
    this.borderPaint.setStyle(Paint.Style.STROKE);
    // One unit of MediaUtils.density, truncated to an int: a density of 2.75 gives a 2 px border.
    this.borderWidth = ((int)(1.0F * MediaUtils.density));
    this.borderPaint.setStrokeWidth(this.borderWidth);
    this.borderPaint.setAntiAlias(true);
    this.borderPaint.setDither(false);
    this.borderPaint.setStrokeJoin(Paint.Join.ROUND);
    this.fillPaint = new Paint();
    this.fillPaint.setAntiAlias(true);
    this.fillPaint.setColor(Color.parseColor("#000000"));
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
    this.clipPath = new Path();
    this.maskPaint = new Paint();
  }
  
  // Draws the parallelogram background and border, then masks the children to the clip path.
  @Override
  public final void dispatchDraw(Canvas paramCanvas)
  {
    // Value 2 is LAYER_TYPE_HARDWARE; this is set again on every draw.
    setLayerType(2, null);
    // The corners are inset by borderWidth. With width 200, height 100 and border 2, the top edge
    // runs from x 198 to 20 at y 2 and the bottom edge from x 2 to 180 at y 98, so the top is
    // shifted right by height / 5, using integer division.
    this.slope = (getWidth() - getHeight() / 5);
    Object localObject = new Path();
    ((Path)localObject).moveTo(getWidth() - this.borderWidth, this.borderWidth);
    ((Path)localObject).lineTo(getHeight() / 5, this.borderWidth);
    ((Path)localObject).lineTo(this.borderWidth, getHeight() - this.borderWidth);
    ((Path)localObject).lineTo(this.slope, getHeight() - this.borderWidth);
    ((Path)localObject).lineTo(getWidth() - this.borderWidth, this.borderWidth);
    ((Path)localObject).close();
    // The fill is drawn first and the stroke on top, so the border stays visible over the fill.
    paramCanvas.drawPath((Path)localObject, this.fillPaint);
    paramCanvas.drawPath((Path)localObject, this.borderPaint);
    this.rectF = new RectF(0.0F, 0.0F, getMeasuredWidth(), getMeasuredHeight());
    // The mask bitmap is the size of the canvas and is covered only where clipPath lies, in
    // maskPaint's default opaque color.
    localObject = Bitmap.createBitmap(paramCanvas.getWidth(), paramCanvas.getHeight(), Bitmap.Config.ARGB_8888);
    new Canvas((Bitmap)localObject).drawPath(this.clipPath, this.maskPaint);
    // Children draw into this layer. DST_IN then keeps each layer pixel only as far as the mask
    // bitmap's alpha at that point allows.
    int i = paramCanvas.saveLayer(this.rectF, this.maskPaint, 31);
    super.dispatchDraw(paramCanvas);
    this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    paramCanvas.drawBitmap((Bitmap)localObject, 0.0F, 0.0F, this.maskPaint);
    // Clearing the mode leaves maskPaint without a transfer mode for the next frame's mask
    // drawing.
    this.maskPaint.setXfermode(null);
    paramCanvas.restoreToCount(i);
    ((Bitmap)localObject).recycle();
  }
  
  @Override
  public final void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
  }
  
  @Override
  public final void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Uses the same corners as dispatchDraw, so a later setBorderWidth changes the mask only at
    // the next size change.
    this.clipPath.reset();
    this.slope = (getWidth() - getHeight() / 5);
    this.clipPath.moveTo(getWidth() - this.borderWidth, this.borderWidth);
    this.clipPath.lineTo(getHeight() / 5, this.borderWidth);
    this.clipPath.lineTo(this.borderWidth, getHeight() - this.borderWidth);
    this.clipPath.lineTo(this.slope, getHeight() - this.borderWidth);
    this.clipPath.lineTo(getWidth() - this.borderWidth, this.borderWidth);
    this.clipPath.close();
  }
  
  public void setBorderColor(int paramInt)
  {
    this.borderPaint.setColor(paramInt);
  }
  
  public void setBorderWidth(int paramInt)
  {
    this.borderWidth = paramInt;
    this.borderPaint.setStrokeWidth(this.borderWidth);
  }
  
  public void setCornerRadius(int paramInt)
  {
    // The same effect goes on the fill, border and mask paints, so all three get matching rounded
    // corners.
    this.cornerEffect = new CornerPathEffect(paramInt);
    this.fillPaint.setPathEffect(this.cornerEffect);
    this.borderPaint.setPathEffect(this.cornerEffect);
    this.maskPaint.setPathEffect(this.cornerEffect);
  }
  
  public void setSolidColor(int paramInt)
  {
    this.fillPaint.setColor(paramInt);
  }
}
