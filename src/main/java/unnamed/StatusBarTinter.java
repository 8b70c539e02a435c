/*
 * Holds tinting state in static fields that the hook classes read and write, and installs hooks
 * into the system UI status bar, battery meter, ticker, signal cluster and action bar. Hooks
 * register icons and text views here, and applyTint recolors every registered view with one tint.
 * broadcastColorChange records the bar color, derives the icon color and sends intents for the
 * bar, key, navigation and action bar text colors. The enabled and suppression flags decide which
 * of those intents go out.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * StatusBarTinter encapsulates common functionality for tinting elements in
 * the status bar.
 * 
 */
public class StatusBarTinter
{
	/**
	 * While null, isKeyguardLocked reports false.
	 */
	protected static KeyguardManager keyguardManager;
	/**
	 * Icon tint computed by the action bar hooks and used by tintStatusIcons and by immediate
	 * tinting on registration. broadcastColorChange uses a local value and leaves this field
	 * unchanged.
	 */
	protected static int iconColor;
	/**
	 * While off, applyTint clears filters on tracked icons and skips the wifi activity and extra
	 * icons, and tintLayoutChildren returns at once.
	 */
	protected static boolean tintEnabled = false;
	/**
	 * Last bar color recorded by broadcastColorChange; the background hook compares against it to
	 * skip repeat broadcasts, and computeTint derives the icon color from it.
	 */
	protected static int currentColor = Color.BLACK;
	protected static float blendRatio = 0.8f;
	/**
	 * When on, every color change sends a key color intent, and the navigation color branch is
	 * skipped.
	 */
	protected static boolean keyColorEnabled = true;
	/**
	 * While false, broadcastColorChange returns before sending anything or updating currentColor.
	 */
	protected static boolean enabled = false;
	protected static boolean navigationBarEnabled = false;
	/**
	 * Only read when keyColorEnabled is off.
	 */
	protected static boolean navigationColorEnabled = false;
	/**
	 * Blocks the bar color and action bar text intents, but not the key or navigation color
	 * intents.
	 */
	protected static boolean colorBroadcastSuppressed = false;
	/**
	 * Set by the hide hook and cleared by the show hook, which recolors only on the first show
	 * after a hide.
	 */
	protected static boolean actionBarHidden = false;
	/**
	 * Last color read from a shown action bar's container background; kept when reading fails.
	 */
	protected static int backgroundColor;
	protected static boolean actionBarColorEnabled = true;
	
	protected static int defaultTint = 0xFFFFFFFF;  //color when there is no dominant color
	protected static int greyTint = Color.parseColor("#FF656565");	//color of grey to tint icons etc to when background is light colored
	
	/**
	 * Icons recolored on every applyTint; addTintedIconWithTint skips duplicates.
	 */
	private static ArrayList<ImageView> tintedImageViews = new ArrayList<ImageView>();
	/**
	 * Keyed by view, so re-adding a view replaces its label; icons with a blacklisted label stay
	 * untinted.
	 */
	private static HashMap<ImageView, String> viewLabels = new HashMap<ImageView, String>();
	/**
	 * Text views recolored on every applyTint; trackTextView adds them without a duplicate check.
	 */
	private static ArrayList<TextView> tintedTextViews = new ArrayList<TextView>();

	protected static XSharedPreferences preferences;
	private static String lastPackageName;
	protected static ImageView wifiActivityIcon;
	protected static ImageView extraIcon;
	/**
	 * Replaced each time the status bar view is built or an icon is added or removed.
	 */
	protected static LinearLayout statusIcons;
	/**
	 * Battery meter whose private paint and color fields tintBattery overwrites.
	 */
	protected static View batteryView;
	protected static TextView labelView;
	/**
	 * Null until the first isBlacklisted call fills it from preferences; later preference changes
	 * are not reread.
	 */
	protected static Set blacklistedNotifications;
	
