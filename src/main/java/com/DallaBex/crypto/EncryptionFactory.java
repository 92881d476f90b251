/*
 * Static helpers that cannot be instantiated. Each method returns a new instance of one fixed
 * implementation class for one of the three encryption interfaces.
 */
package com.DallaBex.crypto;

public class EncryptionFactory {

	private EncryptionFactory() {
		
	}

	public static Encryption getEncryptionInstance(String algoType) {
		return new AesEncryption();
	}

	//Google App Engine
	public static EncryptionGAE getEncryptionInstanceGAE(String algoType) {
		return new AesEncryptionGAE();
	}
	
	public static EncryptionIBMJCE getEncryptionInstanceIBMJCE(String algoType) {
		return new AesEncryptionIBMJCE();
	}
}
