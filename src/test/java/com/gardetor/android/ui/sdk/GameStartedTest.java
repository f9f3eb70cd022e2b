package com.gardetor.android.ui.sdk;

import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pgpserver.PgpServer;

/** Starts the PGP server stand-in, then the game's launcher, which starts the SDK. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameStartedTest {

	/**
	 * received holds each request the server got, in order. settings holds what it hands out.
	 */
	protected PgpServer server;
	protected AppActivity game;

	@Before
	public void startGame() throws Exception {
		// Starts before the launcher, whose onCreate calls init_game at once.
		server = new PgpServer().start();
		startLauncher();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Each call reruns the SDK's init, which rereads meta-data and settings and drops any login.
	 */
	protected void startLauncher() {
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	protected JSONObject lastReceived() {
		// Throws when nothing has been received yet.
		return server.received.get(server.received.size() - 1);
	}

	/** The Google settings map that the server hands out at init_game. */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> googleApiMap() {
		// The live map, so changes apply at the next init_game.
		return (Map<String, Object>) server.settings.get("google_api_map");
	}
}
