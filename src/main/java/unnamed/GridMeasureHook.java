/*
 * Replaces a grid's measure pass. Each visible child gets an exact width from its column span and
 * a height set by orientation and column count. The grid's own size is then written into View's
 * private measured fields. Any exception logs the error and runs the original method instead.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Field;

class GridMeasureHook extends XC_MethodReplacement {
	

	@Override
	protected Object replaceHookedMethod(MethodHookParam param) throws Throwable {
		
		try {
			ViewGroup that = (ViewGroup) param.thisObject;
			int widthMeasureSpec = (Integer) param.args[0];
			float mCellGap = XposedHelpers.getFloatField(that, "mCellGap");
			int newColumnCount = XposedHelpers.getIntField(that, "mNumColumns");
			Configuration config = QuickSettingsState.context.getResources().getConfiguration();
			int orientation = config.orientation;
			
			// Get view dimensions
	        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	        int heightSize;
	        // Cells split the inner width minus the column gaps, rounded up; e.g. width 1000,
	        // padding 20+20, 4 columns, gap 8: (960 - 24) / 4 = 234.
	        float cellWidth = (float) Math.ceil((float) (int) (widthSize - that.getPaddingLeft() - that.getPaddingRight() - (newColumnCount-1)*mCellGap) / newColumnCount);
	         
	        int childcount = that.getChildCount();
			
			// Measure each visible child
	        View view;
	        ViewGroup.MarginLayoutParams layoutParams;
	        int c = 0;
	        int totalchildwidth = 0;
	        int totalchildheight = 0;
			for (int i = 0; i < childcount; i++){
				view = that.getChildAt(i);
		        if (view.getVisibility() != View.GONE) {
					layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
					c = (Integer) QuickSettingsState.columnSpanMethod.invoke(view);
					// Spanning tiles also cover the gaps they cross; span 2 at cell 234 and gap 8
					// gives 476.
					layoutParams.width = (int) ((cellWidth * c) + (mCellGap * (c - 1)));
					// While defaultHeight is still -1, the current child's layout height is stored
					// and used as the default for every later measure.
					if (QuickSettingsState.defaultHeight == -1)
						QuickSettingsState.defaultHeight = layoutParams.height;
					if ( orientation == Configuration.ORIENTATION_PORTRAIT) {
						// In portrait with more than three columns, tiles are made nearly square:
						// (w*n - 1)/n in integer math is w - 1, e.g. 233 for 234.
						if (newColumnCount > 3)
							layoutParams.height = ((((layoutParams.width * newColumnCount)-1)/newColumnCount));
						else
							layoutParams.height = QuickSettingsState.defaultHeight;
					} else {
						layoutParams.height = QuickSettingsState.defaultHeight;
					}
					view.measure(MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY));
					// Only the first measured child's height sets the row height.
					totalchildheight = totalchildheight <= 0 ? view.getMeasuredHeight() : totalchildheight;
					totalchildwidth += c;
		        }

			}
		
			// Rows are summed spans over columns, rounded up; e.g. 7 spans in 4 columns give 2
			// rows, and height 233, gap 8, padding 10+10 give 2*233 + 8 + 20 = 494.
			int rows = (int) Math.ceil((float) totalchildwidth / (float) newColumnCount);
			heightSize = (int) ((rows * totalchildheight) + (mCellGap * (rows -1))) + that.getPaddingTop() + that.getPaddingBottom();
			
			Field mMeasuredWidth = View.class.getDeclaredField("mMeasuredWidth");
			mMeasuredWidth.setAccessible(true);
			
			Field mMeasuredHeight = View.class.getDeclaredField("mMeasuredHeight");
			mMeasuredHeight.setAccessible(true);
			
			Field mPrivateFlags = View.class.getDeclaredField("mPrivateFlags");
			mPrivateFlags.setAccessible(true);
			
			mMeasuredWidth.setInt(that, widthSize);
		    mMeasuredHeight.setInt(that, heightSize);
		    
			mPrivateFlags.setInt(that, mPrivateFlags.getInt(that) | 0x00000800); // PFLAG_MEASURED_DIMENSION_SET
			
			return null;
		}catch (Throwable e) {
			QuickSettingsState.logError(e);
			
			XposedBridge.invokeOriginalMethod(param.method, param.thisObject, param.args);
		}
		return null;
	}
	


}
