/*
 * Acts on the choice made in the custom image dialog for one button key. Index 0 broadcasts the
 * key and starts an image picker for a result with request code 100. It also warns when an image
 * file for that key already exists in app storage. Any other index deletes that file, restores the
 * preference's default icon and broadcasts the change. Both branches close the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zalsalin.xposedlgg2.ButtonPreference;

import java.io.File;

class ImageDialogClickListener implements DialogInterface.OnClickListener {
	final ButtonImageClickListener parent;
	
	private final String buttonKey;
	private final Context context;
	
	ImageDialogClickListener(ButtonImageClickListener parent, String buttonKey, Context context) {
		this.parent = parent;
		this.buttonKey = buttonKey;
		this.context = context;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
	    	
	    	Intent broadcastIntent = new Intent();
	    	broadcastIntent.setAction("ACTION_BUTTON_IMAGE_CHANGED");
	    	broadcastIntent.putExtra("ButtonKey", buttonKey.toString());
			
			// Sent before the picker starts, telling receivers which button key the coming image
			// pick is for.
			context.sendBroadcast(broadcastIntent);
			
			((Activity)context).startActivityForResult(intent, 100);
        	// Image files are named by key, e.g. key "home" maps to home.png in the app's files
        	// directory.
        	File file = new File (context.getFilesDir() + "/" + buttonKey + ".png");
        	
        	if (file.exists()) {
        		Toast.makeText(context, "Image already exists. Will overwrite.", Toast.LENGTH_SHORT).show();
        	}
        	
			Log.i("ButtonPref", context.getFilesDir() + "/" + buttonKey + ".png");
		} else {
			// deleteFile takes a bare name resolved in that same files directory, so this removes
			// the file checked above.
			context.deleteFile(buttonKey + ".png");
			parent.preference.setIcon(ButtonPreference.getIconDrawableOf(parent.preference));
			Intent intent = new Intent();
			intent.setAction("ACTION_CHANGE_BUTTON_IMAGE");
			context.sendBroadcast(intent);
		}
		
		// Dismissed explicitly for both choices.
		dialog.dismiss();
	}
}
