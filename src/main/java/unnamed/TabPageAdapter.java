/*
 * Pager adapter whose page count is the number of registered tabs and whose pages are found in the
 * ViewPager by their stored ids rather than created.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TabPageAdapter extends PagerAdapter {
    final TabBar tabs;

    TabPageAdapter(TabBar tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.tabViewIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return tabs.viewPager.findViewById((int) tabs.tabViewIds.get(position));
    }

    /**
     * Nothing is removed here because instantiateItem never added the pages.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
};
