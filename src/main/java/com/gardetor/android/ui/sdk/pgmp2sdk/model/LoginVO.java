package com.gardetor.android.ui.sdk.pgmp2sdk.model;

import fororojar.util.DataMap;

/**
 * The logged-in player from a login reply: guid, loginkey and idsort (the login kind; 8 is Google).
 */
public class LoginVO {

	private String guid = "";
	private String loginkey = "";
	private int idsort = 0;

	/**
	 * An empty guid, so isLogined is false.
	 */
	public LoginVO() {
	}

	public LoginVO(DataMap response) {
		// Missing keys read as "" and 0. idsort accepts both the number 8 and the text "8".
		guid = response.getString("guid");
		loginkey = response.getString("loginkey");
		idsort = response.getInt("idsort");
	}

	public String getGuid() {
		return guid;
	}

	public String getLoginkey() {
		return loginkey;
	}

	public int getIdsort() {
		return idsort;
	}
}
