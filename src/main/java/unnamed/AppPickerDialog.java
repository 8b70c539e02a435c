package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.zalsalin.xposedlgg2.ButtonPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Subclasses implement onAppSelected. The dialog lists launchable apps by label and pre-checks the
 * package stored under preferenceKey.
 */
public abstract class AppPickerDialog {
  Context context;
  private PackageManager packageManager;
  private SharedPreferences preferences;
  private String preferenceKey;

  public AppPickerDialog(Context context, String preferenceKey) {
    this.context = context;
    packageManager = this.context.getPackageManager();
      preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    this.preferenceKey = preferenceKey;
  }
  
  /**
   * The stored value defaults to "0" and has APP_PREFIX removed. If it is not in the list, indexOf
   * gives -1, and the dialog then shows no checked item.
   */
  private int indexOfSavedValue(List packageNames) {
      String saved = preferences.getString(preferenceKey, "0");
      saved = saved.replace(ButtonPreference.LOAD_PREFIX, "");
      Log.i("Package", "Val = " + saved);
      return packageNames.indexOf(saved);
  }

  /**
   * Keeps only packages with a launch intent. A package whose lookup throws is printed and left
   * out.
   */
  private List filterLaunchable(List applications) {
    List launchableApplications = new ArrayList();

    for (Object application : applications) {
      ApplicationInfo appInfo = (ApplicationInfo) application;
        try
        {
        
      if (packageManager.getLaunchIntentForPackage(appInfo.packageName) != null) {
        launchableApplications.add(appInfo);
      }
              }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    return launchableApplications;
  }

  /**
   * This function gets called on application selection. You should implement
   * this function with what you want to do on selection.
   *
   * @param context     Application context
   * @param packageName the package name of the selected application
   */
  public abstract void onAppSelected(Context context, String packageName);

  /**
   * Creates a dialog which displays a list of installed applications. When an application gets selected, a callback
   * function is called with the package name and application context.
   *
   * @return the dialog
   */
  public Dialog createDialog() {
    // get list of all the applications installed
    List installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
    // The TreeMap sorts by label. Apps sharing a label collapse to the last one put.
    Map applicationsInfoMap = new TreeMap();

    // filter out applications without a UI (launch intent)
    installedApplications = filterLaunchable(installedApplications);

    // put all the applications important info in a map (name to package)
    for (Object installedApplication : installedApplications) {
      ApplicationInfo appInfo = (ApplicationInfo) installedApplication;
      applicationsInfoMap.put(appInfo.loadLabel(packageManager).toString(), appInfo.packageName);
    }

    // Both lists come from the same map in key order, so index i pairs a label with its package.
    List labels = new ArrayList();
    labels.addAll(applicationsInfoMap.keySet());
    List packageNames = new ArrayList();
    packageNames.addAll(applicationsInfoMap.values());

    // create an adapter to display in the dialog list
    ArrayAdapter adapter = new ArrayAdapter(context,
        android.R.layout.simple_list_item_single_choice,
        labels);

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("Select Application");
    // Looks up the index in packageNames, which matches the adapter's labels index by index.
    builder.setSingleChoiceItems(adapter, indexOfSavedValue(packageNames),
        new AppPickerClickListener(this, applicationsInfoMap, labels));
    builder.setNegativeButton(android.R.string.cancel, null);
    return builder.create();
  }
}
