/*
 * Shows the quick-settings tiles in a sortable list and keeps their order as a comma-joined string
 * under tile_order in the default shared preferences. onCreate fills the static resources field,
 * maps tile keys to labels from two parallel resource arrays, and seeds tile_order with every
 * resource key if none is stored. onStart then normalizes the stored order against the enabled
 * tile set, before onResume refreshes the adapter. The static accessors expose instance state and
 * persistence to code outside the class. persistTileOrder saves a new order and broadcasts it.
 */
package com.zalsalin.xposedlgg2.settings;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.SortableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.DrawableColorUtils;
import unnamed.DropListener;
import unnamed.TileOrderAdapter;
import unnamed.TileOrderListener;

@SuppressWarnings("deprecation")
public class QuickSettingsOrder extends ListActivity {
	
	/**
	 * Static so normalizeTileOrder can run without an instance. It is set only in onCreate, so
	 * normalizeTileOrder needs an earlier onCreate in the same process.
	 */
	private static Resources resources;
	public static List defaultTileKeys = new ArrayList<String>(Arrays.asList(new String[]{"user_textview",
			"airplane_mode_textview", "battery_textview", "wifi_textview", "bluetooth_textview", "gps_textview",
			"data_conn_textview", "rssi_textview", "audio_profile_textview", "brightness_textview",
			"timeout_textview", "auto_rotate_textview", "settings"}));

	private Context context;
	private SharedPreferences preferences;
	private Map tileLabels;
	private int textAppearance;
	private TileOrderAdapter adapter;
	private ListView listView;

	/**
	 * Built with this activity at field initialization, attached to the list in onCreate and
	 * detached in onDestroy.
	 */
	private DropListener dropListener = new TileOrderListener(this);

	public static int getTextAppearanceOf(QuickSettingsOrder order) {
		return order.textAppearance;
	}

	public static ListView listViewOf(QuickSettingsOrder order) {
		return order.listView;
	}
	
	/**
	 * Reconciles the stored order with the enabled set from quick_settings, or with all resource
	 * keys if that set is empty. Entries not enabled are dropped, and enabled keys missing from
	 * the order are appended. The result is written back and returned. Example: order
	 * wifi,gps,battery with enabled wifi, battery and bluetooth becomes wifi,battery,bluetooth.
	 */
	public static String normalizeTileOrder(SharedPreferences preferences) {
		String[] resourceKeys = resources.getStringArray(R.array.qs_tile_aosp_values);
		List<String> tileKeys = new ArrayList<String>(preferences.getStringSet("quick_settings", new HashSet<String>()));
		
		if (tileKeys.size() == 0)
			tileKeys.addAll(Arrays.asList(resourceKeys));
		
		String savedTileOrder = preferences.getString("tile_order", "");
		List<String> tileOrder = new ArrayList(Arrays.asList(savedTileOrder.split(",")));
		
		// Walks backwards so removing index i does not shift entries still to be checked.
		for (int i = tileOrder.size() - 1; i >= 0; i--)
			if (!tileKeys.contains(tileOrder.get(i)))
				tileOrder.remove(i);
		
		// Missing keys are appended in the iteration order of the list copied from the string set,
		// which the set does not define.
		for (int i = 0; i < tileKeys.size(); i++)
			if (!tileOrder.contains(tileKeys.get(i)))
				tileOrder.add(tileKeys.get(i));
		
		String tileOrderString = DrawableColorUtils.joinStrings(tileOrder.toArray(new String[tileOrder.size()]), ",");
		preferences.edit().putString("tile_order", tileOrderString).commit();
 			
		return tileOrderString;
	}

	/**
	 * Reads the saved order as stored, without the filtering that normalizeTileOrder applies.
	 */
	private List loadTileOrder() {
		String savedTileOrder = preferences.getString("tile_order", "");
		return new ArrayList(Arrays.asList(savedTileOrder.split(",")));
	}
	
	public static List tileOrderOf(QuickSettingsOrder order) {
		return order.loadTileOrder();
	}
	
	public static Map tileLabelsOf(QuickSettingsOrder order) {
		return order.tileLabels;
	}

	public static TileOrderAdapter adapterOf(QuickSettingsOrder order) {
		return order.adapter;
	}
	
	public static void persistTileOrderOf(QuickSettingsOrder order, List tileOrder) {
		order.persistTileOrder(tileOrder);
	}

	/**
	 * Commits synchronously before broadcasting, so the stored value already matches the string
	 * sent in EXTRA_QS_PREFS.
	 */
	private void persistTileOrder(List tileOrder) {
		String tileOrderString = DrawableColorUtils.joinStrings((String[]) tileOrder.toArray(new String[tileOrder.size()]), ",");
		preferences.edit().putString("tile_order", tileOrderString).commit();
		Intent i = new Intent("ACTION_PREF_QUICKSETTINGS_CHANGED");
		i.putExtra("EXTRA_QS_PREFS", tileOrderString);
		context.sendBroadcast(i);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		textAppearance = android.R.style.TextAppearance_Holo_Medium_Inverse;
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.order_tile_list_activity);

		context = getApplicationContext();
		resources = context.getResources();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		listView = getListView();
		((SortableListView) listView).setDropListener(dropListener);
		adapter = new TileOrderAdapter(this, context);
		setListAdapter(adapter);
		
		String[] resourceKeys = resources.getStringArray(R.array.qs_tile_aosp_values);
		String[] resourceLabels = resources.getStringArray(R.array.qs_tile_aosp_entries);
		tileLabels = new HashMap<String, String>();
		// Pairs keys and labels by index, so the label array must be aligned with the key array
		// and at least as long.
		for (int i = 0; i < resourceKeys.length; i++) {
			tileLabels.put(resourceKeys[i], resourceLabels[i]);
		}
		
		// Seeds the order only when none is stored; normalizeTileOrder in onStart then filters it.
		String tileOrder = preferences.getString("tile_order", null);
		if (tileOrder == null) {
			preferences.edit().putString("tile_order", DrawableColorUtils.joinStrings(resourceKeys, ",")).commit();
		}

	}

	@Override
	public void onDestroy() {
		((SortableListView) listView).setDropListener(null);
		setListAdapter(null);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onStart has already normalized the order, so the refreshed adapter and redrawn rows
		// reflect it.
		adapter.refresh();
		listView.invalidateViews();
	}
	
	@Override
	public void onStart() {
		super.onStart();
        normalizeTileOrder(preferences);
	}

}
