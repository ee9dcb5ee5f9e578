/*
 * Shows the SMS-code screen for the phone passed in the "phone" argument and wires its buttons to
 * VerifyClickListener. onViewCreated sets up the hint, progress view, click listeners, theme
 * registration and a two-minute resend countdown. onDestroyView undoes each of these, cancels the
 * timer and marks any pending verify request done before clearing the view cache. Views are
 * reached through findViewCached, whose cache lasts only as long as the current view. The click
 * listener and the result callback drive setLoading and pendingRequest.
 */
package app.auth.verify;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.StateSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.billing.model.PhoneInfo;
import app.navigation.NavigationFragment;
import app.remote.api.OnceResultHandler;
import app.theme.ColorTheme;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.AuthCornerDrawable;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.NonMaterialButton;
import com.fensanix.tmcellpay.component.RadialProgressView;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class VerifyFragment extends NavigationFragment {

    public static final int NO_FLAGS = 0;

    /**
     * Maps view ids to views found under getView(); it is cleared in onDestroyView so a recreated
     * view is searched afresh.
     */
    public HashMap viewCache;
    /**
     * Reapplies the resend button colours on each theme change; it is added in onViewCreated and
     * removed in onDestroyView before the views it touches go away.
     */
    public ThemeManager.ThemeListener themeListener = new ThemeManager.ThemeListener() {
        @Override
        public final void onThemeChanged(ColorTheme oldTheme, ColorTheme newTheme) {
            Intrinsics.checkNotNullParameter(oldTheme, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(newTheme, "newTheme");
            VerifyFragment.this.applyTheme(newTheme);
        }
    };
    /**
     * startResendTimer cancels any existing timer before creating another, so at most one
     * countdown runs at a time; it is null after onDestroyView.
     */
    public CountDownTimer resendTimer;
    /**
     * Handler for the latest verify request, set by VerifyClickListener and marked done on
     * destroy.
     */
    public OnceResultHandler<PhoneInfo> pendingRequest;

    public VerifyFragment() {
        super(R.layout.auth_verify_screen);
    }

    /**
     * Called with true just before verifyUser is enqueued and with false by VerifyResultCallback
     * on every outcome, so the continue button stays disabled only while a request is out.
     */
    public final void setLoading(boolean isLoading) {
        NonMaterialButton continueButton = (NonMaterialButton) this.findViewCached(R.id.btnContinue);
        Intrinsics.checkExpressionValueIsNotNull(continueButton, "btnContinue");
        continueButton.setEnabled(!isLoading);
        if (isLoading) {
            ((RadialProgressView) this.findViewCached(R.id.radialProgressView)).animateTo(1.0F);
        } else {
            ((RadialProgressView) this.findViewCached(R.id.radialProgressView)).animateTo(0.0F);
        }

    }

    public final void applyTheme(ColorTheme theme) {
        Button resendButton = (Button) this.findViewCached(R.id.btnResendOtp);
        // StateSet.WILD_CARD matches any state, so it must come after the enabled entry: an
        // enabled resend button shows colorKey01 and a disabled one, during the countdown, shows
        // colorKey03.
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, StateSet.WILD_CARD};
        int[] colors = new int[2];
        colors[0] = theme.getColor(ThemeColor.colorKey01);
        colors[1] = theme.getColor(ThemeColor.colorKey03);
        resendButton.setTextColor(new ColorStateList(states, colors));

    }

    @Override
    public void onDestroyView() {
        // Teardown mirrors onViewCreated and runs before super.onDestroyView, while findViewCached
        // can still reach the view.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        themeManager.removeListener(this.themeListener);
        View rootView = this.requireView();
        Intrinsics.checkExpressionValueIsNotNull(rootView, "requireView()");
        themeManager.unregisterTarget(rootView);
        TextView hintView = (TextView) this.findViewCached(R.id.txHint);
        Intrinsics.checkExpressionValueIsNotNull(hintView, "txHint");
        themeManager.unregisterTarget(hintView);

        CountDownTimer timer = this.resendTimer;
        if (timer != null) {
            timer.cancel();
        }

        this.resendTimer = null;
        // The pending handler is marked done and dropped so it no longer belongs to this view.
        OnceResultHandler request = this.pendingRequest;
        if (request != null) {
            request.markDone();
        }

        this.pendingRequest = null;
        super.onDestroyView();
        // The cache is cleared last; otherwise its entries would keep pointing at views from the
        // destroyed layout.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        view.setBackground(new AuthCornerDrawable());
        // The argument set by SendOtpCallback must be present; checkNotNull throws if "phone" is
        // missing.
        Bundle arguments = this.requireArguments();
        String phoneArgument = arguments.getString("phone");
        Intrinsics.checkNotNull(phoneArgument);
        // For example, "61 234567" becomes "+99361234567" in the hint text.
        String displayPhone = "+993" + phoneArgument.replace(" ", "");
        TextView hintView = (TextView)this.findViewCached(R.id.txHint);
        hintView.setText(this.getString(R.string.WeSentOtpHint, displayPhone));
        ((RadialProgressView)this.findViewCached(R.id.radialProgressView)).setInverseView(this.findViewCached(R.id.contentVerify));
        ((RadialProgressView)this.findViewCached(R.id.radialProgressView)).cancelAndSet(0.0F);
        ((NonMaterialButton)this.findViewCached(R.id.btnContinue)).setOnClickListener(new VerifyClickListener(0, this, phoneArgument));
        // The countdown starts with the screen, so resend stays disabled for the first two
        // minutes.
        this.startResendTimer();
        ((MaterialButton)this.findViewCached(R.id.btnResendOtp)).setOnClickListener(new VerifyClickListener(1, this, phoneArgument));
        ThemeManager themeManager = ThemeManager.INSTANCE;
        // The current theme is applied right away rather than waiting for a change event.
        this.applyTheme(ThemeManager.currentTheme);
        themeManager.addListener(this.themeListener);
        View rootView = this.requireView();
        Intrinsics.checkExpressionValueIsNotNull(rootView, "requireView()");
        themeManager.registerView(rootView);
        TextView themedHint = (TextView)this.findViewCached(R.id.txHint);
        Intrinsics.checkExpressionValueIsNotNull(themedHint, "txHint");
        themeManager.applySecondaryText(themedHint);

    }

    /**
     * Returns null without caching when the fragment has no view. Otherwise the first lookup of an
     * id stores the findViewById result. A stored null reads back the same as a missing entry, so
     * that id is searched again next time.
     */
    public View findViewCached(int id) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        View viewCached = (View)viewCache.get(id);

        if (viewCached == null) {
            View viewRoot = this.getView();

            if (viewRoot == null) {
                return null;
            }

            viewCached = viewRoot.findViewById(id);
            viewCache.put(id, viewCached);
        }

        return viewCached;
    }
    
    /**
     * Disables resend, cancels any running countdown and starts a new one ticking each second. The
     * countdown shows the remaining time on the button and re-enables it when it finishes.
     */
    public final void startResendTimer() {
        MaterialButton resendButton = (MaterialButton)this.findViewCached(R.id.btnResendOtp);
        Intrinsics.checkExpressionValueIsNotNull(resendButton, "btnResendOtp");
        resendButton.setEnabled(false);
        CountDownTimer timer = this.resendTimer;
        if (timer != null) {
            timer.cancel();
        }

        // Resending becomes possible again after two minutes
        this.resendTimer = new CountDownTimer(120000L, 1000L) {
            @Override
            public void onFinish() {
                MaterialButton button = (MaterialButton)VerifyFragment.this.findViewCached(R.id.btnResendOtp);
                Intrinsics.checkExpressionValueIsNotNull(button, "btnResendOtp");
                button.setEnabled(true);
                ((MaterialButton)VerifyFragment.this.findViewCached(R.id.btnResendOtp)).setText(R.string.CodeNotReceived);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                TimeUnit unit = TimeUnit.MILLISECONDS;
                long min = unit.toMinutes(millisUntilFinished);
                // sec is the remainder within the minute: for 95,000 ms, min is 1 and sec is 95 -
                // 60 = 35, shown as "1:35"; for 65,000 ms sec is 5 and gets a leading zero,
                // "1:05".
                long sec = unit.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(min);
                MaterialButton button = (MaterialButton)VerifyFragment.this.findViewCached(R.id.btnResendOtp);
                Intrinsics.checkExpressionValueIsNotNull(button, "btnResendOtp");
                StringBuilder builder = new StringBuilder();
                String prefix = VerifyFragment.this.getString(R.string.TimeToResendXX);
                builder.append(prefix).append(' ').append(min).append(':');
                if (sec < 10) {
                    builder.append('0');
                }
                builder.append(sec);
                String text = builder.toString();
                Intrinsics.checkExpressionValueIsNotNull(text, "StringBuilder().apply(builderAction).toString()");
                button.setText(text);
            }
        }.start();
    }

}
