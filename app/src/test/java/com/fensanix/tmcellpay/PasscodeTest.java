/*
 * Drives the passcode lock on MainActivity: setting and removing it from Settings, locking after
 * time in the background, holding intents until unlock, the PIN pad and the fingerprint sensor.
 * Time moves only through pass, which advances the main looper clock, so half a second away that
 * does not lock and 1.1 seconds that does are exact. PasscodeManager and UnlockGate keep state in
 * static fields shared by every test, so each test starts and ends by resetting them.
 */
package com.fensanix.tmcellpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

import app.PasscodeManager;
import app.TransportUtils;
import app.notifications.NotificationsFragment;
import app.ui.AlertDialogs;
import app.ui.UnlockGate;
import app.ui.common.PrefsStore;
import app.ui.lock.FingerprintIconView;
import app.ui.lock.PasscodeView;

public class PasscodeTest extends AppTestBase {
    private static final String PHONE = "64110011";

    /** A new process: no passcode, the gate armed, and the clock well past its start. */
    @Before
    public void freshProcess() {
        PasscodeManager.passcodeHash = "";
        PasscodeManager.passcodeSalt = new byte[0];
        PasscodeManager.locked = false;
        // The gate is pending with no activity started, as at a cold start.
        UnlockGate.INSTANCE.pending = true;
        UnlockGate.INSTANCE.timestamp = 0;
        UnlockGate.INSTANCE.startedActivities = 0;
        pass(Duration.ofSeconds(1));
    }

    @After
    public void noPasscodeLeft() {
        PasscodeManager.passcodeHash = "";
        PasscodeManager.passcodeSalt = new byte[0];
        PasscodeManager.locked = false;
        TransportUtils.cancelPending();
        // Resets the 502 that the lock test forces.
        server.setForcedStatus(0);
    }

    @Test
    public void settingsSetsAndRemovesThePasscode() throws Exception {
        signIn(PHONE);
        start();
        activity.findViewById(R.id.navSettings).performClick();
        idle();
        TextView row = activity.findViewById(R.id.btnPasscode);
        // With no passcode stored, the settings row offers to set one.
        assertEquals(activity.getString(R.string.SetPasscode), row.getText().toString());

        AlertDialogs dialog = openPasscodeDialog(row);
        View ok = dialog.buttonsFrame.findViewWithTag(-1);
        EditText input = dialog.findViewById(R.id.editText);
        // OK stays disabled until four digits are entered: "135" keeps it off, "1357" turns it on.
        assertFalse(ok.isEnabled());
        input.setText("135");
        assertFalse(ok.isEnabled());
        input.setText("1357");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // Half a second lets the snackbar appear before its text is searched.
        pass(Duration.ofMillis(500));
        assertTrue(snackbarShows(R.string.PasscodeSaved));
        SharedPreferences lock = PrefsStore.getPrefs("lock");
        // The hash in memory must match the one in the "lock" preferences, 64 characters long,
        // with a non-empty salt stored beside it.
        assertEquals(PasscodeManager.passcodeHash, lock.getString("passcode_hash", ""));
        assertEquals(64, PasscodeManager.passcodeHash.length());
        assertNotEquals("", lock.getString("passcode_salt", ""));
        assertTrue(PasscodeManager.verifyPasscode("1357"));
        assertEquals(activity.getString(R.string.RemovePasscode), row.getText().toString());

        // With a passcode set, the same dialog asks for the current code to remove it; a wrong
        // code keeps it.
        dialog = openPasscodeDialog(row);
        ((EditText) dialog.findViewById(R.id.editText)).setText("1111");
        dialog.buttonsFrame.findViewWithTag(-1).performClick();
        pass(Duration.ofMillis(500));
        assertTrue(snackbarShows(R.string.PasscodeIncorrect));
        assertTrue(PasscodeManager.verifyPasscode("1357"));

        dialog = openPasscodeDialog(row);
        ((EditText) dialog.findViewById(R.id.editText)).setText("1357");
        dialog.buttonsFrame.findViewWithTag(-1).performClick();
        pass(Duration.ofMillis(500));
        assertTrue(snackbarShows(R.string.PasscodeRemoved));
        // Removal writes an empty hash rather than deleting the key, since the null default here
        // would not equal "".
        assertEquals("", PrefsStore.getPrefs("lock").getString("passcode_hash", null));
        assertEquals(activity.getString(R.string.SetPasscode), row.getText().toString());
    }

