/*
 * Runs a payment screen where the user enters a pay number and an amount, picks a saved card and
 * sends an order through RemoteApi. onCreate reads the service from the arguments, and
 * onViewCreated wires the views: text watchers that flag bad input while typing, a card picker
 * dialog, and a Continue handler that validates all fields, may stop once to suggest a frequent
 * similar number from the local transactions table, and then builds the order with the amount in
 * cents. The selected card and a phone-changed flag are locals captured by these listeners. The
 * callback of the order in flight is kept in a field so onDestroyView can mark it done.
 * ActionClickListener routes the back, help and contacts buttons, and phonePicker turns a picked
 * contact into a local pay number.
 */
package app.topup

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.NestedScrollView

import app.BackgroundExecutor
import app.PasscodeManager
import app.PaymentStore
import app.TransportUtils
import app.asBundle
import app.asService
import app.dpToPx
import app.rippleDrawable
import app.billing.model.Card
import app.billing.model.Order
import app.billing.model.Service
import app.billing.model.ServiceConstants
import app.billing.model.TransactionStatus
import app.card.add.AddCardFragment
import app.PaymentStore.MainDatabase
import app.navigation.NavigationFragment
import app.remote.api.OnceResultHandler
import app.remote.api.RemoteApi
import app.remote.api.ResultCallback
import app.theme.ThemeColor
import app.theme.ThemeManager
import app.ui.ItemSelectedListener
import app.ui.common.AppFonts
import app.ui.common.DisplayUtils
import app.ui.common.InvokeRunnable
import app.ui.common.ShowKeyboardAction
import app.ui.common.UiContext
import app.ui.common.hideSoftwareKeyboard
import app.ui.AlertDialogs.AlertDialogBuilder

import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.HeaderButton
import com.fensanix.tmcellpay.component.HeaderView
import com.fensanix.tmcellpay.component.NonMaterialButton
import com.fensanix.tmcellpay.component.NonMaterialStaticTextField
import com.fensanix.tmcellpay.component.RadialProgressView
import com.fensanix.tmcellpay.component.ThemedTextInputLayout
import com.fensanix.tmcellpay.component.TmCellPhoneTextInputEditText
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import protos.`Card$CardPB` as CardPB
import protos.`Order$OrderPB` as OrderPB
import util.locale.LocaleUtils

import kotlin.math.roundToLong

/**
 * Top-up screen.
 */
class TopupFragment : NavigationFragment(R.layout.topup_screen) {

    /**
     * Holds two extension helpers on TopupFragment and formatName. The extensions run with a
     * fragment receiver, so they reach its navigator and its private service.
     */
    companion object {

        /**
         * Method to open screen.
         */
        fun TopupFragment.openScreen(fragment: NavigationFragment) {
            // Does nothing when navigator is null.
            navigator?.push(fragment)
        }

        /**
         * Lets ActionClickListener read the private service through the fragment it holds.
         */
        fun TopupFragment.getService(): Service {
            return service
        }

        /**
         * Returns formatted holder name.
         * Input: JANE DOE
         * Output: JANE D.
         */
        private fun formatName(name: String): String {
            // A name with no space is returned unchanged, so "JANE" stays "JANE".
            if (!name.contains(" "))
                return name
            // Keeps the first word whole, then adds one initial per later word: each space
            // followed by a non-space adds that next character upper-cased plus a dot. So "ANNA
            // MARIA LEE" gives "ANNA M.L.", "ANNA  LEE" with two spaces gives "ANNA L.", and "jane
            // doe" gives "jane D.".
            return StringBuilder().apply {
                append(name.substring(0, name.indexOf(' ', 0)))
                append(' ')
                name.indices.forEach {
                    if (name[it] == ' ' && it + 1 < name.length && name[it + 1] != ' ') {
                        append(name[it + 1].uppercaseChar())
                        append('.')
                    }
                }
            }.toString()
        }
    }

    /**
     * Callback of the order in flight. The Continue handler sets it when it sends an order, and
     * onDestroyView clears it. It stays null if no order was sent since the view was built.
     */
    private var pendingCall: OnceResultHandler<OrderPB>? = null

