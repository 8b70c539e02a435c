/*
 * Replaces the text returned by the hooked getSmallTime with the time formatted from the
 * clockFormat pattern. The pattern is parsed as HTML, so its styling carries into the result.
 * Calls on other views of the clock's class only get a layout adjustment. A format containing
 * Default leaves the original result untouched.
 */
package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.robv.android.xposed.XC_MethodHook;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.TimeZone;

import static unnamed.SystemUiHook.*;

class ClockTextHook extends XC_MethodHook {
	final StatusBarHook owner;
	ClockTextHook(final StatusBarHook owner) {
		this.owner = owner;
	}
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (clockFormat.contains("Default")) return;

		// StatusBarHook hooks the whole class, so any other instance reaches this method too. For
		// those, only views whose layout params are exactly RelativeLayout.LayoutParams are made
		// multi-line and full-height.
		if (param.thisObject != clockView) {
			TextView iv = (TextView) param.thisObject;
			if (fullExpandedNotiLayout && iv.getLayoutParams().getClass() == RelativeLayout.LayoutParams.class) {
				iv.setSingleLine(false);
				RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)iv.getLayoutParams();
				rp.height = LayoutParams.MATCH_PARENT;
				iv.setLayoutParams(rp);
				iv.setGravity(Gravity.CENTER_VERTICAL);
			}
			return;
		}
		Calendar timeCalendar = Calendar.getInstance(TimeZone.getDefault());
		CharSequence timeString = null;
		boolean forceAmPm = true;
		if (android.text.format.DateFormat.is24HourFormat(context)) {
			forceAmPm = false;
		}

		if (hideAmPm) {
			forceAmPm = false;
		}

		timeString = android.text.format.DateFormat.format(Html.fromHtml(clockFormat), timeCalendar);
		// Example: the pattern h:mm a at 14:05 gives 2:05 PM. With a 24-hour system setting or
		// hideAmPm, PM at index 5 is deleted, leaving 2:05 and the trailing space. If the marker
		// is not found, the text is kept as is.
		if (!forceAmPm) {
			// The marker is cut out of the formatted text, which keeps the format's styling
			String marker = new DateFormatSymbols().getAmPmStrings()[timeCalendar.get(Calendar.AM_PM)];
			int at = timeString.toString().indexOf(marker);
			if (at >= 0) timeString = new SpannableStringBuilder(timeString).delete(at, at + marker.length());
		}
		param.setResult(timeString);
	}
}
