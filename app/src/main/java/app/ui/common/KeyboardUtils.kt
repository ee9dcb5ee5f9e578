/*
 * Helpers that hide or show the soft keyboard for a view through InputMethodManager, swallowing
 * any Throwable the calls throw.
 */
package app.ui.common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.navigation.NavigationFragment

fun NavigationFragment.hideSoftwareKeyboard() {
    // Does nothing when the fragment has no activity or no view has focus.
    activity?.currentFocus?.hideKeyboard()
}

fun View.hideKeyboard() {
    try {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            if (isActive) {
                hideSoftInputFromWindow(windowToken, 0)
            }
        }
    } catch (ignore: Throwable) {
    }
}

fun View.showKeyboard() {
    try {
        // Focus is requested first so the view can take the keyboard input when showSoftInput is
        // called.
        requestFocus()

        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            showSoftInput(this@showKeyboard, 0)
        }
    } catch (ignore: Throwable) {
    }
}
