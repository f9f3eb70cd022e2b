/*
 * Sends Kakao account data to the PGP server, either to log in or to convert a guest login into a
 * Kakao login, through one lazily created instance. Each call builds an appinfo JSON holding the
 * app number, app key and net key, encrypted by AppDataUtils. It also builds a netdata JSON
 * encrypted with the net key by NetDataUtils, posts both to a server path and parses the reply
 * into a PgmpApiResultVO. Both flows read app, game-init and login state from the Pgmp2Sdk
 * singleton, so that state must already be set.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk.sns.kakao;

import com.gardetor.android.ui.sdk.pgmp2sdk.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;

import org.json.simple.JSONObject;

public class PgpKakao {
	/**
	 * The holder class is loaded on the first getInstance call, and JVM class initialization
	 * creates the instance exactly once.
	 */
	public static PgpKakao getInstance() {
		return Singleton.instance;
	}
	
	private PgpKakao() {
		// 외부 생성 방지
	}
	
	private static class Singleton {
		private static final PgpKakao instance = new PgpKakao();
	}
	
	/**
	 * 카카오톡 로그인 API
	 * @param String kakao_id
	 * @param String kakao_nickname
	 * @param String kakao_email
	 * @return PgmpApiResultVO
	 */
	@SuppressWarnings("unchecked")
	public PgmpApiResultVO kakaoLogin(String kakao_id, String kakao_nickname, String kakao_email) {
		PgmpApiResultVO resultVO = null;
		try {
			// Starting from an empty result means a failed guard, an empty id or a blank server
			// URL returns this empty object rather than null.
			resultVO = new PgmpApiResultVO();
			// Login is attempted only when client API calls are enabled and no user is logged in
			// yet.
			if(Pgmp2Sdk.getInstance().isClientApiExecute() && !Pgmp2Sdk.getInstance().isLogined()) {
				if(kakao_id != null && !kakao_id.isEmpty()) {
					AppInfoVO appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
					InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
					
					JSONObject json_buf = new JSONObject();
					json_buf.put("id"                    , kakao_id);
					// A null or empty nickname or email becomes "", and the nickname fills both
					// nickname and name; the verified flag and image fields are always sent empty.
					json_buf.put("nickname"              , (kakao_nickname != null && !kakao_nickname.isEmpty()) ? kakao_nickname : "");
					json_buf.put("name"                  , (kakao_nickname != null && !kakao_nickname.isEmpty()) ? kakao_nickname : "");
					json_buf.put("email"                 , (kakao_email != null && !kakao_email.isEmpty()) ? kakao_email : "");
					json_buf.put("kaccount_email_verified", "");
					json_buf.put("profile_image"         , "");
					json_buf.put("thumbnail_image"       , "");
					
					String result_text = null;
					
					JSONObject appinfo = new JSONObject();
					appinfo.put("appno"    , appInfoVO.getAppno());
					appinfo.put("appkey"   , appInfoVO.getAppkey());
					appinfo.put("netkey"   , initGameVO.getNetkey());
					
					JSONObject netdata = new JSONObject();
					netdata.put("data_json"     , json_buf);
					netdata.put("android_id"    , appInfoVO.getAndroid_id());
					netdata.put("config_notify" , appInfoVO.getConfig_notify());
					netdata.put("pushid"        , appInfoVO.getPushid());
					netdata.put("market_type"   , appInfoVO.getMarket_type());
					netdata.put("game_ver"      , appInfoVO.getGame_ver());
					netdata.put("device_model"  , appInfoVO.getDevice_model());
					
					String encrypt_appinfo = AppDataUtils.encryptJson(appinfo);
					// Netdata is encrypted with the net key from game init, the same key that
					// travels inside the encrypted appinfo.
					String encrypt_netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netdata);
					String server_url_pgpserver = Pgmp2Sdk.getInstance().getPGPSeverURL();
					// Without a server URL no request is made, and the check below sees only the
					// empty result object.
					if(server_url_pgpserver != null && !server_url_pgpserver.isEmpty()) {
						result_text = Pgmp2Sdk.getInstance().getResponseData("pgmp/api/client/kakao_login.jsp", encrypt_appinfo, encrypt_netdata);
						resultVO = Pgmp2Sdk.getInstance().apiResponseToJSONObject(result_text);
					}
					
					if(resultVO != null && resultVO.getResponseMap() != null) {
						// Code 1 means success, and the result from setLoginCompleteVO replaces
						// resultVO; any other code deletes the stored login and passes the result
						// to apiErrorResult.
						if(resultVO.getCode() == 1) {
							resultVO = Pgmp2Sdk.getInstance().setLoginCompleteVO(resultVO);
						} else {
							Pgmp2Sdk.getInstance().deleteLoginVO();
							Pgmp2Sdk.getInstance().apiErrorResult(resultVO);
						}
					}
				}
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so the method returns whatever resultVO held
			// when the exception was thrown.
			e.printStackTrace();
		}
		return resultVO;
	}

	/**
	 * 카카오톡 로그인 API
	 * @param String kakao_id
	 * @param String kakao_nickname
	 * @param String kakao_email
	 * @return int 결과 코드
	 */
	public int kakaoLoginApi(String kakao_id, String kakao_nickname, String kakao_email) {
		// Gives 0 when kakaoLogin returns null or throws, and otherwise the result's code, for
		// example 1 on success.
		int returnInt = 0;
		try {
			PgmpApiResultVO resultVO = kakaoLogin(kakao_id, kakao_nickname, kakao_email);
			if(resultVO != null) {
				returnInt = resultVO.getCode();
			}
		} catch (Exception e) {
		}
		return returnInt;
	}

	/**
	 * 카카오톡 게스트로그인 업그레이드 API
	 * @param JSONObject upgrade_data_json
	 * @return PgmpApiResultVO
	 */
	@SuppressWarnings("unchecked")
	public PgmpApiResultVO upgradeGuestToKakao(JSONObject upgrade_data_json) {
		PgmpApiResultVO resultVO = null;
		try {
			resultVO = new PgmpApiResultVO();
			// Upgrading needs an existing login, because the guid and loginkey of the stored
			// LoginVO identify the account. A null or empty upgrade_data_json skips the request.
			if(Pgmp2Sdk.getInstance().isClientApiExecute() && Pgmp2Sdk.getInstance().isLogined()) {
				if(upgrade_data_json != null && upgrade_data_json.size() > 0) {
					AppInfoVO appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
					InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
					LoginVO loginVO = Pgmp2Sdk.getInstance().getLoginVO();

					JSONObject appinfo = new JSONObject();
					appinfo.put("appno"             , appInfoVO.getAppno());
					appinfo.put("appkey"            , appInfoVO.getAppkey());				
					appinfo.put("netkey"            , initGameVO.getNetkey());

					JSONObject netdata = new JSONObject();
					netdata.put("guid"              , loginVO.getGuid());
					netdata.put("loginkey"          , loginVO.getLoginkey());
					netdata.put("android_id"        , appInfoVO.getAndroid_id());
					netdata.put("market_type"       , appInfoVO.getMarket_type());
					netdata.put("game_ver"          , appInfoVO.getGame_ver());
					netdata.put("device_model"      , appInfoVO.getDevice_model());			
					// The caller's JSON is nested whole inside netdata, so it is encrypted along
					// with the device fields.
					netdata.put("upgrade_data_json" , upgrade_data_json);
					
					String result_text = null;
					String encrypt_appinfo = AppDataUtils.encryptJson(appinfo);
					String encrypt_netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netdata);
					String server_url_pgpserver = Pgmp2Sdk.getInstance().getPGPSeverURL();
					if(server_url_pgpserver != null && !server_url_pgpserver.isEmpty()) {
						result_text = Pgmp2Sdk.getInstance().getResponseData("pgmp/api/client/upgrade_guest_to_kakao.jsp", encrypt_appinfo, encrypt_netdata);
						resultVO = Pgmp2Sdk.getInstance().apiResponseToJSONObject(result_text);
					}
					
					if(resultVO != null && resultVO.getResponseMap() != null) {
						// Unlike kakaoLogin, neither success nor failure changes the stored login;
						// only codes other than 1 reach apiErrorResult.
						if(resultVO.getCode() != 1) {
							Pgmp2Sdk.getInstance().apiErrorResult(resultVO);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultVO;
	}
}
