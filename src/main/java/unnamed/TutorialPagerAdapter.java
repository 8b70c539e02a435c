/*
 * Supplies the tutorial's four pages. getItem creates a fresh TutorialFragment whose
 * section_number argument is the position plus one. getPageTitle returns the matching step string
 * in upper case for the default locale. All three methods assume positions 0 to 3.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.XposedTutorial;

import java.util.Locale;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

    final XposedTutorial tutorial;

    public TutorialPagerAdapter(XposedTutorial tutorial, FragmentManager fragmentManager){
        super(fragmentManager);
        this.tutorial = tutorial;
    }
    @Override
    public int getCount() {
       // Fixed at 4, matching the four cases in TutorialFragment and in getPageTitle.
       return 4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new TutorialFragment();
        Bundle bundle = new Bundle();
        // Positions start at 0 but section numbers at 1, so position 2 shows step 3.
        bundle.putInt("section_number", position + 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Stays null for any position outside 0 to 3.
        CharSequence title = null;
        // Upper-casing uses the device's default locale, so titles follow its language rules.
        Locale locale  = Locale.getDefault();
        switch (position){
            case 0:
                title = tutorial.getResources().getString(R.string.tutorial_step_1).toUpperCase(locale);
                break;
            case 1:
                title = tutorial.getResources().getString(R.string.tutorial_step_2).toUpperCase(locale);
                break;
            case 2:
                title = tutorial.getResources().getString(R.string.tutorial_step_3).toUpperCase(locale);
                break;
            case 3:
                title = tutorial.getResources().getString(R.string.tutorial_step_4).toUpperCase(locale);
                break;
        }
        return title;
    }


}
