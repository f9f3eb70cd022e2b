/*
 * Decides whether the rate-the-game prompt is enabled, resolves the store URLs it opens, and
 * reports prompt events to a server log endpoint. Callers use openGameGradeActivity, which reloads
 * the SDK's init data, checks isUseGameGrade for the current market type and, when it is enabled,
 * launches GameGradeAcitvity and logs an open event with log type 1. The activity later calls init
 * to fill gradeAppURL and gradeHttpURL, which it reads directly. After a Yes click it calls
 * executeLogApi again with log type 2. Settings come from the SDK's AppInfoVO and InitGameVO. Only
 * market types 2 and 8 are handled, and isUseGameGrade returns false for any other type.
 */
package com.gardetor.android.ui.sdk.gamegrade;

import android.content.Intent;
import android.util.Log;

import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;

import fororojar.util.Utils;

import org.json.simple.JSONObject;

public class GameGradePlugin {

	/**
	 * 이미 생성되었다면 이 인스턴스를 반환합니다.
	 */
	public static GameGradePlugin getInstance() {
		// Holder-class idiom: the JVM creates the instance lazily and thread-safely when Singleton
		// is first loaded, which happens on the first getInstance call.
		return Singleton.instance;
	}

	// 초기 싱글턴 선언
	private static class Singleton {
		private static final GameGradePlugin instance = new GameGradePlugin();
	}

	// 기본 생성자
	private GameGradePlugin() {

	}
	
	// 평점주기 URL 정보
	protected String gradeAppURL = null;
	/**
	 * Written only by init and never cleared, so a market type that matches neither branch leaves
	 * whatever values an earlier call stored.
	 */
	protected String gradeHttpURL = null;
	
