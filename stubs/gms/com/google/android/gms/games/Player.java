/*
 * Stand-in for Play Games (a sign-in service that these machines lack): the signed-in player, made
 * from the device's Google account.
 */
package com.google.android.gms.games;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {

	private final String accountName;

	Player(String accountName) {
		this.accountName = accountName;
	}

	public String getPlayerId() {
		// Play Games assigns ids; this derives one from the account.
		return UUID.nameUUIDFromBytes(accountName.getBytes(StandardCharsets.UTF_8)).toString();
	}

	public String getDisplayName() {
		int at = accountName.indexOf('@');
		return at < 0 ? accountName : accountName.substring(0, at);
	}
}
