package unnamed;

import app.PaymentStore;
import app.ui.common.UiContext;

import i.c0;
import i.h0.g.f_2;
import i.t;
import i.z;

/**
 * Kind 0 attaches the bearer token, kind 1 reacts to status codes and kind 2 adds app headers; any
 * other kind throws NullPointerException.
 */
public final class ApiInterceptor implements t {
   public static final ApiInterceptor AUTH = new ApiInterceptor(0);
   public static final ApiInterceptor RESPONSE_CHECK = new ApiInterceptor(1);
   public static final ApiInterceptor APP_HEADERS = new ApiInterceptor(2);
   public final int kind;

   @Override
   public final c0 a(t.a chain) {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               throw null;
            }
            f_2 realChain = (f_2) chain;
            z request = realChain.f;
            request.getClass();
            z.a requestBuilder = new z.a(request);
            requestBuilder.b("App-Os", "android");
            requestBuilder.b("App-Version", "54");
            return realChain.b(requestBuilder.a(), realChain.b, realChain.c_4, realChain.d);
         }
         // Shows the upgrade or maintenance alert for the matching status codes.
         f_2 realChain = (f_2) chain;
         // The request proceeds first, and the response always passes through unchanged, even on
         // 426 or 502.
         c0 response = realChain.a(realChain.f);
         int code = response.d;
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
      // A null or empty token sends the request without an Authorization header.
      boolean missingToken = token == null || token.length() == 0;
      f_2 realChain = (f_2) chain;
      c0 response;
      if (missingToken) {
         response = realChain.a(realChain.f);
      } else {
         z request = realChain.f;
         request.getClass();
         z.a requestBuilder = new z.a(request);
         requestBuilder.b("Authorization", "Bearer " + token);
         response = realChain.b(requestBuilder.a(), realChain.b, realChain.c_4, realChain.d);
         // A rejected token is dropped, so later requests go out without Authorization until a new
         // token is stored.
         if (response.d == 401) {
            store.clearToken();
         }
      }
      return response;
   }

   public ApiInterceptor(int kind) {
      this.kind = kind;
   }
}
