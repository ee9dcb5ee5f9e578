/*
 * Adjusts OkHttp requests and responses in one of three ways, chosen by the kind given to the
 * constructor and exposed as the shared instances AUTH, RESPONSE_CHECK and APP_HEADERS. Kind 0
 * adds a bearer token from PaymentStore and clears that token when the server answers 401. Kind 1
 * posts an upgrade or maintenance alert to the UI. Kind 2 stamps app OS and version headers onto
 * each request.
 */
package app.remote.api;

import app.PaymentStore;
import app.ui.common.UiContext;

import com.fensanix.tmcellpay.AlertRunnable;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiInterceptor implements Interceptor {
   public static final ApiInterceptor AUTH = new ApiInterceptor(0);
   public static final ApiInterceptor RESPONSE_CHECK = new ApiInterceptor(1);
   public static final ApiInterceptor APP_HEADERS = new ApiInterceptor(2);
   /**
    * Picks the branch in intercept: 0 auth, 1 response check, 2 app headers.
    */
   public final int kind;

   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               throw null;
            }
            Request request = chain.request();
            request.getClass();
            Request.Builder requestBuilder = request.newBuilder();
            // header() replaces any value already set under the same name rather than adding a
            // second one.
            requestBuilder.header("App-Os", "android");
            requestBuilder.header("App-Version", "54");
            return chain.proceed(requestBuilder.build());
         }
         // Shows the upgrade or maintenance alert for the matching status codes.
         // The request proceeds first, and the response always passes through unchanged, even on
         // 426 or 502.
         Response response = chain.proceed(chain.request());
         // For example, 426 maps to UPGRADE, 502 to MAINTENANCE, and 500 returns at once with no
         // alert.
         int code = response.code();
         AlertRunnable alert;
         if (code != 426) {
            if (code != 502) {
               return response;
            }
            alert = AlertRunnable.MAINTENANCE;
         } else {
            alert = AlertRunnable.UPGRADE;
         }
         UiContext.post(alert);
         return response;
      }
      PaymentStore store = PaymentStore.INSTANCE;
      String token = store.getToken();
      // A null or empty token both send the request untouched, with no Authorization header.
      boolean missingToken = token == null || token.length() == 0;
      Response response;
      if (missingToken) {
         response = chain.proceed(chain.request());
      } else {
         Request request = chain.request();
         request.getClass();
         Request.Builder requestBuilder = request.newBuilder();
         requestBuilder.header("Authorization", "Bearer " + token);
         response = chain.proceed(requestBuilder.build());
         // A 401 is only checked when a token was sent. Clearing it makes later requests go out
         // unauthenticated, and the 401 response itself still reaches the caller.
         if (response.code() == 401) {
            store.clearToken();
         }
      }
      return response;
   }

   public ApiInterceptor(int kind) {
      this.kind = kind;
   }
}
