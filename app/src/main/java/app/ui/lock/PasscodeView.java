/*
 * Builds the lock screen in code: a title, a DigitsView for the entered digits, a message line,
 * and four rows of three keys that report to a PasscodeKeyListener. Callers make it visible with
 * prepareShow, start fingerprint listening with show and stop it with hide. Entered digits and
 * fingerprint results both end in updateSubmitState. That method either hides the view and tells
 * the delegate, or shows an error and clears and shakes the digits. DigitsView holds the digit
 * string, the eight digit and dot views, and the one running animation that its listeners and
 * DigitToDotRunnable share.
 */
package app.ui.lock;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.PasscodeManager;
import app.TransportUtils;
import app.ui.common.DisplayUtils;
import app.ui.common.UiContext;

import com.fensanix.tmcellpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The passcode lock screen: a full-screen view with a four-digit PIN pad and fingerprint unlock.
 * Touches never reach the screens underneath.
 */
public class PasscodeView extends FrameLayout implements FingerprintHandler {
    /**
     * Ids of the digit keys, in digit order.
     */
    public static int[] ids = {
            R.id.passcode_btn_0, R.id.passcode_btn_1, R.id.passcode_btn_2, R.id.passcode_btn_3,
            R.id.passcode_btn_4, R.id.passcode_btn_5, R.id.passcode_btn_6, R.id.passcode_btn_7,
            R.id.passcode_btn_8, R.id.passcode_btn_9
    };

    /**
     * Told after a successful unlock, once the view is hidden and the fingerprint work is
     * cancelled.
     */
    public interface Delegate {
        void onUnlocked();
    }

    public final DigitsView holder;
    public final TextView messageView;
    public final FingerprintIconView fingerprintView;
    /**
     * May stay null; updateSubmitState checks it before calling.
     */
    public Delegate delegate;

    public PasscodeView(Context context) {
        super(context);
        setBackgroundColor(0xFF2090DF);
        setOnTouchListener(TouchBlocker.INSTANCE);
        // Hidden from the start; prepareShow is what makes it visible.
        setVisibility(GONE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setText(R.string.passcode_enter);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);

        holder = new DigitsView(context);
        // The digits row is 60 dp high, scaled for the screen.
        content.addView(holder, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.scaleInt(60)));

