/*
 * Forwards a click on a card row to the adapter's onCardClicked. It passes the card at the row's
 * current adapter position, the row view and the coordinates held in touchPoint.
 */
package app.card.add

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CardClickListener (private val touchPoint: PointF, private val owner: CardsFragment.CardsAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        // The position is read at click time. It is NO_POSITION while the row is being removed, so
        // the click is dropped.
        val pos = (v.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        // The touch point is read when the click happens, and its coordinates are truncated to
        // whole pixels.
        owner.onCardClicked(owner.cards[pos], v, touchPoint.x.toInt(), touchPoint.y.toInt())
    }
}
