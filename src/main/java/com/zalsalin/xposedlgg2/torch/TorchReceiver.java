package com.zalsalin.xposedlgg2.torch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives com.zalsalin.xposedlgg2.torch.LAUNCH, sent by the volume key long-press "toggle_torch",
 * and starts Launch, which toggles the light.
 */
public class TorchReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		context.startActivity(new Intent(context, Launch.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
