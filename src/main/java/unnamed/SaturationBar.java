package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.xposedlgg2.R;

/**
 * Horizontal bar running from white at the left to the full color at the right. The x position
 * maps linearly to saturation 0..1 at value 1. A halo radius of padding sits on each side, so the
 * bar spans x = halo .. halo + barLength.
 */
public class SaturationBar extends View {
  
  // The length of the saturation bar in pixels.
  private int barLength;
  
  // The height of the saturation bar in pixels.
  private int barThickness;
  
  // The radius of the pointer in pixels.
  private int pointerRadius;
  
  // A rectangle to draw the saturation bar.
  private RectF barRect = new RectF();

  // Bar length when not set to exactly
  private int defaultBarLength;

  private Shader gradientShader;
  
  // The Paint instances that will be used.
  private Paint barPaint;
  private Paint pointerPaint;
  
  // The radius of the pointer shadow.
  private int pointerHaloRadius;
  private Paint shadowPaint;
  
  /*
   * To remember where the pointer is.
   * Useful for density and orientation changes.
   */
  private int pointerX;
  
  // The currently selected color.
  private int color;

  // The hue, saturation and value of the bar's full color.
  private float[] hsv = new float[3];
  
  /**
   * Set on every ACTION_DOWN, even one that misses the bar. Only ACTION_MOVE reads it.
   */
  private boolean dragging;
  
  // Transformation from pixels to saturation coefficients and vice versa.
  private float pixelsPerSaturation;
  /**
   * Both are recomputed whenever barLength changes. For example, barLength 200 gives 0.005
   * saturation per pixel and 200 pixels per full saturation.
   */
  private float saturationPerPixel;
  
  // A ColorPicker instance to notify about saturation changes.
  private ColorPickerView colorPicker = null;
  
  public SaturationBar(Context context) {
    super(context);
    readStyleAttributes(null, 0);
  }
  
  /**
   * Converts a view x into the selected color. It removes the halo offset, clamps to [0,
   * barLength] and uses position/barLength as saturation, with value forced to 1. For example,
   * halo 12, barLength 200 and pos 112 give 0.5.
   */
  private void updateColorAt(int pos) {
    int position = pos;
    position -= pointerHaloRadius;
    
    if(position < 0) {
      position = 0;
    } else if(position > barLength) {
      position = barLength;
    }
      
    color = Color.HSVToColor(new float[] { hsv[0], position*saturationPerPixel, 1.f });
  }
  