	/**
	 * List of fields in com.android.systemui.statusbar.SignalClusterView that
	 * require automatic tinting.
	 */
	public static final String[] statusIconFields = new String[] {
		"mMobile",
		"mAirplane",
		"mNoSim",
		"mThirdActivity",
		"mThirdType",
		"mMobileActivity",
		"mMobileType",
		"mMobileRoaming",
		"mWifi",
		"mEthernet",
		"mEthernetActivity"
	};
	/**
	 * One hook instance shared by every hooked signal cluster view.
	 */
	private static XC_MethodHook signalClusterHook = new SignalClusterHook();
	
	public static int getIconColor() {
		return iconColor;
	}

	/**
	 * computeTint returns the contrasting tint for the current color.
	 * 
	 * @param backgroundColor
	 *            Not used; the current color is always taken
	 * @return computedTint The contrasting color
	 */
	protected static int computeTint(int backgroundColor)	{
		return DrawableColorUtils.chooseContrastColor(currentColor, defaultTint, greyTint, blendRatio);		
	}

	/**
	 * tintStatusIcons tints all status icons in the view
	 *  @return void
	 */
	public static void tintStatusIcons()
	{
		// Does nothing until a status icon layout has been stored.
		if(statusIcons != null){
			tintLayoutChildren(
					statusIcons,
					iconColor,
					PorterDuff.Mode.SRC_ATOP);
		}
	}

