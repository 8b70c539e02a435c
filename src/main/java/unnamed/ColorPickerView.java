package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue wheel with a centre split in two: the old colour on the left, the new one on the right.
 * A touch on the wheel picks a hue, which runs through the saturation bar and then the value bar;
 * the bars hand the composed colour back through setNewCenterColor, and getColor returns it.
 */
public class ColorPickerView extends View {
    // Clockwise from 3 o'clock, so the hue falls as the angle grows.
    private static final int[] HUES = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF centerRect = new RectF();
    private final float wheelRadius;
    private final float centerRadius;
    private final float pointerRadius;
    // Clockwise angle of the pointer in degrees, 0 at 3 o'clock
    private float angle = 0;
    private int oldCenterColor;
    private int newCenterColor;
    private ValueBar valueBar;
    private SaturationBar saturationBar;

    public ColorPickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        wheelRadius = 110 * density;
        centerRadius = 50 * density;
        pointerRadius = 14 * density;
        wheelPaint.setShader(new SweepGradient(0, 0, HUES, null));
        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setStrokeWidth(8 * density);
        oldCenterColor = newCenterColor = hueColor();
    }

    private int hueColor() {
        return Color.HSVToColor(new float[] {(360 - angle) % 360, 1f, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (2 * (wheelRadius + pointerRadius));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawCircle(0, 0, wheelRadius, wheelPaint);
        double radians = Math.toRadians(angle);
        pointerPaint.setColor(hueColor());
        canvas.drawCircle((float) (wheelRadius * Math.cos(radians)), (float) (wheelRadius * Math.sin(radians)), pointerRadius, pointerPaint);
        centerRect.set(-centerRadius, -centerRadius, centerRadius, centerRadius);
        centerPaint.setColor(oldCenterColor);
        canvas.drawArc(centerRect, 90, 180, true, centerPaint);
        centerPaint.setColor(newCenterColor);
        canvas.drawArc(centerRect, 270, 180, true, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getWidth() / 2f;
        float y = event.getY() - getHeight() / 2f;
        if (event.getAction() != MotionEvent.ACTION_UP && Math.hypot(x, y) > centerRadius) {
            angle = (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
            pushHue();
            invalidate();
        }
        return true;
    }

    // The hue goes to the first bar of the chain; each bar passes its output on.
    private void pushHue() {
        if (saturationBar != null) {
            saturationBar.setColor(hueColor());
        } else if (valueBar != null) {
            valueBar.setColor(hueColor());
        } else {
            setNewCenterColor(hueColor());
        }
    }

    public void addValueBar(ValueBar bar) {
        valueBar = bar;
        bar.setColorPicker(this);
        bar.setColor(saturationBar != null ? saturationBar.getColor() : hueColor());
    }

    public void addSaturationBar(SaturationBar bar) {
        saturationBar = bar;
        bar.setColorPicker(this);
        bar.setColor(hueColor());
    }

    /**
     * Moves the wheel to the colour's hue and the bars to its saturation and value.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        angle = (360 - hsv[0]) % 360;
        pushHue();
        if (saturationBar != null) {
            saturationBar.setSaturation(hsv[1]);
        }
        if (valueBar != null) {
            valueBar.setValue(hsv[2]);
        }
        if (saturationBar == null && valueBar == null) {
            setNewCenterColor(color);
        }
        invalidate();
    }

    public int getColor() {
        return newCenterColor;
    }

    public void setOldCenterColor(int color) {
        oldCenterColor = color;
        invalidate();
    }

    public void setNewCenterColor(int color) {
        newCenterColor = color;
        invalidate();
    }

    // The saturation bar's output feeds the value bar
    public void onSaturationChanged(int color) {
        if (valueBar != null) {
            valueBar.setColor(color);
        }
    }

    // Told of every change the bars make; the new centre colour already holds it
    public void onColorChanged(int color) {
    }
}
