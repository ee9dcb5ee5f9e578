package app.topup;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import h.Unit;
import h.m.a.Function0;
import h.m.a.Function1;
import h.m.b.Intrinsics;

/**
 * Keeps page navigation inside this client and reports progress, errors, page loads and completion
 * through the callbacks. Once successReached is set, navigations and page events are ignored.
 */
public final class PaymentWebViewClient extends WebViewClient {
    public boolean successReached;

    /**
     * successReached is set only on the successUrl branch, which runs onDone and does not load
     * that page.
     */
    public final void handleUrl(WebView view, String url) {
        if (url != null && Intrinsics.a(url, this.successUrl)) {
            this.successReached = true;
            this.onDone.a();
        } else if (view != null) {
            view.loadUrl(url);
        }

    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!this.successReached) {
            this.handleUrl(view, url);
        }

        // Returning true means the WebView never loads a page by itself. Every navigation goes
        // through handleUrl's loadUrl, and after success it is dropped.
        return true;
    }

    @Override
    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!this.successReached) {
            String url;
            Uri requestUrl;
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
    @TargetApi(23)
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Boolean isMainFrame;
        // A missing request counts as a main-frame error. Errors from subresources leave the page
        // as it is.
        if (request == null) {
            isMainFrame = Boolean.valueOf(true);
        } else {
            isMainFrame = request.isForMainFrame();
        }

        if (Intrinsics.a(isMainFrame, Boolean.valueOf(true)) && view != null) {
            // Loading about:blank makes onPageFinished report the error.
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
    public final void onPageFinished(WebView view, String s) {
        super.onPageFinished(view, s);
        if (!this.successReached) {
            this.onRefreshing.d(Boolean.FALSE);
            boolean isBlank = Intrinsics.a("about:blank", s);
            // onError receives the flag on every finished page, so a later successful load clears
            // an earlier error.
            this.onError.d(isBlank);
            if (!isBlank) {
                this.onPageLoad.a();
            }

        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!this.successReached) {
            this.onRefreshing.d(Boolean.TRUE);
        }

        super.onPageStarted(view, url, favicon);
    }

    public final String successUrl;
    public final Function1<Boolean, Unit> onRefreshing;
    public final Function1<Boolean, Unit> onError;
    public final Function0<Unit> onDone;
    public final Function0<Unit> onPageLoad;


    public PaymentWebViewClient(String successUrl, Function1<? super Boolean, Unit> onRefreshing, Function1<? super Boolean, Unit> onError, Function0<Unit> onDone, Function0<Unit> onPageLoad) {
        Intrinsics.e(successUrl, "successUrl");
        Intrinsics.e(onRefreshing, "onRefreshing");
        Intrinsics.e(onError, "onError");
        Intrinsics.e(onDone, "onDone");
        Intrinsics.e(onPageLoad, "onPageLoad");
        this.successUrl = successUrl;
        this.onRefreshing = (Function1<Boolean, Unit>) onRefreshing;
        this.onError = (Function1<Boolean, Unit>) onError;
        this.onDone = onDone;
        this.onPageLoad = onPageLoad;
    }
}