    @Test
    public void lockCoversTheAppAndHoldsIntents() throws Exception {
        startLocked();
        unlockWith("1357");

        // Back from the background after half a second: locked on resume.
        controller.pause().stop();
        pass(Duration.ofMillis(500));
        // Stopped for half a second, nothing locks yet; the lock only shows on resume.
        assertFalse(isLocked());
        controller.restart().resume();
        assertTrue(isLocked());
        unlockWith("1357");

        // A maintenance alert is open when the app is left; a second later the lock covers it.
        server.setForcedStatus(502);
        activity.findViewById(R.id.navHistory).performClick();
        waitUntil(() -> activity.maintenanceDialog != null);
        server.setForcedStatus(0);
        AlertDialogs alert = activity.maintenanceDialog;
        controller.pause().stop();
        // Just over a second away, the lock is already up before resume and the dialog is gone
        // beneath it.
        pass(Duration.ofMillis(1100));
        assertTrue(isLocked());
        controller.restart().resume();
        assertTrue(isLocked());
        assertFalse(alert.isShowing());

        // An intent that arrives while locked waits for the unlock.
        controller.newIntent(new Intent("com.fensanix.tmcellpay.open_notifications"));
        idle();
        assertTrue(isLocked());
        assertFalse(currentScreen() instanceof NotificationsFragment);
        unlockWith("1357");
        idle();
        assertTrue(currentScreen() instanceof NotificationsFragment);

        controller.pause().stop();
        pass(Duration.ofMillis(1100));
        controller.restart().resume();
        // Back on the lock screen finishes the activity instead of reaching the app behind it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pinPadUnlocksWithTheRightCodeOnly() throws Exception {
        startLocked();
        PasscodeView lock = activity.getPasscodeView();
        PasscodeView.DigitsView holder = lock.holder;

        press(R.id.passcode_btn_1);
        pass(Duration.ofMillis(300));
        // A pressed digit first shows as itself, then after two seconds is hidden and its dot
        // shown.
        assertEquals(1f, holder.digitViews.get(0).getAlpha(), 0f);
        assertEquals("1", holder.digitViews.get(0).getText().toString());
        pass(Duration.ofSeconds(2));
        assertEquals(0f, holder.digitViews.get(0).getAlpha(), 0f);
        assertEquals(1f, holder.dotViews.get(0).getAlpha(), 0f);

        press(R.id.passcode_btn_2, R.id.passcode_btn_3);
        // A long press on backspace clears every entered digit at once, here "23".
        lock.findViewById(R.id.passcode_btn_backspace).performLongClick();
        assertEquals("", holder.digits.toString());

        press(R.id.passcode_btn_7, R.id.passcode_btn_5, R.id.passcode_btn_3, R.id.passcode_btn_1);
        // A wrong four-digit code shows the wrong-code message, clears the entry and keeps the
        // lock.
        assertEquals(activity.getString(R.string.passcode_wrong), lock.messageView.getText().toString());
        assertEquals("", holder.digits.toString());
        assertTrue(isLocked());
        pass(Duration.ofSeconds(1));

        unlockWith("1357");
    }

    @Test
    public void enrolledFingerprintUnlocks() throws Exception {
        FingerprintManager manager = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager sensor = Shadow.extract(manager);
        // The shadow sensor reports hardware and one enrolled finger, so the lock starts with the
        // fingerprint icon ON.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        startLocked();
        PasscodeView lock = activity.getPasscodeView();
        assertEquals(FingerprintIconView.FingerprintState.ON, lock.fingerprintView.state);

        // A failed read only changes the icon and message; the lock stays until a read succeeds.
        sensor.authenticationFails();
        idle();
        assertEquals(FingerprintIconView.FingerprintState.ERROR, lock.fingerprintView.state);
        assertEquals(activity.getString(R.string.fingerprint_fail), lock.messageView.getText().toString());
        assertTrue(isLocked());

        sensor.authenticationSucceeds();
        idle();
        assertFalse(isLocked());
    }

    /**
     * The passcode is set before start, so the activity comes up already locked.
     */
    private void startLocked() throws Exception {
        signIn(PHONE);
        PasscodeManager.instance.setPasscode("1357");
        start();
        assertTrue(isLocked());
    }

    /**
     * Both the visible passcode view and the hidden navigation container are required, so a
     * half-shown lock fails.
     */
    private boolean isLocked() {
        return activity.getPasscodeView().getVisibility() == View.VISIBLE
            && activity.findViewById(R.id.nav_container).getVisibility() != View.VISIBLE;
    }

    private void press(int... ids) {
        for (int id : ids) activity.getPasscodeView().findViewById(id).performClick();
    }

    private void unlockWith(String code) {
        // Each character picks the button at its digit value, so '5' presses PasscodeView.ids[5];
        // the code must be digits only.
        for (char c : code.toCharArray()) press(PasscodeView.ids[c - '0']);
        idle();
        assertFalse(isLocked());
        assertFalse(PasscodeManager.locked);
    }

    private AlertDialogs openPasscodeDialog(View row) {
        row.performClick();
        idle();
        // The settings row opens an AlertDialogs, taken as the latest dialog the shadow recorded.
        AlertDialogs dialog = (AlertDialogs) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Searches the whole window for a shown TextView with the resource's text.
     */
    private boolean snackbarShows(int text) {
        return hasText(activity.getWindow().getDecorView(), activity.getString(text));
    }

    private static boolean hasText(View view, String text) {
        // A match counts only if shown; a hidden match returns false for its branch and the search
        // goes on through its siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void pass(Duration duration) {
        // Advances the main looper clock by the duration, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
