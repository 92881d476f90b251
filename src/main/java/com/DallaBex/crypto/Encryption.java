/*
 * Contract for encrypting plain text with a key and decrypting it back.
 */
package com.DallaBex.crypto;

public interface Encryption {
	
	public String encrypt(String plainText, String key) throws Exception;

	public String decrypt(String encryptedText, String key) throws Exception;

}
