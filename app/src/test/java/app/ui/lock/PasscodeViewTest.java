/*
 * Checks the lock screen's keypad inside a plain Activity under Robolectric, with the passcode set
 * to 1234 beforehand. The test presses keypad buttons by id, advances the main looper's clock so
 * the digit-to-dot timer fires, and reads the view's `holder` buffer after each step. A wrong
 * four-digit entry must clear the buffer and keep the view shown. The right entry must call the
 * delegate and hide the view.
 */
package app.ui.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.PasscodeManager;

import com.fensanix.tmcellpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PasscodeViewTest {
    private PasscodeView lock;

    /**
     * Clicks each button in order, so a sequence of ids reads as the digits a user would tap.
     */
    private void press(int... ids) {
        for (int id : ids) {
            lock.findViewById(id).performClick();
        }
    }

    @Test
    public void pinEntryUnlocksOnlyWithTheRightPasscode() {
        PasscodeManager.instance.setPasscode("1234");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        lock = new PasscodeView(activity);
        activity.setContentView(lock);
        // A one-element array lets the lambda change the flag, since a captured local must be
        // effectively final.
        final boolean[] unlocked = {false};
        lock.setDelegate(() -> unlocked[0] = true);
        // Called before any press, as the app does before showing the lock.
        lock.prepareShow();

        press(R.id.passcode_btn_1);
        // After 1.5 s the entered digit turns into a dot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds is past the digit's hide delay, so digit 0 has faded out and dot 0 has faded
        // in.
        assertEquals(0f, lock.holder.digitViews.get(0).getAlpha(), 0f);
        assertEquals(1f, lock.holder.dotViews.get(0).getAlpha(), 0f);

        press(R.id.passcode_btn_2, R.id.passcode_btn_3);
        assertEquals("123", lock.holder.digits.toString());
        press(R.id.passcode_btn_backspace);
        assertEquals("12", lock.holder.digits.toString());

        // After backspace the buffer holds "12", so these presses complete the four digits "1256".
        // They don't match "1234", so the buffer is emptied, the delegate is not called and the
        // lock stays up.
        press(R.id.passcode_btn_5, R.id.passcode_btn_6);
        assertEquals("", lock.holder.digits.toString());
        assertFalse(unlocked[0]);
        assertEquals(View.VISIBLE, lock.getVisibility());

        // Starts from the empty buffer left by the failed attempt, so exactly four presses reach
        // the check.
        press(R.id.passcode_btn_1, R.id.passcode_btn_2, R.id.passcode_btn_3, R.id.passcode_btn_4);
        assertTrue(unlocked[0]);
        assertEquals(View.GONE, lock.getVisibility());
    }
}
