/*
 * Applies the choice made in the terms dialog: selector 0 checks the terms checkbox on the
 * fragment's view, and 1 unchecks it.
 */
package app.auth.verify

import android.content.DialogInterface
import com.fensanix.tmcellpay.R
import com.google.android.material.checkbox.MaterialCheckBox

class TermsDialogListener : DialogInterface.OnClickListener {

    var which: Int = -1
    var fragment: AuthorizeFragment

    constructor(which: Int, fragment: AuthorizeFragment) {
        this.which = which
        this.fragment = fragment
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Switches on the stored selector rather than the dialog's button argument, which shadows
        // its name; any other selector throws.
        when (this.which) {
            0 -> {
                fragment.requireView()
                    .findViewById<MaterialCheckBox>(R.id.cbTermsOfService).isChecked = true
            }
            1 -> {
                fragment.requireView()
                    .findViewById<MaterialCheckBox>(R.id.cbTermsOfService).isChecked = false
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
