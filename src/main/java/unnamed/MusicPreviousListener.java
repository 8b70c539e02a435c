/*
 * Sends a media "previous" key event through the static MusicControlTestActivity.sendMediaKeyEvent
 * on click; the stored activity is not read here.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.zalsalin.xposedlgg2.MusicControlTestActivity;

public class MusicPreviousListener implements View.OnClickListener {
	final MusicControlTestActivity activity;
	
	public MusicPreviousListener(MusicControlTestActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		MusicControlTestActivity.sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }
}
