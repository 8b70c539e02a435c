/*
 * After inflation, looks up the views named qslide_stub and setting_layout in SystemUI and stores
 * them in shared static fields. Each is null when no such view is found.
 */
package unnamed;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class QuickSlideViewsHook extends XC_LayoutInflated {
	@Override
	public void handleLayoutInflated(LayoutInflatedParam liparam) {
		SystemUiHook.expandedPanelView = liparam.view.findViewById(liparam.res.getIdentifier("qslide_stub", "id", "com.android.systemui"));
		SystemUiHook.kitkatPanelView = liparam.view.findViewById(liparam.res.getIdentifier("setting_layout", "id", "com.android.systemui"));
	}
}
