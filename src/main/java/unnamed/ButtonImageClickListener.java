/*
 * Shows a small dialog on click that lets the user either pick a custom image from the gallery or
 * reset the image for the button named by buttonKey. The chosen row index goes to an
 * ImageDialogClickListener, which receives this listener, the key and the context.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.zalsalin.xposedlgg2.ButtonPreference;
import com.zalsalin.xposedlgg2.R;

public class ButtonImageClickListener implements View.OnClickListener {
	final ButtonPreference preference;
	
	private final Context context;
	private final String buttonKey;
	
	public ButtonImageClickListener(ButtonPreference preference, Context context, String buttonKey) {
		this.preference = preference;
		this.context = context;
		this.buttonKey = buttonKey;
	}
	
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(preference.getContext().getResources().getString(R.string.dialog_custom_image));
        // Item order matters: ImageDialogClickListener treats index 0 as the gallery choice and
        // every other index as reset, so these two strings must stay in this order.
        builder.setItems(new String[]{preference.getContext().getResources().getString(R.string.dialog_custom_image_choose_gallery),
        							  preference.getContext().getResources().getString(R.string.dialog_custom_image_choose_reset)},
                         								new ImageDialogClickListener(this, buttonKey, context));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }
}
