package com.gardetor.android.ui.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.sns.kakao.PgpKakao;

import org.junit.Test;

public class StartTest extends GameStartedTest {

	@Test
	public void launcherInitsTheGameOnTheServer() {
		Pgmp2Sdk sdk = Pgmp2Sdk.getInstance();
		assertTrue(sdk.isClientApiExecute());
		// The server builds the netkey from a UUID with its 4 hyphens removed, so it has 36 - 4 =
		// 32 characters.
		assertEquals(32, sdk.getInitGameVO().getNetkey().length());
		assertEquals(1, sdk.getInitGameVO().getGoogleApiMap().getInt("use_app_login"));
		assertEquals("init_game.jsp", lastReceived().get("api"));
		assertEquals("com.gallerix.xrzpGP", lastReceived().get("package_name"));
		// json-simple parses JSON integers as Long, so the expected value is 2L and not 2.
		assertEquals(2L, lastReceived().get("market_type"));
	}

	@Test
	public void withNoServerInitFailsAndClientCallsSendNothing() throws Exception {
		server.stop();
		startLauncher();
		assertFalse(Pgmp2Sdk.getInstance().isClientApiExecute());
		
		// A fresh server starts with no recorded requests, and the failed init still blocks the
		// login, so no request arrives.
		server = new pgpserver.PgpServer().start();
		assertEquals(0, PgpKakao.getInstance().kakaoLoginApi("k1", "Kim", ""));
		assertTrue(server.received.isEmpty());
	}
}
