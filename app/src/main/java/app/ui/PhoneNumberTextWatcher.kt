/*
 * Formats an EditText holding a phone number as the user types. beforeTextChanged records whether
 * the edit inserts one character, deletes one character, or deletes a space, and afterTextChanged
 * uses that to rebuild the text. It keeps only digits, inserts a space after the second and after
 * the eighth digit, and moves the cursor past any space that was added. Deleting a space also
 * deletes the digit before it.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class PhoneNumberTextWatcher(private val phoneField: EditText) : TextWatcher {
    private var editState: Int = -1
    private var deletedSpacePos = 0
    private var formatting: Boolean = false //Prevent recursive reformatting after changing text

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // editState is 1 for a single inserted character, 2 for a single deleted character, and 3
        // when that character is a space after position 0, in which case deletedSpacePos points at
        // the character before it. Any other edit sets -1.
        editState = if (count == 0 && after == 1) 1
        else if (count == 1 && after == 0) {
            if (sequence!![start] == ' ' && start > 0) {
                editState = 3
                deletedSpacePos = start - 1
                return
            } else 2
        } else -1
    }

    override fun afterTextChanged(editable: Editable?) {
        // editable.replace below fires afterTextChanged again, and this flag makes that nested
        // call return at once.
        if (formatting) return
        formatting = true
        var position: Int = phoneField.selectionStart
        var phoneText: String = phoneField.text.toString()

        // For example, backspace on the space in 12 345 leaves 12345 with deletedSpacePos 1;
        // removing index 1 gives 1345, and the cursor moves from 2 to 1.
        if (editState == 3) {
            phoneText = phoneText.substring(startIndex = 0, endIndex = deletedSpacePos) +
                    phoneText.substring(deletedSpacePos + 1)
            position--
        }

        StringBuilder(phoneText.length).apply {
            for (char: Char in phoneText) if (char in '0'..'9') append(char) //Filter Out any non-digits
            var idx = 0

            // Rebuilt from digits only: a space at index 2, then one at index 9 if the text is
            // long enough, and the loop stops there. So 0123456789 becomes 01 234567 89.
            while (idx < length) if (idx < 9) { //1st part
                if (idx == 2) {
                    insert(idx, ' ')
                    idx++

                    if (position == idx && editState != 2 && editState != 3) position++
                }

                idx++
            } else { //2nd part
                insert(idx, ' ')

                if (position == idx + 1 && editState != 2 && editState != 3) position++
                break
            }
        }.let { editable!!.replace(0, editable.length, it) }

        // selectionStart can be -1, which leaves the cursor where it is; otherwise the cursor is
        // clamped to the new length.
        if (position >= 0) phoneField.setSelection(phoneField.length().coerceAtMost(maximumValue = position))
        formatting = false
    }
}
