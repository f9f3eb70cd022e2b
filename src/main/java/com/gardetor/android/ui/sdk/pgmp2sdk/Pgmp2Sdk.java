package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;

import fororojar.util.DataMap;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import sdk.android.util.SubHttpURLObj;

/**
 * The SDK's core (singleton): its settings, the init_game data, the login, and the calls to the PGP
 * server. init() starts it once the game's Activity is set in PgpLink.
 */
public class Pgmp2Sdk {

	/**
	 * Private, so getInstance is the only way to reach the SDK.
	 */
	private Pgmp2Sdk() {
	}

	/**
	 * The holder class is initialised on the first getInstance call, and class initialisation
	 * makes that creation thread-safe.
	 */
	private static class Singleton {
		private static final Pgmp2Sdk instance = new Pgmp2Sdk();
	}

	public static Pgmp2Sdk getInstance() {
		return Singleton.instance;
	}

	private boolean debug = false;
	private String pgpServerURL = null;
	private String meta_data_google_games_app_id = null;

	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	private LoginVO loginVO = null;

	/**
	 * Reads the settings from the manifest meta-data, fills the app info and calls init_game.
	 * @return init_game 결과 코드 (1 성공)
	 */
	public int init() {
		// Any failure here returns 0 before init_game is called.
		try {
			// Server calls are synchronous, also from the UI thread (the rating screen's Yes).
			StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
			
			Context ctx = PgpLink.getCurCtx();
			// metaData is null when the manifest has no meta-data. The next line then throws and
			// init returns 0.
			Bundle metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// False when the key is missing.
			debug = metaData.getBoolean("pgmp2sdk_debug");
			// The API path is appended with nothing in between, so this value must end with "/".
			pgpServerURL = metaData.getString("pgmp2sdk_server_url");
			// getString gives null when the key is missing or not a string. GoogleServiceObj then
			// refuses Play Games requests with 100.
			meta_data_google_games_app_id = metaData.getString("com.google.android.gms.games.APP_ID");
			appInfoVO = new AppInfoVO(ctx, metaData);
			// A new start has no init data and no login until the server answers.
			initGameVO = null;
			loginVO = null;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		// Reached only when every setting above was read.
		return reloadInitGameVO();
	}

	/**
	 * Calls init_game; on code 1 the reply's netkey and Google settings replace the init data.
	 */
	@SuppressWarnings("unchecked")
	public int reloadInitGameVO() {
		// Starts as the empty result, so an exception at any step below returns code 0.
		PgmpApiResultVO apiResultVO = new PgmpApiResultVO();
		try {
			JSONObject appDataObject = new JSONObject();
			appDataObject.put("appno", appInfoVO.getAppno());
			appDataObject.put("appkey", appInfoVO.getAppkey());
			appDataObject.put("locale_code", appInfoVO.getLocale_code());
			
			JSONObject netDataObject = new JSONObject();
			netDataObject.put("package_name", appInfoVO.getCurPackageName());
			netDataObject.put("android_id", appInfoVO.getAndroid_id());
			netDataObject.put("market_type", appInfoVO.getMarket_type());
			netDataObject.put("game_ver", appInfoVO.getGame_ver());
			netDataObject.put("device_model", appInfoVO.getDevice_model());
			
			// There is no netkey before init, so the net payload is encrypted with the app key.
			String appData = AppDataUtils.encryptJson(appDataObject);
			String netData = NetDataUtils.encryptJson(appInfoVO.getAppkey(), netDataObject);
			// A failed POST gives null. That parses to the empty result, so the code is 0 and no
			// toast is shown.
			apiResultVO = apiResponseToJSONObject(getResponseData("pgmp/api/client/init_game.jsp", appData, netData));
			
			// Only code 1 replaces initGameVO. Any other code keeps the earlier init data.
			if (apiResultVO.getCode() == 1) {
				initGameVO = new InitGameVO(apiResultVO.getResponseMap());
			} else if (apiResultVO.getResponseMap() != null) {
				apiErrorResult(apiResultVO);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 0 when the call failed or got no readable reply; otherwise the server's code.
		return apiResultVO.getCode();
	}

	/**
	 * POSTs the two encrypted payloads to the PGP server's API.
	 * @return 응답 문자열, 실패시 null
	 */
	public String getResponseData(String apiUrl, String appData, String netData) {
		// HashMap gives no fixed field order, so the server must read the fields by name.
		Map<String, String> params = new HashMap<String, String>();
		params.put("appData", appData);
		params.put("netData", netData);
		// Blocks the calling thread for up to both timeouts. The LAX policy set in init lets this
		// run on the UI thread.
		String responseData = new SubHttpURLObj().post(pgpServerURL + apiUrl, params);
		if (debug) Log.d("PGMP2SDK", "PGMP2SDK, " + apiUrl + " > " + responseData);
		return responseData;
	}

	/**
	 * Parses a reply; a missing or unreadable reply gives an empty result.
	 */
	@SuppressWarnings("unchecked")
	public PgmpApiResultVO apiResponseToJSONObject(String responseData) {
		try {
			// A null reply or a non-object JSON reply throws here and falls through to the empty
			// result.
			DataMap reply = new DataMap((JSONObject) new JSONParser().parse(responseData));
			// A missing "code" reads as 0 and a missing "message" as "". A missing "response"
			// gives an empty map, not null. A code sent as "1" still reads as 1.
			return new PgmpApiResultVO(reply.getInt("code"), reply.getString("message"), new DataMap((Map<String, ?>) reply.get("response")));
		} catch (Exception e) {
			if (debug) Log.d("PGMP2SDK", "PGMP2SDK, no readable reply: " + responseData);
			return new PgmpApiResultVO();
		}
	}

	/**
	 * Shows the server's message to the player.
	 */
	public void apiErrorResult(final PgmpApiResultVO apiResultVO) {
		if (debug) Log.d("PGMP2SDK", "PGMP2SDK, api error " + apiResultVO.getCode() + " : " + apiResultVO.getMessage());
		final Activity act = PgpLink.getCurAct();
		if (act != null) {
			// The toast must be made on the UI thread, while the server call may have run on
			// another thread.
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(act, apiResultVO.getMessage(), Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/** True once init_game has succeeded. */
	public boolean isClientApiExecute() {
		// A reply without "netkey" stores "", so it does not count as initialised.
		return appInfoVO != null && initGameVO != null && !initGameVO.getNetkey().isEmpty();
	}

	public boolean isLogined() {
		return loginVO != null && !loginVO.getGuid().isEmpty();
	}

	/** Keeps guid, loginkey and idsort from a login reply. */
	public PgmpApiResultVO setLoginCompleteVO(PgmpApiResultVO apiResultVO) {
		// Overwrites any earlier login without checking the code. A result with a null map makes
		// LoginVO throw.
		loginVO = new LoginVO(apiResultVO.getResponseMap());
		return apiResultVO;
	}

	public void deleteLoginVO() {
		loginVO = null;
	}

	/** The game Activity's orientation, for the SDK's own screens. */
	public int getGameOrientationResId() {
		// Throws when no Activity has been set in PgpLink.
		return PgpLink.getCurAct().getRequestedOrientation();
	}

	public boolean isDebug() {
		return debug;
	}

	public String getPGPSeverURL() {
		return pgpServerURL;
	}

	public String getMeta_data_google_games_app_id() {
		return meta_data_google_games_app_id;
	}

	public AppInfoVO getAppInfoVO() {
		return appInfoVO;
	}

	public InitGameVO getInitGameVO() {
		return initGameVO;
	}

	public LoginVO getLoginVO() {
		return loginVO;
	}
}
