package com.gardetor.android.ui.sdk.pgmp2sdk;

import java.security.GeneralSecurityException;

import org.json.simple.JSONObject;

/**
 * Encrypts the app payload under the key that the SDK and the PGP server both hold.
 */
public class AppDataUtils {

	/**
	 * Fixed text, unlike the app key. Changing it changes every appData the server has to decrypt.
	 */
	private static final String APP_DATA_KEY = "pgmp2sdk-app-data";

	public static String encryptJson(JSONObject json) throws GeneralSecurityException {
		return NetDataUtils.encryptJson(APP_DATA_KEY, json);
	}
}
