/*
 * Checks the AES encryption from EncryptionFactory. Text sealed with a key comes back with the
 * same key. Text encrypted by the IBMJCE instance is decrypted by the GAE instance. A different
 * key does not give back the plaintext.
 */
package com.DallaBex.crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AesEncryptionTest {

    @Test
    public void whatOneKeyEncryptsOnlyThatKeyDecrypts() throws Exception {
        Encryption aes = EncryptionFactory.getEncryptionInstance("AES");
        String sealed = aes.encrypt("ORDER301|3050.0|May,Jun", "east-merchant-key");
        // The sealed text must differ from the input, which rules out a pass-through.
        assertNotEquals("ORDER301|3050.0|May,Jun", sealed);
        assertEquals("ORDER301|3050.0|May,Jun", aes.decrypt(sealed, "east-merchant-key"));
        assertEquals("ORDER301|3050.0|May,Jun", EncryptionFactory.getEncryptionInstanceGAE("AES")
                .decryptGAE(EncryptionFactory.getEncryptionInstanceIBMJCE("AES").encryptIBMJCE("ORDER301|3050.0|May,Jun", "k"), "k"));
        // A wrong key may either throw, which the catch accepts, or return other text; the test
        // fails only if the original text comes back.
        try {
            String wrong = aes.decrypt(sealed, "another key");
            assertNotEquals("ORDER301|3050.0|May,Jun", wrong);
        } catch (Exception expected) {
            // a wrong key mostly breaks the padding
        }
    }
}
