/*
 * Exercises PasscodeManager through its static passcodeHash and passcodeSalt fields. These persist
 * across tests in one JVM, so @Before empties them and points UiContext at the Robolectric
 * application. The tests cover accepting and rejecting codes, salted storage, refusal of non-digit
 * codes, and migration of a stored unsalted MD5 hash.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.common.UiContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class PasscodeManagerTest {
    @Before
    public void clear() {
        UiContext.appContext = RuntimeEnvironment.getApplication();
        // An empty hash and zero-length salt put the manager back to having no passcode before
        // each test.
        PasscodeManager.passcodeHash = "";
        PasscodeManager.passcodeSalt = new byte[0];
    }

    @Test
    public void setCodeIsAccepted() {
        PasscodeManager.instance.setPasscode("1234");
        assertTrue(PasscodeManager.verifyPasscode("1234"));
    }

    @Test
    public void wrongCodeIsRejected() {
        PasscodeManager.instance.setPasscode("1234");
        assertFalse(PasscodeManager.verifyPasscode("1243"));
    }

    @Test
    public void hashIsStoredSaltedNotPlain() {
        PasscodeManager.instance.setPasscode("1234");
        // A fresh 16-byte salt is expected on every set, and the stored hash must not contain the
        // digits themselves.
        assertEquals(16, PasscodeManager.passcodeSalt.length);
        assertFalse(PasscodeManager.passcodeHash.contains("1234"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nonDigitCodeIsRefused() {
        PasscodeManager.instance.setPasscode("12a4");
    }

    @Test
    public void legacyMd5CodeIsAcceptedAndMigrated() throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest("4321".getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros that BigInteger's hex would drop, giving the 32-character form
        // stored for old passcodes.
        String legacy = String.format("%032x", new BigInteger(1, md5));
        PasscodeManager.passcodeHash = legacy;

        // A wrong code against the old hash is checked first. It must fail without blocking the
        // correct code from matching afterwards.
        assertFalse(PasscodeManager.verifyPasscode("1234"));
        assertTrue(PasscodeManager.verifyPasscode("4321"));
        // A successful check against the MD5 form replaces it with a salted hash, so a salt now
        // exists and the stored hash differs.
        assertEquals(16, PasscodeManager.passcodeSalt.length);
        assertFalse(legacy.equals(PasscodeManager.passcodeHash));
        // The same code must still verify against the migrated salted form.
        assertTrue(PasscodeManager.verifyPasscode("4321"));
    }
}
