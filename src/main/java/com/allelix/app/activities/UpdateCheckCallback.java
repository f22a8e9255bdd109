/*
 * Receives the result of an update check and compares the reported value with the installed
 * versionCode. A larger value opens a two-button update dialog whose callback opens the app's
 * store page through openStore, which tries the market: scheme first and falls back to the Play
 * Store web page when no app handles it. Otherwise, and also from onProgress, an up-to-date toast
 * is shown.
 */
package com.allelix.app.activities;

import android.app.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.allelix.app.R;

import app.util.DialogUtils;
import app.util.ProgressCallback;

public final class UpdateCheckCallback extends ProgressCallback {
    final int versionCode;
    final String packageName;
    final Activity activity;

    public UpdateCheckCallback(int versionCode, Activity activity, String packageName) {
        this.versionCode = versionCode;
        this.activity = activity;
        this.packageName = packageName;
    }

    private static final void openStore(Activity activity, String packageName, DialogInterface dialog) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));

            activity.startActivity(intent);
        }

    }

    @Override
    public void onProgress(int progress) {
        Context context = this.activity;
        DialogUtils.showToast(context, context.getString(R.string.up_to_date));
    }

    @Override
    public void onStatusChanged(int status) {
        // For example, with versionCode 12 a status of 13 shows the dialog, while 12 or less shows
        // the toast; a versionCode of 0 from a failed lookup makes any positive status look newer.
        if (status > versionCode) {
            Context context = this.activity;
            DialogUtils.showTwoButtonDialog(context, context.getString(R.string.update_title), this.activity.getString(R.string.update_message), this.activity.getString(R.string.update_now), this.activity.getString(R.string.later), dialog -> openStore(this.activity, this.packageName, dialog));
        } else {
            Context context = this.activity;
            DialogUtils.showToast(context, context.getString(R.string.up_to_date));
        }

        Log.e("Result", "onReceived: " + status);
    }
}
