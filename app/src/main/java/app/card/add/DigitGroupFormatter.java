/*
 * Reformats an edit field's content as the user types. After each change it checks the whole text,
 * and when the text breaks the layout it rebuilds it from at most digitCount digits, with a
 * separator after each full group. checkGroupSize sets the stride used for checking and groupSize
 * the one used for rebuilding. isFormatting guards against the nested call that the watcher's own
 * edit causes.
 */
package app.card.add;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the text as digit groups split by a separator, rebuilding it from its digits
 * whenever it no longer matches that pattern.
 */
public final class DigitGroupFormatter implements TextWatcher {
    public boolean isFormatting;

    public final int maxLength;

    public final int digitCount;

    /**
     * The check stride counts the separator too, so groups of 4 digits need a value of 5 here.
     */
    public final int checkGroupSize;

    /**
     * Counts digits only: when the text is rebuilt, a separator follows every groupSize digits.
     */
    public final int groupSize;

    public final char separator;

    public DigitGroupFormatter(int maxLength, int digitCount, int checkGroupSize, int groupSize, char separator) {

        this.maxLength = maxLength;
        this.digitCount = digitCount;
        this.checkGroupSize = checkGroupSize;
        this.groupSize = groupSize;

        this.separator = separator;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        String formatted;

        // editable.replace below calls this watcher again. The flag stops that nested call from
        // reformatting.
        if (this.isFormatting) {
            return;
        }

        this.isFormatting = true;
        int maxLength = this.maxLength;

        int checkGroupSize = this.checkGroupSize;

        char separator = this.separator;

        // Text longer than maxLength is invalid, whatever its characters.
        boolean valid = editable.length() <= maxLength;

        int length = editable.length();

        for (int i = 0; i < length; i++) {
            // Every position where (i + 1) is a multiple of checkGroupSize must hold the
            // separator; all others must be digits. For the card number that means positions 4, 9
            // and 14.
            valid &= (i <= 0 || (i + 1) % checkGroupSize != 0) ? Character.isDigit(editable.charAt(i)) : separator == editable.charAt(i);
        }

        // For example, "12a4" with a stride of 5 and groups of 4 fails at index 2 and is rebuilt
        // as "124".
        if (!valid) {
            int oldLength = editable.length();

            int digitCount = this.digitCount;

            char[] digits = new char[digitCount];

            int count = 0;


            // Digits beyond digitCount are dropped.
            for (int i = 0; i < editable.length() && count < digitCount; i++) {
                char c = editable.charAt(i);
                if (Character.isDigit(c)) {
                    digits[count] = c;
                    count++;
                }
            }

            int groupSize = this.groupSize;

            char groupSeparator = this.separator;

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < digitCount; i++) {
                // Unfilled slots still hold char 0 and are skipped.
                if (digits[i] != 0) {
                    sb.append(digits[i]);

                    int lastIndex = digitCount - 1;

                    // A separator follows each full group except the last. "12345" becomes "1234
                    // 5", and an expiry of "123" becomes "12/3". Four card digits rebuild to "1234
                    // " with a trailing space.
                    if (i > 0 && i < lastIndex && (i + 1) % groupSize == 0) {
                        sb.append(groupSeparator);
                    }
                }
            }
            formatted = sb.toString();
            editable.replace(0, oldLength, formatted);
        }

        // The flag is cleared only after replace returns, so the nested call always sees it set.
        this.isFormatting = false;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
