/*
 * Stand-in for Play Games (a sign-in service that these machines lack): what each call is given is
 * kept in RECORDS for the signed-in account, and the view calls give an intent to start.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	/** Account name -> "unlock:id" 1, "increment:id" steps so far, "score:leaderboardId" last score. */
	public static final Map<String, Map<String, Long>> RECORDS = new HashMap<String, Map<String, Long>>();

	private static Map<String, Long> records(GoogleApiClient client) {
		String accountName = client.getAccountName();
		if (!RECORDS.containsKey(accountName)) RECORDS.put(accountName, new HashMap<String, Long>());
		return RECORDS.get(accountName);
	}

	public static String getCurrentAccountName(GoogleApiClient client) {
		return client.getAccountName();
	}

	public static void signOut(GoogleApiClient client) {
		client.disconnect();
	}

	public static final class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return new Player(client.getAccountName());
		}
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			records(client).put("unlock:" + id, 1L);
		}

		public static void increment(GoogleApiClient client, String id, int numSteps) {
			Map<String, Long> records = records(client);
			Long steps = records.get("increment:" + id);
			// Grows without limit; Play Games stops at the achievement's total steps.
			records.put("increment:" + id, (steps == null ? 0 : steps) + numSteps);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			// Keeps the last score; Play Games keeps the player's best.
			records(client).put("score:" + leaderboardId, score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
		}
	}
}
