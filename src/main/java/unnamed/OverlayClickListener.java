/*
 * Base click listener for an overlay; its refresh calls onOverlayVisible only once the layout
 * field has been set.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public abstract class OverlayClickListener implements View.OnClickListener {

	protected FrameLayout layout;
	protected abstract void onOverlayVisible();
    /**
     * Opaque dark gray, parsed once.
     */
    public  static final int OVERLAY_COLOR = Color.parseColor("#404040");
	
	public void refresh() {
		if(layout != null)
			onOverlayVisible();
	}
}