	protected boolean init() {
		if (Pgmp2Sdk.getInstance().isDebug()) Log.d("PGMP2SDK", "PGMP2SDK, GameGradePlugin > Start init() =============");
		
		boolean result = false;
		try {
			// SDK 관련 VO data select
			AppInfoVO appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			
			// ------------------------------
			// Google 마켓 설정 방법
			// ------------------------------
			if (appInfoVO.getMarket_type() == 2) {
				if (initGameVO.getGoogleApiMap().getString("google_game_grade_market").isEmpty()) {
					gradeAppURL = "market://details?id=" + appInfoVO.getCurPackageName();
				} else {
					gradeAppURL = initGameVO.getGoogleApiMap().getString("google_game_grade_market");
				}
				if (initGameVO.getGoogleApiMap().getString("google_game_grade_httpurl").isEmpty()) {
					gradeHttpURL = "https://play.google.com/store/apps/details?id=" + appInfoVO.getCurPackageName();
				} else {
					gradeHttpURL = initGameVO.getGoogleApiMap().getString("google_game_grade_httpurl");
				}
			}
			// ------------------------------
			// ONESTORE 마켓 설정시
			// ------------------------------
			else if (appInfoVO.getMarket_type() == 8) {
				if (initGameVO.getGoogleApiMap().getString("onestore_game_grade_market").isEmpty()) {
					gradeAppURL = "onestore://common/product/" + initGameVO.getGoogleApiMap().getString("onestore_appid");
				} else {
					gradeAppURL = initGameVO.getGoogleApiMap().getString("onestore_game_grade_market");
				}
				if (initGameVO.getGoogleApiMap().getString("onestore_game_grade_httpurl").isEmpty()) {
					gradeHttpURL = "http://onesto.re/" + initGameVO.getGoogleApiMap().getString("onestore_appid");
				} else {
					gradeHttpURL = initGameVO.getGoogleApiMap().getString("onestore_game_grade_httpurl");
				}
			}
			
			// One non-empty URL is enough, because the activity falls back from the app link to
			// the web link.
			if (!Utils.isNull(gradeAppURL).isEmpty() || !Utils.isNull(gradeHttpURL).isEmpty()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * @return
	 * 평점주기 사용 설정값을 return 합니다.
	 */
	public boolean isUseGameGrade() {
		boolean result = false;
		try {
			// SDK 관련 VO data select
			AppInfoVO appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			
			// The feature is enabled only when the flag for this market in googleApiMap equals 1.
			// A null InitGameVO or map leaves it false, and an exception is caught and also
			// returns false.
			if (appInfoVO.getMarket_type() == 2) {
				if (initGameVO != null && initGameVO.getGoogleApiMap() != null &&
						initGameVO.getGoogleApiMap().getInt("google_use_game_grade") == 1) {
					result = true;
				}
			} else if (appInfoVO.getMarket_type() == 8) {
				if (initGameVO != null && initGameVO.getGoogleApiMap() != null &&
						initGameVO.getGoogleApiMap().getInt("onestore_use_game_grade") == 1) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/** 
	 * 평점주기 창을 불러온다. (로그 포함)
	 * @param game_server str 게임 서버 이름 (null 가능)
	 * @param char_name str 고객계정 (null 가능)
	 */
	public void openGameGradeActivity(final String game_server, final String char_name) {
		try {
			if (Pgmp2Sdk.getInstance().isDebug()) Log.d("PGMP2SDK", "GameGradePlugin. openGameGradeActivity()");
			// The init data is reloaded first so that isUseGameGrade reads fresh InitGameVO
			// values. Any result other than 1 stops here with only a debug log.
			if (Pgmp2Sdk.getInstance().reloadInitGameVO() == 1) {
				if (getInstance().isUseGameGrade()) {
					Intent intent = new Intent(PgpLink.getCurCtx(), GameGradeAcitvity.class);
					// CLEAR_TOP together with SINGLE_TOP reuses a GameGradeAcitvity already in the
					// task, clearing the activities above it, instead of creating a second copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("orientationResId", Pgmp2Sdk.getInstance().getGameOrientationResId());
					intent.putExtra("game_server", game_server);
					intent.putExtra("char_name", char_name);
					PgpLink.getCurAct().startActivity(intent);
					
					// call log api
					getInstance().executeLogApi(game_server, Pgmp2Sdk.getInstance().getLoginVO(), char_name, 1, null);
				} else {
					if (Pgmp2Sdk.getInstance().isDebug()) Log.d("PGMP2SDK", "PGMP2SDK, GameGradePlugin > No Use openRewardedVideo.");
				}
			} else {
				if (Pgmp2Sdk.getInstance().isDebug()) Log.d("PGMP2SDK", "PGMP2SDK, GameGradePlugin > PGMP2SDK reInitGam Fail.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds two JSON payloads, encrypts them, posts them to the log endpoint and returns the
	 * parsed result. It returns the freshly constructed PgmpApiResultVO when no server URL is set
	 * or when an exception occurs before the response is parsed.
	 */
	protected PgmpApiResultVO executeLogApi(String game_server, LoginVO loginVO, String char_name, int log_type, String grade_url)
	{
		PgmpApiResultVO apiResultVO = new PgmpApiResultVO();
		try {
			AppInfoVO appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			// A null login becomes an empty LoginVO so the guid lookup below can proceed.
			if (loginVO == null) loginVO = new LoginVO();
			
			// appData
			JSONObject appDataObject = new JSONObject();
			appDataObject.put("appno", appInfoVO.getAppno());
			appDataObject.put("appkey", appInfoVO.getAppkey());
			appDataObject.put("netkey", initGameVO.getNetkey());
			appDataObject.put("locale_code", appInfoVO.getLocale_code());
			
			// netData
			JSONObject netDataObject = new JSONObject();
			netDataObject.put("guid", loginVO.getGuid());
			netDataObject.put("android_id", appInfoVO.getAndroid_id()); // Android ID
			netDataObject.put("market_type", appInfoVO.getMarket_type()); // 마켓구분
			netDataObject.put("game_ver", appInfoVO.getGame_ver()); // 게임버전
			netDataObject.put("device_model", appInfoVO.getDevice_model()); // 디바이스모델명
			netDataObject.put("cur_game_server", game_server); // 현재 게임서버
			netDataObject.put("char_name", char_name); // 고객 계정
			netDataObject.put("log_type", log_type); // 로그타입 (1.실행, 2.클릭)
			// A null grade_url, as in the open event, is sent as an empty string. game_server and
			// char_name are put in as given, possibly null.
			netDataObject.put("grade_url", grade_url == null ? "" : grade_url); // 평점주기 URL
			
			String appData = AppDataUtils.encryptJson(appDataObject);
			// The netkey is both sent inside appData and used as the key for encrypting netData.
			String netData = NetDataUtils.encryptJson(initGameVO.getNetkey(), netDataObject);

			String pgpServerURL = Pgmp2Sdk.getInstance().getPGPSeverURL();
			// With no server URL configured, no request is made and the empty result object is
			// returned.
			if (pgpServerURL != null && !pgpServerURL.isEmpty()) {
				// pgm p2 apiUrl
				String apiUrl = "pgmp/api/client/log_game_grade.jsp";
				
				// Pgmp Api 요청
				String responseData = Pgmp2Sdk.getInstance().getResponseData(apiUrl, appData, netData);
				apiResultVO = Pgmp2Sdk.getInstance().apiResponseToJSONObject(responseData);
			}
			
			if (apiResultVO != null && apiResultVO.getResponseMap() != null) {
				// Codes other than 1 go to the SDK's shared error handler, and the result is still
				// returned to the caller.
				if (apiResultVO.getCode() != 1) {
					Pgmp2Sdk.getInstance().apiErrorResult(apiResultVO);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return apiResultVO;
	}
}
