/*
 * Builds one page of a four-step tutorial. It inflates a shared layout and uses the section_number
 * argument, from 1 to 4, to fill the title, description, screenshot and action button with that
 * step's strings and drawable. Each step also gets its own click listener. TutorialPagerAdapter
 * supplies the argument as the page position plus one.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.xposedlgg2.R;

public class TutorialFragment extends Fragment {

    /**
     * The framework recreates fragments through an empty public constructor, so page data comes
     * only from the arguments bundle.
     */
    public TutorialFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_xposed_tutorial_dummy, container, false);
        final TextView subtitle = (TextView) rootView.findViewById(R.id.section_label);
        final TextView description = (TextView) rootView.findViewById(R.id.section_description);
        final ImageView image = (ImageView) rootView.findViewById(R.id.section_screenshot);
        final Button button = (Button) rootView.findViewById(R.id.section_action);
        // The arguments must carry section_number before the view is created. Any number outside 1
        // to 4 matches no case, leaving the layout's default content and no button listener.
        switch(getArguments().getInt("section_number"))
        {
            case 1:
                subtitle.setText(getResources().getString(R.string.tutorial_step_1));
                description.setText(getResources().getString(R.string.tutorial_step_1_desc));
                image.setImageDrawable(getResources().getDrawable(R.drawable.xposed_download));
                button.setText(getResources().getString(R.string.tutorial_step_1_act));
                button.setOnClickListener(new XposedDownloadClickListener(this));
                break;
            case 2:
                subtitle.setText(getResources().getString(R.string.tutorial_step_2));
                description.setText(getResources().getString(R.string.tutorial_step_2_desc));
                image.setImageDrawable(getResources().getDrawable(R.drawable.xposed_install));
                button.setText(getResources().getString(R.string.tutorial_step_2_act));
                button.setOnClickListener(new XposedInstallClickListener(this));
                break;
            case 3:
                subtitle.setText(getResources().getString(R.string.tutorial_step_3));
                description.setText(getResources().getString(R.string.tutorial_step_3_desc));
                image.setImageDrawable(getResources().getDrawable(R.drawable.xposed_tick));
                button.setText(getResources().getString(R.string.tutorial_step_3_act));
                // The one-argument constructor opens the installer on tab 1.
                button.setOnClickListener(new TutorialInstallerClickListener(this));
                break;
            case 4:
                subtitle.setText(getResources().getString(R.string.tutorial_step_4));
                description.setText(getResources().getString(R.string.tutorial_step_4_desc));
                image.setImageDrawable(getResources().getDrawable(R.drawable.happy_bear_no_arm));
                button.setText(getResources().getString(R.string.tutorial_step_4_act));
                button.setOnClickListener(new TutorialRebootClickListener(this));
                break;
        }
        return rootView;

    }
}
