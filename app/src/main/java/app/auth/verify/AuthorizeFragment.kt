/*
 * Builds the phone-entry authorization screen: a terms line with a tappable link that opens an
 * Agree/Disagree dialog, a formatted phone field, a language dropdown, a progress indicator and a
 * continue button. Taps go to AuthorizeClickListener and TermsDialogListener, which read and
 * change this fragment's views and call back into setLoading and pendingRequest. All wiring
 * happens in onViewCreated; onDestroyView releases the theme listener, the themed views and the
 * pending request.
 */
package app.auth.verify

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.DropdownWrapView
import com.fensanix.tmcellpay.component.NonMaterialButton
import com.fensanix.tmcellpay.component.RadialProgressView
import com.fensanix.tmcellpay.component.ThemedTextInputLayout
import com.google.android.material.textview.MaterialTextView
import app.dpToPx
import app.TransportUtils
import app.navigation.NavigationFragment
import app.theme.ColorTheme
import app.theme.LightTheme
import app.theme.ThemeManager
import app.remote.api.OnceResultHandler
import app.ui.AlertDialogs.AlertDialogBuilder
import app.ui.AuthCornerDrawable
import util.locale.LocaleUtils

class AuthorizeFragment : NavigationFragment(R.layout.authorize_screen) {

    /**
     * Handler of the current registration request, set by AuthorizeClickListener and marked done
     * and cleared when the view is destroyed.
     */
    var pendingRequest: OnceResultHandler<Unit>? = null

    /**
     * Re-applies the dropdown colour on each theme change; it is added in onViewCreated and
     * removed in onDestroyView.
     */
    private val themeListener = object : ThemeManager.ThemeListener {
        override fun onThemeChanged(oldTheme: ColorTheme, newTheme: ColorTheme) {
            applyTheme(newTheme)
        }
    }

    private fun applyTheme(theme: ColorTheme) {
        val dropdown = requireView().findViewById<FrameLayout>(R.id.dropdownLang)

        // Reuses the background once it is a ShapeDrawable, so the rounded shape is built only on
        // the first call and later theme changes just recolour it.
        var shape = dropdown.background
        if (shape !is ShapeDrawable) {
            // RoundRectShape takes an x and a y radius for each of the four corners, hence eight
            // values, all 16 dp.
            val radii = FloatArray(8) { 16.dpToPx() }
            shape = ShapeDrawable(RoundRectShape(radii, null, null))
        }
        shape.paint.color = if (theme == LightTheme.INSTANCE) 0xFFEBF5FE.toInt() else 0xFF333940.toInt()
        dropdown.background = shape
        dropdown.invalidate()
    }

    override fun onDestroyView() {
        ThemeManager.INSTANCE.removeListener(themeListener)
        // Unregisters the views that were registered or styled at the end of onViewCreated; this
        // runs before super.onDestroyView, while requireView still returns the view.
        ThemeManager.INSTANCE.unregisterTarget(requireView())
        ThemeManager.INSTANCE.unregisterTarget(requireView().findViewById(R.id.txHint))
        ThemeManager.INSTANCE.unregisterTarget(requireView().findViewById(R.id.txTermsOfService))
        pendingRequest?.markDone()
        pendingRequest = null
        super.onDestroyView()
    }

