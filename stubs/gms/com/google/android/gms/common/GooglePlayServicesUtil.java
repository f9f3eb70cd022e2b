/*
 * Stand-in for Google Play services (a sign-in service that these machines lack): it answers from
 * whether Play services' package is installed on the device.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			// Presence alone is SUCCESS; Play services also checks version.
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		if (errorCode == ConnectionResult.SUCCESS) return null;
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services is not available on this device (" + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
