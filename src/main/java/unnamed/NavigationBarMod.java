/*
 * Customizes the navigation bar keys inside the SystemUI and Settings processes:
 * handleInitPackageResources and handleLoadPackage install resource and method hooks, and the
 * hooked key-view callbacks lead into initButtonView and setupButton. Key views are kept in five
 * slots, indexed by their position tag minus one, with parallel arrays for each slot's short
 * action, long action and cached icon; tintedViews and the colour strings drive tinting.
 * initButtonView must record a view in buttonViews before setupButton can bind it, and the
 * listeners then call performButtonAction, which turns an action string into a key code, broadcast
 * or launch.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.zalsalin.xposedlgg2.ButtonPreference;
import com.zalsalin.xposedlgg2.G2Settings;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NavigationBarMod {
	/**
	 * Glow background of the key view most recently handled by initButtonView while a glow colour
	 * was set; only this one drawable is retinted when the glow colour changes.
	 */
	static Drawable glowDrawable;
	/**
	 * Hex colour without the leading '#', such as "FF00FF00", or a string containing "none" for no
	 * custom tint; keyColor has the same form, and null is treated like "none".
	 */
	static String glowColor;
	/**
	 * Per-slot action codes: a number as text ("0" and "8" do nothing in performButtonAction),
	 * "search", an intent URI containing "#Intent", or ButtonPreference.LOAD_PREFIX followed by a
	 * package name.
	 */
	static String[] buttonShortActions = {"0", "0", "0", "0", "0"};
	static String[] buttonLongActions = {"0", "0", "0", "0", "0"};
	/**
	 * Icon per slot, loaded lazily in initButtonView and replaced by SettingsReceiver; null means
	 * not yet loaded.
	 */
	static Drawable[] buttonIcons = new Drawable[5];
	/**
	 * Set by switchToLastApp and read by resumeRecentTask, so it only holds a value after
	 * switchToLastApp has run.
	 */
	private static ActivityManager am;
	private static Class keyButtonViewClass = null;
	/**
	 * Set only when the NavbarEditor class is found; getButtonTag needs it to turn ButtonInfo tags
	 * into position strings.
	 */
	private static Class navbarEditorClass = null;
	static String keyColor;
	/**
	 * Key view for each slot, where slot = position tag number minus one; an entry is replaced
	 * when a new view shows up for the same position.
	 */
	static ImageView[] buttonViews = new ImageView[5];
	/**
	 * Every key view seen by initButtonView, held once each, so colour broadcasts can also retint
	 * keys that have no slot.
	 */
	static ArrayList<ImageView> tintedViews = new ArrayList<>();
	static BroadcastReceiver receiver = new SettingsReceiver();

	/**
	 * Returns the pid of the first running process whose name equals processName, or -1 when none
	 * matches.
	 */
	public static int getPidByProcessName(Context context, String processName) {
		int pid = -1;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> pids = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : pids) {
			if (info.processName.equals(processName)) {
				pid = info.pid;
				return pid;
			}
		}
		return pid;
	}

	/**
	 * Package of the activity resolved for the HOME intent with MATCH_DEFAULT_ONLY, i.e. the
	 * default launcher; switchToLastApp uses it to skip the launcher.
	 */
	public static String getHomePackageName(Context context) {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		ActivityInfo ai = context.getPackageManager().resolveActivity(i,
				PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
		return ai.packageName;
	}

	/**
	 * Each call starts a new KeyPressThread for the code and returns without waiting for it.
	 */
	public static void sendKeyCode(final int keyCode) {
		new KeyPressThread(keyCode).start();
	}

	/**
	 * Asks for up to three recent tasks, skips index 0 (the current one) and resumes the first
	 * later task whose package is not the launcher. Example: recents [browser, launcher, maps]
	 * make index 1 the launcher, so maps is resumed; with fewer than two tasks nothing happens.
	 */
	private static void switchToLastApp(Context context) {
		// Has to be stored before resumeRecentTask runs, because that method moves tasks through
		// this field.
		am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(3,
				ActivityManager.RECENT_IGNORE_UNAVAILABLE);
		String homePackage = getHomePackageName(context);
		if (recentTasks.size() > 1) {
			for (int i = 1; i < recentTasks.size(); i++) {
				Intent intent = new Intent(recentTasks.get(i).baseIntent);
				String packageName = context.getPackageManager().resolveActivity(intent, 0).activityInfo.packageName;
				if (!packageName.equals(homePackage)) {
					resumeRecentTask(context, recentTasks.get(i));
					return;
				}
			}
		}
	}

	private static void resumeRecentTask(Context context, ActivityManager.RecentTaskInfo recentInfo) {
		// A negative id marks a task that is no longer running, so it is started again from its
		// base intent; a live task is just moved to the front above home.
		if (recentInfo.id < 0) {
			Intent intent = recentInfo.baseIntent;
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
					| Intent.FLAG_ACTIVITY_TASK_ON_HOME);
			context.startActivity(intent);
		} else {
			am.moveTaskToFront(recentInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
		}
	}

	/**
	 * Dispatches a synthetic down and up to parent at x = -50 in its coordinates, the up 100 ms
	 * later and 100 px lower; disallowing intercept first keeps the parent and its ancestors from
	 * taking the gesture.
	 */
	public static void simulateTap(ViewGroup parent) {
		parent.requestDisallowInterceptTouchEvent(true);
		float y = 0;
		float x = -50;
		long downTime = SystemClock.uptimeMillis();
		long eventTime = SystemClock.uptimeMillis() + 100;
		int metaState = 0;
		MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, metaState);
		MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y + 100, metaState);
		parent.dispatchTouchEvent(downEvent);
		parent.dispatchTouchEvent(upEvent);
	}

	/**
	 * Binds listeners to the view recorded for btnView's slot, which initButtonView must have
	 * stored already; the long-click listener gets btnView itself as its anchor. Untagged views
	 * and out-of-range positions are left alone.
	 */
	protected static void setupButton(ImageView btnView) {
		if (getButtonTag(btnView).equals("")) return;
		String keyPosition = getButtonTag(btnView);
		int key = getButtonIndex(keyPosition);
		if (key != -1) {
			if (buttonViews[key] == null) {
				XposedBridge.log("key is null: " + getButtonTag(btnView));
				return;
			} else {
				// Puts the custom icon back when something else has replaced the key's drawable.
				if (buttonIcons[key] != null && !buttonViews[key].getDrawable().equals(buttonIcons[key])) {
					applyButtonIcon(buttonViews[key], key);
				}
			}
			// Short action "4" is app switch; on SDK 17 and lower it gets a touch listener that
			// broadcasts each touch, in place of a click listener.
			if (buttonShortActions[key].equals("4") && android.os.Build.VERSION.SDK_INT <= 17) {
				buttonViews[key].setOnTouchListener(new RecentKeyTouchListener(key));
			} else {
				buttonViews[key].setOnClickListener(new KeyClickListener(key));
				// Clears any RecentKeyTouchListener left over from an earlier "4" binding.
				buttonViews[key].setOnTouchListener(null);
			}
			String longClickButton = buttonLongActions[key];
			// "0" and "8" mean no long action; the no-op listener returns false so the view's
			// default long-press handling still runs.
			if (longClickButton.equals("8") || longClickButton.equals("0")) {
				buttonViews[key].setOnLongClickListener(new NoOpLongClickListener());
			} else {
				buttonViews[key].setOnLongClickListener(new KeyLongClickListener(longClickButton, btnView));
			}
		}
	}

	/**
	 * Acts only on SystemUI resources: without aosp_alert on SDK 19+ it forces the navigation
	 * custom-setting flag on, and with aosp_alert it hooks the navigation_bar layout, logging if
	 * that layout is missing.
	 */
	public static void handleInitPackageResources(XSharedPreferences prefs, XC_InitPackageResources.InitPackageResourcesParam resparam) {
		if (resparam.packageName.equals("com.android.systemui")) {
			if (android.os.Build.VERSION.SDK_INT >= 19) {
					if (!prefs.getBoolean("aosp_alert", false)) {
						resparam.res.setReplacement("com.android.systemui", "bool", "config_systemui_feature_navigation_custom_setting", true);
					}
			}
			if (prefs.getBoolean("aosp_alert", false)) {
				try {
					resparam.res.hookLayout("com.android.systemui", "layout", "navigation_bar", new LayoutButtonTagHook());
				} catch (Exception e) {
					XposedBridge.log("Navigation bar layout not found.");
				}
			}
		}
	}

	/**
	 * Nothing is hooked unless navigation_bar_options is on. In Settings (SDK 19+, no aosp_alert)
	 * it hooks FrontTouchKey.createToggles and ignores a missing class or method; in SystemUI it
	 * hooks the key views so initButtonView and setupButton run for each key.
	 */
	public static void handleLoadPackage(XSharedPreferences prefs, XC_LoadPackage.LoadPackageParam lpparam) {
		if (prefs.getBoolean("navigation_bar_options", false)) {
			if (android.os.Build.VERSION.SDK_INT >= 19) {
				if (!prefs.getBoolean("aosp_alert", false)) {
					if (lpparam.packageName.equals("com.android.settings")) {
						try {
							XC_MethodHook hook = new SettingsLauncherHook();
							XposedHelpers.findAndHookMethod("com.android.settings.lge.FrontTouchKey", lpparam.classLoader,
									"createToggles", hook);
						} catch (XposedHelpers.ClassNotFoundError e) {

						} catch (NoSuchMethodError e) {
						}
					}
				}
			}
			if (lpparam.packageName.equals("com.android.systemui")) {
				Class NavigationBarViewClass = null;
				try {
					NavigationBarViewClass = XposedHelpers.findClass("com.android.systemui.statusbar.phone.NavigationBarView", lpparam.classLoader);
				} catch (Throwable e) {
					XposedBridge.log("com.android.systemui.statusbar.phone.NavigationBarView: not found");
				}
				// ResourceSet may be absent; then the missing class is logged and these two hooks
				// are skipped.
				try {
					Class ResourceSetClass = XposedHelpers.findClass("com.lge.systemui.navigationbar.NavigationBarManager$ResourceSet", lpparam.classLoader);
					XposedBridge.hookAllConstructors(ResourceSetClass, new ButtonTagHook());
					XposedHelpers.findAndHookMethod(ResourceSetClass, "applyMode", int.class, boolean.class, boolean.class, new ButtonIconHook());
				} catch (XposedHelpers.ClassNotFoundError e) {
					XposedBridge.log("com.lge.systemui.navigationbar.NavigationBarManager$ResourceSet: not found");
				}
				XposedBridge.hookAllConstructors(NavigationBarViewClass, new AospButtonHook(prefs));
				try {
					keyButtonViewClass = XposedHelpers.findClass("com.android.systemui.statusbar.policy.KeyButtonView", lpparam.classLoader);
				} catch (Throwable e) {
					XposedBridge.log("com.android.systemui.statusbar.policy.KeyButtonView: not found");
				}
				// Theme handling is disabled and reorient is hooked only on SDK 19+ without
				// aosp_alert; any failure here logs one message and skips the rest of this block.
				if (android.os.Build.VERSION.SDK_INT >= 19) {
					if (!prefs.getBoolean("aosp_alert", false)) {
						try {
							Class LGKeyButtonViewClass = XposedHelpers.findClass("com.android.systemui.statusbar.policy.LGKeyButtonView", lpparam.classLoader);
							XposedHelpers.findAndHookMethod(LGKeyButtonViewClass, "addToThemeView", XC_MethodReplacement.DO_NOTHING);
							XposedHelpers.findAndHookMethod(XposedHelpers.findClass("com.lge.systemui.navigationbar.NavigationThemeResource", lpparam.classLoader), "getThemeResource",
									View.class, new ButtonIconResultHook());
							XposedHelpers.findAndHookMethod(NavigationBarViewClass, "reorient", new ButtonRefreshHook());
						} catch (Throwable e) {
							XposedBridge.log("com.android.systemui.statusbar.policy.LGKeyButtonView: not found");
						}
					}
				}
				XposedBridge.hookAllConstructors(keyButtonViewClass, new KeyButtonInitHook(prefs));
				// Chooses the per-key callback that reapplies tint and bindings: setGlowBackground
				// where it exists, otherwise setDrawingAlpha; with aosp_alert, setDrawingAlpha is
				// used directly.
				if (!prefs.getBoolean("aosp_alert", false)) {
					try {
						XposedHelpers.findAndHookMethod("com.android.systemui.statusbar.policy.KeyButtonView", lpparam.classLoader,
								"setGlowBackground", Drawable.class, new ReapplyButtonsHook());
					} catch (NoSuchMethodError e) {
						XposedHelpers.findAndHookMethod("com.android.systemui.statusbar.policy.KeyButtonView", lpparam.classLoader,
								"setDrawingAlpha", float.class, new DrawingAlphaFallbackHook());
					}
				} else {
					XposedHelpers.findAndHookMethod("com.android.systemui.statusbar.policy.KeyButtonView", lpparam.classLoader,
							"setDrawingAlpha", float.class, new DrawingAlphaHook());
				}
				// If supportsLongPress is missing, the NoSuchMethodError skips both that hook and
				// the setInfo hook below.
				try {
					XposedHelpers.findAndHookMethod("com.android.systemui.statusbar.policy.KeyButtonView", lpparam.classLoader,
							"supportsLongPress", new SupportsLongPressHook());
					try {
						// Assigned before the setInfo hook, so getButtonTag can still decode
						// ButtonInfo tags if hooking setInfo fails.
						navbarEditorClass = XposedHelpers.findClass("com.android.systemui.statusbar.phone.NavbarEditor", lpparam.classLoader);
						XC_MethodHook hook = new SetInfoHook();
						XposedHelpers.findAndHookMethod("com.android.systemui.statusbar.policy.KeyButtonView", lpparam.classLoader,
								"setInfo", "com.android.systemui.statusbar.phone.NavbarEditor$ButtonInfo", boolean.class, boolean.class, hook);
					} catch (NoSuchFieldError e) {
						XposedBridge.log(e);
					} catch (XposedHelpers.ClassNotFoundError e) {
						XposedBridge.log(e);
					}
				} catch (NoSuchMethodError e) {
				}
				// onDraw runs on every redraw, so OnDrawHook records and rebinds keys even when no
				// earlier hook fired for them.
				XposedHelpers.findAndHookMethod("com.android.systemui.statusbar.policy.KeyButtonView", lpparam.classLoader,
						"onDraw", Canvas.class, new OnDrawHook());
			}
		}
	}

	/**
	 * Strips "button_position_" and converts to a zero-based slot: "button_position_3" gives 2,
	 * while "button_position_6" gives 5, which is logged and turned into -1. A non-numeric
	 * remainder throws NumberFormatException.
	 */
	static int getButtonIndex(String keyPosition) {
		int key = Integer.parseInt(keyPosition.replace("button_position_", "")) - 1;
		if (key >= buttonViews.length) {
			XposedBridge.log("This position shouldn't exist! " + keyPosition);
			key = -1;
		}
		return key;
	}

	// Like getButtonIndex, but -1 for any tag that is not a button position
	static int mapTagToButton(String tag) {
		try {
			return getButtonIndex(tag);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * A String tag is returned as is; a NavbarEditor ButtonInfo tag equal to NAVBAR_BACK,
	 * NAVBAR_HOME or NAVBAR_RECENT becomes position 1, 2 or 3; anything else yields "".
	 */
	static String getButtonTag(View view) {
		String ret = "";
		Object tag = view.getTag();
		if (tag == null) {
			ret = "";
		} else if (tag instanceof String) {
			ret = (String) tag;
		} else {
			// ButtonInfo is only known here by name, so the tag's class is matched on its string
			// form.
			if (navbarEditorClass != null && tag.getClass().toString().equals("class com.android.systemui.statusbar.phone.NavbarEditor$ButtonInfo")) {
				try {
					Object backKey = XposedHelpers.getStaticObjectField(navbarEditorClass, "NAVBAR_BACK");
					Object homeKey = XposedHelpers.getStaticObjectField(navbarEditorClass, "NAVBAR_HOME");
					Object recentKey = XposedHelpers.getStaticObjectField(navbarEditorClass, "NAVBAR_RECENT");
					if (tag.equals(backKey)) {
						ret = "button_position_1";
					} else if (tag.equals(homeKey)) {
						ret = "button_position_2";
					} else if (tag.equals(recentKey)) {
						ret = "button_position_3";
					}
				} catch (NoSuchFieldError e) {
				}
			} else {
				if (tag != null) {
					XposedBridge.log(tag.getClass().toString());
				}
			}
		}
		return ret;
	}

	static void applyButtonIcon(ImageView btn, int key) {
		btn.setImageDrawable(buttonIcons[key]);
		// CENTER_INSIDE shrinks a larger icon to fit the key and leaves a smaller one unscaled.
		btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	/**
	 * Runs every time a hooked key-view callback fires, so each step has to be repeatable. Tinting
	 * comes before the tag check, so untagged keys are coloured too; only tagged keys in range are
	 * recorded, given long press and shown their custom icon.
	 */
	static void initButtonView(XC_MethodHook.MethodHookParam param) {
		ImageView btnView = (ImageView) param.thisObject;
		if (!tintedViews.contains(btnView)) {
			tintedViews.add(btnView);
		}
		// glowColor is hex without '#', e.g. "FF2196F3" becomes Color.parseColor("#FF2196F3");
		// null or "none" keeps the stock glow.
		if (glowColor != null && !glowColor.contains("none")) {
			glowDrawable = (Drawable) XposedHelpers.getObjectField(param.thisObject, "mGlowBG");
			if (glowDrawable != null) {
				glowDrawable.setColorFilter(Color.parseColor("#" + glowColor), PorterDuff.Mode.SRC_ATOP);
			}
		}
		// Keys fall back to a white filter when no custom colour is set.
		if (keyColor != null && !keyColor.contains("none")) {
			btnView.setColorFilter(Color.parseColor("#" + keyColor));
		} else {
			btnView.setColorFilter(Color.WHITE);
		}
		if (getButtonTag(btnView).equals("")) return;
		String keyPosition = getButtonTag(btnView);
		int key = getButtonIndex(keyPosition);
		if (key != -1) {
			try {
				XposedHelpers.setBooleanField(param.thisObject, "mSupportsLongpress", true);
			} catch (NoSuchFieldError e) {
				//This system doesn't support LongPressing
			}
			XposedHelpers.setIntField(param.thisObject, "mCode", 0); // Disabling default action with fake keycode
			// Replaces the slot's view when a new key view arrives for the same position.
			if (buttonViews[key] == null || !buttonViews[key].equals(btnView)) {
				buttonViews[key] = (ImageView) param.thisObject;
			}
			// Loaded once per slot; SettingsReceiver reloads it when the settings change.
			if (buttonIcons[key] == null) {
				buttonIcons[key] = G2Settings.loadKeyDrawable(buttonViews[key].getContext(), buttonShortActions[key], getButtonTag(buttonViews[key]));
			}
			applyButtonIcon(buttonViews[key], key);
		}
	}

	/**
	 * Matched in this order: intent URI, LOAD_PREFIX package launch, "search", then a numeric
	 * code. Numeric codes with no case, such as 0 and 8, do nothing, and any other text makes
	 * parseInt throw NumberFormatException.
	 */
	static void performButtonAction(String action, boolean vibrate, ImageView anchorView) {
		if (action.contains("#Intent")) {
			try {
				// URI_INTENT_SCHEME parses the "intent:...#Intent;...;end" form written by
				// Intent.toUri; FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is
				// not an activity.
				Intent intent = Intent.parseUri(action, Intent.URI_INTENT_SCHEME);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				anchorView.getContext().startActivity(intent);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else if (action.contains(ButtonPreference.LOAD_PREFIX)) {
			// Everything after the prefix is taken as the package name to launch.
			String packageName = action.replace(ButtonPreference.LOAD_PREFIX, "");
			Intent intent = anchorView.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
			// An app since removed or disabled has nothing to launch.
			if (intent != null)
				anchorView.getContext().startActivity(intent);
		} else if (action.equals("search")) {
			sendKeyCode(KeyEvent.KEYCODE_SEARCH);
		} else {
			Intent i = new Intent();
			i.setAction("ACTION_HOME_BACK_PRESSED");
			int buttonAction = Integer.parseInt(action);
			switch (buttonAction) {
				case 1:
					sendKeyCode(KeyEvent.KEYCODE_BACK);
					break;
				case 2:
					sendKeyCode(KeyEvent.KEYCODE_HOME);
					break;
				case 3:
					sendKeyCode(KeyEvent.KEYCODE_MENU);
					break;
				case 4:
					sendKeyCode(KeyEvent.KEYCODE_APP_SWITCH);
					break;
				case 5:
					sendKeyCode(KeyEvent.KEYCODE_NOTIFICATION);
					break;
				case 6:
					anchorView.getContext().sendBroadcast(new Intent("com.lge.QuickClip.action.START_QUICKCLIP"));
					break;
				case 7:
					Intent googleNow = anchorView.getContext().getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
					if (googleNow != null)
						anchorView.getContext().startActivity(googleNow);
					break;
				case 9:
					InputMethodManager imeManager = (InputMethodManager) anchorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imeManager != null) {
						imeManager.showInputMethodPicker();
					}
					break;
				case 10:
					sendKeyCode(KeyEvent.KEYCODE_POWER);
					break;
				// Finds the process whose name equals the foreground task's package and asks a
				// root shell to kill it; for example, a package whose main process has pid 1234
				// produces "kill 1234".
				case 11: {
					//killing app
					Context context = anchorView.getContext();
					ActivityManager am = (ActivityManager) anchorView.getContext().getSystemService(Context.ACTIVITY_SERVICE);
					// The first in the list of RunningTasks is always the foreground task.
					ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);

					String foregroundActivityName = foregroundTaskInfo.topActivity.getClassName();
					XposedBridge.log("CURRENT Activity ::" + foregroundActivityName);
					ComponentName cn = foregroundTaskInfo.topActivity;
					int pid = getPidByProcessName(anchorView.getContext(), cn.getPackageName());
					XposedBridge.log("CURRENT PID::" + pid);
					// -1 means no process was found, and "kill -1" would signal every process.
					if (pid != -1) try {
						// The command goes to su's standard input, and closing the writer ends
						// that input.
						Process process = Runtime.getRuntime().exec(new String[]{"su"});
						String execStr = "kill " + pid;
						OutputStream os = process.getOutputStream();
						BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os), 2048);
						try {
							writer.write(execStr);
							writer.newLine();
							writer.flush();
							writer.close();
						} catch (IOException e) {
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				case 12:
					switchToLastApp(anchorView.getContext());
					break;
				case 13:
					// Split view is requested with ACTION_SPLITVIEW above SDK 17 and with the
					// splitwindow LAUNCH broadcast on older releases.
					if (android.os.Build.VERSION.SDK_INT > 17) {
						i = new Intent();
						i.setAction("ACTION_SPLITVIEW");
						anchorView.getContext().sendBroadcast(i);
					} else {
						i = new Intent("com.lge.splitwindow.LAUNCH");
						anchorView.getContext().sendBroadcast(i);
					}
					break;
			}
		}
	}
}