	/**
	 * This is where logic for tinting goes
	 * 
	 * @param tint
	 */
	public static void applyTint(int tint) {
		try {
			// Battery Mode Dependent Icons
			if (tintedImageViews != null) {
				for (ImageView imageView : tintedImageViews) {
					if (imageView != null) {
						// The default tint counts as no tint: the filter is cleared so the icon
						// shows its own colors.
						if (tintEnabled && (tint != defaultTint)) {
							imageView.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
						} else {
							imageView.clearColorFilter();
						}
					} else {
						tintedImageViews.remove(imageView);
					}
				}
			} else {
				XposedBridge.log("System icons are not defined");
			}
			
			// Stand Alone Dependent Icons
			if (wifiActivityIcon != null && tintEnabled)
			{
				// The wifi activity icon gets grey only when the tint is the default; any other
				// tint clears its filter.
				if (tint == defaultTint) {				
					wifiActivityIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
				} else {
					wifiActivityIcon.clearColorFilter();
				}
			}
			
			tintBattery(tint);
			
			if (extraIcon != null && tintEnabled) {					
			    extraIcon.clearColorFilter();
			}
			
			if (viewLabels != null) {
				Set<ImageView> imageViews= viewLabels.keySet();
				for(ImageView imageView: imageViews) {
					String label= viewLabels.get(imageView);
					if (imageView != null) {
						// Labelled icons ignore tintEnabled; only the default tint or a
						// blacklisted label clears them.
						if ((tint != defaultTint)
								&& !isBlacklisted(label)) {
							imageView.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
						} else {
							imageView.clearColorFilter();
						}
					} else {
						viewLabels.remove(imageView);
					}
				}
			}
			
			if( tintedTextViews != null ) {
				for(TextView textView: tintedTextViews) {
					if( textView != null ) {
						// Text takes any tint, the default included, whatever tintEnabled says.
						textView.setTextColor(tint);
					} else {
						tintedTextViews.remove(textView);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Passes overrideSuppression true, so the bar color intent goes out unless
	 * colorBroadcastSuppressed is set.
	 */
	protected static void broadcastColor(Context context, int statusBarColor, int textColor) {
		broadcastColorOnce(context, statusBarColor, textColor, true);
	}

	/**
	 * force stays false, so the navigation color branch also needs overrideSuppression to be true.
	 */
	protected static void broadcastColorOnce(Context context, int statusBarColor, int textColor, boolean overrideSuppression) {
		broadcastColorChange(context, statusBarColor, textColor, overrideSuppression, false);
	}
	
	protected static void broadcastColorChange(Context context, int statusBarColor, int textColor, boolean overrideSuppression, boolean force) {
		// For an Activity context, sendActivityColors runs first; if the window is translucent,
		// transparency has already been broadcast and this returns, leaving currentColor
		// unchanged.
		if (!enabled || (context instanceof Activity && sendActivityColors((Activity) context))) return;
		
		// Lowercase hex with no leading zeros, e.g. 0xFFFF0000 becomes "ffff0000".
		String statusBarColorHexString = Integer.toHexString(statusBarColor);
		
		if (statusBarColor == Color.TRANSPARENT) {
			// transparent is sent as opaque black
			statusBarColorHexString = "FF000000";
		}
		
		// only broadcast the bar color when requested and not suppressed
		if (overrideSuppression && !colorBroadcastSuppressed) {
			Intent i = new Intent();
			i.setAction("ACTION_STAT_COLOR_SET");
			i.putExtra("EXTRA_NAV_COLOR", statusBarColorHexString);
			i.putExtra("packagename", context.getPackageName());
			context.sendBroadcast(i);
		}

		// update the current status
		currentColor = statusBarColor;
		
		// calculate the current icon color from the new color
		int iconColor = computeIconColor(); 
		
		// The icon color used below is a local value computed from the new currentColor.
		if (keyColorEnabled) {

			// always broadcast for key color changes
			Intent keyIntent = new Intent();
			keyIntent.setAction("ACTION_CHANGE_KEY_COLOR");
			
			keyIntent.putExtra("EXTRA_KEY_COLOR", Integer.toHexString(iconColor));
			// Package and activity names are added only for Activity contexts.
			if(context instanceof Activity) {
				keyIntent.putExtra("packagename", context.getPackageName());
				keyIntent.putExtra("activityname", ((Activity) context).getLocalClassName());
			}
			context.sendBroadcast(keyIntent);
		} else if(navigationColorEnabled && (overrideSuppression || force)) {				
			// When the icon color equals greyTint the navigation color is LTGRAY, otherwise BLACK.
			int navBarColor = iconColor == greyTint ? Color.LTGRAY : Color.BLACK;
			
			Intent intent = new Intent();
			intent.setAction("ACTION_NAV_COLOR_SET");
			intent.putExtra("EXTRA_NAV_COLOR", Integer.toHexString(navBarColor));
			intent.putExtra("packagename", context.getPackageName());
			context.sendBroadcast(intent);
			
			// also broadcast the key color
			Intent keyIntent = new Intent();
			keyIntent.setAction("ACTION_CHANGE_KEY_COLOR");
			
			keyIntent.putExtra("EXTRA_KEY_COLOR", Integer.toHexString(iconColor));
			context.sendBroadcast(keyIntent);								
		}
		
		if(!colorBroadcastSuppressed) {
			// update action bar text colors
			Intent responseIntent = new Intent();
			responseIntent.setAction("ACTION_ACTIONBAR_UPDATE_TEXTCOLOR");
			// This extra is the icon color as an int, unlike the hex strings above.
			responseIntent.putExtra("EXTRA_TEXTCOLOR", iconColor);
			context.sendBroadcast(responseIntent);
			lastPackageName = context.getPackageName();
		}
	}
	
	public static void addTintedIcon(ImageView imageView) {
		addTintedIconWithTint(imageView, false);
	}
	
	/**
	 * Registers the view once. With tintNow and tintEnabled both true, it colors the view at once
	 * with the iconColor field and clears the extra icon's filter.
	 */
	public static void addTintedIconWithTint(ImageView imageView, boolean tintNow) {
		if( !tintedImageViews.contains(imageView) ) {
			tintedImageViews.add(imageView);
		}
		if( tintNow && tintEnabled ) {
			// color it now
			imageView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
			if(extraIcon != null){
				extraIcon.clearColorFilter();
			}
		}
	}

	public static void setStatusIcons(LinearLayout statusIcons) {
		StatusBarTinter.statusIcons = statusIcons;
	}

	/**
	 * A zero color counts as no tint and returns early; children that are not ImageViews throw
	 * ClassCastException and are skipped.
	 */
	private static void tintLayoutChildren(LinearLayout layout, int color, PorterDuff.Mode mode) {
		if (color == 0 || layout == null || !tintEnabled) return;
		for (int i = 0; i < layout.getChildCount(); i++) {
			try {
				ImageView iv = (ImageView)layout.getChildAt(i);
				if (iv != null) iv.setColorFilter(color,mode);
			} catch (ClassCastException e) {
				// skip children that are not image views
			}
		}
	}
	
	/**
	 * A view tracked twice is recolored twice per applyTint.
	 */
	public static void trackTextView(TextView tv) {
		// clear the text shadow
		tv.setShadowLayer(0, 0, 0, 0);
		tintedTextViews.add(tv);
	}

	protected static void setTextTint(TextView tv, int color) {
		if (tv != null) {
			tv.setTextColor(color);
			tv.setShadowLayer(0, 0, 0, 0); 
		}
	}

	/**
	 * Hooks status bar view creation to capture the icon layout, addIcon and removeIcon to refresh
	 * it, and every StatusBarIconView constructor. A missing makeStatusBarView is tolerated, but a
	 * missing addIcon or removeIcon signature throws to the caller.
	 */
	public static void hookSystemUiStatusBar(ClassLoader loader) {
		final Class PhoneStatusBarClass = XposedHelpers.findClass("com.android.systemui.statusbar.phone.PhoneStatusBar",loader);

		try {
			XposedHelpers.findAndHookMethod(PhoneStatusBarClass,
					"makeStatusBarView",
					new StatusIconsHook());
		} catch (NoSuchMethodError e) {
		}

		// Store the status icons view whenever icons change
		final XC_MethodHook statusIconChanges = new StatusIconChangeHook();
		// A null class loader makes the lookup use the boot class path, not the system UI loader.
		final Class StatusBarIconClass = XposedHelpers.findClass( "com.android.internal.statusbar.StatusBarIcon", null );

		XposedHelpers.findAndHookMethod(PhoneStatusBarClass,
				"addIcon",
				String.class, int.class, int.class, StatusBarIconClass, statusIconChanges);

		XposedHelpers.findAndHookMethod(PhoneStatusBarClass,
				"removeIcon",
				String.class, int.class, int.class,
				statusIconChanges);

		final Class StatusBarIconViewClass = XposedHelpers.findClass("com.android.systemui.statusbar.StatusBarIconView",loader);
		XC_MethodHook notificationIconHook = new NotificationIconHook();
		XposedBridge.hookAllConstructors(StatusBarIconViewClass, notificationIconHook);		
	}

	/**
	 * On API 19 and above with a transparent status bar, hooks every BatteryMeterView constructor;
	 * otherwise hooks the battery controller's icon and label registration. Missing methods are
	 * skipped, and in the second branch a missing controller class is skipped too.
	 */
	public static void hookBatteryMeter(ClassLoader loader, boolean transparentStatusbar) {
		if(Build.VERSION.SDK_INT > 18 && transparentStatusbar) //KITKAT
		{
			final Class BatteryMeterViewClass = XposedHelpers.findClass("com.android.systemui.BatteryMeterView", loader);
			try {
				XposedBridge.hookAllConstructors(BatteryMeterViewClass,new BatteryViewHook());
				
			} catch (NoSuchMethodError e) {
			}
		}
		else //elsewise target sdk <4.4
		{
			try
			{
				final Class BatteryControllerClass = XposedHelpers.findClass(
						"com.android.systemui.statusbar.policy.BatteryController", loader);
				try {
					XposedHelpers.findAndHookMethod(BatteryControllerClass,
							"addIconView",
							ImageView.class,
							new BarIconBeforeHook());
				} catch (NoSuchMethodError e) {
				}
				try {
					XposedHelpers.findAndHookMethod(BatteryControllerClass,
							"addLabelView",
							TextView.class,
							new BatteryLabelHook());
				} catch (NoSuchMethodError e) {
				}
			}
			catch( XposedHelpers.ClassNotFoundError e ) {
				// battery controller class not present
			}
		}
	}
	
	public static void addLabelledIcon(String label, ImageView imageView) {
		addLabelledIconWithTint(label, imageView, false);
	}
	
	/**
	 * Unlike addTintedIconWithTint, tintNow here colors the view at once even when tintEnabled is
	 * off.
	 */
	public static void addLabelledIconWithTint(String label, ImageView imageView, boolean tintNow) {
		viewLabels.put(imageView, label);
		if( tintNow ) {
			// color it now
			imageView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
		}
	}
	
	/**
	 * isKeyguardLocked returns true if the keyguard is locked
	 * 
	 * @return boolean True if the keyguard is locked, false otherwise
	 */
	protected static boolean isKeyguardLocked() {
		if (keyguardManager == null) {
			return false;
		}
		return keyguardManager.isKeyguardLocked();
	}
	
	/**
	 * sendActivityColors extracts information from the activity, sends the appropriate broadcasts, and returns if transparency was requested
	 * @param activity - any activity that needs its colors extracted and sent via broadcast
	 * @return true if colors were sent, false if not
	 */
	protected static boolean sendActivityColors(Activity activity) {
		// On API 19 and above, sends one intent naming which bars the window marks translucent,
		// and only if at least one is. Separately, with key color on, it always sends a white key
		// color. Only the translucency result is returned.
		boolean colorsSpecified = false;
		if(android.os.Build.VERSION.SDK_INT >= 19) {
			Intent transparencyIntent = new Intent();
			int flags = activity.getWindow().getAttributes().flags;
			// Each flag is tested by masking, e.g. a window with only translucent status gets the
			// statusbar extra and no navigationbar extra.
			if( (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
				transparencyIntent.putExtra("statusbar", true);
				colorsSpecified = true;
			}
			if( (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) {
				transparencyIntent.putExtra("navigationbar", true);
				colorsSpecified = true;
			}
			
			if(colorsSpecified) {
				transparencyIntent.setAction("ACTION_STAT_COLOR_SET");
				transparencyIntent.putExtra("forcetransparency", true);
				activity.sendBroadcast(transparencyIntent);
			}
		}
		
		if(keyColorEnabled) {
			Intent intent = new Intent();
			intent.setAction("ACTION_CHANGE_KEY_COLOR");
			intent.putExtra("EXTRA_KEY_COLOR", "FFFFFFFF");
			if(activity instanceof Activity) {
				intent.putExtra("packagename", activity.getPackageName());
				intent.putExtra("activityname", activity.getLocalClassName());
			}
			activity.sendBroadcast(intent);							
		}
		return colorsSpecified;
	}
	
	public static boolean isBlacklisted(String label) {
		if (blacklistedNotifications == null) {
			// preferences must already be set on the first call, because the set is read from it
			// then.
			blacklistedNotifications = new HashSet(preferences.getStringSet(
			    "blacklisted_notifications", new HashSet()));
		}
		return blacklistedNotifications.contains(label);
	}
	
	protected static int computeIconColor() {
		return computeTint(currentColor);
	}

	/**
	 * Hooks the internal action bar's background setter, hide and show. All three share one try,
	 * so a missing class or method leaves the remaining hooks uninstalled.
	 */
	public static void hookActionBar() {
		try {
			Class ActionBarClass = XposedHelpers.findClass("com.android.internal.app.ActionBarImpl", null);
			
			//hook the action bar color
			XposedHelpers.findAndHookMethod(ActionBarClass, "setBackgroundDrawable", Drawable.class, new ActionBarBackgroundHook());
			XposedHelpers.findAndHookMethod(ActionBarClass, "hide", new ActionBarHideHook());
			XposedHelpers.findAndHookMethod(ActionBarClass, "show", new ActionBarShowHook());
			
		} catch (XposedHelpers.ClassNotFoundError e) {
			// could not find Action Bar class, not crucial
		} catch (NoSuchMethodError e) {
			// could not hook action bar color
		}
	}

	/**
	 * Overwrites the battery meter's private drawing fields: the last color array entry, the frame
	 * and bolt paints at alpha 100, and the charge color, falling back to a battery color field.
	 * Each field has its own try, so a missing one doesn't skip the rest; the view is then
	 * redrawn.
	 */
	private static void tintBattery(int color) {
		if(android.os.Build.VERSION.SDK_INT >= 19 && batteryView != null) {
			try {
				
				int[] mColors = (int[]) XposedHelpers.getObjectField(batteryView, "mColors");
				// The array is changed in place and written back; only its last entry changes.
				mColors[mColors.length-1] = color;
				XposedHelpers.setObjectField(batteryView, "mColors", mColors);
				
			}catch (NoSuchFieldError e){
				e.printStackTrace();
			}
			
			try {
				Paint mFramePaint = (Paint) XposedHelpers.getObjectField(batteryView, "mFramePaint");
			    mFramePaint.setColor(color);
	            // setAlpha must follow setColor, because setColor also replaces the paint's alpha.
	            mFramePaint.setAlpha(100);					
			}catch (NoSuchFieldError e){
				e.printStackTrace();
			}

			try {
				Paint mBoltPaint = (Paint) XposedHelpers.getObjectField(batteryView, "mBoltPaint");
			    mBoltPaint.setColor(DrawableColorUtils.chooseContrastColor(color, Color.BLACK, Color.WHITE, 0.7f));
			    mBoltPaint.setAlpha(100);						
			}catch (NoSuchFieldError e){
				e.printStackTrace();
			}

			try {
				XposedHelpers.setIntField(batteryView, "mChargeColor", color);
			}catch (NoSuchFieldError e){
				try {
					XposedHelpers.setIntField(batteryView, "mBatteryColor", color);
				}catch (NoSuchFieldError e2){}
				// The stack trace is printed whenever mChargeColor is missing, even if
				// mBatteryColor was set.
				e.printStackTrace();
			}

			batteryView.invalidate();
		}
	}
	
	/**
	 * Colors each child now and registers it with an empty label, so later applyTint calls keep
	 * coloring it unless the empty label is blacklisted. A zero color does nothing.
	 */
	static void tintImageSwitcher(ImageSwitcher switcher, int color) {
		if(color != 0){
			for(int i=0; i<switcher.getChildCount(); i++ ) {
				ImageView child = (ImageView) switcher.getChildAt(i);
				child.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
				addLabelledIcon("", child);
			}
		}
	}
	
	/**
	 * Colors each child's text and tracks it for later applyTint calls; a zero color skips both.
	 */
	static void tintTextSwitcher(TextSwitcher switcher, int color) {
		if (color != 0) {
			for (int i = 0; i < switcher.getChildCount(); i++) {
				TextView child = (TextView) switcher.getChildAt(i);
				child.setTextColor(color);
				trackTextView(child);
			}
		}
	}
	
	public static void hookTicker(ClassLoader loader) {
		final String SDK17PlusStatusBarNotificationPath = "android.service.notification.StatusBarNotification";
		final String pre17StatusBarNotificationPath = "com.android.internal.statusbar.StatusBarNotification";
		
		String statusBarNotification = Build.VERSION.SDK_INT > 17 ? SDK17PlusStatusBarNotificationPath : pre17StatusBarNotificationPath;
		
		// A missing Ticker or notification class skips both hooks; a missing addEntry skips only
		// that one and keeps the constructor hook.
		try {
			final Class TickerClass = XposedHelpers.findClass("com.android.systemui.statusbar.phone.Ticker", loader);
			final Class StatusBarNotificationClass = XposedHelpers.findClass(statusBarNotification, loader);

			XposedBridge.hookAllConstructors(TickerClass, new SwitcherResetHook());

			try {			
				XposedHelpers.findAndHookMethod(TickerClass, "addEntry", StatusBarNotificationClass, new PackageSwitcherHook());

			} catch (NoSuchMethodError x) {
			}
		} catch (XposedHelpers.ClassNotFoundError e) {
		}

	}

	/**
	 * Hooks onAttachedToWindow with the shared signal cluster hook; a missing class or method is
	 * ignored.
	 */
	public static void hookSignalCluster(ClassLoader loader) {
		try {
			final Class SignalClusterClass = XposedHelpers.findClass("com.android.systemui.statusbar.SignalClusterView", loader);
			try {
				XposedHelpers.findAndHookMethod(SignalClusterClass,
						"onAttachedToWindow", signalClusterHook);
			} catch (NoSuchMethodError e) {
			}
		} catch (XposedHelpers.ClassNotFoundError e) {
		}
	}
}
