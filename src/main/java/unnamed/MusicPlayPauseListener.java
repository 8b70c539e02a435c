/*
 * Sends a media play/pause key event through the static MusicControlTestActivity.sendMediaKeyEvent
 * on click; the stored activity is not read here.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.zalsalin.xposedlgg2.MusicControlTestActivity;

public class MusicPlayPauseListener implements View.OnClickListener {
	final MusicControlTestActivity activity;
	
	public MusicPlayPauseListener(MusicControlTestActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		MusicControlTestActivity.sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }
}