    /**
     * Set in onCreate from the "service" argument bundle, which must be present or the !! throws.
     * The title, hints, pay-number validation and the order type all read it.
     */
    private lateinit var service: Service

    /**
     * Looks a view up in the current layout for the Java callbacks; null while there is no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Unregisters the same three views that are given to ThemeManager at the end of onViewCreated.
     * These calls run before super.onDestroyView(), while requireView() still returns the view.
     */
    override fun onDestroyView() {
        ThemeManager.INSTANCE.unregisterTarget(requireView().findViewById(R.id.txContainerTitle))
        ThemeManager.INSTANCE.unregisterTarget(requireView().findViewById(R.id.btnNeedHelp))
        ThemeManager.INSTANCE.unregisterTarget(requireView().findViewById(R.id.txTitle))

        // Marks the in-flight order callback done and drops the fragment's reference to it.
        pendingCall?.markDone()
        pendingCall = null

        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "service" bundle is turned into a Service with asService before any view code reads
        // it.
        service = requireArguments().getBundle("service")!!.asService()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The header back button (kind 1) and help button (kind 2) both go through
        // ActionClickListener; its kinds are listed on that class.
        requireView().findViewById<HeaderButton>(R.id.abBack).setOnClickListener(ActionClickListener(1, this))
        requireView().findViewById<HeaderButton>(R.id.abHelp).setOnClickListener(ActionClickListener(2, this))

        requireView().findViewById<TextView>(R.id.txTitle).apply {
            text = service.name
        }

        requireView().findViewById<NestedScrollView>(R.id.topupContent).apply {
            clipToPadding = false
            // Top padding equals the header's default height. With clipToPadding off, scrolled
            // content can still draw into that padding.
            setPadding(0, HeaderView.getDefaultHeight(), 0, DisplayUtils.scaleInt(16))
        }

        requireView().findViewById<RadialProgressView>(R.id.radialProgressView).apply {
            // Progress starts at 0. The Continue handler animates it to 1 when an order is sent.
            setInverseView(requireView().findViewById<LinearLayout>(R.id.topupContainer))
            cancelAndSet(0f)
        }

        requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutPhone).apply {
            hint = service.hintText
        }

