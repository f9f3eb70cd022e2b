package com.gardetor.android.ui.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.sns.google.PgpGoogle;
import com.gardetor.android.ui.sdk.pgmp2sdk.sns.kakao.PgpKakao;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class KakaoTest extends GameStartedTest {

	private final PgpKakao kakao = PgpKakao.getInstance();
	private final Pgmp2Sdk sdk = Pgmp2Sdk.getInstance();

	@Test
	public void kakaoLoginApiLogsIn() {
		assertEquals(1, kakao.kakaoLoginApi("k1", "Kim", "kim@kakao.com"));
		assertEquals(9, sdk.getLoginVO().getIdsort());
		// The server makes the loginkey from a UUID string, which has 32 hex digits plus 4
		// hyphens, so its length is 36.
		assertEquals(36, sdk.getLoginVO().getLoginkey().length());
		assertEquals("Kim", ((JSONObject) lastReceived().get("data_json")).get("nickname"));
	}

	@Test
	public void kakaoLoginRefusals() {
		// An empty Kakao id gives 0 and records nothing new, so the game init is still the last
		// recorded request.
		assertEquals(0, kakao.kakaoLoginApi("", "Kim", null));
		assertEquals("init_game.jsp", lastReceived().get("api"));
		
		// The server compares its own app key with the one the SDK sends, so after this change the
		// next call gets the server's code 2 and message.
		server.settings.put("appkey", "another-app");
		assertEquals(2, kakao.kakaoLoginApi("k1", "Kim", null));
		assertFalse(sdk.isLogined());
		assertEquals("Unknown app key.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upgradeGuestToKakaoKeepsThePlayer() {
		assertEquals(1, PgpGoogle.getInstance().googleLoginApi("g1", "Gil", "gil@gmail.com"));
		String guid = sdk.getLoginVO().getGuid();
		assertEquals(1, kakao.upgradeGuestToKakao(kakaoId("k1")).getCode());
		assertEquals(guid, lastReceived().get("guid"));
		
		sdk.deleteLoginVO();
		// The upgrade mapped kakao:k1 to the Google player's guid, so logging in with k1 again
		// returns that same guid.
		assertEquals(1, kakao.kakaoLoginApi("k1", "Kim", null));
		assertEquals(guid, sdk.getLoginVO().getGuid());
	}

	@Test
	public void upgradeGuestToKakaoRefusals() {
		assertEquals(0, kakao.upgradeGuestToKakao(kakaoId("k1")).getCode());
		assertEquals("init_game.jsp", lastReceived().get("api"));
		
		kakao.kakaoLoginApi("k1", "Kim", null);
		sdk.deleteLoginVO();
		PgpGoogle.getInstance().googleLoginApi("g1", "Gil", "gil@gmail.com");
		// k1 got its own guid at its first login, and the Google login made a different guid, so
		// the server refuses to attach k1 to it with code 7.
		assertEquals(7, kakao.upgradeGuestToKakao(kakaoId("k1")).getCode());
		assertEquals("This kakao account belongs to another player.", ShadowToast.getTextOfLatestToast());
	}

	@SuppressWarnings("unchecked")
	private static JSONObject kakaoId(String id) {
		JSONObject upgradeDataJson = new JSONObject();
		upgradeDataJson.put("id", id);
		return upgradeDataJson;
	}
}
