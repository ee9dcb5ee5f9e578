/*
 * Feeds a RecyclerView from a list of NotificationState values, which ListAdapter diffs through
 * NotificationDiff.DIFF_CALLBACK. getItemViewType maps each state to a type number,
 * onCreateViewHolder builds the view for that number, and onBindViewHolder fills in only
 * notification cards, because the spinner and the placeholder text carry no per-item data. The
 * three methods must agree on the numbering: any type that is not handled in one of them throws
 * IllegalArgumentException.
 */
package app.notifications

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColor
import app.theme.ThemeManager
import app.ui.common.AppFonts
import app.ui.common.DisplayUtils.scaleInt
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.NonMaterialCardView
import com.fensanix.tmcellpay.component.RadialProgressView

// View types: 0 notification card, 1 loading, 2 and 3 placeholder text
class NotificationListAdapter
    : ListAdapter<NotificationState, NotificationViewHolder> (NotificationDiff.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): NotificationViewHolder {
        val context: Context = parent.context

        return NotificationViewHolder(
            when (type) {
                // The card has scaled margins on the top, left and right but none at the bottom,
                // so the gap between two cards comes only from the lower card's top margin.
                0 -> NonMaterialCardView(context).apply {
                    layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = scaleInt(16)
                        leftMargin = scaleInt(16)
                        rightMargin = scaleInt(16)
                    }

                    // The item view must stay the card's first child, because onBindViewHolder
                    // reaches it with getChildAt(0) and a cast.
                    addView(
                        NotificationItemView(context),
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }

                // Empty and Idle get the same centred text view, so the two states look the same
                // in the list.
                2,
                3 -> FrameLayout(context).apply {
                    // MATCH_PARENT height makes the placeholder fill the list, so the
                    // Gravity.CENTER text lands in the middle of it.
                    layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)

                    addView(TextView(context).apply {
                        setText(R.string.NothingHereYet)
                        textSize = 18f
                        setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
                        typeface = AppFonts.mediumTypeface()
                        gravity = Gravity.CENTER
                        setPadding(scaleInt(20), 0, scaleInt(20), 0)
                        layoutParams = FrameLayout.LayoutParams(
                            WRAP_CONTENT,
                            WRAP_CONTENT,
                            Gravity.CENTER
                        )
                        addOnAttachStateChangeListener(PrimaryTextThemeListener())
                    })
                }

                // Loading shows a progress spinner centred in a view as large as the list.
                1 -> FrameLayout(context).apply {
                    layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)

                    addView(
                        RadialProgressView(context),
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                        )
                    )
                }

                else -> throw IllegalArgumentException()
            }
        )
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val type: Int = holder.itemViewType

        when (type) {
            0 -> {
                // The cast to NotificationState.Notification below depends on getItemViewType
                // returning 0 only for that class; any other state at type 0 would throw
                // ClassCastException.
                val item: NotificationState = getItem(position)
                (holder.itemView as ViewGroup)
                    .getChildAt(0)
                    .let { it as NotificationItemView }
                    .apply {
                        item as NotificationState.Notification
                        dateView.text = item.date
                        titleView.text = item.title
                        messageView.text = item.message
                    }

            }

            // Spinner and placeholder views never change with the item, so there is nothing to
            // bind.
            1,
            2,
            3 -> Unit
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A NotificationState added later needs a branch here; until then it throws.
        return when (getItem(position)) {
            is NotificationState.Notification -> 0
            // Loading, Empty and Idle are matched by equality with their INSTANCE objects, while
            // notifications are matched by class with is.
            NotificationState.Loading.INSTANCE -> 1
            NotificationState.Empty.INSTANCE -> 2
            NotificationState.Idle.INSTANCE -> 3
            else -> throw IllegalArgumentException()
        }
    }
}