    override fun onPause() {
        val dropdown = requireView().findViewById<DropdownWrapView>(R.id.dropdownLang)
        // Dismisses the language popup only if it is showing.
        if (dropdown.isPopupShowing) {
            dropdown.popupWindow.dismiss()
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.background = AuthCornerDrawable()

        // The two "___" markers enclose the clickable part of the text; they are removed
        // and their positions become the bounds of the span.
        var start = 0
        var end = 0
        val termsText = buildString {
            append(getString(R.string.IAgreeTermsOfUse))
            start = indexOf("___").also { require(it >= 0) }
            replace(start, start + 3, "")
            end = indexOf("___").also { require(it >= 0) }
            replace(end, end + 3, "")
        }
        val span = SpannableString(termsText)

        span.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                // Agree checks the terms checkbox and Disagree unchecks it, through
                // TermsDialogListener selectors 0 and 1.
                AlertDialogBuilder(textView.context).run {
                    setTitle(R.string.TermsAndConditions)
                    setMessage(R.string.TermsOfUseAlert)
                    setPositiveButton(R.string.Agree, TermsDialogListener(0, this@AuthorizeFragment))
                    setNegativeButton(R.string.Disagree, TermsDialogListener(1, this@AuthorizeFragment))
                    show()
                }
                // Moves the selection to 0 and redraws, so the link that LinkMovementMethod
                // selected on the tap does not stay highlighted.
                Selection.setSelection((textView as TextView).text as Spannable, 0)
                textView.invalidate()
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<TextView>(R.id.txTermsOfService).run {
            // The ClickableSpan receives taps only through LinkMovementMethod, and the text is set
            // as SPANNABLE so the span is kept.
            movementMethod = LinkMovementMethod.getInstance()
        }
        requireView().findViewById<TextView>(R.id.txTermsOfService)
            .setText(span, TextView.BufferType.SPANNABLE)

        // A tap anywhere on the terms row toggles the checkbox through selector 0.
        requireView().findViewById<LinearLayout>(R.id.termsOfServiceWrap)
            .setOnClickListener(AuthorizeClickListener(0, this))

        val phoneInput = requireView().findViewById<EditText>(R.id.editTextPhone).also {
            TransportUtils.attachPhoneTextWatcher(it)
        }
        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Any edit clears an error left by a failed continue tap; the assignment is
                // skipped when no error is shown.
                if (!requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutPhone).error.isNullOrEmpty()) {
                    requireView().findViewById<ThemedTextInputLayout>(R.id.inputLayoutPhone).error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<MaterialTextView>(R.id.txSelectedLang).text =
            LocaleUtils.getLanguageName()
        requireView().findViewById<DropdownWrapView>(R.id.dropdownLang).run {
            setLongClickEnabled(true)
            addItem(R.id.lngRussian, "Русский")
            addItem(R.id.lngTurkmen, "Türkmençe")
            addItem(R.id.lngEnglish, "English")
            setDelegate(object : DropdownWrapView.ItemClickListener {
                override fun onItemSelected(viewId: Int) {
                    // Maps each menu id to a language code; an unknown id returns from
                    // onItemSelected without calling setLocale.
                    when (viewId) {
                        R.id.lngRussian -> "ru"
                        R.id.lngTurkmen -> "tk"
                        R.id.lngEnglish -> "en"
                        else -> return
                    }.also { locale ->
                        setLocale(locale)
                    }
                }
            })
        }

        requireView().findViewById<RadialProgressView>(R.id.radialProgressView).run {
            setInverseView(requireView().findViewById<ConstraintLayout>(R.id.contentAuth))
            // Starts the indicator at 0, the value that setLoading(false) animates back to.
            cancelAndSet(0.0f)
        }

        requireView().findViewById<NonMaterialButton>(R.id.btnContinue)
            .setOnClickListener(AuthorizeClickListener(1, this))

        // Applies the current theme now, because the listener reacts only to later changes.
        applyTheme(ThemeManager.currentTheme)
        ThemeManager.INSTANCE.addListener(themeListener)
        ThemeManager.INSTANCE.registerView(requireView())
        ThemeManager.INSTANCE.applySecondaryText(requireView().findViewById(R.id.txHint))
        ThemeManager.INSTANCE.applyPrimaryText(requireView().findViewById(R.id.txTermsOfService))
    }

    fun setLoading(loading: Boolean) {
        val button = requireView().findViewById<NonMaterialButton>(R.id.btnContinue)
        button.isEnabled = !loading
        // Continue stays disabled while loading, so repeated taps cannot start another request,
        // and the indicator animates to 1 or back to 0.
        if (loading) {
            requireView().findViewById<RadialProgressView>(R.id.radialProgressView)
                .animateTo(1.0f)
        } else {
            requireView().findViewById<RadialProgressView>(R.id.radialProgressView)
                .animateTo(0.0f)
        }
    }

}
