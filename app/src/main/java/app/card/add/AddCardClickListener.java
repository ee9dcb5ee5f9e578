/*
 * Handles the four buttons of the add card screen with one listener, choosing the action by the
 * index given at construction. The add action checks the number, expiry and holder fields
 * together. It then writes the card through PaymentStore.MainDatabase, publishes the new card to
 * the parent FragmentManager under a fixed request key and closes the screen. The help buttons
 * push a CardHelpFragment through the fragment's navigator, and every branch hides the keyboard
 * first.
 */
package app.card.add;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.PaymentStore;
import app.navigation.NavigationFragment;
import app.navigation.Navigator;
import app.ui.common.KeyboardUtilsKt;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.ThemedTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

/**
 * Click handler of the add card screen: 0 goes back, 1 and 2 open the help screen, 3 adds the card.
 */
public final class AddCardClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor; onClick branches on it and never changes it.
     */
    public final int button;

    /**
     * Supplies the cached input views, strings, navigator and back navigation that every branch
     * uses.
     */
    public final AddCardFragment target;

    public AddCardClickListener(int button, AddCardFragment target) {

        this.button = button;
        this.target = target;
    }

    @Override

    public final void onClick(View view) {

        int button = this.button;

        if (button != 0) {

            if (button != 1) {

                if (button != 2) {

                    if (button != 3) {

                        // Any button value other than 0-3 ends here; throw null raises a
                        // NullPointerException.
                        throw null;
                    }

                    // The keyboard is hidden before validation, so it goes away even when the
                    // input is rejected.
                    KeyboardUtilsKt.hideSoftwareKeyboard(this.target);

                    // Each failing check sets this flag. All three checks always run, so every
                    // invalid field shows its error at the same time.
                    int invalid = 1;

                    // The formatter keeps the number as groups of 4 with spaces, so a length of 19
                    // means all 16 digits are present.
                    if (((TextInputEditText) this.target.findCachedView(R.id.editTextCardNumber)).length() != 19) {

                        ThemedTextInputLayout numberLayout = (ThemedTextInputLayout) this.target.findCachedView(R.id.inputLayoutCardNumber);

                        numberLayout.setError(this.target.getString(R.string.CardNumberHelper));

                    } else {

                        // Only a valid number clears the flag, and the later checks can only set
                        // it back to 1.
                        invalid = 0;
                    }

                    TextInputEditText expirationText = (TextInputEditText) this.target.findCachedView(R.id.editTextCardExpiration);
                    CharSequence text = expirationText.getText();
                    // Kept apart from invalid so that the expiry error is set once, after all its
                    // sub-checks.
                    int expirationInvalid = 0;
                    // A null text counts as empty, which then fails the length check.
                    if (text == null) {
                        text = "";
                    }
                    // month and year stay 0 when parsing does not happen. They are used later only
                    // when every check has passed, so the zeros are never saved.
                    int month = 0;

                    int year = 0;

                    // Expects MM/YY with a month of 1-12 and a year not before the current one
                    if (text.length() == 5) {
                        char monthTens = text.charAt(0);
                        char monthUnits = text.charAt(1);
                        char yearTens = text.charAt(3);
                        char yearUnits = text.charAt(4);

                        if (Character.isDigit(monthTens) && Character.isDigit(monthUnits) && Character.isDigit(yearTens) && Character.isDigit(yearUnits)) {
                            // Example: "07/29" gives a month of 0*10+7 = 7 and a year of 2*10+9 =
                            // 29.
                            int monthTensValue = Character.getNumericValue(monthTens) * 10;
                            month = Character.getNumericValue(monthUnits) + monthTensValue;

                            int yearTensValue = Character.getNumericValue(yearTens) * 10;
                            year = Character.getNumericValue(yearUnits) + yearTensValue;

                            Calendar calendar = Calendar.getInstance();
                            int currentYear = calendar.get(Calendar.YEAR);

                            int currentShortYear = currentYear % 100;

                            // Rejects months outside 1-12 and years before the current two-digit
                            // year. When the current year ends in 31, "05/30" fails and "05/31"
                            // passes.
                            expirationInvalid = (1 > month || 12 < month || currentShortYear > year || 99 < year) ? 1 : 0;
                        } else {
                            expirationInvalid = 1;
                        }
                    } else {
                        expirationInvalid = 1;
                    }

                    if (expirationInvalid != 0) {
                        ThemedTextInputLayout expirationLayout = (ThemedTextInputLayout) this.target.findCachedView(R.id.inputLayoutCardExpiration);
                        expirationLayout.setError(this.target.getString(R.string.CardExpirationHelper));
                        invalid = 1;
                    }

                    // Only an empty holder fails; any non-empty text, even a single space, passes.
                    if (((TextInputEditText) this.target.findCachedView(R.id.editTextCardHolder)).length() == 0) {
                        ThemedTextInputLayout holderLayout = (ThemedTextInputLayout) this.target.findCachedView(R.id.inputLayoutCardHolder);
                        holderLayout.setError(this.target.getString(R.string.CardHolderHelper));
                        invalid = 1;
                    }

                    if (invalid == 0) {
                        TextInputEditText numberText = (TextInputEditText) this.target.findCachedView(R.id.editTextCardNumber);
                        Editable numberEditable = numberText.getText();
                        String rawNumber = numberEditable.toString();

                        // The number is stored as the 16 digits only, without the group spaces.
                        String number = rawNumber.replace(" ", "");
                        TextInputEditText holderText = (TextInputEditText) this.target.findCachedView(R.id.editTextCardHolder);
                        Editable holderEditable = holderText.getText();
                        String holder = holderEditable.toString();

                        Calendar calendar = Calendar.getInstance();
                        int currentYear = calendar.get(Calendar.YEAR);
                        // Places YY in the current century: a current year of 2031 with YY 35
                        // gives 2035.
                        int fullYear = currentYear - currentYear % 100 + year;

                        PaymentStore.MainDatabase database = PaymentStore.MainDatabase.INSTANCE;
                        // The insert runs inside the click handler, on the main thread.
                        long cardId = database.insertCard(database.getDatabase(), holder, number, month, fullYear);

                        // For an id of -1 no result is published, but the screen still closes
                        // below.
                        if (cardId != -1) {
                            // The parent manager is used, so the result reaches only a listener
                            // registered on the manager that hosts this fragment.
                            FragmentManager fragmentManager = this.target.getParentFragmentManager();
                            Bundle result = new Bundle();
                            result.putLong("id", cardId);
                            result.putString("holder", holder);
                            result.putString("number", number);
                            result.putInt("month", month);
                            // The bundle carries the four-digit year, although the field held only
                            // two digits.
                            result.putInt("year", fullYear);
                            // The result keys and value types are read by whoever listens for this
                            // request key. Renaming or retyping any of them breaks that reader.
                            fragmentManager.setFragmentResult("com.fensanix.tmcellpay.card_added", result);
                        }

                        this.target.onBackPressed();
                        return;
                    }
                    // Reached when any check failed: nothing is saved, and the screen stays open
                    // showing its field errors.
                    return;
                }

                // Buttons 1 and 2 act the same. The keyboard is hidden before the help screen is
                // pushed.
                KeyboardUtilsKt.hideSoftwareKeyboard(this.target);
                NavigationFragment addCardFragment = this.target;
                CardHelpFragment helpFragment = new CardHelpFragment();
                Navigator navigator = addCardFragment.navigator;
                // With no navigator the press does nothing beyond hiding the keyboard.
                if (navigator != null) {
                    navigator.push(helpFragment);
                }
                return;
            }

            KeyboardUtilsKt.hideSoftwareKeyboard(this.target);
            NavigationFragment addCardFragment = this.target;
            CardHelpFragment helpFragment = new CardHelpFragment();
            Navigator navigator = addCardFragment.navigator;
            if (navigator != null) {
                navigator.push(helpFragment);
            }
            return;
        }

        // Button 0 only closes the screen; no field is read or saved.
        KeyboardUtilsKt.hideSoftwareKeyboard(this.target);
        this.target.onBackPressed();
    }
}
