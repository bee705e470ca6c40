/*
 * Provides an MD5 hex digest and a reversible cipher built from the key's MD5 hex string.
 * Encryption XORs each character with a digest character chosen by its position and the text
 * length, Base64-encodes the UTF-8 bytes, and prefixes the first 16 digest characters in upper
 * case. Decryption drops 16 characters, decodes, and applies the same XOR, which cancels it
 * because the index depends only on position and length.
 */
package com.renleno.szicity.util;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 不可逆MD5摘要，以及以key的MD5值做异或、再经Base64编码的可逆加密和解密
 */
public class StringCipher {
	/**
	 * String to MD5
	 * 
	 * @param phrase
	 * @return
	 */
	public static String md5(String phrase) {
		// Returns 32 lowercase hex characters.
		return hash(phrase, "MD5");
	}

	/**
	 * decrypt the cipher
	 * 
	 * @param key
	 *            -- The decrypt key
	 * @param cipherText
	 *            - The cipher text, with the 16 character prefix.
	 * @return The clear text.
	 * @throws IOException
	 */
	public static String decrypt(String key, String cipherText)
			throws IOException {
		// A null cipher text gives "" instead of an exception.
		if (cipherText != null) {

			int i;
			String md5Key = md5(key);
			int md5KeyLen = md5Key.length();
			String decodedText = base64Decode(cipherText.substring(16));
			int decodedTextLen = decodedText.length();
			// The 128 entries repeat the 32-character digest four times, so entry k is md5Key[k %
			// 32].
			int[] asciiKey = new int[128];
			for (i = 0; i < asciiKey.length; i++) {
				char code = md5Key.charAt((i % md5KeyLen));
				asciiKey[i] = code;
			}
			StringBuffer clearText = new StringBuffer();
			for (i = 0; i < decodedTextLen; i++) {
				int asc = decodedText.charAt(i);
				// For example, length 5 and i = 3 give index 15. The decoded length equals the
				// original length, so encryption and decryption pick the same key characters.
				int d = i * decodedTextLen % 128;
				int e = asciiKey[d];
				int c = asc ^ e;
				clearText.append((char) c);
			}
			return clearText.toString();
		}
		return "";
	}

	/**
	 * 加密
	 * 
	 * @param key
	 * @param clearText
	 * @param stripPadding true时去掉Base64结果中的"="
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String encrypt(String key, String clearText, boolean stripPadding)
			throws UnsupportedEncodingException{
		// The branches differ only in whether '=' padding is removed from the Base64 part.
		if(stripPadding){
			int i1;
			String cipher;
			String md5Key = md5(key);
			// Exactly 16 characters, matching the 16 that decrypt skips.
			String prefixKey = md5Key.substring(0, 16).toUpperCase();
			int md5KeyLen = md5Key.length();
			int clearTextLen = clearText.length();
			int[] asciiKey = new int[128];
			int j;
			for (j = 0; j < asciiKey.length; j++) {
				char code = md5Key.charAt((j % md5KeyLen));
				asciiKey[j] = code;
			}
			StringBuffer encrypted = new StringBuffer();
			for (j = 0; j < clearTextLen; j++) {
				int asc = clearText.charAt(j);
				i1 = j * clearTextLen % 128;
				int e = asciiKey[i1];
				int c = asc ^ e;
				encrypted.append((char) c);
			}
			
				cipher = base64Encode(encrypted.toString());
				// Removes up to two trailing padding characters; for example, 4 bytes encode to
				// "xxxxxx==", which becomes 6 characters.
				return prefixKey + cipher.replace("=", "");
			
		}else{
			int i1;
			String md5Key = md5(key);
			String prefixKey = md5Key.substring(0, 16).toUpperCase();
			int md5KeyLen = md5Key.length();
			int clearTextLen = clearText.length();
			int[] asciiKey = new int[128];
			int j;
			for (j = 0; j < asciiKey.length; j++) {
				char code = md5Key.charAt((j % md5KeyLen));
				asciiKey[j] = code;
			}
			StringBuffer encrypted = new StringBuffer();
			for (j = 0; j < clearTextLen; j++) {
				int asc = clearText.charAt(j);
				i1 = j * clearTextLen % 128;
				int e = asciiKey[i1];
				int c = asc ^ e;
				encrypted.append((char) c);
			}
			
				String cipher = base64Encode(encrypted.toString());
				return prefixKey + cipher;
			}
	}
		

	/**
	 * 
	 * @param s
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String base64Encode(String s)
			throws UnsupportedEncodingException {
		// NO_WRAP keeps the output on one line with no inserted newlines.
		String result = Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
		return result;
	}

	private static String hash(String phrase, String algorithmString) {
		String hashResult = null;
		try {
			MessageDigest md = MessageDigest.getInstance(algorithmString);
			// A null phrase throws a NullPointerException here.
			md.update(phrase.getBytes());
			BigInteger hash = new BigInteger(1, md.digest());
			// BigInteger drops leading zero bytes, so zero-padding to twice the digest length (32
			// for MD5) restores the full width.
			hashResult = String.format("%0" + md.getDigestLength() * 2 + "x", hash);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hashResult;
	}

	/**
	 * Base64解码
	 * 
	 * @param cipherText
	 *            Base64字符串
	 * @return 按UTF-8解码后的字符串
	 */
	public static String base64Decode(String cipherText) throws IOException {
		String decoded = new String(Base64.decode(cipherText, Base64.DEFAULT),
				"UTF-8");
		return decoded;
	}

}
