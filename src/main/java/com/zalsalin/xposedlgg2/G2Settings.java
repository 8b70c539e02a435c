/*
 * Loads key icon drawables from this module's own package resources, looked up by name through the
 * PackageManager so any Context can be used. loadKeyDrawable first prefers a user-supplied PNG in
 * the module's files directory, scaled to a fixed size. Otherwise it maps the action code to a
 * built-in icon name. loadGradientDrawable derives a resource name with a "_grad" suffix. When the
 * package cannot be found, the lookup is logged to the Xposed log and yields null.
 */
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

public class G2Settings
{
    public G2Settings() {
    }
    
    public static Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height) {
        // Filtering is on, so scaling is smoothed rather than nearest-neighbour.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
    
    public static Drawable loadResourceDrawable(final Context context, final String name) {
        final PackageManager packageManager = context.getPackageManager();
        Drawable drawable;
        try {
            // Resources are fetched for the module package by name instead of from
            // context.getResources(), so the lookup works whatever package the given context
            // belongs to.
            final Resources resourcesForApplication = packageManager.getResourcesForApplication("com.zalsalin.xposedlgg2");
            drawable = resourcesForApplication.getDrawable(resourcesForApplication.getIdentifier(name, "drawable", "com.zalsalin.xposedlgg2"));
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            XposedBridge.log("Could not find resource");
            XposedBridge.log(ex);
            // Callers get null when the module package cannot be found, so they must handle a
            // missing drawable.
            drawable = null;
        }
        return drawable;
    }
    
    @SuppressLint("SdCardPath")
    public static Drawable loadKeyDrawable(final Context context, final String action, final String keyName) {
        Log.i("keyButton_name", " ======= " + keyName);
        // A PNG named after keyName in the files directory takes precedence over every built-in icon.
        if (new File("/data/data/com.zalsalin.xposedlgg2/files/" + keyName + ".png").exists()) {
            Log.i("File Exists!!", " !^!^!^!^!!^^!! " + keyName);
            // Custom images are always scaled to 170 by 122 pixels, whatever their original size.
            final Bitmap scaleBitmap = scaleBitmap(BitmapFactory.decodeFile("/data/data/com.zalsalin.xposedlgg2/files/" + keyName + ".png"), 170, 122);
            return new BitmapDrawable(context.getResources(), scaleBitmap);
        }
        Log.i("File not found :( ", context.getFilesDir().getPath() + "/" + keyName + ".png");
        // The literal action "search" is checked before parsing because it is not a number.
        if (action.equals("search")) {
            return loadResourceDrawable(context, "ic_sysbar_search_normal");
        }
        int actionNumber;
        try {
            actionNumber = Integer.parseInt(action);
        }
        catch (Exception ex) {
            // Any non-numeric action becomes 0 and so takes the default branch; for example, "abc"
            // gives the light search icon.
            actionNumber = 0;
        }
        Drawable drawable = null;
        // Action codes 1 to 7 map to back, home, menu, recent, notification, qmemo and search
        // icons; for instance, "3" loads ic_sysbar_menu_normal. Codes 0, negatives and values
        // above 7 use the default.
        switch (actionNumber) {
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
        // For example, the name "nav_bg" resolves to the drawable "nav_bg_grad".
        name += "_grad";
        return loadResourceDrawable(context, name);
    }
}
