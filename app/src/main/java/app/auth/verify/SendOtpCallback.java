/*
 * Handles the result of the request that sends an SMS code for a phone entered on
 * AuthorizeFragment. On failure it shows a snackbar chosen by connectivity. On success it opens a
 * VerifyFragment whose "phone" argument VerifyFragment.onViewCreated reads back.
 */
package app.auth.verify;

import android.os.Bundle;

import app.UiUtils;
import app.navigation.Navigator;
import app.remote.api.OnceResultHandler;

import com.fensanix.tmcellpay.R;

import kotlin.Result;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class SendOtpCallback extends OnceResultHandler<Unit> {
    public final AuthorizeFragment owner;
    public final String phone;

    public SendOtpCallback(AuthorizeFragment owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onResult(Object result) {
        // The result is either the value itself or a kotlin Result.Failure wrapper, and only the
        // wrapper carries an exception.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        owner.setLoading(false);
        if (error != null) {
            owner.showSnackbar(UiUtils.isNetworkConnected() ? R.string.SomethingWentWrong : R.string.CheckYourConnection);
        } else {
            Intrinsics.checkParameterIsNotNull(phone, "phone");
            VerifyFragment verifyFragment = new VerifyFragment();
            Bundle args = new Bundle(1);
            args.putString("phone", phone);
            verifyFragment.setArguments(args);
            Navigator navigator = owner.navigator;
            // With no navigator nothing is pushed, though loading has already been cleared above.
            if (navigator != null) {
                navigator.push(verifyFragment);
            }
        }

    }
}
