/*
 * On a tab click, looks up the clicked view's index in TabBar.viewToPosition and moves the pager
 * to that page.
 */
package unnamed;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabBar tabs;

    TabClickListener(TabBar tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onClick(View view) {
        tabs.viewPager.setCurrentItem((int) tabs.viewToPosition.get(view));
    }
};
