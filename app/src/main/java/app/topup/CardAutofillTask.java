/*
 * Builds one JavaScript string that defines a form-filling function, calls it with the card's
 * holder, space-grouped number and expiry, then repositions two page elements, and runs it in the
 * WebView. Each statement sits in its own try/catch, so a missing element skips only that step.
 */
package app.topup;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import protos.Card$CardPB;

public final class CardAutofillTask implements Runnable {
    @Override
    public final void run() {
        // The function is defined at the start of the same script that calls it, so it exists
        // before the call runs.
        String script = "function autofill(holder,number,expiration){document.getElementById(\"CardDetailsFormViewModel_NameOnCard\").value=holder,document.getElementById(\"CardDetailsFormViewModel_CardNumber\").value=number,document.getElementById(\"CardDetailsFormViewModel_ExpirationDate\").value=expiration}";

        StringBuilder builder = new StringBuilder(script);
        builder.append("try { autofill(");
        builder.append('"');
        // The holder name is escaped so it stays inside the JavaScript string literal
        String holder = String.valueOf(this.card.getHolder()).replace("\\", "\\\\").replace("\"", "\\\"");
        builder.append(holder);
        builder.append("\", ");
        builder.append('"');
        String number = this.card.getNumber();
        Intrinsics.checkNotNullExpressionValue(number, "card.number");
        // Card number in groups of four characters separated by spaces
        int length = number.length();
        // Capacity is the group count rounded up: 16 characters give 4 groups, 18 give 5.
        ArrayList<String> groups = new ArrayList<>(length / 4 + (length % 4 == 0 ? 0 : 1));
        for (int start = 0; start < length; start += 4) {
            // The last group may be shorter, so 123456789 becomes 1234 5678 9.
            groups.add(number.substring(start, Math.min(start + 4, length)));
        }
        builder.append(TextUtils.join(" ", groups));
        builder.append("\", ");
        builder.append('"');
        // Expiration as "month / yy"; the year part stays empty unless it has four digits
        String year = this.card.getYear();
        String shortYear = "";
        // A two-digit year gives an empty year part, so the field ends in a slash and a space.
        if (year.length() == 4) {
            shortYear = year.substring(2, 4);
        }
        builder.append(this.card.getMonth() + " / " + shortYear);
        builder.append("\"");
        builder.append(") } catch(e){};");
        builder.append("try { document.querySelector('.centered-page .centered-content .centered-header').style.position = 'relative'; } catch(e){};");
        builder.append("try { document.querySelector('.centered-page .centered-content .centered-body').style.paddingTop = 0; } catch(e){};");
        String javascript = builder.toString();
        Intrinsics.checkNotNullExpressionValue(javascript, "StringBuilder().apply(builderAction).toString()");

        // evaluateJavascript exists from API 19; older versions run the script as a javascript:
        // URL. The null callback drops the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webView.evaluateJavascript(javascript, null);
        } else {
            this.webView.loadUrl("javascript:" + javascript);
        }

    }

    public final WebView webView;
    public final Card$CardPB card;

    public CardAutofillTask(Card$CardPB cardPB, WebView webView) {
        this.card = cardPB;
        this.webView = webView;
    }
}
