/*
 * Shows a translations page with a split action bar, an up button and one Close menu item that
 * finishes the activity; taps on the translate_url view go to a TranslateClickListener.
 */
package com.zalsalin.xposedlgg2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import unnamed.TranslateClickListener;

public class Translations extends Activity
{

    private void setupActionBar()
    {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // UI options are set on the window before super.onCreate and setContentView, so the action
        // bar is built split.
        getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translations);

        setupActionBar();

        this.findViewById(R.id.translate_url).setOnClickListener(new TranslateClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Menu.add without an id gives the item id 0, which onOptionsItemSelected matches to
        // close.
        menu.add(getResources().getString(R.string.close));
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case 0:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
