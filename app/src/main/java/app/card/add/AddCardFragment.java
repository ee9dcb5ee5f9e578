/*
 * Builds the add-card form. It hooks the back, help, need-help and add buttons to
 * AddCardClickListener with codes 0 to 3, limits and formats the card number and expiry as the
 * user types, and removes a field's error as soon as that field is edited. Every view is fetched
 * through findCachedView, which keeps the views of the current hierarchy in viewCache. Three text
 * views get theme colors from ThemeManager in onViewCreated, and the same three are unregistered
 * in onDestroyView before the cache is emptied. Setup ends by asking for the keyboard on the card
 * number field after a short delay.
 */
package app.card.add;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.UiUtils;
import app.navigation.NavigationFragment;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.DisplayUtils;
import app.ui.common.InvokeRunnable;
import app.ui.common.ShowKeyboardAction;
import app.ui.common.UiContext;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.HeaderButton;
import com.fensanix.tmcellpay.component.HeaderView;
import com.fensanix.tmcellpay.component.NonMaterialButton;
import com.fensanix.tmcellpay.component.ThemedTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

/**
 * Screen for entering a new card's number, expiry and holder name. Checking and saving the input
 * happen in AddCardClickListener on button 3.
 */
public final class AddCardFragment extends NavigationFragment {
    public static final int COMPANION = 0;

    /**
     * Maps view ids to views of the live hierarchy. It is filled lazily by findCachedView and
     * emptied in onDestroyView, so its entries never outlive the view they came from.
     */
    public HashMap viewCache;

    public AddCardFragment() {
        super(R.layout.add_card_screen);
    }

    @Override
    public void onDestroyView() {
        // The lookups here still hit the cache filled for this hierarchy. The three views released
        // are the same three themed in onViewCreated.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        TextView containerTitle = (TextView) findCachedView(R.id.txContainerTitle);
        themeManager.unregisterTarget(containerTitle);
        TextView headerTitle = (TextView) findCachedView(R.id.txHeaderTitle);
        themeManager.unregisterTarget(headerTitle);
        TextView needHelp = (TextView) findCachedView(R.id.btnNeedHelp);
        themeManager.unregisterTarget(needHelp);
        super.onDestroyView();
        // The cache is cleared only after super has run, so the views of the destroyed hierarchy
        // are gone. If the view is created again, findCachedView fetches the new ones rather than
        // returning stale views.
        HashMap map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((HeaderButton) findCachedView(R.id.abBack)).setOnClickListener(new AddCardClickListener(0, this));
        ((HeaderButton) findCachedView(R.id.abHelp)).setOnClickListener(new AddCardClickListener(1, this));

        NestedScrollView content = (NestedScrollView) findCachedView(R.id.addCardContent);
        content.setClipToPadding(false);
        // The top padding equals the header's default height. With clipping off, the scrolled
        // content still draws inside that padded area instead of being cut at its edge.
        content.setPadding(0, HeaderView.getDefaultHeight(), 0, DisplayUtils.scaleInt(16));

        // Card number: 16 digits in groups of 4 separated by spaces
        TextInputEditText cardNumber = (TextInputEditText) findCachedView(R.id.editTextCardNumber);
        // 19 is 16 digits plus 3 separators. That is exactly what DigitGroupFormatter builds, so
        // the filter never cuts formatted text.
        cardNumber.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(19)});
        cardNumber.addTextChangedListener(new DigitGroupFormatter(19, 16, 5, 4, ' '));
        // After any edit, an error left on the number field, such as one set by a failed add, is
        // removed. The length check avoids calling setError when no error is shown.
        cardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                TextInputLayout layout = (ThemedTextInputLayout) AddCardFragment.this.findCachedView(R.id.inputLayoutCardNumber);
                CharSequence error = layout.getError();
                if (error != null && error.length() != 0) {
                    TextInputLayout errorLayout = (ThemedTextInputLayout) AddCardFragment.this.findCachedView(R.id.inputLayoutCardNumber);
                    errorLayout.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // Expiration: MM/YY
        TextInputEditText cardExpiration = (TextInputEditText) findCachedView(R.id.editTextCardExpiration);
        // Five characters fit MM/YY: two month digits, the slash and two year digits.
        cardExpiration.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(5)});
        cardExpiration.addTextChangedListener(new DigitGroupFormatter(5, 4, 3, 2, '/'));
        // The expiry field uses the same error clearing as the card number, on its own layout.
        cardExpiration.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                TextInputLayout layout = (ThemedTextInputLayout) AddCardFragment.this.findCachedView(R.id.inputLayoutCardExpiration);
                CharSequence error = layout.getError();
                if (error != null && error.length() != 0) {
                    TextInputLayout errorLayout = (ThemedTextInputLayout) AddCardFragment.this.findCachedView(R.id.inputLayoutCardExpiration);
                    errorLayout.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        ((TextInputEditText) findCachedView(R.id.editTextCardHolder))
                .addTextChangedListener(new TextWatcher() {
            // The holder name has no length filter or formatter. Edits to it only clear its error.
            @Override
            public void afterTextChanged(Editable editable) {
                TextInputLayout layout = (ThemedTextInputLayout) AddCardFragment.this.findCachedView(R.id.inputLayoutCardHolder);
                CharSequence error = layout.getError();
                if (error != null && error.length() != 0) {
                    TextInputLayout errorLayout = (ThemedTextInputLayout) AddCardFragment.this.findCachedView(R.id.inputLayoutCardHolder);
                    errorLayout.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        ((TextView) findCachedView(R.id.btnNeedHelp)).setOnClickListener(new AddCardClickListener(2, this));
        View needHelpButton = findCachedView(R.id.btnNeedHelp);
        float cornerRadius = UiUtils.dpToPx(3);
        int accentColor = ThemeColor.colorKey01;
        ThemeManager themeManager = ThemeManager.INSTANCE;
        // The need-help button gets a rounded rectangle with a 3 dp corner radius, filled with the
        // color that ThemeManager resolves for colorKey01. The same key also sets its text color
        // below.
        Drawable background = UiUtils.roundRectDrawable(cornerRadius, themeManager.resolveColor(accentColor));
        needHelpButton.setBackground(background);

        ((NonMaterialButton) findCachedView(R.id.btnAddCard)).setOnClickListener(new AddCardClickListener(3, this));

        // These three applications pair with the three unregisterTarget calls in onDestroyView, so
        // any view themed here must also be released there.
        TextView containerTitle = (TextView) findCachedView(R.id.txContainerTitle);
        themeManager.applyPrimaryText(containerTitle);
        TextView headerTitle = (TextView) findCachedView(R.id.txHeaderTitle);
        themeManager.applyPrimaryText(headerTitle);
        TextView needHelp = (TextView) findCachedView(R.id.btnNeedHelp);
        themeManager.applyTextColor(needHelp, accentColor);

        // Show the keyboard for the card number shortly after the screen opens
        TextInputEditText cardNumberInput = (TextInputEditText) findCachedView(R.id.editTextCardNumber);
        ShowKeyboardAction showKeyboard = new ShowKeyboardAction(cardNumberInput);
        // Posting with a 21 ms delay runs the keyboard request after onViewCreated has returned,
        // not during setup.
        UiContext.postDelayed(21L, new InvokeRunnable(showKeyboard));
    }

    /**
     * Looks each view up once and caches it by id. While getView() is null it returns null without
     * caching. A null lookup result is stored, but get returns null for it, so it is looked up
     * again next time.
     */
    public View findCachedView(int id) {
        // The map is created on first use, so lookups work even after onDestroyView has run.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
