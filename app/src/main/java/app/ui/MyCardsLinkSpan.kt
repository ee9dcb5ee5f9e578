/*
 * A clickable text span that forwards the click to the TopupHelpLayout's myCardsClickListener,
 * doing nothing when none is set. It then moves the TextView's selection to offset 0 and redraws
 * it, so the clicked link does not stay selected.
 */
package app.ui

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.fensanix.tmcellpay.component.TopupHelpLayout

class MyCardsLinkSpan(private val topupHelpLayout: TopupHelpLayout, context: Context)
    : ClickableSpan() {

    override fun onClick(widget: View) {
        topupHelpLayout
            .myCardsClickListener
            ?.onClick(widget)

        (widget as TextView)
            .text
            .let { Selection.setSelection(it as Spannable, 0) }

        widget.invalidate()
    }
}
