/*
 * Runs one Google request per launch: start reads the request from the intent extras,
 * GoogleServiceObj checks it and builds a client, and only an accepted check connects. The client
 * reports back to this Activity through its two listener interfaces; onConnected picks the server
 * call by apiName and runs a Play Games action only after a Google login, while a failed
 * connection cancels. Each of these outcomes ends in finishWithResult, so the caller of request
 * 501 gets RESULT_OK or RESULT_CANCELED.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk.sns.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.util.ArrayList;

import org.json.simple.JSONObject;

/**
 * Google sign-in screen that PgpGoogle starts with request 501: signs in through Google Play
 * services, then logs in, upgrades or logs out by "apiName", runs the Play Games request, and
 * finishes with RESULT_OK or RESULT_CANCELED.
 */
public class GooglePlusActionActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private int playGamesType = 0;
	private String apiName = null;
	private ArrayList<String> achievementsIDArr = null;
	private ArrayList<String> achievementsNumStepsArr = null;
	private String leaderBoardsID = null;
	private long leaderBoardsScore = 0;
	private GoogleServiceObj googleServiceObj = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		start(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the new request; start then rereads every field and builds
		// a fresh client.
		setIntent(intent);
		start(intent);
	}

	private void start(Intent intent) {
		// With no type given, the request is a plain sign-in.
		playGamesType = intent.getIntExtra("playGamesType", PgpGoogle.getInstance().GOOGLE_PLUS_SIGN_IN);
		apiName = intent.getStringExtra("apiName");
		achievementsIDArr = intent.getStringArrayListExtra("achievementsIDArr");
		achievementsNumStepsArr = intent.getStringArrayListExtra("achievementsNumStepsArr");
		leaderBoardsID = intent.getStringExtra("leaderBoardsID");
		leaderBoardsScore = intent.getLongExtra("leaderBoardsScore", 0);
		
		googleServiceObj = new GoogleServiceObj(this);
		int checkNum = googleServiceObj.createGoogleApiClientObject(playGamesType, achievementsIDArr, leaderBoardsID, achievementsNumStepsArr, leaderBoardsScore);
		// A refused check cancels without connecting, so no server call is made.
		if (PgpGoogle.getInstance().checkGoogleApiClientObject(this, checkNum)) {
			googleServiceObj.mGoogleApiClient.connect();
		} else {
			finishWithResult(RESULT_CANCELED);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onConnected(Bundle connectionHint) {
		// Stays false for an unknown apiName or an exception thrown before it is set, which
		// cancels.
		boolean success = false;
		try {
			GoogleApiClient client = googleServiceObj.mGoogleApiClient;
			Player player = Games.Players.getCurrentPlayer(client);
			String googleEmail = Games.getCurrentAccountName(client);
			
			if ("google_login.jsp".equals(apiName)) {
				// An existing SDK login skips the server; otherwise googleLoginApi must return 1.
				success = Pgmp2Sdk.getInstance().isLogined()
						|| PgpGoogle.getInstance().googleLoginApi(player.getPlayerId(), player.getDisplayName(), googleEmail) == 1;
				// Success is set before this runs, so an exception inside a Play Games action
				// still ends with RESULT_OK.
				if (success) runPlayGames(client);
			} else if ("upgrade_guest_to_google.jsp".equals(apiName)) {
				JSONObject upgradeDataJson = new JSONObject();
				upgradeDataJson.put("id", player.getPlayerId());
				upgradeDataJson.put("displayName", player.getDisplayName());
				success = PgpGoogle.getInstance().upgradeGuestToGoogle(upgradeDataJson, googleEmail).getCode() == 1;
			} else if ("logout.jsp".equals(apiName)) {
				// Signs out of Play Games and drops the SDK login without any server call.
				Games.signOut(client);
				Pgmp2Sdk.getInstance().deleteLoginVO();
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finishWithResult(success ? RESULT_OK : RESULT_CANCELED);
	}

	private void runPlayGames(GoogleApiClient client) {
		PgpGoogle pgpGoogle = PgpGoogle.getInstance();
		if (playGamesType == pgpGoogle.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK) {
			for (String achievementsID : achievementsIDArr) {
				Games.Achievements.unlock(client, achievementsID);
			}
		} else if (playGamesType == pgpGoogle.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT) {
			// Steps are matched to ids by index and parsed as int: ids [a3] with steps ["5"]
			// increments a3 by 5.
			for (int i = 0; i < achievementsIDArr.size(); i++) {
				Games.Achievements.increment(client, achievementsIDArr.get(i), Integer.parseInt(achievementsNumStepsArr.get(i)));
			}
		} else if (playGamesType == pgpGoogle.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW) {
			// View actions open the Play Games screen; this Activity still finishes right after.
			startActivity(Games.Achievements.getAchievementsIntent(client));
		} else if (playGamesType == pgpGoogle.GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE) {
			Games.Leaderboards.submitScore(client, leaderBoardsID, leaderBoardsScore);
		} else if (playGamesType == pgpGoogle.GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW) {
			startActivity(Games.Leaderboards.getLeaderboardIntent(client, leaderBoardsID));
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (Pgmp2Sdk.getInstance().isDebug()) Log.d("PGMP2SDK", "GooglePlusActionActivity. Google sign-in failed (" + result.getErrorCode() + ")");
		finishWithResult(RESULT_CANCELED);
	}

	private void finishWithResult(int resultCode) {
		// The result is set before finishing so that it reaches the caller.
		setResult(resultCode);
		finish();
	}
}
