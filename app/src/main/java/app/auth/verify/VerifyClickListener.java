/*
 * Handles taps on VerifyFragment's continue and resend buttons. Submitting requires a
 * five-character code. It then marks any earlier pending request done and stores a new
 * VerifyResultCallback as the fragment's pendingRequest. Finally it enqueues a verifyUser call
 * whose mapped response goes to that callback. Resending asks RemoteApi to register the phone
 * again, shows a notice and restarts the fragment's countdown.
 */
package app.auth.verify;

import android.text.Editable;
import android.view.View;

import app.billing.model.PhoneInfo;
import app.remote.api.MappingCallback;
import app.remote.api.OnceResultHandler;
import app.remote.api.RemoteApi;
import app.remote.api.UserPbMapper;
import app.ui.common.KeyboardUtilsKt;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.ThemedTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

import protos.User$UserPB;

/**
 * One class serves both buttons on VerifyFragment. The action field selects the behaviour.
 */
public final class VerifyClickListener implements View.OnClickListener {
    public final VerifyFragment fragment;
    public final String phone;
    // 0: submit the entered code, 1: resend the SMS code
    public final int action;

    public VerifyClickListener(int action, VerifyFragment fragment, String phone) {
        this.action = action;
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                KeyboardUtilsKt.hideSoftwareKeyboard(fragment);
                TextInputEditText otpInput = (TextInputEditText) fragment.findViewCached(R.id.editTextOtp);
                Intrinsics.checkExpressionValueIsNotNull(otpInput, "editTextOtp");
                Editable text = otpInput.getText();
                // A null Editable leaves the code empty, so it fails the length check and shows
                // the helper error instead of sending a request.
                String code = "";
                if (text != null) {
                    code = text.toString();
                }

                if (code.length() == 5) {
                    fragment.setLoading(true);
                    // The earlier handler is marked done before the new one replaces it in
                    // pendingRequest, so only the latest handler stays tied to the fragment;
                    // onDestroyView marks that one done as well.
                    OnceResultHandler<PhoneInfo> previousRequest = fragment.pendingRequest;
                    if (previousRequest != null) {
                        previousRequest.markDone();
                    }
                    VerifyResultCallback resultHandler = new VerifyResultCallback(fragment);
                    fragment.pendingRequest = resultHandler;
                    // Spaces are stripped before sending, so "61 234567" goes to the server as
                    // "61234567".
                    String cleanPhone = phone.replace(" ", "");
                    User$UserPB.Builder builder = User$UserPB.newBuilder();
                    builder.setPhone(cleanPhone);
                    builder.setCode(code);
                    User$UserPB request = builder.build();
                    // MappingCallback passes the response through UserPbMapper.instance before
                    // resultHandler receives it as PhoneInfo or a failure.
                    RemoteApi.instance.getApi().verifyUser(request).enqueue(new MappingCallback<>(resultHandler, UserPbMapper.instance));
                } else {
                    // Any length other than five, including an empty field, only sets the error
                    // text on the input layout.
                    ThemedTextInputLayout inputLayout = (ThemedTextInputLayout) fragment.findViewCached(R.id.inputLayoutOtp);
                    Intrinsics.checkExpressionValueIsNotNull(inputLayout, "inputLayoutOtp");
                    inputLayout.setError(fragment.getString(R.string.SmsCodeHelper));
                }
                break;
            case 1:
                KeyboardUtilsKt.hideSoftwareKeyboard(fragment);
                // The snackbar and the timer restart run right after registerUser is called,
                // whatever its outcome.
                RemoteApi.instance.registerUser(phone.replace(" ", ""), null);
                fragment.showSnackbar(R.string.SmsResent);
                fragment.startResendTimer();
                break;
            default:
                throw null;
        }
    }
}
