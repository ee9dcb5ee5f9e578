/*
 * Shows a top-up order for confirmation and sends it back to the server with the one-time code the
 * user types. The order arrives as serialized protobuf bytes in the fragment arguments and is
 * parsed once in onViewCreated. Its phone number, amount and card number are shown, and the code
 * field is checked before submitOrder is queued. The pending result handler is kept in a field so
 * that onDestroyView can mark it done. The same text views are registered with ThemeManager on
 * creation and unregistered on destruction.
 */
package app.topup

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.billing.model.ServiceConstants
import app.navigation.NavigationFragment
import app.remote.api.OnceResultHandler
import app.remote.api.RemoteApi
import app.remote.api.ResultCallback
import app.theme.ThemeManager
import app.ui.common.DisplayUtils
import app.ui.common.hideSoftwareKeyboard
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.HeaderButton
import com.fensanix.tmcellpay.component.HeaderView
import com.fensanix.tmcellpay.component.NonMaterialButton
import com.fensanix.tmcellpay.component.RadialProgressView
import com.fensanix.tmcellpay.component.ThemedTextInputLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.protobuf.ByteString
import protos.`Order$OrderPB` as OrderPB
import util.locale.LocaleUtils

class TopupOtpFragment :
    NavigationFragment(R.layout.topup_otp_screen) {
    /**
     * Holds the handler for the submit call in flight; null before the first submit and after the
     * view is destroyed.
     */
    private var pendingRequest: OnceResultHandler<OrderPB>? = null

    /**
     * Looks a view up in the current layout for the Java callbacks; null while there is no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<HeaderButton>(R.id.abBack).setOnClickListener {
            hideSoftwareKeyboard()
            onBackPressed()
        }

        // Top padding is the header height, so the content starts below the header; clipToPadding
        // = false lets the scrolled content draw into that padded area.
        view.findViewById<NestedScrollView>(R.id.topupContent).apply {
            clipToPadding = false
            setPadding(
                0,
                HeaderView.getDefaultHeight(),
                0,
                DisplayUtils.scaleInt(16)
            )
        }

        view.findViewById<RadialProgressView>(R.id.radialProgressView).apply {
            setInverseView(view.findViewById<LinearLayout>(R.id.topupContainer))
            cancelAndSet(0.0f)
        }

        // The "order_pb" argument must hold a ByteString; a missing or wrong-typed value fails the
        // cast, and bytes that are not a valid message make parseFrom throw.
        val orderData =
            OrderPB.parseFrom(requireArguments().getSerializable("order_pb") as ByteString)

        if (ServiceConstants.tmCell.type == orderData.type) {
            // Local number: shown with the country code, key label left as is
            view.findViewById<TextView>(R.id.txPhoneValue).apply {
                // Needs a payNumber of at least two characters: "61234567" is shown as "993 61
                // 234567".
                text =
                    "993 ${orderData.payNumber.substring(0, 2)} ${orderData.payNumber.substring(2)}"
            }
        } else {
            view.findViewById<TextView>(R.id.txPhoneValue).apply {
                text = orderData.payNumber
            }
            view.findViewById<TextView>(R.id.txPhoneKey).text = "#"
        }

        // Amount is stored in hundredths
        view.findViewById<TextView>(R.id.txAmountValue).apply {
            // Whole units come from integer division and the remainder is zero-padded to two
            // digits. 12305 gives "123.05 tmt", 12350 gives "123.50 tmt", and 12300 drops the
            // fraction, giving "123 tmt".
            text = StringBuilder().run {
                append(orderData.amount / 100L)
                val fraction = (orderData.amount % 100).toInt()
                if (fraction > 0) {
                    append('.')
                    if (fraction < 10) append('0')
                    append(fraction)
                }
                append(" tmt")
                toString()
            }
        }

        view.findViewById<TextView>(R.id.txCardNumberValue).apply {
            // The last four characters of the card number, or fewer when it is shorter.
            val cardNumber =
                orderData.card.number.takeLast(4)
            // A card number of "1234567890123456" is shown as "•••• •••• 3456".
            text = "•••• •••• $cardNumber"
        }
        view.findViewById<TextView>(R.id.confirmation_text).apply {
            text = getString(R.string.ConfirmationHint, orderData.authNumber)
        }

        view.findViewById<TextInputEditText>(R.id.editTextOtp)!!.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    view.findViewById<ThemedTextInputLayout>(R.id.inputLayoutOtp)
                        .apply {
                            // Typing clears the "five digits" error set by the continue button,
                            // but only when an error is showing.
                            if (!this.error.isNullOrEmpty()) error = null
                        }
                }

            }
        )

        view.findViewById<NonMaterialButton>(R.id.btnContinue)!!.setOnClickListener {
            hideSoftwareKeyboard()
            val passcode =
                (view.findViewById<TextInputEditText>(R.id.editTextOtp)!!.text?.toString() ?: "")
            // Only the length is checked. Five characters that do not parse as a number fall back
            // to an auth code of 0 and are still sent.
            when (passcode.length) {
                5 -> {
                    val otp = passcode.toLongOrNull() ?: 0L

                    // Disabling the button stops a second tap from queuing a duplicate submit
                    // while this one is pending.
                    view.findViewById<NonMaterialButton>(R.id.btnContinue).apply {
                        isEnabled = false
                    }

                    view.findViewById<RadialProgressView>(R.id.radialProgressView).animateTo(1.0f)

                    // The callback is stored before enqueue, so onDestroyView can reach it even if
                    // the view goes away before the reply arrives.
                    OrderDialogCallback(this@TopupOtpFragment).also {
                        pendingRequest = it
                        RemoteApi.instance.api.submitOrder(
                            LocaleUtils.getLanguage(),
                            orderData.toBuilder().setAuthCode(otp).build()
                        ).enqueue(ResultCallback(it))
                    }
                }

                else -> view.findViewById<ThemedTextInputLayout>(R.id.inputLayoutOtp).apply {
                    error = this@TopupOtpFragment.getString(R.string.FiveDigits)
                }
            }
        }

        // These eight views match the eight unregistered in onDestroyView; a view added to one
        // list must also be added to the other.
        ThemeManager.INSTANCE.apply {
            applyPrimaryText(view.findViewById<TextView>(R.id.txPhoneKey))
            applyPrimaryText(view.findViewById<TextView>(R.id.txPhoneValue))
            applyPrimaryText(view.findViewById<TextView>(R.id.txAmountKey))
            applyPrimaryText(view.findViewById<TextView>(R.id.txAmountValue))
            applyPrimaryText(view.findViewById<TextView>(R.id.txCardNumberKey))
            applyPrimaryText(view.findViewById<TextView>(R.id.txCardNumberValue))
            applySecondaryText(view.findViewById<TextView>(R.id.confirmation_text))
            applyPrimaryText(view.findViewById<TextView>(R.id.txHeaderTitle))
        }
    }

    /**
     * The view still exists at this point, so requireView() is valid. The unregister calls and
     * markDone all run before super.onDestroyView releases it.
     */
    override fun onDestroyView() {
        ThemeManager.INSTANCE.apply {
            unregisterTarget(requireView().findViewById<TextView>(R.id.txPhoneKey))
            unregisterTarget(requireView().findViewById<TextView>(R.id.txPhoneValue))
            unregisterTarget(requireView().findViewById<TextView>(R.id.txAmountKey))
            unregisterTarget(requireView().findViewById<TextView>(R.id.txAmountValue))
            unregisterTarget(requireView().findViewById<TextView>(R.id.txCardNumberKey))
            unregisterTarget(requireView().findViewById<TextView>(R.id.txCardNumberValue))
            unregisterTarget(requireView().findViewById<TextView>(R.id.confirmation_text))
            unregisterTarget(requireView().findViewById<TextView>(R.id.txHeaderTitle))
        }
        // The handler is marked done and the field is cleared, so this fragment no longer holds
        // the request once its view is gone.
        pendingRequest?.markDone()
        pendingRequest = null
        super.onDestroyView()
    }
}
