/*
 * Static helpers for Android colours and drawables: reading one HSV component of a colour, picking
 * one of two colours by brightness and saturation, sampling a single pixel of a drawable,
 * rendering a drawable into a bitmap, joining strings, and testing the device hardware name
 * against a fixed set. getDominantColor relies on drawableToBitmap. chooseContrastColor relies on
 * getHsvComponent and on the two colour constants at the end of the class. The hardware check
 * keeps its answer in a static field after the first call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DrawableColorUtils {
	
	/**
	 * The index is one-based: 1 gives hue (0 to 360), 2 gives saturation and 3 gives value (both 0
	 * to 1). Any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static float getHsvComponent(int color, float multiplier, int index) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[index - 1];
    }
	
	
	 // Accent colours keep the first colour; bright, weakly saturated colours get the second one
    public static int chooseContrastColor(int currentColor, int blackColor, int whiteColor, float brightnessThreshold) {
        float iconVibrancy = 0.6f;
        // Component 3 is brightness and component 2 is saturation. Example with a threshold of
        // 0.5: plain white has value 1.0 and saturation 0, so whiteColor is returned; pure red has
        // saturation 1.0, so blackColor is returned. The two named constants return blackColor
        // whatever their HSV values.
        if (currentColor != ACCENT_ORANGE && currentColor != LIME_GREEN
                && getHsvComponent(currentColor, brightnessThreshold, 3) > brightnessThreshold
                && getHsvComponent(currentColor, brightnessThreshold, 2) < iconVibrancy) {
            return whiteColor;
        } else {
            return blackColor;
        }
    }

    public static int getDominantColor(Drawable iconDraw) {
        int iconColor;
        //Check the color of the icon
        Drawable.ConstantState iconState = iconDraw.getConstantState();
        // The type test and any drawing run on a fresh instance from the constant state, so
        // setting bounds on it leaves the caller's drawable untouched.
        Drawable iconCopy = iconState.newDrawable();
        if (iconCopy instanceof ColorDrawable) {
            iconColor = ((ColorDrawable) iconDraw).getColor();
        } else {
            Bitmap baseIcon = drawableToBitmap(iconCopy);
            if (baseIcon == null) { // Use the default fallback
                return Color.argb(255, 0, 0, 0);
            }
            // Only the pixel at column 0, row 4 is read, so the bitmap must be at least one pixel
            // wide and five tall or getPixel throws IllegalArgumentException. A transparent pixel
            // gives a colour with alpha 0.
            int bitmapColor = baseIcon.getPixel(0, 4);
            // Rebuilding the colour from alpha, red, green and blue yields the same int as the
            // sampled pixel.
            iconColor = Color.argb(Color.alpha(bitmapColor), Color.red(bitmapColor), Color.green(bitmapColor), Color.blue(bitmapColor));
        }
        return iconColor;
    }
	
	 private static int lastIndex = -1;
    private static String lastJoined = null;
	 /**
	  * The delimiter goes only between elements, never before the first: {"a","b","c"} with ","
	  * gives "a,b,c", a single element gives itself, and an empty array gives "". A null element
	  * is appended as the text "null".
	  */
	 public static String joinStrings(final String[] input, String delimiter)
    {
        String buffer = "";
        boolean first = true;
        for(String str: input)
        {
            if(!first) buffer += delimiter;
            first = false;
            buffer += str;
        }
        return buffer;
    }
	
	 public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        // A BitmapDrawable hands back the bitmap it holds without any drawing.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            // Drawables without an intrinsic size are drawn into a 50x50 bitmap
            try {
                Rect bounds = new Rect(0,0,50,50);
                if (drawable.getIntrinsicWidth() == -1 && drawable.getIntrinsicHeight() == -1) {
                    bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                } else {

                    // If only one intrinsic dimension is -1, createBitmap gets a negative size and
                    // throws IllegalArgumentException, which the catch passes on to the caller.
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                }
                Canvas canvas = new Canvas(bitmap);
                // Sizeless colour drawables are filled in with a paint of their colour
                if (drawable.getIntrinsicWidth() == -1 && drawable.getIntrinsicHeight() == -1
                        && drawable.getClass().equals(ColorDrawable.class)) {
                    ColorDrawable colorDrawable = (ColorDrawable) drawable;
                    int color = colorDrawable.getColor();
                    Paint paint = new Paint();
                    paint.setColor(color);
                    canvas.drawRect(bounds, paint);
                }

                // The bounds are set to the whole canvas so the drawable is drawn to fill the
                // bitmap. For a sizeless colour drawable this draws over the rectangle filled just
                // above.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }

        return bitmap;
    }
	
	private static Boolean isMtkCache = null;
    private static final Set MTK_CHIPSETS = new HashSet<>(Arrays.asList("mt6572", "mt6575", "mt6577", "mt8377", "mt6582", "mt6589", "mt8389"));

    /**
     * Build.HARDWARE is lower-cased before the lookup, so case is ignored. The Boolean cache is
     * null only until the first call.
     */
    public static boolean isMtkDevice() {
        if (isMtkCache != null)
            return isMtkCache;

        isMtkCache = MTK_CHIPSETS.contains(Build.HARDWARE
                .toLowerCase());
        return isMtkCache;
    }
	
	private static final int LIME_GREEN = Color.parseColor("#ff99cc00");
    /**
     * A six-digit #RRGGBB string is parsed as fully opaque.
     */
    private static final int ACCENT_ORANGE = Color.parseColor("#f4842d");
	
}
