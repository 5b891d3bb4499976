package com.dorrivio.android.dietscale.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the scale's broadcasts: each intent is handed to doAfterReceive.
 */
public abstract class BtDataReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the intent is passed on; a subclass that needs a Context must keep its own.
		doAfterReceive(intent);
	}

	public abstract void doAfterReceive(Intent intent);
}
