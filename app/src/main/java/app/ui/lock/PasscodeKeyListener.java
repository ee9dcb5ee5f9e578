package app.ui.lock;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
    public final PasscodeView passcodeView;

    public PasscodeKeyListener(PasscodeView passcodeContainer) {
        this.passcodeView = passcodeContainer;
    }

    @Override
    public final void onClick(View view) {
        PasscodeView passcodeView = this.passcodeView;
        // Throws NullPointerException right away if the handler is null, before any state changes.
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
                PasscodeView.DigitsView animatorHolder = passcodeView.holder;
                String str = ((PinButton) view).getDigitText();
                // Presses are ignored once four digits are stored.
                if (animatorHolder.digits.length() != 4) {
                    try {
                        // 3 is KEYBOARD_TAP. A failure here is ignored so that entry still
                        // proceeds.
                        animatorHolder.performHapticFeedback(3);
                    } catch (Exception ignored) {
                    }
                    ArrayList<Animator> arrayList = new ArrayList<>();
                    // length is read before appending, so it is the index of the new slot. With
                    // "12" entered it is 2, and the digit goes to digitViews.get(2).
                    int length = animatorHolder.digits.length();
                    StringBuilder sb = animatorHolder.digits;
                    sb.append(str);
                    TextView digitView = (TextView) animatorHolder.digitViews.get(length);
                    digitView.setText(str);
                    digitView.setTranslationX(animatorHolder.offsetFor(length));
                    arrayList.add(ObjectAnimator.ofFloat(digitView, View.SCALE_X, 0.0f, 1.0f));
                    arrayList.add(ObjectAnimator.ofFloat(digitView, View.SCALE_Y, 0.0f, 1.0f));
                    arrayList.add(ObjectAnimator.ofFloat(digitView, View.ALPHA, 0.0f, 1.0f));
                    arrayList.add(ObjectAnimator.ofFloat(digitView, View.TRANSLATION_Y, (float) DisplayUtils.scaleInt(20), 0.0f));
                    TextView shadowView = (TextView) animatorHolder.dotViews.get(length);
                    shadowView.setTranslationX(animatorHolder.offsetFor(length));
                    // The new slot's dot starts transparent. Only the dots of earlier slots
                    // fade in below.
                    shadowView.setAlpha(0.0f);
                    arrayList.add(ObjectAnimator.ofFloat(shadowView, View.SCALE_X, 0.0f, 1.0f));
                    arrayList.add(ObjectAnimator.ofFloat(shadowView, View.SCALE_Y, 0.0f, 1.0f));
                    arrayList.add(ObjectAnimator.ofFloat(shadowView, View.TRANSLATION_Y, (float) DisplayUtils.scaleInt(20), 0.0f));
                    // Hide any slots past the new one that are still visible, for example ones
                    // left over from an interrupted animation.
                    for (int i = length + 1; i < 4; i++) {
                        TextView nextDigitView = (TextView) animatorHolder.digitViews.get(i);
                        if (nextDigitView.getAlpha() != 0.0f) {
                            arrayList.add(ObjectAnimator.ofFloat(nextDigitView, View.SCALE_X, 0.0f));
                            arrayList.add(ObjectAnimator.ofFloat(nextDigitView, View.SCALE_Y, 0.0f));
                            arrayList.add(ObjectAnimator.ofFloat(nextDigitView, View.ALPHA, 0.0f));
                        }
                        TextView nextShadowView = (TextView) animatorHolder.dotViews.get(i);
                        if (nextShadowView.getAlpha() != 0.0f) {
                            arrayList.add(ObjectAnimator.ofFloat(nextShadowView, View.SCALE_X, 0.0f));
                            arrayList.add(ObjectAnimator.ofFloat(nextShadowView, View.SCALE_Y, 0.0f));
                            arrayList.add(ObjectAnimator.ofFloat(nextShadowView, View.ALPHA, 0.0f));
                        }
                    }
                    // Only one delayed runner exists at a time. Each digit restarts the 1500 ms
                    // wait, counted from the last press.
                    Runnable runnable = animatorHolder.pendingDigitToDot;
                    if (runnable != null) {
                        UiContext.removeCallbacks2(runnable);
                    }
                    DigitToDotRunnable digitToDotRunnable = new DigitToDotRunnable(animatorHolder, length);
                    animatorHolder.pendingDigitToDot = digitToDotRunnable;
                    UiContext.postDelayed2(1500L, digitToDotRunnable);
                    // Earlier digits fade out while their dots fade in, so only the newest
                    // digit stays readable.
                    for (int i2 = 0; i2 < length; i2++) {
                        TextView prevDigitView = (TextView) animatorHolder.digitViews.get(i2);
                        arrayList.add(ObjectAnimator.ofFloat(prevDigitView, View.TRANSLATION_X, animatorHolder.offsetFor(i2)));
                        arrayList.add(ObjectAnimator.ofFloat(prevDigitView, View.SCALE_X, 0.0f));
                        arrayList.add(ObjectAnimator.ofFloat(prevDigitView, View.SCALE_Y, 0.0f));
                        arrayList.add(ObjectAnimator.ofFloat(prevDigitView, View.ALPHA, 0.0f));
                        arrayList.add(ObjectAnimator.ofFloat(prevDigitView, View.TRANSLATION_Y, 0.0f));
                        TextView prevShadowView = (TextView) animatorHolder.dotViews.get(i2);
                        arrayList.add(ObjectAnimator.ofFloat(prevShadowView, View.TRANSLATION_X, animatorHolder.offsetFor(i2)));
                        arrayList.add(ObjectAnimator.ofFloat(prevShadowView, View.SCALE_X, 1.0f));
                        arrayList.add(ObjectAnimator.ofFloat(prevShadowView, View.SCALE_Y, 1.0f));
                        arrayList.add(ObjectAnimator.ofFloat(prevShadowView, View.ALPHA, 1.0f));
                        arrayList.add(ObjectAnimator.ofFloat(prevShadowView, View.TRANSLATION_Y, 0.0f));
                    }
                    AnimatorSet animatorSet = animatorHolder.animatorSet;
                    // Cancel the running set first, so two sets never animate the same properties
                    // at once. The new set runs for 150 ms.
                    if (animatorSet != null) {
                        animatorSet.cancel();
                    }
                    animatorHolder.animatorSet = new AnimatorSet();
                    animatorHolder.animatorSet.setDuration(150L);
                    animatorHolder.animatorSet.playTogether(arrayList);
                    animatorHolder.animatorSet.addListener(new EntryAnimationEndListener(animatorHolder));
                    animatorHolder.animatorSet.start();
                }
                break;
            case R.id.passcode_btn_backspace:
                PasscodeView.DigitsView animatorHolder2 = passcodeView.holder;
                // Backspace does nothing when no digits are stored.
                if (animatorHolder2.digits.length() != 0) {
                    try {
                        animatorHolder2.performHapticFeedback(3);
                    } catch (Exception ignored) {
                    }
                    ArrayList<Animator> arrayList2 = new ArrayList<>();
                    // lastIndex is taken before deletion, so it is the slot being removed.
                    int lastIndex = animatorHolder2.digits.length() - 1;
                    // Deletion happens before the loop unless the only digit is removed. In that
                    // case it happens after the loop, so offsetFor sees a different stored length
                    // in the two cases.
                    if (lastIndex != 0) {
                        StringBuilder sb2 = animatorHolder2.digits;
                        sb2.deleteCharAt(lastIndex);
                    }
                    // Hide the removed slot and every slot after it that is still visible.
                    for (int i3 = lastIndex; i3 < 4; i3++) {
                        TextView removedDigitView = (TextView) animatorHolder2.digitViews.get(i3);
                        if (removedDigitView.getAlpha() != 0.0f) {
                            arrayList2.add(ObjectAnimator.ofFloat(removedDigitView, View.SCALE_X, 0.0f));
                            arrayList2.add(ObjectAnimator.ofFloat(removedDigitView, View.SCALE_Y, 0.0f));
                            arrayList2.add(ObjectAnimator.ofFloat(removedDigitView, View.ALPHA, 0.0f));
                            arrayList2.add(ObjectAnimator.ofFloat(removedDigitView, View.TRANSLATION_Y, 0.0f));
                            arrayList2.add(ObjectAnimator.ofFloat(removedDigitView, View.TRANSLATION_X, animatorHolder2.offsetFor(i3)));
                        }
                        TextView removedShadowView = (TextView) animatorHolder2.dotViews.get(i3);
                        if (removedShadowView.getAlpha() != 0.0f) {
                            arrayList2.add(ObjectAnimator.ofFloat(removedShadowView, View.SCALE_X, 0.0f));
                            arrayList2.add(ObjectAnimator.ofFloat(removedShadowView, View.SCALE_Y, 0.0f));
                            arrayList2.add(ObjectAnimator.ofFloat(removedShadowView, View.ALPHA, 0.0f));
                            arrayList2.add(ObjectAnimator.ofFloat(removedShadowView, View.TRANSLATION_Y, 0.0f));
                            arrayList2.add(ObjectAnimator.ofFloat(removedShadowView, View.TRANSLATION_X, animatorHolder2.offsetFor(i3)));
                        }
                    }
                    if (lastIndex == 0) {
                        StringBuilder sb3 = animatorHolder2.digits;
                        sb3.deleteCharAt(lastIndex);
                    }
                    // Remaining slots slide to their offsets for the shorter code.
                    for (int i4 = 0; i4 < lastIndex; i4++) {
                        TextView keptDigitView = (TextView) animatorHolder2.digitViews.get(i4);
                        arrayList2.add(ObjectAnimator.ofFloat(keptDigitView, View.TRANSLATION_X, animatorHolder2.offsetFor(i4)));
                        arrayList2.add(ObjectAnimator.ofFloat((TextView) animatorHolder2.dotViews.get(i4), View.TRANSLATION_X, animatorHolder2.offsetFor(i4)));
                    }
                    // Backspace also drops the pending delayed runner, so none fires after a
                    // deletion.
                    Runnable runnable2 = animatorHolder2.pendingDigitToDot;
                    if (runnable2 != null) {
                        UiContext.removeCallbacks2(runnable2);
                        animatorHolder2.pendingDigitToDot = null;
                    }
                    AnimatorSet animatorSet2 = animatorHolder2.animatorSet;
                    if (animatorSet2 != null) {
                        animatorSet2.cancel();
                    }
                    animatorHolder2.animatorSet = new AnimatorSet();
                    animatorHolder2.animatorSet.setDuration(150L);
                    animatorHolder2.animatorSet.playTogether(arrayList2);
                    animatorHolder2.animatorSet.addListener(new BackspaceAnimationEndListener(animatorHolder2));
                    animatorHolder2.animatorSet.start();
                }
                break;
            default:
                break;
        }
        // Runs after every click, including ignored presses, so updateSubmitState(false) is called
        // again on each press at four digits.
        if (passcodeView.holder.digits.length() == 4) {
            passcodeView.updateSubmitState(false);
        }
    }
}
