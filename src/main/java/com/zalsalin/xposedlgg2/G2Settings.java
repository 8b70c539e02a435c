package com.zalsalin.xposedlgg2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import de.robv.android.xposed.XposedBridge;

import java.io.File;

/**
 * Static helpers that pick key icons, preferring a user PNG and falling back to this package's
 * drawables.
 */
public class G2Settings
{
    public G2Settings() {
    }
    
    public static Bitmap scaleBitmap(final Bitmap bitmap, final int n, final int n2) {
        return Bitmap.createScaledBitmap(bitmap, n, n2, true);
    }
    
    public static Drawable loadResourceDrawable(final Context context, final String s) {
        final PackageManager packageManager = context.getPackageManager();
        Drawable drawable;
        try {
            // Resources are looked up by package name, so the given context need not belong to
            // this package.
            final Resources resourcesForApplication = packageManager.getResourcesForApplication("com.zalsalin.xposedlgg2");
            // Only a missing package yields null. An unknown name makes getIdentifier return 0 and
            // getDrawable throw, and that reaches the caller.
            drawable = resourcesForApplication.getDrawable(resourcesForApplication.getIdentifier(s, "drawable", "com.zalsalin.xposedlgg2"));
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            XposedBridge.log("Could not find resource");
            XposedBridge.log(ex);
            drawable = null;
        }
        return drawable;
    }
    
    @SuppressLint("SdCardPath")
    public static Drawable loadKeyDrawable(final Context context, final String s, final String s2) {
        Log.i("keyButton_name", " ======= " + s2);
        // A PNG named after s2 in the files directory takes precedence over every built-in icon.
        if (new File("/data/data/com.zalsalin.xposedlgg2/files/" + s2 + ".png").exists()) {
            Log.i("File Exists!!", " !^!^!^!^!!^^!! " + s2);
            // The image is forced to 170x122, whatever its own aspect ratio.
            final Bitmap scaleBitmap = scaleBitmap(BitmapFactory.decodeFile("/data/data/com.zalsalin.xposedlgg2/files/" + s2 + ".png"), 170, 122);
            return new BitmapDrawable(context.getResources(), scaleBitmap);
        }
        Log.i("File not found :( ", context.getFilesDir().getPath() + "/" + s2 + ".png");
        // "search" is checked before parsing because it is not numeric.
        if (s.equals("search")) {
            return loadResourceDrawable(context, "ic_sysbar_search_normal");
        }
        int int1;
        try {
            // Anything unparsable becomes 0 and lands in default, as do numbers outside 1..7.
            // "abc", 0 and 9 all give the light search icon.
            int1 = Integer.parseInt(s);
        }
        catch (Exception ex) {
            int1 = 0;
        }
        Drawable drawable = null;
        switch (int1) {
            default: {
                drawable = loadResourceDrawable(context, "ic_sysbar_search_light_normal");
                break;
            }
            case 1: {
                drawable = loadResourceDrawable(context, "ic_sysbar_back_normal");
                break;
            }
            case 2: {
                drawable = loadResourceDrawable(context, "ic_sysbar_home_normal");
                break;
            }
            case 3: {
                drawable = loadResourceDrawable(context, "ic_sysbar_menu_normal");
                break;
            }
            case 4: {
                drawable = loadResourceDrawable(context, "ic_sysbar_recent_normal");
                break;
            }
            case 5: {
                drawable = loadResourceDrawable(context, "ic_sysbar_notification_down_normal");
                break;
            }
            case 6: {
                drawable = loadResourceDrawable(context, "ic_sysbar_qmemo_normal");
                break;
            }
            case 7: {
                drawable = loadResourceDrawable(context, "ic_sysbar_search_normal");
                break;
            }
        }
        return drawable;
    }

    @SuppressLint("SdCardPath")
    public static Drawable loadGradientDrawable(Context context, String  name) {
        // The gradient variant is the base name plus "_grad", so "home" loads "home_grad".
        name += "_grad";
        return loadResourceDrawable(context, name);
    }
}
