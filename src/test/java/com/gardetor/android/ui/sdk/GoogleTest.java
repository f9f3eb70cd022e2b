/*
 * Checks Google login from two sides: PgpGoogle's direct server calls, and the sign-in screen it
 * starts for request 501, run to its end for sign-in, Play Games actions, upgrade and logout.
 * Screen tests first put an account on the device with addGoogleAccount; the Games records, kept
 * per account, show which Play Games calls arrived. A refusal is checked through the result code,
 * a toast or a PGMP2SDK log, and the server's request count staying the same.
 */
package com.gardetor.android.ui.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.PackageInfo;

import com.gallerix.xrzpGP.R;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.sns.google.GooglePlusActionActivity;
import com.gardetor.android.ui.sdk.pgmp2sdk.sns.google.PgpGoogle;
import com.gardetor.android.ui.sdk.pgmp2sdk.sns.kakao.PgpKakao;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GoogleTest extends GameStartedTest {

	private static final String EMAIL = "gamer@gmail.com";
	/**
	 * Singletons shared with the code under test; startLauncher reruns init, which resets the
	 * SDK's login.
	 */
	private final PgpGoogle google = PgpGoogle.getInstance();
	private final Pgmp2Sdk sdk = Pgmp2Sdk.getInstance();

	@Test
	public void googleLoginApiLogsInOnce() {
		// A Google login returns 1 and stores idsort 8, the Google kind.
		assertEquals(1, google.googleLoginApi("g1", "Gil", EMAIL));
		assertEquals(8, sdk.getLoginVO().getIdsort());
		assertEquals(EMAIL, lastReceived().get("google_email"));
		
		// A second login while logged in returns 0 and sends nothing: the newest request still
		// carries g1.
		assertEquals(0, google.googleLoginApi("g2", "Other", EMAIL));
		assertEquals("g1", ((JSONObject) lastReceived().get("data_json")).get("id"));
	}

	@Test
	public void googleLoginRefusals() {
		// An empty id is refused with 0 before any request is sent.
		assertEquals(0, google.googleLoginApi("", null, EMAIL));
		assertEquals("init_game.jsp", lastReceived().get("api"));
		
		// The server now rejects the app key with code 2; its message is shown as a toast and no
		// login is kept.
		server.settings.put("appkey", "another-app");
		assertEquals(2, google.googleLoginApi("g1", "Gil", EMAIL));
		assertFalse(sdk.isLogined());
		assertEquals("Unknown app key.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upgradeGuestToGoogleKeepsThePlayer() {
		JSONObject google1 = new JSONObject();
		google1.put("id", "g1");
		// Upgrading needs a login, so without one it returns 0.
		assertEquals(0, google.upgradeGuestToGoogle(google1, EMAIL).getCode());
		
		assertEquals(1, PgpKakao.getInstance().kakaoLoginApi("k1", "Kim", ""));
		String guid = sdk.getLoginVO().getGuid();
		// After another kind of login, upgrading ties g1 to that player, so a later Google login
		// with g1 returns the same guid.
		assertEquals(1, google.upgradeGuestToGoogle(google1, EMAIL).getCode());
		sdk.deleteLoginVO();
		assertEquals(1, google.googleLoginApi("g1", "Gil", EMAIL));
		assertEquals(guid, sdk.getLoginVO().getGuid());
	}

	@Test
	public void signInScreenLogsInWithTheDeviceAccount() {
		addGoogleAccount();
		google.openGooglePlusSignInActivity();
		// With an account on the device the screen logs in, returns RESULT_OK and stores the
		// Google kind.
		assertEquals(Activity.RESULT_OK, resultOf(runSignInScreen()));
		assertEquals(8, sdk.getLoginVO().getIdsort());
		assertEquals("gamer", ((JSONObject) lastReceived().get("data_json")).get("displayName"));
	}

	@Test
	public void signInScreenWithNoAccountCancels() {
		google.openGooglePlusSignInActivity();
		// Without a device account the screen cancels and nobody is logged in.
		assertEquals(Activity.RESULT_CANCELED, resultOf(runSignInScreen()));
		assertFalse(sdk.isLogined());
	}

	@Test
	public void playGamesRequestsReachPlayGames() {
		addGoogleAccount();
		// The records are static, so they are cleared to drop calls from earlier tests.
		Games.RECORDS.clear();
		// Each request is its own screen launch; unlock runs over the whole list and increment
		// pairs a3 with 5 steps.
		google.openGooglePlusSignInActivity(google.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK, list("a1", "a2"), null, 0, null);
		runSignInScreen();
		google.openGooglePlusSignInActivity(google.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT, list("a3"), null, 0, list("5"));
		runSignInScreen();
		google.openGooglePlusSignInActivity(google.GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE, null, "lb1", 1234, null);
		runSignInScreen();
		Map<String, Long> records = Games.RECORDS.get(EMAIL);
		assertEquals(Long.valueOf(1), records.get("unlock:a2"));
		assertEquals(Long.valueOf(5), records.get("increment:a3"));
		assertEquals(Long.valueOf(1234), records.get("score:lb1"));
		
		google.openGooglePlusSignInActivity(google.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW, null, null, 0, null);
		// View requests open the Play Games screens from the sign-in screen.
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(runSignInScreen()).getNextStartedActivity().getAction());
		google.openGooglePlusSignInActivity(google.GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW, null, "lb1", 0, null);
		assertEquals("lb1", shadowOf(runSignInScreen()).getNextStartedActivity().getStringExtra("leaderboardId"));
	}

	@Test
	public void refusedRequestsCancelAndSayWhy() {
		addGoogleAccount();
		// A score without a leaderboard id is refused with the toast for an unregistered
		// leaderboard.
		assertRefused(google.GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE, null);
		assertEquals(game.getString(R.string.google_noregister_leaderboards_message), ShadowToast.getTextOfLatestToast());
		// An unknown request type cancels too but adds no toast, so the count stays 1.
		assertRefused(12345, "lb1");
		assertEquals(1, ShadowToast.shownToastCount());
		
		// Play Games turned off on the server reaches the SDK through a relaunch; these refusals
		// go to the log, not to a toast.
		googleApiMap().put("use_play_games", 0);
		startLauncher();
		assertRefused(google.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK, null);
		assertLogged(game.getString(R.string.google_nouse_unlock_message));
		assertRefused(google.GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW, "lb1");
		assertLogged(game.getString(R.string.google_nouse_leaderboards_message));
		assertEquals(1, ShadowToast.shownToastCount());
		
		googleApiMap().put("use_play_games", 1);
		// A non-numeric games app id fails the id check before any login, with its own toast.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData.putString("com.google.android.gms.games.APP_ID", "YOUR_APP_ID");
		startLauncher();
		assertRefused(google.GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK, null);
		assertEquals(game.getString(R.string.google_invalid_appid_message), ShadowToast.getTextOfLatestToast());
		assertFalse(sdk.isLogined());
	}

	@Test
	public void upgradeScreenNeedsALoginAndUpgradesIt() {
		addGoogleAccount();
		google.openUpgradeGuestToGooglePlusSignInActivity();
		// Without a login the upgrade starts no screen.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		
		PgpKakao.getInstance().kakaoLoginApi("k1", "Kim", "");
		google.openUpgradeGuestToGooglePlusSignInActivity();
		assertEquals(Activity.RESULT_OK, resultOf(runSignInScreen()));
		assertEquals("upgrade_guest_to_google.jsp", lastReceived().get("api"));
		// The upgrade request carries the current player's guid.
		assertEquals(sdk.getLoginVO().getGuid(), lastReceived().get("guid"));
	}

	@Test
	public void logoutScreenDropsTheLogin() {
		addGoogleAccount();
		google.googleLoginApi("g1", "Gil", EMAIL);
		// logout opens the screen for logout, which signs out and drops the login.
		google.logout();
		assertEquals(Activity.RESULT_OK, resultOf(runSignInScreen()));
		assertFalse(sdk.isLogined());
	}

	@Test
	public void onlyGoogleSignInCallsNoServerAndPlayServicesCheckFollowsTheDevice() {
		addGoogleAccount();
		google.onlyGoogleSignIn(game);
		// Sign-in alone sends no request and logs nobody in.
		assertEquals("init_game.jsp", lastReceived().get("api"));
		assertFalse(sdk.isLogined());
		
		// Without the Play services package the check fails and shows a dialog; installing it
		// makes the check pass.
		assertFalse(google.checkGooglePlayService(game));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(game.getPackageManager()).installPackage(playServices);
		assertTrue(google.checkGooglePlayService(game));
	}

	private void addGoogleAccount() {
		shadowOf(AccountManager.get(game)).addAccount(new Account(EMAIL, "com.google"));
	}

	/** Runs the sign-in screen that PgpGoogle started for request 501, to its end. */
	private GooglePlusActionActivity runSignInScreen() {
		// Fails unless the game started a screen for request 501; setup runs it to its finish.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(501, started.requestCode);
		GooglePlusActionActivity screen = Robolectric.buildActivity(GooglePlusActionActivity.class, started.intent).setup().get();
		assertTrue(screen.isFinishing());
		return screen;
	}

	private void assertRefused(int playGamesType, String leaderBoardsId) {
		// A refusal must leave the server's request count unchanged.
		int received = server.received.size();
		google.openGooglePlusSignInActivity(playGamesType, list("a1"), leaderBoardsId, 10, list("1"));
		assertEquals(Activity.RESULT_CANCELED, resultOf(runSignInScreen()));
		assertEquals(received, server.received.size());
	}

	private static void assertLogged(String message) {
		// Reads the newest PGMP2SDK log message.
		assertEquals(message, ShadowLog.getLogsForTag("PGMP2SDK").get(ShadowLog.getLogsForTag("PGMP2SDK").size() - 1).msg);
	}

	private static int resultOf(Activity screen) {
		return shadowOf(screen).getResultCode();
	}

	private static ArrayList<String> list(String... values) {
		return new ArrayList<String>(Arrays.asList(values));
	}
}
