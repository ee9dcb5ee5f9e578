/*
 * Receives the result of the verifyUser request started from VerifyClickListener. It clears the
 * fragment's loading state first on every outcome. On success it saves the returned phone and
 * token to preferences and notifies PaymentStore's auth listeners. On failure it picks a snackbar
 * message from the error.
 */
package app.auth.verify;

import android.content.SharedPreferences;

import app.PaymentStore;
import app.UiUtils;
import app.billing.model.PhoneInfo;
import app.remote.api.OnceResultHandler;
import app.ui.common.PrefsStore;

import com.fensanix.tmcellpay.R;

import kotlin.Result;

import retrofit2.HttpException;

public final class VerifyResultCallback extends OnceResultHandler<PhoneInfo> {

    public final VerifyFragment verifyFragment;

    public VerifyResultCallback(VerifyFragment verifyFragment) {
        this.verifyFragment = verifyFragment;
    }

    @Override
    public void onResult(Object result) {
        // Anything that isn't a Result.Failure is taken as the PhoneInfo; a null success value
        // leaves both this and error null and reaches the exception below.
        final PhoneInfo phoneInfo = result instanceof Result.Failure ? null : (PhoneInfo)result;
        final Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        verifyFragment.setLoading(false);
        if (phoneInfo != null) {
            PaymentStore paymentStore = PaymentStore.INSTANCE;
            PrefsStore.putStringPref("phone", phoneInfo.phone);
            String token = phoneInfo.token;
            SharedPreferences.Editor editor = PrefsStore.getPrefs("main").edit();
            // A null token is still written, and the auth listeners are still notified.
            editor.putString("token", token).apply();
            paymentStore.notifyAuthListeners();
        } else {
            if (error != null) {
                // A 401 response is shown as a wrong code. Other HTTP errors show the generic
                // message even when offline, and only non-HTTP errors check connectivity.
                if (error instanceof HttpException && ((HttpException)error).code() == 401) {
                    verifyFragment.showSnackbar(R.string.WrongSmsCode);
                } else {
                    int message = R.string.SomethingWentWrong;
                    if (!(error instanceof HttpException) && !UiUtils.isNetworkConnected()) {
                        message = R.string.CheckYourConnection;
                    }

                    verifyFragment.showSnackbar(message);
                }
            } else {
                // Reached only when the result was neither a non-null PhoneInfo nor a failure.
                throw new IllegalArgumentException();
            }

        }
    }

}
