/*
 * Turns presses on the digit and backspace buttons into edits of the entered passcode and the
 * animations that go with them. All state lives on the view's DigitsView holder: the digits
 * buffer, the per-slot digit and dot views, the running AnimatorSet and the pending digit-to-dot
 * callback. Each accepted press cancels the previous AnimatorSet and starts a new 150 ms set, so
 * only one entry animation runs at a time. After every click, the view's submit state is updated
 * whenever four digits are held.
 */
package app.ui.lock;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import com.fensanix.tmcellpay.R;

import app.ui.common.DisplayUtils;
import app.ui.common.UiContext;

import java.util.ArrayList;

/**
 * Handles the digit and backspace keys of a four-digit passcode. Each entered slot has a digit
 * view and a dot view, indexed 0 to 3.
 */
public final class PasscodeKeyListener implements View.OnClickListener {
    /**
     * Every click reads its entry state from this view's holder.
     */
    public final PasscodeView passcodeView;

    public PasscodeKeyListener(PasscodeView passcodeContainer) {
        this.passcodeView = passcodeContainer;
    }

    @Override
    public final void onClick(View view) {
        PasscodeView passcodeView = this.passcodeView;
        // Dereferences the field, so a null view fails here with a NullPointerException.
        passcodeView.getClass();
        switch (view.getId()) {
            case R.id.passcode_btn_0:
            case R.id.passcode_btn_1:
            case R.id.passcode_btn_2:
            case R.id.passcode_btn_3:
            case R.id.passcode_btn_4:
            case R.id.passcode_btn_5:
            case R.id.passcode_btn_6:
            case R.id.passcode_btn_7:
            case R.id.passcode_btn_8:
            case R.id.passcode_btn_9:
                PasscodeView.DigitsView entryHolder = passcodeView.holder;
                String digit = ((PinButton) view).getDigitText();
                // With four digits already entered, a further digit is ignored: no feedback, no
                // animation and no change to the buffer.
                if (entryHolder.digits.length() != 4) {
                    try {
                        // A failure here is ignored so that entry still proceeds.
                        entryHolder.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                    } catch (Exception ignored) {
                    }
                    ArrayList<Animator> entryAnimators = new ArrayList<>();
                    // The length before appending is the index of the new slot. For example, with
                    // "12" entered, the new digit goes into slot 2.
                    int length = entryHolder.digits.length();
                    entryHolder.digits.append(digit);
                    TextView digitView = entryHolder.digitViews.get(length);
                    digitView.setText(digit);
                    digitView.setTranslationX(entryHolder.offsetFor(length));
                    // The new digit grows from zero scale, fades in, and rises from 20 scaled
                    // units below.
                    entryAnimators.add(ObjectAnimator.ofFloat(digitView, View.SCALE_X, 0.0f, 1.0f));
                    entryAnimators.add(ObjectAnimator.ofFloat(digitView, View.SCALE_Y, 0.0f, 1.0f));
                    entryAnimators.add(ObjectAnimator.ofFloat(digitView, View.ALPHA, 0.0f, 1.0f));
                    entryAnimators.add(ObjectAnimator.ofFloat(digitView, View.TRANSLATION_Y, (float) DisplayUtils.scaleInt(20), 0.0f));
                    // The dot of the new slot is placed at the same horizontal offset as its
                    // digit.
                    TextView dotView = entryHolder.dotViews.get(length);
                    dotView.setTranslationX(entryHolder.offsetFor(length));
                    // The new slot's dot starts transparent. Only the dots of earlier slots
                    // fade in below.
                    dotView.setAlpha(0.0f);
                    entryAnimators.add(ObjectAnimator.ofFloat(dotView, View.SCALE_X, 0.0f, 1.0f));
                    entryAnimators.add(ObjectAnimator.ofFloat(dotView, View.SCALE_Y, 0.0f, 1.0f));
                    entryAnimators.add(ObjectAnimator.ofFloat(dotView, View.TRANSLATION_Y, (float) DisplayUtils.scaleInt(20), 0.0f));
                    // Slots after the new one are shrunk and faded only if they are still visible,
                    // for example after an animation was cancelled partway.
                    for (int i = length + 1; i < 4; i++) {
                        TextView nextDigitView = entryHolder.digitViews.get(i);
                        if (nextDigitView.getAlpha() != 0.0f) {
                            entryAnimators.add(ObjectAnimator.ofFloat(nextDigitView, View.SCALE_X, 0.0f));
                            entryAnimators.add(ObjectAnimator.ofFloat(nextDigitView, View.SCALE_Y, 0.0f));
                            entryAnimators.add(ObjectAnimator.ofFloat(nextDigitView, View.ALPHA, 0.0f));
                        }
                        TextView nextDotView = entryHolder.dotViews.get(i);
                        if (nextDotView.getAlpha() != 0.0f) {
                            entryAnimators.add(ObjectAnimator.ofFloat(nextDotView, View.SCALE_X, 0.0f));
                            entryAnimators.add(ObjectAnimator.ofFloat(nextDotView, View.SCALE_Y, 0.0f));
                            entryAnimators.add(ObjectAnimator.ofFloat(nextDotView, View.ALPHA, 0.0f));
                        }
                    }
                    // Only the timer for the newest digit stays pending. The earlier one is
                    // removed before the new one is posted.
                    Runnable previousRunnable = entryHolder.pendingDigitToDot;
                    if (previousRunnable != null) {
                        UiContext.removeCallbacks(previousRunnable);
                    }
                    DigitToDotRunnable digitToDotRunnable = new DigitToDotRunnable(entryHolder, length);
                    // The timer is stored on the holder so that the next digit or a backspace can
                    // remove it.
                    entryHolder.pendingDigitToDot = digitToDotRunnable;
                    UiContext.postDelayed(1500L, digitToDotRunnable);
                    // Earlier digits fade out while their dots fade in, so only the newest
                    // digit stays readable.
                    for (int slot = 0; slot < length; slot++) {
                        TextView prevDigitView = entryHolder.digitViews.get(slot);
                        // Earlier slots are also moved back to their computed horizontal offsets.
                        entryAnimators.add(ObjectAnimator.ofFloat(prevDigitView, View.TRANSLATION_X, entryHolder.offsetFor(slot)));
                        entryAnimators.add(ObjectAnimator.ofFloat(prevDigitView, View.SCALE_X, 0.0f));
                        entryAnimators.add(ObjectAnimator.ofFloat(prevDigitView, View.SCALE_Y, 0.0f));
                        entryAnimators.add(ObjectAnimator.ofFloat(prevDigitView, View.ALPHA, 0.0f));
                        entryAnimators.add(ObjectAnimator.ofFloat(prevDigitView, View.TRANSLATION_Y, 0.0f));
                        TextView prevDotView = entryHolder.dotViews.get(slot);
                        entryAnimators.add(ObjectAnimator.ofFloat(prevDotView, View.TRANSLATION_X, entryHolder.offsetFor(slot)));
                        entryAnimators.add(ObjectAnimator.ofFloat(prevDotView, View.SCALE_X, 1.0f));
                        entryAnimators.add(ObjectAnimator.ofFloat(prevDotView, View.SCALE_Y, 1.0f));
                        entryAnimators.add(ObjectAnimator.ofFloat(prevDotView, View.ALPHA, 1.0f));
                        entryAnimators.add(ObjectAnimator.ofFloat(prevDotView, View.TRANSLATION_Y, 0.0f));
                    }
                    // Cancelling the previous set stops it from driving the same views against the
                    // new animators.
                    AnimatorSet previousSet = entryHolder.animatorSet;
                    if (previousSet != null) {
                        previousSet.cancel();
                    }
                    entryHolder.animatorSet = new AnimatorSet();
                    entryHolder.animatorSet.setDuration(150L);
                    entryHolder.animatorSet.playTogether(entryAnimators);
                    // The new set is kept on the holder so that the next press can cancel it.
                    entryHolder.animatorSet.addListener(new EntryAnimationEndListener(entryHolder));
                    entryHolder.animatorSet.start();
                }
                break;
            case R.id.passcode_btn_backspace:
                PasscodeView.DigitsView backspaceHolder = passcodeView.holder;
                // Backspace on an empty entry does nothing.
                if (backspaceHolder.digits.length() != 0) {
                    try {
                        backspaceHolder.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                    } catch (Exception ignored) {
                    }
                    ArrayList<Animator> backspaceAnimators = new ArrayList<>();
                    // For example, with "1234" entered lastIndex is 3, and slot 3 is the one
                    // removed.
                    int lastIndex = backspaceHolder.digits.length() - 1;
                    // With more than one digit, the character is removed before the loop below
                    // computes offsets. With a single digit, removal waits until after the loop.
                    if (lastIndex != 0) {
                        backspaceHolder.digits.deleteCharAt(lastIndex);
                    }
                    // Fades and shrinks the removed slot, and any later slot that is still
                    // visible. Each one returns to its base offset.
                    for (int slot = lastIndex; slot < 4; slot++) {
                        TextView removedDigitView = backspaceHolder.digitViews.get(slot);
                        if (removedDigitView.getAlpha() != 0.0f) {
                            backspaceAnimators.add(ObjectAnimator.ofFloat(removedDigitView, View.SCALE_X, 0.0f));
                            backspaceAnimators.add(ObjectAnimator.ofFloat(removedDigitView, View.SCALE_Y, 0.0f));
                            backspaceAnimators.add(ObjectAnimator.ofFloat(removedDigitView, View.ALPHA, 0.0f));
                            backspaceAnimators.add(ObjectAnimator.ofFloat(removedDigitView, View.TRANSLATION_Y, 0.0f));
                            backspaceAnimators.add(ObjectAnimator.ofFloat(removedDigitView, View.TRANSLATION_X, backspaceHolder.offsetFor(slot)));
                        }
                        TextView removedDotView = backspaceHolder.dotViews.get(slot);
                        if (removedDotView.getAlpha() != 0.0f) {
                            backspaceAnimators.add(ObjectAnimator.ofFloat(removedDotView, View.SCALE_X, 0.0f));
                            backspaceAnimators.add(ObjectAnimator.ofFloat(removedDotView, View.SCALE_Y, 0.0f));
                            backspaceAnimators.add(ObjectAnimator.ofFloat(removedDotView, View.ALPHA, 0.0f));
                            backspaceAnimators.add(ObjectAnimator.ofFloat(removedDotView, View.TRANSLATION_Y, 0.0f));
                            backspaceAnimators.add(ObjectAnimator.ofFloat(removedDotView, View.TRANSLATION_X, backspaceHolder.offsetFor(slot)));
                        }
                    }
                    // For example, with only "7" entered, lastIndex is 0: all four slots are
                    // checked above, and the digit is removed here.
                    if (lastIndex == 0) {
                        backspaceHolder.digits.deleteCharAt(lastIndex);
                    }
                    // The remaining slots only slide to their offsets. Their scale and alpha are
                    // left as they are.
                    for (int slot = 0; slot < lastIndex; slot++) {
                        TextView keptDigitView = backspaceHolder.digitViews.get(slot);
                        backspaceAnimators.add(ObjectAnimator.ofFloat(keptDigitView, View.TRANSLATION_X, backspaceHolder.offsetFor(slot)));
                        backspaceAnimators.add(ObjectAnimator.ofFloat(backspaceHolder.dotViews.get(slot), View.TRANSLATION_X, backspaceHolder.offsetFor(slot)));
                    }
                    // Unlike a digit press, backspace clears the pending timer without posting a
                    // new one.
                    Runnable pendingRunnable = backspaceHolder.pendingDigitToDot;
                    if (pendingRunnable != null) {
                        UiContext.removeCallbacks(pendingRunnable);
                        backspaceHolder.pendingDigitToDot = null;
                    }
                    AnimatorSet runningSet = backspaceHolder.animatorSet;
                    if (runningSet != null) {
                        runningSet.cancel();
                    }
                    backspaceHolder.animatorSet = new AnimatorSet();
                    backspaceHolder.animatorSet.setDuration(150L);
                    backspaceHolder.animatorSet.playTogether(backspaceAnimators);
                    backspaceHolder.animatorSet.addListener(new BackspaceAnimationEndListener(backspaceHolder));
                    backspaceHolder.animatorSet.start();
                }
                break;
            default:
                break;
        }
        // This is reached after either key. After a backspace the length is at most 3, so only a
        // digit press can trigger it.
        if (passcodeView.holder.digits.length() == 4) {
            passcodeView.updateSubmitState(false);
        }
    }
}