        // Required number of digits in the pay number, 0 when not fixed.
        val phoneLength = when (service.type) {

            "gtsphone" -> 6

            "telinet" -> 8

            "tmcell" -> {

                // Only this type gets a contacts end icon, which is ActionClickListener kind 0 and
                // launches phonePicker, plus the phone text watcher. It yields 0, so the typing
                // watcher applies no length limit, and Continue checks this type's length instead.
                requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutPhone).apply {
                    endIconMode = TextInputLayout.END_ICON_CUSTOM
                    setEndIconDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_contacts))
                    setEndIconOnClickListener(ActionClickListener(0, this@TopupFragment))
                }

                requireView().findViewById<TmCellPhoneTextInputEditText>(R.id.editTextPhone).apply {
                    TransportUtils.attachPhoneTextWatcher(this)
                }

                0
            }

            "gtsinet" -> 6

            "gtsiptv" -> 6

            else -> 0
        }

        // Set on every edit of the pay number and cleared once the frequent-number check runs.
        // This way the check prompts at most once per edit, and the next Continue tap goes
        // through.
        var phoneChanged = true

        requireView().findViewById<TmCellPhoneTextInputEditText>(R.id.editTextPhone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                phoneChanged = true

                // Only too-long text is flagged while typing: with phoneLength 6, seven characters
                // show the error. Too-short text is caught on Continue, and with phoneLength 0
                // nothing is flagged here.
                if (phoneLength > 0 && s != null && s.length > phoneLength) {

                    requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutPhone).apply {
                        error = getString(R.string.XXDigitPhoneNumber, phoneLength)
                    }
                } else {

                    requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutPhone).apply {
                        // Clears any existing error once the text is no longer too long, including
                        // the helper text set by Continue.
                        if (error?.isNotEmpty() == true) {
                            error = null
                        }
                    }
                }
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.editTextAmount).addTextChangedListener(object : TextWatcher {

            // Guards against re-entry, because s.replace below calls afterTextChanged again while
            // this call is still running.
            private var editing = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                if (!editing && s != null && s.isNotEmpty()) {
                    editing = true

                    // Text containing '.' or starting with '0' is reset to "1" with a toast, so
                    // "0" or "5.5" becomes "1". A decimal part can still be typed after a comma.
                    if (s.contains(".") || s[0] == '0') {
                        s.replace(0, s.length, "1")
                        Toast.makeText(
                            requireView().findViewById<TextInputEditText>(R.id.editTextAmount).context,
                            R.string.MinimumTopupAmount,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Text that does not parse as a double counts as 0.0, which clears the error
                    // below.
                    val value = if (s.toString().toDoubleOrNull() == null) 0.0 else s.toString().toDoubleOrNull()

                    if (value != null) {
                        // Over 500 only sets an error; the text is kept. Continue rejects the
                        // amount with its own range check.
                        if (value > 500) {
                            requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutAmount).apply {
                                error = getString(R.string.MaximumTopupAmount)
                            }
                        } else {
                            requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutAmount).apply {
                                error = null
                            }
                        }
                    }

                    // Keep at most two digits (cents) after the decimal separator.
                    var decimalIndex = s.indexOf(".")
                    if (decimalIndex < 0) decimalIndex = s.indexOf(",")
                    // Since '.' never survives the reset above, this trims after a comma. For
                    // "12,345" the separator is at index 2 and the length is 6, so the text
                    // becomes "12,34".
                    if (decimalIndex >= 0 && s.length - decimalIndex > 3)
                        s.replace(0, s.length, s.toString().substring(0..decimalIndex + 2))

                    editing = false
                }
            }
        })

        // Shared by the card dialog, the Continue handler and the single-card preselection at the
        // end. It is null until a card is chosen, and Continue refuses to send while it is null.
        var selectedCard: Card? = null

        requireView().findViewById<NonMaterialStaticTextField>(R.id.btnSelectCard).apply {
            this.setIsDropdown(true)
            this.setHint(getString(R.string.SelectCard))
            this.setOnClickListener { v ->
                this@TopupFragment.hideSoftwareKeyboard()

                // Cards are read on each tap, so a card added through AddNewCard appears the next
                // time the dialog opens.
                val cards: List<Card> = PaymentStore.INSTANCE.cards

                // Each label is the last four digits plus formatName of the holder, e.g. "••••
                // 1234 JANE D.". The substring needs a card number of at least four characters.
                val cardNames = cards.map {
                    "•••• ${it.number.substring(it.number.length - 4, it.number.length)} ${formatName(it.holder)}"
                }.toTypedArray()

                AlertDialogBuilder(v.context).apply {

                    setTitle(R.string.SelectCard)

                    // The positive button carries the Cancel label and has no listener, so it only
                    // closes the dialog.
                    setPositiveButton(R.string.Cancel, null)

                    setNeutralButton(R.string.AddNewCard) { _, _ ->
                        openScreen(AddCardFragment())
                    }

                    // With no saved cards, a message view 120 scaled pixels high replaces the
                    // list, leaving AddNewCard as the way forward.
                    if (cardNames.isEmpty()) {
                        customView = TextView(v.context).apply {
                            gravity = Gravity.CENTER
                            setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
                            textSize = 16f
                            typeface = AppFonts.lightTypeface()
                            text = v.context.getString(R.string.NoCardsYet)
                            setPadding(DisplayUtils.scaleInt(16), 0, DisplayUtils.scaleInt(16), 0)
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleInt(120))
                        }
                        customViewHeight = DisplayUtils.scaleInt(120)
                    } else {
                        items = cardNames
                        onItemSelected = ItemSelectedListener {
                            // The position indexes both cards and cardNames, which were built in
                            // the same order. The field then shows the label and its error is
                            // cleared.
                            selectedCard = cards[it]

                            requireView().findViewById<NonMaterialStaticTextField>(R.id.btnSelectCard).apply {
                                setText(cardNames[it])
                                setError(null)
                            }

                            true
                        }
                    }

                }.show()

            }
        }

        requireView().findViewById<TextView>(R.id.btnNeedHelp).apply {
            setOnClickListener(ActionClickListener(3, this@TopupFragment))
            background = 3.dpToPx().rippleDrawable(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey01))
        }

        requireView().findViewById<NonMaterialButton>(R.id.btnContinue).setOnClickListener { v ->
            hideSoftwareKeyboard()

            // Amount in cents, so "12,5" gives 1250. Empty or unparseable text gives 0, which
            // fails the range check below.
            val amount = requireView().findViewById<TextInputEditText>(R.id.editTextAmount).text?.toString()?.replace(',', '.')?.toDoubleOrNull()?.times(100)?.roundToLong() ?: 0L

            // Each check below sets its own error and hasError instead of returning, so every
            // invalid field is flagged in one tap.
            var hasError = false

            // Accepts 100 to 50000 cents, i.e. amounts 1 through 500. "500,01" gives 50001 and
            // fails.
            if (amount !in 100..50000) {

                requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutAmount).apply {
                    error = getString(R.string.AmountHelper)
                }

                hasError = true
            }

            if (selectedCard == null) {

                requireView().findViewById<NonMaterialStaticTextField>(R.id.btnSelectCard).apply {
                    setError(getString(R.string.SelectCardHelper))
                }

                hasError = true
            }

            val payNumber = requireView().findViewById<TmCellPhoneTextInputEditText>(R.id.editTextPhone).text?.toString() ?: ""

            when (service.type) {

                "tmcell" -> {
                    // For the type with the contacts icon, the raw text must be exactly 9
                    // characters long, spaces included, and start with '6'.
                    when {

                        // tmcell numbers must start with 6
                        payNumber.length != 9 || payNumber[0] != '6' -> {

                            requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutPhone).apply {
                                error = service.helperText
                            }

                            hasError = true
                        }

                        else -> {

                            // Returns before the typo check when the amount or card is invalid, so
                            // the check never prompts while other errors are showing.
                            if (hasError) {
                                return@setOnClickListener
                            }

                            if (phoneChanged) {

                                phoneChanged = false // Let user go forward, do not prompt for typos anymore.

                                // Spaces are removed, which is the same form the order sends as
                                // payNumber.
                                val normalizedPayNumber: String = payNumber.replace(" ", "")
                                // The list of frequent pay numbers
                                val freqPayNumbers: MutableList<Pair<String, Int>> = mutableListOf()

                                // Counts successful tmcell payments per pay number from the local
                                // transactions table, the 100 most frequent. A row counts only if
                                // service and status are stored as exactly these strings.
                                MainDatabase.INSTANCE.getDatabase().rawQuery(
                                    "SELECT COUNT(*) AS freq, pay_number FROM transactions" +
                                        " WHERE service = '${ServiceConstants.tmCell.type}' AND status = '1'" +
                                        " GROUP BY pay_number" +
                                        " ORDER BY freq DESC" +
                                        " LIMIT 100",
                                    null
                                ).use { cursor ->
                                    // Parsing all frequent pay numbers to memory.

                                    val payNumberIndex = cursor.getColumnIndex("pay_number")
                                    // Columns are looked up by the aliases in the query. Rows
                                    // arrive most frequent first and keep that order in
                                    // freqPayNumbers.
                                    val freqIndex = cursor.getColumnIndex("freq")

                                    if (cursor.moveToFirst()) {

                                        do {
                                            val freqPayNumber: String = cursor.getString(payNumberIndex)
                                            val freq: Int = cursor.getInt(freqIndex)
                                            freqPayNumbers.add(Pair(freqPayNumber, freq))
                                        } while (cursor.moveToNext())
                                    }
                                }

                                var suggestion: String? = null

                                // Match against each frequent pay number.
                                run {
                                    // First pass: a number already used at least 3 times leaves
                                    // suggestion null, and the order goes ahead.
                                    for ((freqPayNumber: String, frequency: Int) in freqPayNumbers) {

                                        // Check if pay number is frequent.
                                        if (frequency >= 3 && freqPayNumber == normalizedPayNumber) {
                                            // Same pay number is already frequent. Let the user go.
                                            return@run
                                        }
                                    }

                                    // No matching pay numbers found. Search similar pay numbers.
                                    for ((freqPayNumber: String, frequency: Int) in freqPayNumbers) {

                                        // Check if pay number is frequent.
                                        if (frequency >= 3) {
                                            // Check if pay number has the same length.
                                            if (freqPayNumber.length == normalizedPayNumber.length) {
                                                // Check if one character is different.
                                                var diff = 0
                                                // Counts differing positions and stops at 2; only
                                                // exactly one difference makes a suggestion. For
                                                // example, entered "65123457" against a frequent
                                                // "65123456" gives diff 1.
                                                for (i in freqPayNumber.indices) {
                                                    if (freqPayNumber[i] != normalizedPayNumber[i]) {
                                                        diff += 1
                                                        if (diff > 1)
                                                            break
                                                    }
                                                }

                                                if (diff == 1) {
                                                    suggestion = freqPayNumber
                                                    // Rows are ordered by count, so the first one-off
                                                    // match has the highest count among the candidates.
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }

                                // A suggestion is found.
                                if (suggestion != null) {

                                    // Inserts a space after the first two characters, so
                                    // "65123456" shows as "65 123456".
                                    val suggestionText = "${suggestion!!.substring(0, 2)} ${suggestion!!.substring(2, suggestion!!.length)}"
                                    // The entered number with the characters that differ from the suggestion highlighted.
                                    val spannable = SpannableString(payNumber)
                                    // Both texts must be the same length for the
                                    // position-by-position comparison. The suggestion is the
                                    // entered number without spaces plus one space, so this holds
                                    // when the entered text has exactly one space.
                                    require(suggestionText.length == spannable.length)
                                    // Collects the positions where the entered text differs from
                                    // the spaced suggestion and colors those characters. For "65
                                    // 123457" against "65 123456", only index 8 is colored.
                                    val spannableDiffIndices = suggestionText.indices.filter { index ->
                                        suggestionText[index] != spannable[index]
                                    }
                                    spannableDiffIndices.forEach {
                                        spannable.setSpan(ForegroundColorSpan(0xFFFE7977.toInt()), it, it + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }

                                    // Shows the suggestion above the entered number with its
                                    // differing characters colored. Because the dialog is not
                                    // cancelable, only GotIt closes it.
                                    AlertDialogBuilder(v.context).apply {

                                        setTitle(R.string.Attention)
                                        setMessage(R.string.PhoneTypoMessage)

                                        customView = LinearLayout(v.context).apply {
                                            orientation = LinearLayout.VERTICAL
                                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                                            addView(
                                                TextView(context).apply {
                                                    setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
                                                    gravity = Gravity.CENTER_HORIZONTAL
                                                    typeface = AppFonts.mediumTypeface()
                                                    setTextSize(17f)
                                                    text = suggestionText
                                                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                }
                                            )

                                            addView(
                                                TextView(context).apply {
                                                    setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
                                                    gravity = Gravity.CENTER_HORIZONTAL
                                                    typeface = AppFonts.mediumTypeface()
                                                    setTextSize(17f)
                                                    text = spannable
                                                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                }
                                            )
                                        }
                                        customViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT

                                        setNeutralButton(R.string.GotIt, null)

                                        cancelable = false

                                    }.show()

                                    // Ends the tap without ordering. phoneChanged is already
                                    // false, so tapping Continue again skips this check and sends
                                    // the order.
                                    return@setOnClickListener
                                }
                            }
                        }
                    }
                }

                // phone, inet and iptv numbers must contain exact amount of characters
                "gtsinet",
                "gtsphone",
                "gtsiptv",
                "telinet" -> {
                    // The raw text must have exactly phoneLength characters, 6 or 8, so spaces
                    // count toward the length.
                    if (payNumber.length != phoneLength) {

                        requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutPhone).apply {
                            error = service.helperText
                        }

                        hasError = true
                    }
                }

                else -> {

                    // Other types only require a non-empty pay number.
                    if (payNumber.isEmpty()) {

                        requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutPhone).apply {
                            error = service.helperText
                        }

                        hasError = true
                    }
                }
            }

            if (hasError)
                return@setOnClickListener

            // Cannot be null here, because a null card set hasError and returned above.
            val card = selectedCard!!

            // The button is disabled and the progress animated once the order is about to be sent,
            // so further taps do nothing.
            requireView().findViewById<NonMaterialButton>(R.id.btnContinue).apply {
                isEnabled = false
            }

            requireView().findViewById<RadialProgressView>(R.id.radialProgressView).apply {
                animateTo(1f)
            }

            // OrderRouteCallback is built over this fragment and stored in pendingCall so
            // onDestroyView can mark it done. ResultCallback wraps it for enqueue.
            val call = OrderRouteCallback(this).also {
                pendingCall = it
            }

            RemoteApi.instance.api.createOrder(
                LocaleUtils.getLanguage(),
                OrderPB.newBuilder().also { ord ->
                    ord.card = CardPB.newBuilder().also { crd ->
                        crd.id = card.id
                        crd.number = card.number
                        // The month is zero-padded to two digits, so 3 becomes "03". The year is
                        // sent as its plain number string.
                        crd.month = "${if (card.month < 10) "0" + card.month else card.month}"
                        crd.year = "${card.year}"
                        crd.holder = card.holder
                        // The order carries an empty cvc.
                        crd.cvc = ""
                    }.build()
                    // The amount is in cents, e.g. 1250 for "12,5".
                    ord.amount = amount
                    ord.payNumber = payNumber.replace(" ", "")
                    ord.type = service.type
                }.build()
            ).enqueue(ResultCallback(call))
        }

        requireView().findViewById<TextView>(R.id.txContainerTitle).apply {
            ThemeManager.INSTANCE.applyPrimaryText(this)
        }

        requireView().findViewById<TextView>(R.id.btnNeedHelp).apply {
            ThemeManager.INSTANCE.applyTextColor(this, ThemeColor.colorKey01)
        }

        requireView().findViewById<TextView>(R.id.txTitle).apply {
            ThemeManager.INSTANCE.applyPrimaryText(this)
        }

        // When the arguments hold an "order" bundle, the fields are prefilled from it. The stored
        // status int indexes TransactionStatus.values(), and a missing string key throws on !!.
        arguments?.getBundle("order")?.let {

            val order = Order(
                it.getLong("id"),
                it.getString("payNumber")!!,
                it.getLong("amount"),
                it.getString("createdAt")!!,
                TransactionStatus.values()[it.getInt("status")],
                it.getString("serviceType")!!
            )

            requireView().findViewById<TmCellPhoneTextInputEditText>(R.id.editTextPhone).apply {
                setText(
                when (order.serviceType) {
                    // Remove postfixes -12 from gtsphone numbers.
                    "gtsphone" -> if (order.payNumber.endsWith("-12")) order.payNumber.substring(0, order.payNumber.length - 3) else order.payNumber
                    "gtsinet" -> order.payNumber.removePrefix("inet-") // Remove prefix 'inet-' from gtsinet numbers.
                    "gtsiptv" -> order.payNumber.removePrefix("iptv-") // Remove prefix 'iptv-' from gtsiptv numbers.
                    else -> order.payNumber
                }
                )
                // Puts the cursor at the end of the prefilled number.
                setSelection(length())
            }

            requireView().findViewById<TextInputEditText>(R.id.editTextAmount).apply {
                // Turns cents back into text. 1250 gives "12,50", 1205 gives "12,05", and 1200
                // gives "12". The separator is the comma the amount field takes.
                setText(order.amount.let { amount ->
                    StringBuilder()
                        .append(amount / 100L)
                        .apply {
                            val cents = ((amount % 100L).toInt())
                            if (cents > 0) {
                                append(',')
                                if (cents < 10) append('0')
                                append(cents)
                            }
                        }
                }.toString())
            }
        }

        val payNumberEditText = requireView().findViewById<TmCellPhoneTextInputEditText>(R.id.editTextPhone)
        // Posts ShowKeyboardAction for the pay number field to UiContext with a 21 ms delay.
        UiContext.postDelayed(21L, InvokeRunnable(ShowKeyboardAction(payNumberEditText)))

        // Creates the shared executor on first use; later calls reuse BackgroundExecutor.INSTANCE.
        if (BackgroundExecutor.INSTANCE == null) {
            BackgroundExecutor.INSTANCE = BackgroundExecutor()
        }
        val backgroundThread = BackgroundExecutor.INSTANCE!!.backgroundThread
        // Wait until the background thread is ready.
        try {
            // Blocks this call until the background thread signals it is ready. An interrupt ends
            // the wait early and is ignored.
            backgroundThread.ready.await()
        } catch (ignored: InterruptedException) {
        }
        backgroundThread.handler.postDelayed(
            Runnable {
                // Cards are read on the background thread. With exactly one card, it is
                // preselected through UiContext, so the user does not need to open the dialog.
                val cards = PaymentStore.INSTANCE.cards
                if (cards.size == 1) {
                    UiContext.post {
                        val card = cards[0]
                        selectedCard = card

                        val cardName = "•••• ${card.number.substring(card.number.length - 4, card.number.length)} ${formatName(card.holder)}"

                        // The view may be gone by the time this runs, and then the label update is
                        // skipped, though selectedCard is still set.
                        this@TopupFragment.view?.findViewById<NonMaterialStaticTextField>(R.id.btnSelectCard)?.setText(cardName)
                    }
                }
            },
            0L
        )
    }

    /**
     * kind 0 opens contacts, 1 goes back, and any other value opens help, so 2 and 3 both do.
     */
    private class ActionClickListener(private val kind: Int, private val fragment: TopupFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            when (kind) {
                0 -> { // Contacts button.
                    val context = v.context
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                    // Launches only when some app can handle the pick intent; otherwise the tap
                    // does nothing.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        // PasscodeManager is switched off before the contacts app is launched.
                        PasscodeManager.enabled = false
                        fragment.phonePicker.launch(intent)
                    }
                }
                1 -> { // Back button.
                    fragment.hideSoftwareKeyboard()
                    fragment.onBackPressed()
                }
                else -> { // Help button.
                    fragment.hideSoftwareKeyboard()
                    val service = fragment.getService()
                    val helpFragment = TopupHelpFragment().also {
                        // The help screen receives the service as its arguments bundle.
                        it.arguments = service.asBundle()
                    }
                    fragment.openScreen(helpFragment)
                }
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it is started, as registerForActivityResult requires.
     */
    private val phonePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data

            val contactUri: Uri? = data?.data

            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)

            // Gives null when there is no URI, no row, or any exception from the query.
            var receivedNumber: String? = if (contactUri != null) {
                try {
                    // Retrieve the phone number from the NUMBER column
                    val cursor: Cursor? = requireContext().contentResolver.query(contactUri, projection, null, null, null)
                    val number = if (cursor != null && cursor.moveToFirst())
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    else
                        null
                    cursor?.close()
                    number
                } catch (ignored: Throwable) {
                    null
                }
            } else
                null

            // Keeps digits only, then maps the result to 8 digits starting with 6. "+993 65
            // 123456" becomes "99365123456" and then "65123456". "865123456" and "123456" also
            // both give "65123456".
            val localNumber: String? = receivedNumber?.filter {
                it in '0'..'9'
            }?.run {
                if (length == 11 && startsWith("9936"))
                    substring(3) // Strip the country code.
                else if (length == 9 && startsWith("86"))
                    substring(1) // Strip the leading 8.
                else if (length == 8 && startsWith("6"))
                    this
                else if (length == 6)
                 "65$this"
                else
                    null
            }

            // Any other shape clears the field and shows WrongPhoneFormat instead of keeping the
            // old number.
            if (localNumber == null) {
                view?.findViewById<TmCellPhoneTextInputEditText>(R.id.editTextPhone)?.setText("")
                showSnackbar(R.string.WrongPhoneFormat)
            } else
                view?.findViewById<TmCellPhoneTextInputEditText>(R.id.editTextPhone)?.setText(localNumber)
        }
    }
}
