/*
 * Drives the rating screen against the server that GameStartedTest starts: opening it through
 * GameGradePlugin, its texts and button images, where Yes sends the player, and the log_game_grade
 * records that reach the server. lastReceived returns only the newest request, so each log check
 * sees the last call made.
 */
package com.gardetor.android.ui.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallerix.xrzpGP.R;
import com.gardetor.android.ui.sdk.gamegrade.GameGradeAcitvity;
import com.gardetor.android.ui.sdk.gamegrade.GameGradePlugin;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameGradeTest extends GameStartedTest {

	/**
	 * The default market link and web link for this app's package; Yes opens one of them.
	 */
	private static final String MARKET_URL = "market://details?id=com.gallerix.xrzpGP";
	private static final String WEB_URL = "https://play.google.com/store/apps/details?id=com.gallerix.xrzpGP";

	@Test
	public void pluginOpensTheScreenAndLogsIt() {
		// Set before opening so the intent's orientationResId can be matched against it.
		game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		GameGradePlugin.getInstance().openGameGradeActivity("s1", "hero");
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(GameGradeAcitvity.class.getName(), started.getComponent().getClassName());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, started.getIntExtra("orientationResId", 0));
		// Opening logs type 1 with no URL, plus the server and character names.
		assertGradeLog(1, "");
		assertEquals("s1", lastReceived().get("cur_game_server"));
		assertEquals("hero", lastReceived().get("char_name"));
	}

	@Test
	public void yesOpensTheMarketAndLogsTheUrl() {
		GameGradeAcitvity screen = openScreen();
		assertEquals(screen.getString(R.string.xml_textGameGradeTitle), text(screen, R.id.textGameGradeTitle));
		assertEquals(screen.getString(R.string.xml_textGameGradeSubject), text(screen, R.id.textGameGradeSubject));
		assertEquals(screen.getString(R.string.xml_textGameGradeContents), text(screen, R.id.textGameGradeContents));
		// Each button must show an image, so its drawable resource must resolve by name.
		for (int id : new int[] {R.id.ibtnGameGradeNo, R.id.ibtnGameGradeYes, R.id.ibtnGameGradeClose}) {
			assertNotNull(((ImageButton) screen.findViewById(id)).getDrawable());
		}
		// Yes finishes the screen and, with default settings, opens the market link, then logs
		// type 2 with it.
		assertEquals(MARKET_URL, clickYes(screen));
		assertGradeLog(2, MARKET_URL);
	}

	@Test
	public void noAndCloseJustClose() {
		for (int id : new int[] {R.id.ibtnGameGradeNo, R.id.ibtnGameGradeClose}) {
			GameGradeAcitvity screen = openScreen();
			screen.findViewById(id).performClick();
			assertTrue(screen.isFinishing());
			// No and Close start nothing, and the newest log is still type 1 without a URL.
			assertNull(shadowOf(screen).getNextStartedActivity());
			assertGradeLog(1, "");
		}
	}

	@Test
	public void ratingOffOpensNothingAndTheScreenClosesAtOnce() {
		// With the screen turned off the plugin starts nothing and logs nothing, so init_game
		// stays the newest request; a screen started anyway closes at once.
		googleApiMap().put("google_use_game_grade", 0);
		GameGradePlugin.getInstance().openGameGradeActivity("s1", "hero");
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals("init_game.jsp", lastReceived().get("api"));
		assertTrue(Robolectric.buildActivity(GameGradeAcitvity.class, new Intent(game, GameGradeAcitvity.class)).setup().get().isFinishing());
	}

	@Test
	public void marketUrlsComeFromTheSettingsOrTheDefaults() {
		// A market link from the server settings replaces the default one.
		googleApiMap().put("google_game_grade_market", "market://details?id=other.game");
		assertEquals("market://details?id=other.game", clickYes(openScreen()));
		
		// Market type 8 in the meta-data, read again by a fresh launch, switches Yes to that
		// store's link, which that store's own settings flag turns off.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData.putInt("pgmp2sdk_market_type", 8);
		startLauncher();
		assertEquals("onestore://common/product/0000712345", clickYes(openScreen()));
		googleApiMap().put("onestore_use_game_grade", 0);
		GameGradePlugin.getInstance().openGameGradeActivity("s1", "hero");
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void yesFallsBackToTheWebUrlWhenNoAppTakesTheMarketUrl() {
		// Makes startActivity fail for links no app handles; only the web link has a browser, so
		// Yes falls back to it and logs it.
		shadowOf(game.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URL)), browser);
		assertEquals(WEB_URL, clickYes(openScreen()));
		assertGradeLog(2, WEB_URL);
	}

	private GameGradeAcitvity openScreen() {
		GameGradePlugin.getInstance().openGameGradeActivity("s1", "hero");
		return Robolectric.buildActivity(GameGradeAcitvity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	private String clickYes(GameGradeAcitvity screen) {
		screen.findViewById(R.id.ibtnGameGradeYes).performClick();
		assertTrue(screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity().getDataString();
	}

	/**
	 * log_type is compared as a long because the received record holds it as Long.
	 */
	private void assertGradeLog(long logType, String gradeUrl) {
		assertEquals("log_game_grade.jsp", lastReceived().get("api"));
		assertEquals(logType, lastReceived().get("log_type"));
		assertEquals(gradeUrl, lastReceived().get("grade_url"));
	}

	private static String text(GameGradeAcitvity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
