/*
 * Variant of the Encryption contract whose encrypt and decrypt methods carry a GAE suffix.
 */
package com.DallaBex.crypto;

public interface EncryptionGAE {
	
	public String encryptGAE(String plainText, String key) throws Exception;

	public String decryptGAE(String encryptedText, String key) throws Exception;

}
