package com.gardetor.android.ui.sdk.pgmp2sdk.sns.google;

import android.app.Activity;

import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.google.android.gms.common.api.GoogleApiClient;

import fororojar.util.Utils;

import java.util.ArrayList;

/**
 * Checks one Google request against the SDK settings and builds its Google API client. The check
 * code is the one that PgpGoogle.checkGoogleApiClientObject handles.
 */
public class GoogleServiceObj {

	/**
	 * Null until createGoogleApiClientObject returns 0. The caller connects it.
	 */
	public GoogleApiClient mGoogleApiClient = null;
	private Activity curAct = null;

	public GoogleServiceObj(Activity act) {
		curAct = act;
	}

	/**
	 * @return 901 unknown request, 100 Play Games APP_ID invalid, 200 achievements off, 300
	 * leaderboards off, 999 no leaderboard id, 0 client built
	 */
	public int createGoogleApiClientObject(int playGamesType, ArrayList<String> achievementsIdArr, String leaderBoardsId, ArrayList<String> achievementsNumStepsArr, long leaderBoardsScore) {
		PgpGoogle pgpGoogle = PgpGoogle.getInstance();
		boolean achievements = playGamesType == pgpGoogle.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK
				|| playGamesType == pgpGoogle.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT
				|| playGamesType == pgpGoogle.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW;
		boolean leaderBoards = playGamesType == pgpGoogle.GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE
				|| playGamesType == pgpGoogle.GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW;
		
		// A null Activity or any type outside the six listed gives 901.
		if (curAct == null || (playGamesType != pgpGoogle.GOOGLE_PLUS_SIGN_IN && !achievements && !leaderBoards)) return 901;
		if (achievements || leaderBoards) {
			// Play Games app ids are numbers
			if (!Utils.isNull(Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id()).matches("[0-9]+")) return 100;
			// Checked after the app id, so a bad id gives 100 even when Play Games is off.
			// Achievement requests give 200 and leaderboard requests 300.
			if (!pgpGoogle.isUsePlayGames()) return achievements ? 200 : 300;
			// Both leaderboard requests need an id; achievement requests do not.
			if (leaderBoards && Utils.isNull(leaderBoardsId).isEmpty()) return 999;
		}
		
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(curAct);
		// Callbacks are added only when the Activity implements them. GooglePlusActionActivity
		// implements both, so connect results reach it.
		if (curAct instanceof GoogleApiClient.ConnectionCallbacks) {
			builder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) curAct);
		}
		if (curAct instanceof GoogleApiClient.OnConnectionFailedListener) {
			builder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) curAct);
		}
		mGoogleApiClient = builder.build();
		return 0;
	}
}
