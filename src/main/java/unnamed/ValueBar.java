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
 * Horizontal bar running from the full color at the left to black at the right. Value is 1 -
 * position/barLength, and hue and saturation come from hsv. A halo radius of padding sits on each
 * side of the bar.
 */
public class ValueBar extends View {
  
  // The length of the value bar in pixels.
  private int barLength;
  
  // The height of the value bar in pixels.
  private int barThickness;
  
  // The radius of the pointer in pixels.
  private int pointerRadius;
  
  // A rectangle to draw the value bar.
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
  
  // Transformation from pixels to value coefficients and vice versa.
  private float pixelsPerValue;
  /**
   * Both are recomputed whenever barLength changes. For example, barLength 200 gives 0.005 value
   * per pixel.
   */
  private float valuePerPixel;
  
  // A ColorPicker instance to notify about value changes.
  private ColorPickerView colorPicker = null;
  
  public ValueBar(Context context) {
    super(context);
    readStyleAttributes(null, 0);
  }
  
  /**
   * Removes the halo offset and clamps to [0, barLength]; value falls as x grows. For example,
   * halo 12, barLength 200 and pos 62 give value 0.75.
   */
  private void updateColorAt(int pos) {
    int position = pos;
    position -= pointerHaloRadius;
    
    if(position < 0) {
      position = 0;
    } else if(position > barLength) {
      position = barLength;
    }
      
    color = Color.HSVToColor(new float[] { hsv[0], hsv[1], 1.f-(position*valuePerPixel) });
  }
  
