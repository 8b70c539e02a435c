/*
 * When a page is selected, marks only the container child at that index as selected, which assumes
 * the container holds just the tabs in order.
 */
package unnamed;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TabBar tabs;

    TabPageChangeListener(TabBar tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.container.getChildCount(); ++i) {
            tabs.container.getChildAt(i).setSelected(i == position);
        }
    }
};
