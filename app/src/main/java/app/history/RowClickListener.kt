/*
 * Turns a click on a transaction row into a call to the adapter's onTransactionClicked, passing
 * that row's order, the clicked view and the touch point shared with the row's touch listener.
 */
package app.history

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @see app.history.TransactionAdapter
 */
class RowClickListener(
    private val origin: PointF, private val adapter: TransactionAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val index = (v.layoutParams as RecyclerView.LayoutParams)
            .viewAdapterPosition
        // The view may have no current adapter position, for example while it is being removed, so
        // the click is dropped.
        if (index != RecyclerView.NO_POSITION) {
            adapter.onTransactionClicked(
                (adapter.currentList[index] as Row.TransactionRow).order,
                v, origin.x.toInt(), origin.y.toInt()
            )
        }
    }
}
