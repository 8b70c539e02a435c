/*
 * Lists, creates and restores preference backups kept as files in a fixed folder under external
 * storage. Choosing the menu action serializes the whole default SharedPreferences map into a new
 * file named after the current date and time. onStart and each backup refresh the list by
 * rescanning that folder. Restoring reads the map back through a stream that only resolves a fixed
 * set of collection and boxed-value classes, then rewrites the preferences from it. The list view,
 * its adapter and backupFiles share one list object, so a refresh mutates that list and then
 * notifies the adapter.
 */
package com.zalsalin.xposedlgg2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import unnamed.BearButtonClickListener;
import unnamed.RestoreItemClickListener;
import unnamed.DeleteItemLongClickListener;

public class BackupActivity extends Activity {
	
	private ListView listView;
	private String backupDirectory;
	/**
	 * Holds file paths relative to backupDirectory. The adapter built in onCreate wraps this same
	 * list object, so it has to be mutated in place and not replaced.
	 */
	private List backupFiles = new ArrayList<String>();
	private ArrayAdapter adapter;	
	
	/**
	 * Class names allowed during restore. They cover the map that getAll returns and the value
	 * types it can hold. Number is present because the boxed numeric types extend it, and a
	 * class's superclass descriptors are resolved too.
	 */
	private static final Set<String> BACKUP_CLASSES = new HashSet<String>(Arrays.asList(
			"java.util.HashMap", "java.util.HashSet", "java.lang.Boolean", "java.lang.Float",
			"java.lang.Integer", "java.lang.Long", "java.lang.Number", "java.lang.String"));
	
	/**
	 * These static accessors hand private members to code outside the class, such as the listeners
	 * created in onCreate. getBackupFiles returns the live list, not a copy.
	 */
	public static String getBackupDirectory(BackupActivity activity) {
		return activity.backupDirectory;
	}
	
	public static List getBackupFiles(BackupActivity activity) {
		return activity.backupFiles;
	}
	
	/**
	 * Needs adapter, so it only works once onCreate has built it. It rescans the folder into
	 * backupFiles and then tells the adapter that the shared list changed.
	 */
	private void refreshList() {
		loadFileList(new File(backupDirectory));
		adapter.notifyDataSetChanged();
	}
	
	public static void refreshListFor(BackupActivity activity) {
		activity.refreshList();
	}
	
	public static boolean restorePreferencesFor(BackupActivity activity, String filename) {
		return activity.restorePreferences(filename);
	}
	
	/**
	 * Writes the whole getAll map as one serialized object, which restorePreferences reads back
	 * with a single readObject. Returns true only once writeObject has completed; any failure is
	 * printed and yields false, and the stream is flushed and closed either way.
	 */
	private boolean backupPreferences(File file) {

		boolean retval = false;
		
        ObjectOutputStream output = null;
        try {
          output = new ObjectOutputStream(new FileOutputStream(file));
          SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
          output.writeObject(pref.getAll());
          retval = true;
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        } catch (IOException ex){
          ex.printStackTrace();
        } finally {
          try {
            if (output != null) {
              output.flush();
              output.close();
            }
          } catch (IOException ex) {
            ex.printStackTrace();
          }
        }
        return retval;
		
	}
	