  /**
   * Attribute indices 0..3 follow the order of R.styleable.ColorBars. Each one falls back to a
   * dimen resource.
   */
  private void readStyleAttributes(AttributeSet attrs, int defStyle) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ColorBars,
            defStyle, 0);
    
    Resources resources = getContext().getResources();
    
    barThickness = typedArray.getDimensionPixelSize(0,
            resources.getDimensionPixelSize(R.dimen.bar_thickness));
    
    barLength = typedArray.getDimensionPixelSize(1,
            resources.getDimensionPixelSize(R.dimen.bar_length));
    // Kept apart because onMeasure and onSizeChanged overwrite barLength with the laid-out width.
    defaultBarLength = barLength;
    
    pointerRadius = typedArray.getDimensionPixelSize(2,
            resources.getDimensionPixelSize(R.dimen.bar_pointer_radius));
    
    pointerHaloRadius = typedArray.getDimensionPixelSize(3,
            resources.getDimensionPixelSize(R.dimen.bar_pointer_halo_radius));
    
    typedArray.recycle();
    
    barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // gradientShader is still null here; the bar gets its gradient in onSizeChanged or setColor.
    barPaint.setShader(gradientShader);
    
    // Starts the pointer at the right end, which is full saturation.
    pointerX = barLength + pointerHaloRadius; // start at the end of the bar

    shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    shadowPaint.setColor(0xff000000);
    // setAlpha after setColor replaces the color's alpha, so the halo is black at alpha 0x50.
    shadowPaint.setAlpha(0x50);
    
    pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pointerPaint.setColor(0xff81ff00);

    // A barLength of 0 would make this infinite.
    saturationPerPixel = 1.f / (float) (barLength);
    pixelsPerSaturation = (float) (barLength) / 1.f;
  }
  
  /**
   * Get the current color this view is showing.
   * @return the current color.
   */
  public int getColor() {
    return color;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Draw the bar
    canvas.drawRect(barRect, barPaint);
    
    //// Pointer ////
    // Draw the halo
    canvas.drawCircle(pointerX, pointerHaloRadius, pointerHaloRadius, shadowPaint);
    
    // Draw the pointer
    canvas.drawCircle(pointerX, pointerHaloRadius, pointerRadius, pointerPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The bar plus halo padding on both sides: defaultBarLength 240 with halo 12 gives 264.
    int desiredWidth = defaultBarLength + (pointerHaloRadius*2);

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    int width;

    if (widthMode == MeasureSpec.EXACTLY) {
      width = widthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      width = Math.min(desiredWidth, widthSize);
    } else {
      width = desiredWidth;
    }
    
    // barLength follows the measured width so touch mapping matches it. The height is always the
    // halo diameter, and heightMeasureSpec is not read.
    barLength = width - (pointerHaloRadius*2);
    setMeasuredDimension(barLength+(pointerHaloRadius*2), pointerHaloRadius*2);
  }
  
  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // The cast requires the state to be the Bundle built by onSaveInstanceState.
    Bundle savedState = (Bundle) state;
    super.onRestoreInstanceState(savedState.getParcelable("parent"));
    
    // setColor must run first because it rebuilds hsv, which updateColorAt reads. setSaturation
    // then moves the pointer, and both calls notify colorPicker.
    setColor(Color.HSVToColor(savedState.getFloatArray("color")));
    setSaturation(savedState.getFloat("saturation"));
  }
  
  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    
    Bundle state = new Bundle();
    state.putParcelable("parent", superState);
    // Saves the bar's full color; the selected saturation is stored separately below.
    state.putFloatArray("color", hsv);
    float[] vals = new float[3];
    Color.colorToHSV(color, vals);
    state.putFloat("saturation", vals[1]);
    
    return state;
  }
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    
    // Re-derives the bar from the real width. barRect is centered vertically on y = halo radius,
    // the same y as the pointer.
    barLength = w - (pointerHaloRadius*2);
    barRect.set(pointerHaloRadius,
                  pointerHaloRadius - (barThickness/2),
                  barLength + pointerHaloRadius,
                  pointerHaloRadius + (barThickness/2));

    // In the layout editor a fixed color is used and written into hsv.
    if(!isInEditMode()) {
      gradientShader = new LinearGradient(pointerHaloRadius, 0.f,
              barLength + pointerHaloRadius, barThickness, new int[] { 0xffffffff,
              Color.HSVToColor(0xff, hsv) }, null, Shader.TileMode.CLAMP);
    } else {
      gradientShader = new LinearGradient(pointerHaloRadius, 0.f,
              barLength + pointerHaloRadius, barThickness, new int[] { 0xffffffff,
              0xff81ff00 }, null, Shader.TileMode.CLAMP);
      Color.colorToHSV(0xff81ff00, hsv);
    }
    barPaint.setShader(gradientShader);
    saturationPerPixel = 1.f / (float) (barLength);
    pixelsPerSaturation = (float) (barLength) / 1.f;
    
    float[] vals = new float[3];
    Color.colorToHSV(color, vals);
    if(!isInEditMode()) {
      // Places the pointer from the current color's saturation: 0.5 with barLength 200 and halo 12
      // gives 112.
      pointerX = Math.round(((vals[1] * pixelsPerSaturation) + pointerHaloRadius));
    } else {
      pointerX = barLength + pointerHaloRadius;
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Keeps a scrolling parent from taking over a drag.
    getParent().requestDisallowInterceptTouchEvent(true);
      
    float x = event.getX();
    
    switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // ACTION_DOWN updates the pointer and color but does not notify colorPicker; ACTION_MOVE
        // and the setters do.
        dragging = true;
        
        // check whether the bar is touched:
        if(x >= pointerHaloRadius && x <= pointerHaloRadius + barLength) {
          pointerX = Math.round(x);
          
          updateColorAt(Math.round(x));
          pointerPaint.setColor(color);
          
          invalidate();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if(dragging) {
          // Check whether the user slides his finger out of the saturation bar's length
          if(x >= pointerHaloRadius && x <= pointerHaloRadius + barLength) {
            pointerX = Math.round(x);
            
            updateColorAt(Math.round(x));
            pointerPaint.setColor(color);
            if(colorPicker != null) {
              colorPicker.setNewCenterColor(color);
              colorPicker.onSaturationChanged(color);
              colorPicker.onColorChanged(color);
            }
            invalidate();            
          } else if(x < pointerHaloRadius) {
            pointerX = pointerHaloRadius;
            
            color = 0xFFFFFFFF;
            pointerPaint.setColor(color);
            if(colorPicker != null) {
              colorPicker.setNewCenterColor(color);
              colorPicker.onSaturationChanged(color);
              colorPicker.onColorChanged(color);
            }
            invalidate();
          } else if(x > pointerHaloRadius + barLength) {
            pointerX = pointerHaloRadius + barLength;
            
            color = Color.HSVToColor(hsv);
            pointerPaint.setColor(color);
            if(colorPicker != null) {
              colorPicker.setNewCenterColor(color);
              colorPicker.onSaturationChanged(color);
              colorPicker.onColorChanged(color);
            }
            invalidate();
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        dragging = false;
        break;
    }
    
    // Returns true for every event so the view keeps receiving the gesture.
    return true;
  }
  
  /**
   * Set the color this view should show.
   * @param c The color that should be selected.
   */
  public void setColor(int c) {
    // hsv takes all of c's components, and the gradient runs white to c. The pointer stays put, so
    // the selected saturation is kept.
    Color.colorToHSV(c, hsv);
    gradientShader = new LinearGradient(pointerHaloRadius, 0.f,
            barLength + pointerHaloRadius, barThickness, new int[] { 0xffffffff,
            c }, null, Shader.TileMode.CLAMP);
    barPaint.setShader(gradientShader);
    
    updateColorAt(pointerX);
    pointerPaint.setColor(color);    
    if(colorPicker != null) {
      colorPicker.setNewCenterColor(color);
      colorPicker.onSaturationChanged(color);
      colorPicker.onColorChanged(color);
    }

    invalidate();
  }

  /**
   * Set the ColorPicker this SaturationBar belongs to.
   * @param p the ColorPicker this SaturationBar belongs to.
   */
  public void setColorPicker(ColorPickerView p) {
    colorPicker = p;
  }
  
  /**
   * Move the pointer to the position of the given saturation.
   * @param pos The saturation the pointer should show.
   */
  public void setSaturation(float pos) {
    // Inverse of updateColorAt: 0.5 with barLength 200 and halo 12 gives 112. Input outside 0..1
    // puts the pointer off the bar, while the color still clamps.
    pointerX = Math.round(pos * pixelsPerSaturation) + pointerHaloRadius;
    updateColorAt(pointerX);
    pointerPaint.setColor(color);
    
    if(colorPicker != null) {
      colorPicker.setNewCenterColor(color);
      colorPicker.onSaturationChanged(color);
      colorPicker.onColorChanged(color);
    }
    invalidate();
  }
}
