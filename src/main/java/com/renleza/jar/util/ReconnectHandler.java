/*
 * Reconnects the owning BLEUtil to its stored deviceAddress whenever any message arrives at this
 * handler.
 */
package com.renleza.jar.util;

import android.os.Handler;
import android.os.Message;

final class ReconnectHandler extends Handler {
	private BLEUtil util;

	ReconnectHandler(BLEUtil util) {
		this.util = util;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		util.connectDevice(util.deviceAddress);
	}
}