	private boolean restorePreferences(String filename) {
		boolean retval = false;

		ObjectInputStream input = null;
        try {
          // resolveClass runs for each class descriptor read from the stream. Any name outside
          // BACKUP_CLASSES aborts readObject with InvalidClassException, which the IOException
          // handler below turns into a false result. Proxy classes are refused outright.
          input = new ObjectInputStream(new FileInputStream(filename)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
              if (!BACKUP_CLASSES.contains(desc.getName())) {
                throw new InvalidClassException(desc.getName(), "Unexpected class in backup");
              }
              return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
              throw new InvalidClassException("Unexpected proxy class in backup");
            }
          };
          // clear() is staged first so that keys missing from the backup disappear. Nothing
          // reaches storage until commit, so a rejected or unreadable file leaves the current
          // preferences as they were.
          SharedPreferences.Editor prefEdit = PreferenceManager.getDefaultSharedPreferences(this).edit();
          prefEdit.clear();
          @SuppressWarnings("unchecked")
          Map<String, ?> entries = (Map<String, ?>) input.readObject();
          for (Map.Entry<String, ?> entry : entries.entrySet()) {  
            Object v = entry.getValue();  
            String key = entry.getKey();  
            // This key is skipped. Because the editor was cleared, the key ends up absent after
            // the restore instead of keeping its current value.
            if (key.equals("bar_colors_enabled")) continue;

            
            // A value that is none of these six types is dropped.
            if (v instanceof Boolean)  
                prefEdit.putBoolean(key, ((Boolean) v).booleanValue());  
            else if (v instanceof Float)  
                prefEdit.putFloat(key, ((Float) v).floatValue());  
            else if (v instanceof Integer)  
                prefEdit.putInt(key, ((Integer) v).intValue());  
            else if (v instanceof Long)  
                prefEdit.putLong(key, ((Long) v).longValue());  
            else if (v instanceof String)  
                prefEdit.putString(key, ((String) v));  
            else if (v instanceof Set)
                prefEdit.putStringSet(key, (Set<String>) v);
          }
          // commit applies all staged changes together, the clear included, and writes them before
          // returning.
          prefEdit.commit();

          retval = true;
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        } catch (IOException ex){
          ex.printStackTrace();
        } catch (ClassNotFoundException e) {
        	e.printStackTrace();
		} 
        finally {
          try {
        	  if (input != null) {
        		  input.close();
        		  }
        	  } 
          catch (IOException ex) {
        	  ex.printStackTrace();
        	  }
           }
        return retval;
		
	}

	/**
	 * Leaves backupFiles empty when the folder is missing, because listFiles then returns null.
	 * Each path loses its backupDirectory prefix, so a file at backupDirectory + "x.bak" is listed
	 * as "x.bak".
	 */
	void loadFileList(File dir) {

		File[] files;
		files = dir.listFiles();

		backupFiles.clear();

        if (files!= null) {
            for (File file : files) {
                backupFiles.add(file.getPath().replace(backupDirectory,""));
            }
        }
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Ends with a separator, so file names can be appended directly and list entries carry no
		// leading separator.
		backupDirectory = Environment.getExternalStorageDirectory() + File.separator +"G2Xposed"+ File.separator;
		listView = new ListView(this);
		// setContentView must come first. It gives listView the parent that the bear layout is
		// added to below, and getParent would return null before it.
		setContentView(listView);

        LinearLayout bearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.bear_layout, null);
        ImageView image = (ImageView) bearLayout.findViewById(R.id.bear_image);
        image.setOnClickListener(new BearButtonClickListener(this,image));

        ((ViewGroup)listView.getParent()).addView(bearLayout);
        // The bear layout is a sibling of the list and is shown in its place whenever backupFiles
        // is empty.
        listView.setEmptyView(bearLayout);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, backupFiles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RestoreItemClickListener(this,this));
        listView.setOnItemLongClickListener(new DeleteItemLongClickListener(this,this));

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Backup");			
		menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		case 0: // the "Backup" item added without an id
			// The name only goes down to minutes with an AM/PM marker. Two backups in the same
			// minute get the same file, and the second overwrites the first when FileOutputStream
			// opens it.
			CharSequence  date  = DateFormat.format("yyyy-MM-dd hh:mm a", Calendar.getInstance(TimeZone.getDefault()));
			File backupFile = new File(backupDirectory + date + ".bak");
			
			// Missing parent folders are created first, because createNewFile fails when the
			// folder doesn't exist. If the file can't be created, the handler returns false
			// without writing a backup.
			if ( !(backupFile.exists())){
				if (!backupFile.getParentFile().exists()) {
					backupFile.getParentFile().mkdirs();
				}
				try {
					backupFile.createNewFile();
				} catch (IOException e) {
					Log.e("Creating file error", backupDirectory + date + ".bak");
	                e.printStackTrace();
	                return false;
				}
			}
			
			
			// The boolean result is not checked here. The list is rescanned either way so the new
			// file shows up.
			backupPreferences(backupFile);
			refreshList();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStart() {
		// Rescans on every start, so files added or removed while the activity was hidden appear.
		refreshList();
		
		super.onStart();
	}
	
}
