package com.gardetor.android.ui.sdk.pgmp2sdk.model;

import fororojar.util.DataMap;

import java.util.Map;

/**
 * The init_game reply: the netkey that encrypts later requests and the Google settings map.
 */
public class InitGameVO {

	private String netkey = "";
	private DataMap googleApiMap = null;

	@SuppressWarnings("unchecked")
	public InitGameVO(DataMap response) {
		netkey = response.getString("netkey");
		// A missing map gives an empty DataMap. A non-object value throws ClassCastException, and
		// reloadInitGameVO then keeps the old init data.
		googleApiMap = new DataMap((Map<String, ?>) response.get("google_api_map"));
	}

	public String getNetkey() {
		return netkey;
	}

	public DataMap getGoogleApiMap() {
		return googleApiMap;
	}
}
