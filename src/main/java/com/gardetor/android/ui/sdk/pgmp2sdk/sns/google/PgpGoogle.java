/*
 * Connects the game SDK to Google sign-in and Play Games. It reads on/off switches from the
 * server's init data, starts GooglePlusActionActivity with an apiName extra for login, guest
 * upgrade or logout, and posts a Google identity to the server. The class holds no mutable state;
 * every decision reads Pgmp2Sdk's init, app-info and login objects. googleLoginApi turns an id and
 * display name into a data JSON and hands it to googleLogin, which encrypts and sends it, then
 * stores or clears the login state by result code. checkGoogleApiClientObject turns a
 * GoogleServiceObj check code into a go/no-go answer with user messages.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk.sns.google;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;

import fororojar.util.DataMap;

import java.util.ArrayList;

import org.json.simple.JSONObject;

/**
 * Its constants are instance fields, so callers reach them through getInstance() like the methods.
 */
public class PgpGoogle {	
	
	// // 구글 플러스의 종류
	public final int GOOGLE_PLUS_SIGN_IN = 38001; // 구글 플러스 로그인과 리더보드와 업적의 정보 출력을 해준다.	
	/**
	 * Callers pass one of these codes as playGamesType to the five-argument
	 * openGooglePlusSignInActivity, which forwards it unchanged; the 3805x codes cover
	 * achievements and the 3806x codes cover leaderboards.
	 */
	public final int GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK = 38051; // 업적 달성을 위해 구현.
	public final int GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT = 38052; // 업적중 증가형의 업적관련하여 구현.
	public final int GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW = 38059; // 업적 화면만 출력을 위해 필요.
	public final int GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE = 38061; // 리더보드 점수 등록을 위한 row
	public final int GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW = 38069; // 리더보드 화면만 출력을 위해 필요.
	
	// // 업적 기능
	public final String GOOGLE_PLAY_GAMES_ACHIEVEMENTS_METHOD_UNLOCK = "unlock"; // 플레이 게임즈를 이용하여 유저가 달성한 업적을 잠금 해제 시킨다.
	public final String GOOGLE_PLAY_GAMES_ACHIEVEMENTS_METHOD_INCREMENT = "increment"; // 플레이 게임즈를 이용하여 유저가 달성한 업적을 현재 업적 값에 증가 시킨다.
	
	// // 리더보드 기능
	public final String GOOGLE_PLAY_GAMES_LEADER_BOARDS_METHOD_SUBMIT_SCORE = "submitscore"; // 플레이 게임즈를 이용하여 리더보드의 랭킹을 등록 한다.
	
	
	/**
	 * The private constructor plus the holder class make getInstance the only way to get an
	 * object.
	 */
	private PgpGoogle(){}
	private static class Singleton {
	     /**
	      * The JVM initialises the holder class, and so creates the single instance, on the first
	      * getInstance call, without explicit locking.
	      */
	     private static final PgpGoogle instance = new PgpGoogle();
	}
	public static PgpGoogle getInstance() {
	     return Singleton.instance;
	}
	
	/**
	 * True only when init data exists, carries a Google API map, and that map's use_app_login
	 * equals 1; an exception thrown while reading is printed and gives false.
	 */
	public boolean isUseAppLogin(){
		boolean reVal = false;
		
		try{
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			if( null!=initGameVO 
			 && null!=initGameVO.getGoogleApiMap() 
			 && 1==initGameVO.getGoogleApiMap().getInt("use_app_login") ){
				reVal = true;
			}//------------------------- end if -------------------------------END				
		}catch(Exception e){
			e.printStackTrace();
		}
		return reVal;
	}//-------------------------- isUseAppLogin() ---------------------------END
	
