/*
 * After the shared date view's updateClock runs, rewrites its text using the dateFormat pattern
 * parsed as HTML, unless that pattern contains Default. In the expanded layout the view is also
 * made multi-line, full-height and vertically centred.
 */
package unnamed;

import android.text.Html;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import de.robv.android.xposed.XC_MethodHook;

import java.util.Calendar;
import java.util.TimeZone;

import static unnamed.SystemUiHook.*;

class DateFormatHook extends XC_MethodHook {
	final StatusBarHook owner;
	DateFormatHook(final StatusBarHook owner) {
		this.owner = owner;
	}

	/**
	 * Returns the day number with its English ordinal suffix inside single quotes, which
	 * DateFormat treats as literal text. For example, 22 gives '22nd'. Remainders 11 to 19 become
	 * 0 and take th, so 12 gives '12th', while 101 keeps remainder 1 and gives '101st'.
	 */
	private String formatOrdinal(int i) {
		String[] suffixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th","th", "th"};
		int remainder = i % 100;
		if (remainder > 10 && remainder < 20) remainder = 0;
		String suffix = suffixes[remainder % 10];
		StringBuilder sb = (new StringBuilder("'")).append(i).append(suffix).append("'");
		return sb.toString();
	}

	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (dateFormat.contains("Default")) return;
		if (param.thisObject != dateView) return;
		CharSequence dateString = null;

		if (fullExpandedNotiLayout && dateView.getLayoutParams().getClass() == RelativeLayout.LayoutParams.class) {
			dateView.setSingleLine(false);
			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)dateView.getLayoutParams();
			rp.height = LayoutParams.MATCH_PARENT;
			rp.removeRule(RelativeLayout.ALIGN_BASELINE);
			dateView.setLayoutParams(rp);
			dateView.setGravity(Gravity.CENTER_VERTICAL);
		}

		Calendar timeCalendar = Calendar.getInstance(TimeZone.getDefault());
		String day = (String)android.text.format.DateFormat.format("d", timeCalendar);
		int iDay = Integer.parseInt(day);
		String suffix = formatOrdinal(iDay);

		dateString = android.text.format.DateFormat.format(Html.fromHtml(dateFormat), timeCalendar);
		dateView.setText(dateString);
	}
}
