package com.zalsalin.xposedlgg2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageAddedReceiver extends BroadcastReceiver {

	public PackageAddedReceiver() {
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final Intent intent2 = new Intent();
		intent2.setAction("ACTION_PACKAGE_LIST_UPDATE");
		context.sendBroadcast(intent2);
	}
}
