/*
 * Holds the app-wide passcode state in static fields, loaded from the "lock" preferences when the
 * class initialises and written back by savePrefs. setPasscode accepts only four ASCII digits and
 * stores a salted SHA-256 hash. verifyPasscode checks a guess against either that hash or an older
 * unsalted MD5 hex hash, converting the latter to the salted form on its first match.
 * consumeUnlockFlag reads, and can clear, the pending flag kept by UnlockGate to decide whether
 * the passcode screen should appear.
 */
package app;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;

import app.ui.UnlockGate;
import app.ui.common.PrefsStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class PasscodeManager {
    public static boolean locked;
    public static final PasscodeManager instance = new PasscodeManager();

    public static String passcodeHash = "";
    public static boolean enabled = true;
    /**
     * retryInMs, lastUptimeMillis, badPasscodeTries and lastPauseTime are only loaded and saved in
     * this class; the one change made here is the default for lastPauseTime.
     */
    public static long retryInMs;
    public static long lastUptimeMillis;
    public static int badPasscodeTries;
    public static int lastPauseTime;
    public static byte[] passcodeSalt = new byte[0];

    public static final SecureRandom random = new SecureRandom();
    public static final Object lock = new Object();

    static {
        try {
            // Reads up to 1024 bytes from /dev/urandom and feeds them to the shared SecureRandom
            // as extra seed; any failure is swallowed.
            File devUrandom = new File("/dev/urandom");
            FileInputStream fis = new FileInputStream(devUrandom);
            byte[] buf = new byte[1024];
            fis.read(buf);
            fis.close();
            random.setSeed(buf);
        } catch (Exception e) {
            // Ignore seeding errors
        }

        SharedPreferences prefs = PrefsStore.getPrefs("lock");
        String storedHash = prefs.getString("passcode_hash", "");
        // A null from preferences becomes "", so later length checks never see null; an empty hash
        // means no passcode, and consumeUnlockFlag then always returns false.
        passcodeHash = (storedHash == null) ? "" : storedHash;

        enabled = true;

        retryInMs = prefs.getLong("retry_in_ms", 0L);
        lastUptimeMillis = prefs.getLong("last_uptime_millis", 0L);
        badPasscodeTries = prefs.getInt("bad_passcode_tries", 0);
        lastPauseTime = prefs.getInt("last_pause_time", 0);

        // When a passcode is set but no pause time is recorded, the time is backdated 600 seconds
        // from uptime: 5,000,000 ms of uptime gives 5000 - 600 = 4400.
        if (passcodeHash.length() > 0 && lastPauseTime == 0) {
            lastPauseTime = (int) (SystemClock.elapsedRealtime() / 1000 - 600);
        }

        String saltStr = prefs.getString("passcode_salt", "");
        if (saltStr == null) saltStr = "";

        if (saltStr.length() > 0) {
            // The salt is stored as Base64 text; an empty string means no salt, which selects the
            // unsalted branch in verifyPasscode.
            passcodeSalt = Base64.decode(saltStr, Base64.DEFAULT);
        } else {
            passcodeSalt = new byte[0];
        }
    }

    public static final boolean verifyPasscode(String password) {
        String computed;
        // With no salt, the guess is hashed with MD5 into lowercase hex and compared with the
        // stored hash.
        if (passcodeSalt.length == 0) {
            try {
                StringBuilder sb = new StringBuilder();
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] array = md.digest(password.getBytes(Charsets.UTF_8));
                for (byte b : array) {
                    // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps a
                    // zero-padded pair: 0x0A becomes "10a" and then "0a", and byte -1 becomes
                    // "1ff" and then "ff".
                    String hex = Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3);
                    sb.append(hex);
                }
                computed = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                computed = null;
            }
            if (computed != null && Intrinsics.areEqual(computed, passcodeHash)) {
                // Legacy unsalted hash matched: migrate to a salted SHA-256 hash
                try {
                    // Any error while salting is swallowed, and the guess still counts as correct.
                    passcodeSalt = new byte[16];
                    random.nextBytes(passcodeSalt);
                    
                    byte[] passBytes = password.getBytes(Charsets.UTF_8);
                    // The hash input is salt, password, salt; for "1234" that is 36 bytes, with
                    // the salt at 0..15, the digits at 16..19 and the salt again at 20..35.
                    int hashSize = passBytes.length + 32;
                    byte[] hashData = new byte[hashSize];
                    System.arraycopy(passcodeSalt, 0, hashData, 0, 16);
                    System.arraycopy(passBytes, 0, hashData, 16, passBytes.length);
                    System.arraycopy(passcodeSalt, 0, hashData, passBytes.length + 16, 16);

                    byte[] newHashBytes = instance.sha256(hashData, 0, hashSize);
                    passcodeHash = instance.toHex(newHashBytes);
                    savePrefs();
                } catch (Throwable t) {
                    // Ignore salting errors
                }
                return true;
            }
            return false;
        } else {
            try {
                byte[] passBytes = password.getBytes(Charsets.UTF_8);
                int hashSize = passBytes.length + 32;
                byte[] hashData = new byte[hashSize];
                System.arraycopy(passcodeSalt, 0, hashData, 0, 16);
                System.arraycopy(passBytes, 0, hashData, 16, passBytes.length);
                System.arraycopy(passcodeSalt, 0, hashData, passBytes.length + 16, 16);

                byte[] newHashBytes = instance.sha256(hashData, 0, hashSize);
                String newHashHex = instance.toHex(newHashBytes);
                // toHex produces uppercase hex, the same form setPasscode and the migration store,
                // so a plain string comparison works; any exception counts as a wrong passcode.
                return Intrinsics.areEqual(passcodeHash, newHashHex);
            } catch (Throwable t) {
                return false;
            }
        }
    }

    public static final boolean consumeUnlockFlag(boolean consume) {
        UnlockGate gate = UnlockGate.INSTANCE;
        // On Lollipop and later, if less than 200 ms have passed since the gate's timestamp, the
        // pending flag is cleared before it is read, so this call returns false.
        if (consume && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long elapsed = SystemClock.elapsedRealtime() - gate.timestamp;
            if (elapsed < 200L) {
                gate.pending = false;
            }
        }
        
        // The flag is read before it is cleared, so with consume set to true its current value is
        // reported once and the next call sees false.
        boolean pending = gate.pending;
        if (consume) {
            gate.pending = false;
        }
        return passcodeHash.length() > 0 && pending && enabled;
    }

    public static final void savePrefs() {
        // Holding lock stops concurrent saves from interleaving their edits; commit writes
        // synchronously, and any failure is ignored so callers never see an exception.
        synchronized (lock) {
            try {
                SharedPreferences.Editor editor = PrefsStore.getPrefs("lock").edit();
                editor.putString("passcode_hash", passcodeHash);
                
                String saltStr = (passcodeSalt.length != 0) 
                    ? Base64.encodeToString(passcodeSalt, Base64.DEFAULT) 
                    : "";
                editor.putString("passcode_salt", saltStr);
                
                editor.putLong("retry_in_ms", retryInMs);
                editor.putLong("last_uptime_millis", lastUptimeMillis);
                editor.putInt("bad_passcode_tries", badPasscodeTries);
                editor.putInt("last_pause_time", lastPauseTime);
                editor.commit();
            } catch (Throwable ignored) {
                // Ignore save errors
            }
        }
    }

    public final void setPasscode(String password) {
        // Accepts exactly four characters, each from '0' to '9'; input such as "12a4" or "12345"
        // throws IllegalArgumentException before any state changes.
        boolean valid = password.length() == 4;
        if (valid) {
            for (int i = 0; i < password.length(); i++) {
                char c = password.charAt(i);
                if ('0' > c || '9' < c) {
                    valid = false;
                    break;
                }
            }
        }
        
        if (valid) {
            try {
                passcodeSalt = new byte[16];
                random.nextBytes(passcodeSalt);
                
                byte[] passBytes = password.getBytes(Charsets.UTF_8);
                int hashSize = passBytes.length + 32;
                byte[] hashData = new byte[hashSize];
                System.arraycopy(passcodeSalt, 0, hashData, 0, 16);
                System.arraycopy(passBytes, 0, hashData, 16, passBytes.length);
                System.arraycopy(passcodeSalt, 0, hashData, passBytes.length + 16, 16);

                byte[] hashBytes = sha256(hashData, 0, hashSize);
                passcodeHash = toHex(hashBytes);
            } catch (Throwable t) {
                // Ignore errors
            }
            savePrefs();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first: 0x3C becomes "3C", so 32
     * SHA-256 bytes give 64 characters.
     */
    public final String toHex(byte[] input) {
        char[] hexChars = new char[input.length * 2];
        char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        for (int i = 0; i < input.length; i++) {
            int v = input[i] & 0xFF;
            hexChars[i * 2] = hexDigits[v >>> 4];
            hexChars[i * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Digests length bytes starting at offset; if the digest cannot be created, it returns a
     * 32-byte array of zeros instead of throwing.
     */
    public final byte[] sha256(byte[] data, int offset, int length) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(data, offset, length);
            return md.digest();
        } catch (Throwable t) {
            return new byte[32];
        }
    }
}
