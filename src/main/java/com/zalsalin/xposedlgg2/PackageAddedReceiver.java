/*
 * Relays every broadcast it receives as a new ACTION_PACKAGE_LIST_UPDATE broadcast with no extras,
 * ignoring the incoming intent's action and data.
 */
package com.zalsalin.xposedlgg2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageAddedReceiver extends BroadcastReceiver {

	public PackageAddedReceiver() {
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final Intent updateIntent = new Intent();
		updateIntent.setAction("ACTION_PACKAGE_LIST_UPDATE");
		context.sendBroadcast(updateIntent);
	}
}
