package com.DallaBex.crypto;

/**
 * The same AES as AesEncryption, under the Google App Engine method names.
 */
public class AesEncryptionGAE implements EncryptionGAE {

	@Override
	public String encryptGAE(String plainText, String key) throws Exception {
		return new AesEncryption().encrypt(plainText, key);
	}

	@Override
	public String decryptGAE(String encryptedText, String key) throws Exception {
		return new AesEncryption().decrypt(encryptedText, key);
	}
}
