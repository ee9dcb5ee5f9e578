/*
 * Shows a payment page for an order in a WebView, while a progress spinner and an error view
 * follow the page's state. The order arrives in the arguments as a serialized protobuf ByteString
 * and is parsed once into the order field. PaymentWebViewClient gets the order's redirect link and
 * four callbacks: loading drives the spinner, error swaps the WebView with the error view, and the
 * third either tells the parent to update the balance and clears navigation or looks the order up
 * by its redirect link. The fourth schedules card autofill when the order has a card.
 * onDestroyView hides the keyboard, restores pan input mode, marks any pending lookup done and
 * unregisters the theme targets.
 */
package app.topup

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.navigation.NavigationFragment
import app.remote.api.OnceResultHandler
import app.remote.api.RemoteApi
import app.remote.api.ResultCallback
import app.theme.ThemeManager
import app.ui.common.hideSoftwareKeyboard
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.HeaderButton
import com.fensanix.tmcellpay.component.HeaderView
import com.fensanix.tmcellpay.component.NonMaterialButton
import com.fensanix.tmcellpay.component.RadialProgressView
import com.google.protobuf.ByteString
import protos.`Order$OrderPB` as OrderPB

class TopUpWebFragment() : NavigationFragment(R.layout.topup_web_screen) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * This is the handler of the latest order lookup; it is marked done before it is replaced and
     * when the view is destroyed, so at most one handler stays unmarked.
     */
    private var pendingRequest: OnceResultHandler<OrderPB>? = null

    private var order: OrderPB? = null

    @SuppressLint("SetTextI18n", "SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<HeaderButton>(R.id.abBack).setOnClickListener {
            hideSoftwareKeyboard()
            onBackPressed()
        }

        // The "order_pb" argument must be a ByteString; anything else fails the cast, and bytes
        // that are not a valid order make parseFrom throw.
        val bytes = requireArguments().getSerializable("order_pb")
        order = OrderPB.parseFrom(bytes as ByteString)

        //push the content below the header
        val frameLayoutLayoutParams = requireView().findViewById<FrameLayout>(R.id.topupContent).layoutParams
        (frameLayoutLayoutParams as ViewGroup.MarginLayoutParams).setMargins(0, HeaderView.getDefaultHeight(), 0, 0)

        val webView = requireView().findViewById<WebView>(R.id.topupWebView)
        webView.webViewClient =
            PaymentWebViewClient(order!!.redirectLink, {
                isLoading: Boolean ->
                val radialView = requireView().findViewById<RadialProgressView>(R.id.radialProgressView)
                if (isLoading) {
                    radialView.animateTo(1.0f)
                } else {
                    radialView.animateTo(0.0f)
                }
            }, {
                isError: Boolean ->
                if (isError) {
                    requireView().findViewById<WebView>(R.id.topupWebView).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.errorView).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<WebView>(R.id.topupWebView).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE
                }
            }, {
                // This reads the order field at call time; a null and an empty link both take the
                // first branch, which signals "com.fensanix.tmcellpay.update_balance" with an
                // empty bundle and clears the navigator.
                val redirectLink = order?.redirectLink
                if (redirectLink.isNullOrEmpty()) {
                    parentFragmentManager.setFragmentResult("com.fensanix.tmcellpay.update_balance", Bundle.EMPTY)
                    navigator?.clear()
                } else {
                    requireView().findViewById<RadialProgressView>(R.id.radialProgressView).animateTo(1.0f)
                    val resultHandler = WebOrderDialogCallback(this)
                    // The previous handler is marked done before the new request starts, so only
                    // the newest lookup is left unmarked.
                    pendingRequest?.markDone()
                    pendingRequest = resultHandler
                    RemoteApi.instance.getApi().getOrderByUrl(redirectLink).enqueue(ResultCallback(resultHandler))
                }
            }, {
                order?.let {
                    it.card?.let { card ->
                        //need some delay
                        val view = requireView().findViewById<WebView>(R.id.topupWebView)
                        // Autofill runs 60 ms after this callback instead of immediately.
                        view.postDelayed(CardAutofillTask(card, view), 60L)
                    }
                }
            })

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        // The href is read once here, so Retry always reloads this same starting URL, not the page
        // that failed.
        val url = order!!.href

        requireView().findViewById<NonMaterialButton>(R.id.btnRetry).setOnClickListener {
            requireView().findViewById<WebView>(R.id.topupWebView).loadUrl(url)
        }

        ThemeManager.INSTANCE.run {
            applyPrimaryText(requireView().findViewById<TextView>(R.id.txHeaderTitle))
            applyPrimaryText(requireView().findViewById<TextView>(R.id.txErrorMessage))
        }

        requireView().findViewById<RadialProgressView>(R.id.radialProgressView).setInverseView(requireView().findViewById<FrameLayout>(R.id.topupContent))
        requireView().findViewById<RadialProgressView>(R.id.radialProgressView).cancelAndSet(0f)

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so fields in the page can stay
        // visible; onDestroyView sets ADJUST_PAN afterwards whatever mode was active before.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        webView.loadUrl(url)
    }

    override fun onDestroyView() {
        view?.let {
            val imm = it.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The view's window token is used to close any keyboard left open by the page before
            // the view goes away.
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        pendingRequest?.markDone()
        pendingRequest = null
        ThemeManager.INSTANCE.run {
            // These calls use requireView, so they must stay before super.onDestroyView while the
            // view still exists.
            unregisterTarget(requireView().findViewById<TextView>(R.id.txHeaderTitle))
            unregisterTarget(requireView().findViewById<TextView>(R.id.txErrorMessage))
        }
        super.onDestroyView()
    }
}
