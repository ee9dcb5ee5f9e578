/*
 * Keeps a payment page's navigation inside the WebView and watches for one success URL. When that
 * URL is requested, successReached is set, onDone runs and later callbacks stop reporting. Until
 * then each page start and finish drives onRefreshing, and finishes also drive onError and
 * onPageLoad; failed loads are replaced by about:blank, which is then reported as an error.
 */
package app.topup;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentWebViewClient extends WebViewClient {
    /**
     * Set once and never cleared here; once it is true, navigation requests are swallowed and page
     * events are not reported.
     */
    public boolean successReached;

    public final void handleUrl(WebView view, String url) {
        // An exact string match is required, and the success URL itself is never loaded.
        if (url != null && Intrinsics.areEqual(url, this.successUrl)) {
            this.successReached = true;
            this.onDone.invoke();
        } else if (view != null) {
            view.loadUrl(url);
        }

    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!this.successReached) {
            this.handleUrl(view, url);
        }

        // Returning true stops the WebView's own load; the page is loaded by handleUrl instead, or
        // not at all once success is reached.
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!this.successReached) {
            String url;
            Uri requestUrl;
            // A missing request or URL passes null, which never matches the success URL.
            if (request != null && (requestUrl = request.getUrl()) != null) {
                url = requestUrl.toString();
            } else {
                url = null;
            }

            this.handleUrl(view, url);
        }

        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Boolean isMainFrame;
        if (request == null) {
            // A null request is treated as a main-frame error; errors on subresources such as
            // images leave the page as it is.
            isMainFrame = Boolean.valueOf(true);
        } else {
            isMainFrame = request.isForMainFrame();
        }

        if (Intrinsics.areEqual(isMainFrame, Boolean.valueOf(true)) && view != null) {
            view.loadUrl("about:blank");
        }

    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view != null) {
            view.loadUrl("about:blank");
        }

    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!this.successReached) {
            this.onRefreshing.invoke(Boolean.FALSE);
            // After an error, about:blank finishing gives onRefreshing(false) and onError(true)
            // without onPageLoad; a real page gives onError(false) and then onPageLoad.
            boolean isBlank = Intrinsics.areEqual("about:blank", url);
            this.onError.invoke(isBlank);
            if (!isBlank) {
                this.onPageLoad.invoke();
            }

        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!this.successReached) {
            this.onRefreshing.invoke(Boolean.TRUE);
        }

        super.onPageStarted(view, url, favicon);
    }

    public final String successUrl;
    public final Function1<Boolean, Unit> onRefreshing;
    public final Function1<Boolean, Unit> onError;
    public final Function0<Unit> onDone;
    public final Function0<Unit> onPageLoad;


    public PaymentWebViewClient(String successUrl, Function1<? super Boolean, Unit> onRefreshing, Function1<? super Boolean, Unit> onError, Function0<Unit> onDone, Function0<Unit> onPageLoad) {
        Intrinsics.checkNotNullParameter(successUrl, "successUrl");
        Intrinsics.checkNotNullParameter(onRefreshing, "onRefreshing");
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onDone, "onDone");
        Intrinsics.checkNotNullParameter(onPageLoad, "onPageLoad");
        this.successUrl = successUrl;
        this.onRefreshing = (Function1<Boolean, Unit>) onRefreshing;
        this.onError = (Function1<Boolean, Unit>) onError;
        this.onDone = onDone;
        this.onPageLoad = onPageLoad;
    }
}
