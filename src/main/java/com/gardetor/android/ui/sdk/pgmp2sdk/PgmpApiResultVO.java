package com.gardetor.android.ui.sdk.pgmp2sdk;

import fororojar.util.DataMap;

/**
 * One server reply: its code (1 is success), message and response map. An empty result, with code
 * 0 and no response map, stands for a call that was not made or not answered.
 */
public class PgmpApiResultVO {

	/**
	 * These defaults form the empty result. Code 0 is never success, and a null map marks "no
	 * answer" for reloadInitGameVO.
	 */
	private int code = 0;
	private String message = "";
	private DataMap responseMap = null;

	public PgmpApiResultVO() {
	}

	/**
	 * Stores the map as given; the parsed replies always pass a non-null one.
	 */
	public PgmpApiResultVO(int code, String message, DataMap responseMap) {
		this.code = code;
		this.message = message;
		this.responseMap = responseMap;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public DataMap getResponseMap() {
		return responseMap;
	}
}