        messageView = new TextView(context);
        messageView.setTextColor(0xFFD2EAFC);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        messageView.setGravity(Gravity.CENTER);
        content.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.scaleInt(40)));

        fingerprintView = new FingerprintIconView(context);
        fingerprintView.setScaleType(FingerprintIconView.ScaleType.CENTER_INSIDE);
        // INVISIBLE rather than GONE, so the icon still fills its keypad cell and the 0 key stays
        // in the middle column. show makes it visible only when a fingerprint is enrolled.
        fingerprintView.setVisibility(INVISIBLE);

        // Rows 1 2 3 / 4 5 6 / 7 8 9 / fingerprint 0 delete.
        PasscodeKeyListener keyListener = new PasscodeKeyListener(this);
        LinearLayout row = null;
        // Twelve cells, three per row. i % 3 == 0 opens a new row at i = 0, 3, 6 and 9, so row is
        // never null when a key is added.
        for (int i = 0; i < 12; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER);
                content.addView(row);
            }
            View key = fingerprintView;
            if (i != 9) {
                PinButton button = new PinButton(context);
                // Cell to digit: i = 0..8 give 1..9, i = 10 gives 0, and i = 11 gives -1 for
                // delete. i = 9 is the fingerprint cell, which skips this block.
                button.digit = i == 10 ? 0 : i == 11 ? -1 : i + 1;
                // Digit keys take their id from ids, indexed by digit, so digit 0 gets
                // passcode_btn_0. -1 cannot index ids, so it gets the delete id instead.
                button.setId(button.digit == -1 ? R.id.passcode_btn_backspace : ids[button.digit]);
                button.setOnClickListener(keyListener);
                if (button.digit == -1) {
                    // Only the delete key has a long-click action.
                    button.setOnLongClickListener(new PasscodeLongClickListener(this));
                }
                key = button;
            }
            // Every cell, the fingerprint icon included, is 80 by 72 dp, scaled.
            row.addView(key, new LinearLayout.LayoutParams(DisplayUtils.scaleInt(80), DisplayUtils.scaleInt(72)));
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Puts the lock on screen with no digits entered.
     */
    public void prepareShow() {
        setVisibility(VISIBLE);
        messageView.setText(null);
        // Clearing without animation resets the digit and dot views at once, so nothing from an
        // earlier visit is still fading.
        DigitsView.clear(holder, false);
    }

    /**
     * Listens for a fingerprint while the lock is on screen, when the device has an enrolled one.
     */
    public void show() {
        // FingerprintManager exists from API 23. Below that, or with no sensor or no enrolled
        // fingerprint, the icon stays invisible and only the keypad unlocks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager manager = (FingerprintManager) TransportUtils.getFingerprintService();
            if (manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints()) {
                // cancelPending runs before the new authenticator and signal are stored; hide and
                // a successful unlock call it again to end listening.
                TransportUtils.cancelPending();
                TransportUtils.pendingWork = new FingerprintAuthenticator(this);
                TransportUtils.cancellationSignal = new CancellationSignal();
                // A null crypto object and flags 0 mean the result only says that an enrolled
                // finger was read. The callbacks come from the authenticator held in pendingWork.
                manager.authenticate(null, TransportUtils.cancellationSignal, 0,
                        TransportUtils.pendingWork.authenticationCallback, null);
                fingerprintView.setVisibility(VISIBLE);
                fingerprintView.setState(FingerprintIconView.FingerprintState.ON);
            }
        }
    }

    /**
     * Stops listening for a fingerprint. The lock stays on screen until it is unlocked.
     */
    public void hide() {
        TransportUtils.cancelPending();
        // The icon is turned OFF but left visible.
        fingerprintView.setState(FingerprintIconView.FingerprintState.OFF);
    }

    /**
     * Called with false when four digits are entered, and with true for a recognised fingerprint.
     * A wrong passcode clears the digits.
     */
    public void updateSubmitState(boolean fingerprint) {
        // A fingerprint skips the passcode check. Otherwise the digits are checked as a string,
        // such as "1234".
        if (fingerprint || PasscodeManager.verifyPasscode(holder.digits.toString())) {
            TransportUtils.cancelPending();
            // Cleared without animation because the view is hidden right after.
            DigitsView.clear(holder, false);
            setVisibility(GONE);
            if (delegate != null) {
                delegate.onUnlocked();
            }
        } else {
            messageView.setText(R.string.passcode_wrong);
            // The animated clear fades digits and dots out over 150 ms while the shake below runs
            // on the same view.
            DigitsView.clear(holder, true);
            // The digits shake sideways while they fade.
            float shake = DisplayUtils.scaleFloat(8.0f);
            // Six keyframes give five legs of 40 ms each over 200 ms: right 8 dp, left, right,
            // left, then back to 0.
            ObjectAnimator.ofFloat(holder, View.TRANSLATION_X, 0.0f, shake, -shake, shake, -shake, 0.0f).setDuration(200L).start();
        }
    }

    @Override
    public void showMessage(String message, boolean fatal) {
        messageView.setText(message);
        // Every message, fatal or not, first shows the ERROR icon.
        fingerprintView.setState(FingerprintIconView.FingerprintState.ERROR);
        // After a failed read or a hint the icon turns back to ON; after an error it stays.
        if (!fatal) {
            // The runnable is kept in fingerprintView.pendingRunnable, replacing any earlier one,
            // and is posted to run 1.5 s later.
            fingerprintView.pendingRunnable = new FingerprintOnRunnable(fingerprintView);
            fingerprintView.postDelayed(fingerprintView.pendingRunnable, 1500L);
        }
    }

    @Override
    public void onAuthenticated() {
        // A recognised fingerprint unlocks without the digits being checked.
        updateSubmitState(true);
    }

    /**
     * The four entered digits: each slot has a digit view and a dot view, centred as a
     * group.
     */
    public static class DigitsView extends FrameLayout {
        /**
         * Digits entered so far; clear empties it and updateSubmitState reads it.
         */
        public final StringBuilder digits = new StringBuilder();
        public final List<TextView> digitViews = new ArrayList<>();
        public final List<TextView> dotViews = new ArrayList<>();
        /**
         * The one running digit animation. Each end listener nulls it only while the ended set is
         * still this one, and clear cancels it.
         */
        public AnimatorSet animatorSet;
        /**
         * The posted DigitToDotRunnable, if any; only the runnable stored here will animate.
         */
        public Runnable pendingDigitToDot;

        public DigitsView(Context context) {
            super(context);
            // Children 0 to 3 are digit views with empty text and 4 to 7 are dot views. All start
            // hidden at alpha 0 and scale 0, and clear walks all eight by child index.
            for (int i = 0; i < 8; i++) {
                TextView view = new TextView(context);
                view.setTextColor(0xFFFFFFFF);
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
                view.setText(i < 4 ? "" : "\u2022");
                view.setAlpha(0.0f);
                view.setScaleX(0.0f);
                view.setScaleY(0.0f);
                // All eight views are centred in the frame, so offsetFor measures each slot from
                // that common centre.
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                (i < 4 ? digitViews : dotViews).add(view);
            }
        }

        /**
         * The horizontal offset of slot from the centre, for the number of digits now stored.
         */
        public float offsetFor(int slot) {
            // Slots are 30 dp apart around the middle of the stored digits. With four digits the
            // centre is 1.5, so slot 0 is at -45 dp and slot 3 at +45 dp. With one digit, slot 0
            // sits at 0; with none, slot 0 is at +15 dp.
            return (slot - (digits.length() - 1) / 2.0f) * DisplayUtils.scaleFloat(30.0f);
        }

        /**
         * Empties the digits, drops the pending digit-to-dot runner and the running animation,
         * and hides all eight views, fading them out when animated.
         */
        public static void clear(DigitsView holder, boolean animated) {
            holder.digits.setLength(0);
            if (holder.pendingDigitToDot != null) {
                // Unposting and nulling both matter: a runnable that still runs finds it is no
                // longer pendingDigitToDot and returns.
                UiContext.removeCallbacks(holder.pendingDigitToDot);
                holder.pendingDigitToDot = null;
            }
            if (holder.animatorSet != null) {
                // Cancelling stops the set where it is; the loop below then drives every view to
                // zero from that point.
                holder.animatorSet.cancel();
            }
            ArrayList<Animator> animators = new ArrayList<>();
            for (int i = 0; i < holder.getChildCount(); i++) {
                View view = holder.getChildAt(i);
                if (animated) {
                    animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.0f));
                    animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.0f));
                    animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f));
                } else {
                    view.setScaleX(0.0f);
                    view.setScaleY(0.0f);
                    view.setAlpha(0.0f);
                }
            }
            if (animated) {
                holder.animatorSet = new AnimatorSet();
                holder.animatorSet.setDuration(150L);
                holder.animatorSet.playTogether(animators);
                holder.animatorSet.addListener(new ClearAnimationEndListener(holder));
                holder.animatorSet.start();
            }
        }
    }
}
