/*
 * Builds a row of tab views inside a container and ties it to a ViewPager whose pages are views
 * already in its layout, found by id. Each addTab inflates a tab, records its index in
 * viewToPosition and its page id in tabViewIds, then notifies the adapter so the page count grows.
 * The click, adapter and page-change helpers all read these shared fields, so tab i, map value i
 * and tabViewIds entry i must stay in step.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalin.xposedlgg2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabBar {

    private Context context;
    Map viewToPosition = new HashMap();
    List tabViewIds = new ArrayList();

    private View.OnClickListener clickListener = new TabClickListener(this);

    private PagerAdapter pagerAdapter = new TabPageAdapter(this);

    ViewGroup container;
    ViewPager viewPager;

    public TabBar(Context context, ViewGroup container, ViewPager viewPager) {
        this.context = context;
        this.container = container;
        this.viewPager = viewPager;
        // With no container, neither adapter nor page listener is attached, and every later addTab
        // only logs.
        if (this.container == null) {
            Log.e("Error", "!! Container not found !!" );
        } else {
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        }
    }

    public void addTab(int title, int viewId) {
        addTab(context.getString(title), viewId);
    }

    public void addTab(CharSequence title, int viewId) {
        View tab = LayoutInflater.from(context).inflate(R.layout.tab, container,
                false);
        if (tab == null) {
            Log.e("Error creating tab", "Could not create: " + title + " at position: " + viewId);
        } else {
            if (container == null) {
                Log.e("Error", "Container not found!");
            } else {
                ((TextView) tab.findViewById(R.id.tab)).setText(title);
                tab.setOnClickListener(clickListener);
                // The new tab's index is the count so far, e.g. the third tab gets 2.
                int position = tabViewIds.size();
                // Only the tab matching the current page starts selected, so with the pager at 0
                // the first tab added is highlighted.
                tab.setSelected(viewPager.getCurrentItem() == position);
                viewToPosition.put(tab, position);
                container.addView(tab);
                tabViewIds.add(viewId);
                // Notifying after tabViewIds grows lets getCount report the new size.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
