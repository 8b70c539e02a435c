/*
 * Cycles the ringer mode each time the view it is attached to is clicked, after a virtual-key
 * haptic pulse. It reads the current mode from AudioManager and sets the next one; a mode other
 * than the three handled leaves the ringer unchanged.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.HapticFeedbackConstants;
import android.view.View;

class RingerModeClickListener implements View.OnClickListener {
    final RingerToggleInflater owner;

    RingerModeClickListener(RingerToggleInflater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        AudioManager am = (AudioManager) view.getContext().getSystemService(Context.AUDIO_SERVICE);
        // cycles silent -> vibrate -> normal -> silent
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
        }
    }
}
