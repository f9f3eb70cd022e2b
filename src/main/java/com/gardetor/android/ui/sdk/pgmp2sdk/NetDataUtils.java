/*
 * Turns a JSON payload into Base64 ciphertext, deriving the AES key from whatever key string the
 * caller passes.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.simple.JSONObject;

/**
 * Encrypts a request payload: AES under the first 16 bytes of the key's SHA-256, as Base64 text.
 */
public class NetDataUtils {

	public static String encryptJson(String key, JSONObject json) throws GeneralSecurityException {
		// SHA-256 gives 32 bytes; the first 16 make an AES-128 key.
		byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
		// Padding rounds up to whole 16-byte blocks: 20 bytes of JSON become 32, then 44 Base64
		// characters with no line breaks.
		return Base64.encodeToString(cipher.doFinal(json.toJSONString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}
