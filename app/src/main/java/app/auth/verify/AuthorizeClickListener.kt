/*
 * Handles taps on the authorize screen, choosing its action by the selector given at construction:
 * 0 toggles the terms checkbox, and 1 validates the phone number and terms before sending a
 * registration request. For a valid submission it puts the fragment into loading, marks any
 * earlier pending handler done, stores a new SendOtpCallback in the fragment's pendingRequest and
 * passes that same object to RemoteApi.registerUser.
 */
package app.auth.verify

import android.animation.ObjectAnimator
import android.view.View
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.ThemedTextInputLayout
import com.fensanix.tmcellpay.component.TmCellPhoneTextInputEditText
import com.google.android.material.checkbox.MaterialCheckBox
import app.dpToPx
import app.remote.api.RemoteApi
import app.ui.common.hideSoftwareKeyboard

class AuthorizeClickListener : View.OnClickListener {

    /**
     * Selector set once by the constructor; any value other than 0 or 1 makes onClick throw.
     */
    private var which: Int = -1
    private var fragment: AuthorizeFragment

    constructor(which: Int, fragment: AuthorizeFragment) {
        this.which = which
        this.fragment = fragment
    }

    override fun onClick(v: View?) {
        when (which) {
            0 -> {
                fragment.requireView()
                    .findViewById<MaterialCheckBox>(R.id.cbTermsOfService).toggle()
            }
            1 -> {
                fragment.hideSoftwareKeyboard()
                val input =
                    fragment.requireView().findViewById<TmCellPhoneTextInputEditText>(R.id.editTextPhone).text?.toString()
                        ?: ""
                // Both checks run before deciding, so one tap flags a bad number and unchecked
                // terms together.
                var hasError = false
                // Accepts only nine characters starting with '6': "612345678" passes, while
                // "61234567" (eight characters) or "712345678" shows the phone hint as the field
                // error.
                if (input.length != 9 || input[0] != '6') {
                    fragment.requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutPhone).error =
                        fragment.getString(R.string.PhoneHelper)
                    hasError = true
                }
                if (!fragment.requireView()
                        .findViewById<MaterialCheckBox>(R.id.cbTermsOfService).isChecked) {
                    // Shake the checkbox to point at the unaccepted terms
                    ObjectAnimator.ofFloat(
                        fragment.requireView().findViewById<MaterialCheckBox>(R.id.cbTermsOfService),
                        "translationX",
                        0f,
                        8.dpToPx(),
                        (-8).dpToPx(),
                        8.dpToPx(),
                        (-8).dpToPx(),
                        5.dpToPx(),
                        (-5).dpToPx(),
                        2.dpToPx(),
                        (-2).dpToPx(),
                        0f
                    ).setDuration(200)
                        .start()
                    hasError = true
                }
                if (!hasError) {
                    fragment.setLoading(true)
                    // The earlier handler is marked done before it is replaced, so the fragment
                    // references only the newest request.
                    fragment.pendingRequest?.markDone()
                    val request = SendOtpCallback(fragment, input)
                    fragment.pendingRequest = request
                    RemoteApi.instance
                        .registerUser(input.replace(" ", ""), request)
                }
            }

            else -> throw NullPointerException()
        }
    }


}