	/**
	 * Same test on use_play_games, plus a non-null, non-empty Play Games app id from the SDK's
	 * meta data; lacking either, Play Games counts as off.
	 */
	public boolean isUsePlayGames(){
		boolean reVal = false;
		
		try{
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();			
			if( null!=initGameVO 
			 && null!=initGameVO.getGoogleApiMap() 
			 && 1==initGameVO.getGoogleApiMap().getInt("use_play_games")
			 && null!=Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id()
			 && !Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id().isEmpty() ){
				reVal = true;
			}//------------------ end if -----------------------------END
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return reVal;
	}//-------------------------- isUsePlayGames() -----------------------------END
	
	/**
	 * Does nothing unless client API calls are allowed and use_app_login is 1. Achievement lists
	 * and leaderboard data may be null or 0 for a plain sign-in; they travel as intent extras so
	 * the activity can act after signing in.
	 */
	public void openGooglePlusSignInActivity(int playGamesType, ArrayList<String> achievementsIdArr, String leaderBoardsId, long leaderBoardsScore, ArrayList<String> achievementsNumStepsArr){
		try{
			// >>> ============== 통신전 검사 =================
			if( !Pgmp2Sdk.getInstance().isClientApiExecute() ){ return; }
			
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			if( null==initGameVO || null==initGameVO.getGoogleApiMap() ){ return; }
			if( 1!=initGameVO.getGoogleApiMap().getInt("use_app_login") ){ return; }
			// <<< -------------- end if --------------------------------
			
			Intent googlePlusSignInActivity = new Intent(PgpLink.getCurCtx(), GooglePlusActionActivity.class);
			// CLEAR_TOP with SINGLE_TOP makes an instance already in the task receive this intent,
			// and finishes the activities above it, instead of stacking a second copy.
			googlePlusSignInActivity.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
			googlePlusSignInActivity.putExtra("playGamesType", playGamesType);
			// Matches the endpoint file name googleLogin posts to, and tells the activity which
			// server action this launch is for.
			googlePlusSignInActivity.putExtra("apiName", "google_login.jsp");
			googlePlusSignInActivity.putStringArrayListExtra("achievementsIDArr", achievementsIdArr); // ArrayList<String>
			googlePlusSignInActivity.putExtra("leaderBoardsID", leaderBoardsId); // string
			googlePlusSignInActivity.putExtra("leaderBoardsScore", leaderBoardsScore); // long
			googlePlusSignInActivity.putStringArrayListExtra("achievementsNumStepsArr", achievementsNumStepsArr); // ArrayList<String>
			// All three launchers use request code 501, so the caller's onActivityResult cannot
			// tell them apart by code; only the apiName extra differs.
			PgpLink.getCurAct().startActivityForResult( googlePlusSignInActivity, 501 );
		}catch(Exception e){
			e.printStackTrace();
		}
	}//---------- openGooglePlusSignInActivity() --------------------------------END
	
	public void openGooglePlusSignInActivity(){
		// Plain sign-in: the default type, no achievement or leaderboard data, and score 0.
		openGooglePlusSignInActivity(GOOGLE_PLUS_SIGN_IN, null, null, 0, null);
	}//-------------- openGooglePlusSignInActivity() --------------------------END
	
	/**
	 * Unlike the sign-in launcher, this requires an existing login, matching the precondition
	 * upgradeGuestToGoogle checks before it sends the current guid and loginkey.
	 */
	public void openUpgradeGuestToGooglePlusSignInActivity(){
		try{
			// >>> ============== 통신전 검사 =================
			if( !Pgmp2Sdk.getInstance().isClientApiExecute() ){ return; }
			if( !Pgmp2Sdk.getInstance().isLogined() ){ return; }
			
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();			
			if( null==initGameVO || null==initGameVO.getGoogleApiMap() ){ return; }
			if( 1!=initGameVO.getGoogleApiMap().getInt("use_app_login") ){ return; }
			// <<< -------------- end if --------------------------------
			
			Intent googlePlusSignInActivity = new Intent(PgpLink.getCurCtx(), GooglePlusActionActivity.class);
			googlePlusSignInActivity.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
			googlePlusSignInActivity.putExtra("playGamesType", GOOGLE_PLUS_SIGN_IN);
			googlePlusSignInActivity.putExtra("apiName", "upgrade_guest_to_google.jsp");
			PgpLink.getCurAct().startActivityForResult( googlePlusSignInActivity, 501 );
		}catch(Exception e){
			e.printStackTrace();
		}
	}//------------- openUpgradeGuestToGooglePlusSignInActivity() -----------------END
	
	/**
	 * Runs no client-API, login or use_app_login checks, so the activity starts even when Google
	 * login is switched off in init data.
	 */
	public void logout(){
		try{
			
			Intent googlePlusSignInActivity = new Intent(PgpLink.getCurCtx(), GooglePlusActionActivity.class);
			googlePlusSignInActivity.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
			googlePlusSignInActivity.putExtra("playGamesType", GOOGLE_PLUS_SIGN_IN);
			googlePlusSignInActivity.putExtra("apiName", "logout.jsp");
			PgpLink.getCurAct().startActivityForResult( googlePlusSignInActivity, 501 );
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}//-------------------------- logout() -------------------------------END
	
	
	/**
	 * Exchanges Google account data for an SDK login. It quietly returns an empty result VO when
	 * API calls are blocked, a user is already logged in, or dataJson is null or empty.
	 */
	public PgmpApiResultVO googleLogin(JSONObject dataJson, String googleEmail){
		
		PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
		
		try{			
			// >>> ================================= 통신준비 순서 1. 통신을 해도 되는지 검증한다. =================================
			if( !Pgmp2Sdk.getInstance().isClientApiExecute() ){ return pgmpApiResultVO; }
			if( Pgmp2Sdk.getInstance().isLogined() ){ return pgmpApiResultVO; }
			if( dataJson==null || dataJson.size()<=0 )	{ return pgmpApiResultVO; }
			// <<< ---------------------- end if -----------------------------------
			
			
			// >>> ================================= 통신준비 순서 2. 통신할 데이터 JSONObject 객체를 만든다. =================================
			AppInfoVO requestAppInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			
			// Two payloads are built. The app part, with app number, key and netkey, is encrypted
			// by AppDataUtils without a caller-supplied key; the net part, with Google and device
			// data, is encrypted with the init netkey.
			JSONObject appReqObj = new JSONObject();
			appReqObj.put("appno",	requestAppInfoVO.getAppno());
			appReqObj.put("appkey",	requestAppInfoVO.getAppkey());
			appReqObj.put("netkey",			initGameVO.getNetkey()	); // 서버 초기화 할때 넘어온 암호화 키.
			
			JSONObject netReqObj = new JSONObject();
			netReqObj.put("data_json", dataJson );
			netReqObj.put("google_email", googleEmail);
			
			netReqObj.put("android_id",	requestAppInfoVO.getAndroid_id());
			netReqObj.put("config_notify", requestAppInfoVO.getConfig_notify());
			netReqObj.put("pushid", 		requestAppInfoVO.getPushid() );
			
			netReqObj.put("market_type",	requestAppInfoVO.getMarket_type() 	);
			netReqObj.put("game_ver", 		requestAppInfoVO.getGame_ver()		);
			netReqObj.put("device_model", 	requestAppInfoVO.getDevice_model()	);
			
			String appJSON = AppDataUtils.encryptJson(appReqObj);
			// Both encryptions must finish before the request, because getResponseData takes the
			// two encrypted strings, not the JSON objects.
			String netJSON = NetDataUtils.encryptJson(initGameVO.getNetkey(), netReqObj);
			// <<< ----------------------- end method ------------------------------------
			
			String serverURL = Pgmp2Sdk.getInstance().getPGPSeverURL();
			// With no server URL no request is made, and the freshly built VO from the start of
			// the method is returned.
			if( serverURL!=null && !serverURL.isEmpty() ){
				String resultMsg = Pgmp2Sdk.getInstance().getResponseData("pgmp/api/client/google_login.jsp", appJSON, netJSON);
				pgmpApiResultVO = Pgmp2Sdk.getInstance().apiResponseToJSONObject(resultMsg);
			}
			
			
			// Code 1 means success: setLoginCompleteVO records the login and its return value
			// replaces the result. Any other code clears a stored login through deleteLoginVO
			// before the shared error handler runs.
			if( pgmpApiResultVO!=null && pgmpApiResultVO.getResponseMap()!=null ){
				if( pgmpApiResultVO.getCode() == 1 ){
					
					pgmpApiResultVO = Pgmp2Sdk.getInstance().setLoginCompleteVO(pgmpApiResultVO);
					
				}else { // 구글 로그인 실패
					Pgmp2Sdk.getInstance().deleteLoginVO();
					Pgmp2Sdk.getInstance().apiErrorResult(pgmpApiResultVO);
				}
				
			}// ---------------------- end method 통신결과 체크 -------------------------------------------------------------------------
			
		}catch(Exception e){
			// Exceptions are only printed; the caller gets whichever VO had been reached, possibly
			// the empty one.
			e.printStackTrace();
		}
		
		return pgmpApiResultVO;
	}//-------------------- googleLogin() -----------------------------------------END
	
	
	/**
	 * Builds dataJson from only the non-empty arguments. For example, id "123" with a null
	 * displayName gives {"id":"123"}. With both missing the JSON is empty, googleLogin returns at
	 * its size check, and the empty VO's code is returned. Result stays 0 if an exception occurs
	 * or the VO is null.
	 */
	public int googleLoginApi(String id, String displayName, String googleEmail){
		
		int result = 0;
		
		try{
			
			JSONObject dataJson = new JSONObject();
			
			if(id!=null && !id.isEmpty() ) {
				dataJson.put("id", id);
			}
			if( displayName!=null && !displayName.isEmpty() ){
				dataJson.put("displayName", displayName);
			}
			
			PgmpApiResultVO pgmpApiResultVO = googleLogin(dataJson, googleEmail);
			if(pgmpApiResultVO!=null){
				result = pgmpApiResultVO.getCode();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}//----------- googleLoginApi() -------------------------------------------------EMD
	
	
	/**
	 * Links the logged-in guest account to a Google account. The precondition is the opposite of
	 * googleLogin: a login must already exist, because its guid and loginkey identify the account
	 * to upgrade.
	 */
	public PgmpApiResultVO upgradeGuestToGoogle(JSONObject upgradeDataJson, String googleEmail){
		
		PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
		
		try{			
			// >>> ================================= 통신준비 순서 1. 통신을 해도 되는지 검증한다. =================================
			if( !Pgmp2Sdk.getInstance().isClientApiExecute() ){ return pgmpApiResultVO; }
			if( !Pgmp2Sdk.getInstance().isLogined() ){ return pgmpApiResultVO; }
			if( upgradeDataJson==null || upgradeDataJson.size()<=0 )	{ return pgmpApiResultVO; }
			// <<< ---------------------- end if -----------------------------------
			
			
			// >>> ================================= 통신준비 순서 2. 통신할 데이터 JSONObject 객체를 만든다. =================================
			AppInfoVO requestAppInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			// Read without a null check; a missing login object would throw at the guid lookup, be
			// printed, and return the empty VO.
			LoginVO loginVO = Pgmp2Sdk.getInstance().getLoginVO();
			
			JSONObject appReqObj = new JSONObject();
			appReqObj.put("appno",	requestAppInfoVO.getAppno());
			appReqObj.put("appkey",	requestAppInfoVO.getAppkey());
			appReqObj.put("netkey",			initGameVO.getNetkey()	); // 서버 초기화 할때 넘어온 암호화 키.
			
			JSONObject netReqObj = new JSONObject();
			netReqObj.put("guid", loginVO.getGuid());
			netReqObj.put("loginkey", 	loginVO.getLoginkey() );

			netReqObj.put("android_id",	requestAppInfoVO.getAndroid_id());
			netReqObj.put("market_type",	requestAppInfoVO.getMarket_type() 	);
			netReqObj.put("game_ver", 		requestAppInfoVO.getGame_ver()		);
			netReqObj.put("device_model", 	requestAppInfoVO.getDevice_model()	);
			
			netReqObj.put("upgrade_data_json", upgradeDataJson );
			netReqObj.put("google_email", googleEmail);
			
			String appJSON = AppDataUtils.encryptJson(appReqObj);
			String netJSON = NetDataUtils.encryptJson(initGameVO.getNetkey(), netReqObj);
			// <<< ----------------------- end method ------------------------------------
			
			String serverURL = Pgmp2Sdk.getInstance().getPGPSeverURL();
			if( serverURL!=null && !serverURL.isEmpty() ){
				String resultMsg = Pgmp2Sdk.getInstance().getResponseData("pgmp/api/client/upgrade_guest_to_google.jsp", appJSON, netJSON);
				pgmpApiResultVO = Pgmp2Sdk.getInstance().apiResponseToJSONObject(resultMsg);
			}
			
			
			if( pgmpApiResultVO!=null && pgmpApiResultVO.getResponseMap()!=null ){
				// On failure only the error handler runs; unlike googleLogin, the existing guest
				// login is not deleted. On success the server response is returned with no local
				// state change.
				if( pgmpApiResultVO.getCode() != 1 ) { Pgmp2Sdk.getInstance().apiErrorResult(pgmpApiResultVO); }
				
			}// ---------------------- end method 통신결과 체크 -------------------------------------------------------------------------
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return pgmpApiResultVO;
	}//--------------- upgradeGuestToGoogle() ----------------------------------------------------------------END
	
	
	// > 구글 서비스 구현부 로그인 처리 작업하기전 체크부분 메소드. -----------------------------------------------
	protected boolean checkGoogleApiClientObject(Activity curActivity, int checkNum){
		boolean reBool = true;
		String resultMsg;
		
		try {
			
			switch(checkNum){	
					case 999: // 리더보드 미등록
						if( isUsePlayGames() ){ Toast.makeText(curActivity, PgpLink.getLanguageString().getGoogle_noregister_leaderboards_message(), Toast.LENGTH_SHORT).show(); }
						resultMsg = PgpLink.getLanguageString().getGoogle_noregister_leaderboards_message();
						if(Pgmp2Sdk.getInstance().isDebug()){ Log.d("PGMP2SDK", resultMsg); }
						reBool = false;
						break;
						
					case 200: // 업적 잠금해제 미사용
						if( isUsePlayGames() ){ Toast.makeText(curActivity, PgpLink.getLanguageString().getGoogle_nouse_unlock_message(), Toast.LENGTH_SHORT).show(); }
						resultMsg = PgpLink.getLanguageString().getGoogle_nouse_unlock_message();
						if(Pgmp2Sdk.getInstance().isDebug()){ Log.d("PGMP2SDK", resultMsg); }
						reBool = false;
						break;
						
					case 300: // 리더보드 미사용
						if( isUsePlayGames() ){ Toast.makeText(curActivity, PgpLink.getLanguageString().getGoogle_nouse_leaderboards_message(), Toast.LENGTH_SHORT).show(); }
						resultMsg = PgpLink.getLanguageString().getGoogle_nouse_leaderboards_message();
						if(Pgmp2Sdk.getInstance().isDebug()){ Log.d("PGMP2SDK", resultMsg); }
						reBool = false;
						break;
						
					case 100: // 플레이 게임즈 APP_ID 불일치
						if( isUsePlayGames() ){ Toast.makeText(curActivity, PgpLink.getLanguageString().getGoogle_invalid_appid_message(), Toast.LENGTH_SHORT).show(); }
						// Unlike the other cases, this debug message is fixed text, while the
						// toast above still uses the localised string.
						resultMsg = "GooglePlusActionActivity. Google Play Games APP_ID 값이 다릅니다.";
						if(Pgmp2Sdk.getInstance().isDebug()){ Log.d("PGMP2SDK", resultMsg); }
						reBool = false;
						break;
						
					case 901:
						reBool = false;
						break;
						
					default:
						reBool = true;
						break;
			}
			
		} catch (Exception e) {e.printStackTrace(); reBool = false;}
		
		return reBool;
	}//----------------- checkGoogleApiClientObject(Activity curActivity, int checkNum) ------------------END
	
	
	// >>> 구글플러스 로그인만 사용했을때 true
	public boolean isUseOnlyGoogleSignIn(){
		boolean result = true;
		try{
			
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			DataMap dataMap = initGameVO.getGoogleApiMap();
			
			if( null!=dataMap && dataMap.size()>0 ){
				
				LoginVO loginVO = Pgmp2Sdk.getInstance().getLoginVO();
				if( null!=loginVO && 8==loginVO.getIdsort() ){
					result = false;
				}
				
			}else{
				result = true;
			}//------------- end if ----------------------------------------------
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}//------------------ isUseOnlyGoogleSignIn() -----------------------------------END
	
	// >>> 서버 처리 없이 단순히 구글플러스 시스템을 통한 로그인만 처리하도록 한다
	public void onlyGoogleSignIn(Activity act){
		try{
			// The service object is built before act is null-checked, so construction with a null
			// activity happens too.
			GoogleServiceObj googleServiceObj = new GoogleServiceObj(act);
			int checkNum = 0;
			
			if(act!=null && isUseOnlyGoogleSignIn()){
				// --->>> 구글 클라이언트 키값 존재여부 확인 -----------------------------------------
				checkNum = googleServiceObj.createGoogleApiClientObject(GOOGLE_PLUS_SIGN_IN, null, null, null, 0);
				if( checkGoogleApiClientObject(act, checkNum) ){
					
					// A client already connecting or connected is left alone, so repeated calls do
					// not start a second connect.
					if( null!=googleServiceObj.mGoogleApiClient 
					 && !googleServiceObj.mGoogleApiClient.isConnecting()
					 && !googleServiceObj.mGoogleApiClient.isConnected() ){
						googleServiceObj.mGoogleApiClient.connect();
						return;
					}//-------- end if ----------------------------------------------//
				}//---------- end method ---------------------------------------------//
				
			}// ------------------------- end if ----------------------------------------//
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}//-------------------------- onlyGoogleSignIn() ------------------------------------------------END
	
	
	
	
	/**
	 * True only when Google Play Services reports SUCCESS. For any other status the library's
	 * error dialog, if one exists for that code, is shown with request code 0, and false is
	 * returned.
	 */
	public boolean checkGooglePlayService(Activity act) {
		boolean reBool = false;
		Integer result = 0;
		
		try{
			
			result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
			if( result == ConnectionResult.SUCCESS ){
				reBool = true;
			}else{
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result, act, 0);
				
				if(dialog!=null){ dialog.show(); }
			}
		}catch(Exception e){
			// Exceptions are printed only in debug mode; otherwise they are swallowed and false is
			// returned.
			if(Pgmp2Sdk.getInstance().isDebug())
				e.printStackTrace();
		}finally{
			// These assignments clear only the method's own local references; the caller's
			// activity is untouched.
			act = null;
			result = null;
		}
		return reBool;
	}//------------ checkGooglePlayService(Activity act) --------------------END
	
	
	
	
}//----------------------------- Class End Line ---------------------------------------END
