/*
 * Variant of the Encryption contract whose encrypt and decrypt methods carry an IBMJCE suffix.
 */
package com.DallaBex.crypto;

public interface EncryptionIBMJCE {
	
	public String encryptIBMJCE(String plainText, String key) throws Exception;

	public String decryptIBMJCE(String encryptedText, String key) throws Exception;

}
