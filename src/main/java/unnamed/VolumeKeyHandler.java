/*
 * Holds the volume-key long-press state and installs the hooks that drive it. hookWindowManager
 * loads preferences and hooks the window manager's constructors, its key-queueing method and
 * startDockOrHome. On key-down the key hook posts a delayed Runnable through scheduleLongPress. If
 * that Runnable fires, handleVolumeLongPress sends a media key, a broadcast or an app launch and
 * marks the key consumed; on key-up, cancelLongPressCallbacks removes any Runnable still pending.
 * All state lives in static fields shared by the hooks, the posted Runnables and the preference
 * receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.zalsalin.xposedlgg2.MusicControlTestActivity;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.net.URISyntaxException;

public class VolumeKeyHandler {
		/**
		 * When false, the key hook returns at once and leaves volume keys untouched.
		 */
		static boolean musicControlsEnabled;
		/**
		 * Action strings are "none", "stock", "play_music", "toggle_torch", an intent URI
		 * containing "#Intent", or a package name. The Land variants choose the path taken in
		 * handleVolumeLongPress.
		 */
		static String volumeUpAction;
		static String volumeDownAction;
		static String volumeUpLandAction;
		static String volumeDownLandAction;
		/**
		 * Set by dispatchVolumeAction and cleared on each key-down. When it is true on key-up, the
		 * key hook swallows the release.
		 */
		static boolean keyConsumed = false;
		/**
		 * Refreshed by the key hook on each volume key event. While true, both keys skip tracks
		 * instead of running their action.
		 */
		static boolean musicActive = false;
		//Used to make sure the broadcast receiver is registered only once
		static boolean receiverRegistered = false;
		// Module state
		static BroadcastReceiver prefReceiver = new PrefChangeReceiver();
		private static XC_MethodHook startDockHook =  new ReceiverRegistrationHook();
	 	 private static XC_MethodHook keyEventHook = new VolumeKeyHook();
		 private static XC_MethodHook windowManagerHook = new LongPressSetupHook(); 
		/**
		 * Acquired by the key hook for each handled volume key event, and released at the end of
		 * handleVolumeLongPress or on key-up.
		 */
		protected static PowerManager.WakeLock wakeLock;
     /**
      * Once set, later long presses that have a landscape-specific action return early for as long
      * as it stays true.
      */
     static boolean launchPending = false;	
		public static void handleVolumeLongPress(XC_MethodHook.MethodHookParam methodHookParam,final String action, String landAction, boolean isVolumeUp) {
			// With no landscape-specific action, the main action runs at once under a short
			// partial wake lock.
			if (landAction.equals("none") || landAction.equals("stock")){
		  	PowerManager pm = (PowerManager) ((Context) XposedHelpers.getObjectField(methodHookParam.thisObject, "mContext"))
                    .getSystemService(Context.POWER_SERVICE);
         final PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
             wl.acquire();
			XposedBridge.log("Normal launch");
			dispatchVolumeAction(methodHookParam, action, isVolumeUp);
			wl.release();
		} else {
			if (launchPending == true)
			return;
      // Set before the monitor is created, so a second long press arriving meanwhile does nothing.
      launchPending = true;
			Context ourContext = (Context) XposedHelpers.getObjectField(methodHookParam.thisObject, "mContext");
			
			PowerManager pm = (PowerManager) ourContext
                    .getSystemService(Context.POWER_SERVICE);
         final PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
             wl.acquire();
		
			// OrientationMonitor receives a listener carrying both actions, the key direction and
			// the hook parameter; the choice between the actions is passed on to it.
			new OrientationMonitor(ourContext, new OrientationLaunchListener(methodHookParam, landAction, isVolumeUp, action));
			wl.release();
		}
             	// Releases the lock the key hook acquired for this key press. The lock must still
             	// be held here, because releasing an unheld WakeLock throws.
             	wakeLock.release();
		  	}
		public static void dispatchVolumeAction(XC_MethodHook.MethodHookParam methodHookParam, String action, boolean isVolumeUp){
			// Marked first, so the key-up that follows is swallowed even when the action is
			// "none".
			keyConsumed = true;
					// While music plays, the configured action is ignored: the up key sends next
					// track and the down key sends previous track.
					if (musicActive && isVolumeUp) {
						sendMusicControl(methodHookParam.thisObject, KeyEvent.KEYCODE_MEDIA_NEXT);
					} else if (musicActive && !(isVolumeUp)){
						sendMusicControl(methodHookParam.thisObject, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
					} else if (!action.equals("none")){
							if (action.equals("play_music")){
								sendMusicControl(methodHookParam.thisObject, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
							} else if (action.equals("toggle_torch")){
								XposedBridge.log(
												"Launching app from volume key: " + "com.zalsalin.xposedlgg2.torch.LAUNCH");
								sendActionBroadcast(methodHookParam.thisObject, "com.zalsalin.xposedlgg2.torch.LAUNCH");
							} else {
								launchAppFromKey(methodHookParam.thisObject, action);
							}
					}
		}
		public static void hookWindowManager(XSharedPreferences preferences){
			try{
				logDebug("initZygote");
				//Get preferences
				loadPreferences(preferences);
				//Set up the hooks!
				Class<?> phoneWindowManagerClass = XposedHelpers.findClass("com.android.internal.policy.impl.PhoneWindowManager", null);
				// The constructor hook attaches the long-press Runnables to every window manager
				// instance before any key arrives.
				XposedBridge.hookAllConstructors(phoneWindowManagerClass, windowManagerHook);

				// From API 19 the key method is hooked on the Ex subclass when that class exists,
				// and on the base class otherwise.
				if (Build.VERSION.SDK_INT >= 19) {
					try {
						Class<?> phoneWindowManagerExClass = XposedHelpers.findClass("com.android.internal.policy.impl.PhoneWindowManagerEx", null);
						XposedHelpers.findAndHookMethod(phoneWindowManagerExClass, "interceptKeyBeforeQueueing", KeyEvent.class, int.class, boolean.class, keyEventHook);
					} catch (XposedHelpers.ClassNotFoundError e) {
						XposedHelpers.findAndHookMethod(phoneWindowManagerClass, "interceptKeyBeforeQueueing", KeyEvent.class, int.class, boolean.class, keyEventHook);
					}
				} else {
					XposedHelpers.findAndHookMethod(phoneWindowManagerClass, "interceptKeyBeforeQueueing", KeyEvent.class, int.class, boolean.class, keyEventHook);
				}

				XposedHelpers.findAndHookMethod(phoneWindowManagerClass, "startDockOrHome", startDockHook);
			} catch (Exception e) {
				XposedBridge.log(e);
			}
		}


        public static void sendMusicControl(Object windowManagerService, int keycode){
            Context context = (Context) XposedHelpers.getObjectField(windowManagerService, "mContext");
            Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // A 30 ms vibration confirms the action before the media key is sent.
            vib.vibrate(30);
					MusicControlTestActivity.sendMediaKeyEvent(keycode);
        }
		private static void sendActionBroadcast(Object windowManager, String broadcastId){
			Context context = (Context) XposedHelpers.getObjectField(windowManager, "mContext");
			Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(30);
			context.sendBroadcast(new Intent(broadcastId));
		}

		private static void loadPreferences(XSharedPreferences preferences){
			// Defaults apply when a key is missing. Later changes arrive through
			// PrefChangeReceiver rather than by reloading.
			musicControlsEnabled = preferences.getBoolean("volume_music_controls", false);
			volumeUpAction = preferences.getString("volume_up_longpress", "com.lge.QuickClip");
			volumeDownAction = preferences.getString("volume_down_longpress", "com.lge.camera");
			volumeUpLandAction = preferences.getString("volume_up_longpress_land", "none");
			volumeDownLandAction = preferences.getString("volume_down_longpress_land", "com.lge.camera");
			logDebug("allowSkipTrack = " + musicControlsEnabled);
		}

		static void cancelLongPressCallbacks(Object windowManager, PowerManager.WakeLock wl){
			Handler handler = (Handler)XposedHelpers.getObjectField(windowManager, "mHandler");
            Runnable mVolumeUpLongPress = (Runnable) XposedHelpers.getAdditionalInstanceField(windowManager, "mVolumeUpLongPress");
					  Runnable mVolumeDownLongPress = (Runnable) XposedHelpers.getAdditionalInstanceField(windowManager, "mVolumeDownLongPress");
						// Both Runnables are removed, because removeCallbacks does nothing for one
						// that is not queued. The passed wake lock is then released.
						handler.removeCallbacks(mVolumeUpLongPress);
            handler.removeCallbacks(mVolumeDownLongPress);
            wl.release();
				}

		private static void launchAppFromKey(Object windowManager, String appName) {
			XposedBridge.log(
					"Launching app from volume key: " + appName
			);
			Context context = (Context) XposedHelpers.getObjectField(windowManager, "mContext");
			Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(30);
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				// A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on while the intent
				// is resolved, and ON_AFTER_RELEASE keeps it lit briefly after release.
				PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
				wl.acquire();
				Intent intent = null;
				// There are three forms. One fixed package name sends a broadcast instead of
				// starting an activity. A string containing "#Intent" is parsed as an intent URI,
				// and a parse error leaves intent null. Anything else is looked up as a package's
				// launch intent, which is null when the package has none.
				if (appName.equals("com.lge.QuickClip")){
					context.sendBroadcast(new Intent("com.lge.QuickClip.action.START_QUICKCLIP"));
				} else {
					if (appName.contains("#Intent")){
						XposedBridge.log("Attempting the new method");
	  				try{
	  					intent = Intent.parseUri(appName, Intent.URI_INTENT_SCHEME);
						} catch (URISyntaxException e){
						}
					} else {
						XposedBridge.log("Starting old intent:" + appName);
						XposedBridge.log(appName);
						intent = context.getPackageManager()
								.getLaunchIntentForPackage(appName);
						}
				}

       	wl.release();
				// The keyguard is dismissed before the activity starts. A null intent stops after
				// this step with nothing launched.
				XposedHelpers.callMethod(windowManager, "dismissKeyguardLw");

				if (intent != null) {
					// NEW_TASK is required because the context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
		}

		static void scheduleLongPress(Object windowManagerService, int keycode){

			Handler handler = (Handler)XposedHelpers.getObjectField(windowManagerService, "mHandler");
            Runnable mVolumeUpLongPress = (Runnable) XposedHelpers.getAdditionalInstanceField(windowManagerService, "mVolumeUpLongPress");
            Runnable mVolumeDownLongPress = (Runnable) XposedHelpers.getAdditionalInstanceField(windowManagerService, "mVolumeDownLongPress");
            // The wait is 1.5 times the system long-press timeout when no music plays. The int
            // compound assignment truncates, so 500 ms becomes 750 and 333 becomes 499.
            int timeout = ViewConfiguration.getLongPressTimeout();
            if (!musicActive) {
                timeout *= 1.5;
            }
            // Any keycode other than volume up posts the down Runnable.
            handler.postDelayed((keycode == KeyEvent.KEYCODE_VOLUME_UP)? mVolumeUpLongPress:mVolumeDownLongPress, timeout);
		}
		/**
		 * Debug logging hook; currently writes nothing.
		 */
		private static void logDebug(String msg) {
		}
	}
