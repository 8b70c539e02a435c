/*
 * When hideCarrierLabel is on, empties the text of every TextView in the hooked object's
 * mMobileLabelViews after the method runs. A null list is skipped, and the labels are blanked
 * rather than removed.
 */
package unnamed;

import android.widget.TextView;

import de.robv.android.xposed.XC_MethodHook;

import java.util.ArrayList;

import static de.robv.android.xposed.XposedHelpers.*;
import static unnamed.SystemUiHook.*;

class MobileLabelClearHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (hideCarrierLabel) {
			ArrayList mLabels = (ArrayList) getObjectField(param.thisObject, "mMobileLabelViews");
			if (mLabels != null) {
				for (TextView iv : (ArrayList<TextView>) mLabels) {
					iv.setText("");
				}
			}
		}
	}
}
