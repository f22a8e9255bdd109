/*
 * Handles a broadcast that carries an int extra named "data". When that value is positive and a
 * context is present, it passes the value to DownloadNotifier.INSTANCE.togglePause.
 */
package com.allelix.app.database.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.download.DownloadNotifier;
import app.util.DialogUtils;

/**
 * Receiver for pause/resume controls.
 */
public final class PauseResumeReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		DialogUtils.logError(PauseResumeReceiver.class.getSimpleName());
		DialogUtils.logError("PauseResumeReceiver------");
		Integer data = null;
		// getIntExtra returns 0 when the extra is missing, so data is null only when the intent
		// itself is null; the check below drops both cases.
		if(intent != null)data = intent.getIntExtra("data",0);
		if(data != null && data > 0 && context != null) {
			DownloadNotifier.INSTANCE.togglePause(data, context);
		}
	}

}
