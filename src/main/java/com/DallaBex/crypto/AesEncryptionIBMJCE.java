package com.DallaBex.crypto;

/**
 * The same AES as AesEncryption, under the IBM JCE method names.
 */
public class AesEncryptionIBMJCE implements EncryptionIBMJCE {

	@Override
	public String encryptIBMJCE(String plainText, String key) throws Exception {
		return new AesEncryption().encrypt(plainText, key);
	}

	@Override
	public String decryptIBMJCE(String encryptedText, String key) throws Exception {
		return new AesEncryption().decrypt(encryptedText, key);
	}
}