  private void readStyleAttributes(AttributeSet attrs, int defStyle) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ColorBars,
            defStyle, 0);
    
    Resources resources = getContext().getResources();
    
    barThickness = typedArray.getDimensionPixelSize(0,
            resources.getDimensionPixelSize(R.dimen.bar_thickness));
    
    barLength = typedArray.getDimensionPixelSize(1,
            resources.getDimensionPixelSize(R.dimen.bar_length));
    // Kept apart because onMeasure and onSizeChanged overwrite barLength.
    defaultBarLength = barLength;
    
    pointerRadius = typedArray.getDimensionPixelSize(2,
            resources.getDimensionPixelSize(R.dimen.bar_pointer_radius));
    
    pointerHaloRadius = typedArray.getDimensionPixelSize(3,
            resources.getDimensionPixelSize(R.dimen.bar_pointer_halo_radius));
    
    typedArray.recycle();
    
    barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // gradientShader is still null here; the gradient is set in onSizeChanged or setColor.
    barPaint.setShader(gradientShader);
    
    // Starts the pointer at the left end, which is value 1.
    pointerX = pointerHaloRadius;

    shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    shadowPaint.setColor(0xff000000);
    // setAlpha after setColor replaces the color's alpha, giving black at alpha 0x50.
    shadowPaint.setAlpha(0x50);
    
    pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pointerPaint.setColor(0xff81ff00);

    // A barLength of 0 would make this infinite.
    valuePerPixel = 1.f / (float) (barLength);
    pixelsPerValue = (float) (barLength) / 1.f;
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
    
    // The height is always the halo diameter, and barLength tracks the measured width.
    barLength = width - (pointerHaloRadius*2);
    setMeasuredDimension(barLength+(pointerHaloRadius*2), pointerHaloRadius*2);
  }
  
  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // The cast requires the Bundle built by onSaveInstanceState.
    Bundle savedState = (Bundle) state;
    super.onRestoreInstanceState(savedState.getParcelable("parent"));
    
    // setColor must run before setValue because it sets hsv, which updateColorAt reads.
    setColor(Color.HSVToColor(savedState.getFloatArray("color")));
    setValue(savedState.getFloat("value"));
  }
  
  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    
    Bundle state = new Bundle();
    state.putParcelable("parent", superState);
    // Saves the bar's full color; the selected value is stored separately below.
    state.putFloatArray("color", hsv);
    float[] vals = new float[3];
    Color.colorToHSV(color, vals);
    state.putFloat("value", vals[2]);
    
    return state;
  }
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    
    barLength = w - (pointerHaloRadius*2);
    barRect.set(pointerHaloRadius,
                  pointerHaloRadius - (barThickness/2),
                  barLength + pointerHaloRadius,
                  pointerHaloRadius + (barThickness/2));

    // In the layout editor a fixed color is used and written into hsv.
    if(!isInEditMode()) {
      gradientShader = new LinearGradient(pointerHaloRadius, 0.f,
              barLength + pointerHaloRadius, barThickness, new int[] {
              Color.HSVToColor(0xff, hsv),
              0xff000000 }, null, Shader.TileMode.CLAMP);
    } else {
      gradientShader = new LinearGradient(pointerHaloRadius, 0.f,
              barLength + pointerHaloRadius, barThickness, new int[] {
              0xff81ff00, 0xff000000 }, null, Shader.TileMode.CLAMP);
      Color.colorToHSV(0xff81ff00, hsv);
    }
    barPaint.setShader(gradientShader);
    valuePerPixel = 1.f / (float) (barLength);
    pixelsPerValue = (float) (barLength) / 1.f;
    
    float[] vals = new float[3];
    Color.colorToHSV(color, vals);
    if(!isInEditMode()) {
      // Mirrors setValue: value 0.75 with barLength 200 and halo 12 gives x = 62.
      pointerX = Math.round(((barLength - (vals[2] * pixelsPerValue)) + pointerHaloRadius));
    } else {
      pointerX = pointerHaloRadius;
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Keeps a scrolling parent from taking over a drag.
    getParent().requestDisallowInterceptTouchEvent(true);
      
    float x = event.getX();
    
    switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // ACTION_DOWN does not notify colorPicker. Unlike the saturation bar, ACTION_MOVE here
        // never calls onSaturationChanged.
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
          // Check whether the user slides his finger out of the value bar's length
          if(x >= pointerHaloRadius && x <= pointerHaloRadius + barLength) {
            pointerX = Math.round(x);
            
            updateColorAt(Math.round(x));
            pointerPaint.setColor(color);
            if(colorPicker != null) {
              colorPicker.setNewCenterColor(color);
              colorPicker.onColorChanged(color);
            }
            invalidate();
          } else if(x < pointerHaloRadius) {
            pointerX = pointerHaloRadius;
            
            color = Color.HSVToColor(hsv);
            pointerPaint.setColor(color);
            if(colorPicker != null) {
              colorPicker.setNewCenterColor(color);
              colorPicker.onColorChanged(color);
            }
            invalidate();
          } else if(x > pointerHaloRadius + barLength) {
            pointerX = pointerHaloRadius + barLength;
            
            color = 0xFF000000;
            pointerPaint.setColor(color);
            if(colorPicker != null) {
              colorPicker.setNewCenterColor(color);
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
    
    return true;
  }
  
  /**
   * Set the color this view should show.
   * @param c The color that should be selected.
   */
  public void setColor(int c) {
    // Only hsv and the gradient change; the pointer keeps its x, so the selected value is kept.
    Color.colorToHSV(c, hsv);
    gradientShader = new LinearGradient(pointerHaloRadius, 0.f,
            barLength + pointerHaloRadius, barThickness, new int[] {
            c, 0xff000000 }, null, Shader.TileMode.CLAMP);
    barPaint.setShader(gradientShader);
    
    updateColorAt(pointerX);
    pointerPaint.setColor(color);    
    if(colorPicker != null) {
      colorPicker.setNewCenterColor(color);
      colorPicker.onColorChanged(color);
    }

    invalidate();
  }

  /**
   * Set the ColorPicker this ValueBar belongs to.
   * @param p the ColorPicker this ValueBar belongs to.
   */
  public void setColorPicker(ColorPickerView p) {
    colorPicker = p;
  }
  
  /**
   * Move the pointer to the position of the given value.
   * @param value The value the pointer should show.
   */
  public void setValue(float value) {
    // Value 1 maps to the left end and 0 to the right. Input outside 0..1 puts the pointer off the
    // bar, while the color clamps.
    pointerX = Math.round((barLength - (pixelsPerValue * value)) + pointerHaloRadius);
    updateColorAt(pointerX);
    pointerPaint.setColor(color);
    
    if(colorPicker != null) {
      colorPicker.setNewCenterColor(color);
      colorPicker.onColorChanged(color);
    }
    invalidate();
  }
}
