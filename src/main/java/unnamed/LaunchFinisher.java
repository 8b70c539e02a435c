/*
 * Runnable that, when run, finishes the Launch activity it was built with and does nothing else.
 */
package unnamed;

import com.zalsalin.xposedlgg2.torch.Launch;

public class LaunchFinisher implements Runnable {
    final Launch activity;
    public LaunchFinisher(Launch activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
