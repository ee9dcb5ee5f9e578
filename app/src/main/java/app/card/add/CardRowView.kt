/*
 * Builds a card-styled row in code: a rounded, shadowed background holding a one-line title at the
 * left, an expiry text at the right and a larger detail line underneath. The title and detail are
 * placed relative to the expiry view through its id. Colors are resolved once while constructing.
 * On each attach, the background and the three texts are handed to ThemeManager, and on detach the
 * same five targets are unregistered, so both lists must change together.
 */
package app.card.add

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.fensanix.tmcellpay.R
import app.dpToPx
import app.ui.common.AppFonts
import app.ui.common.DisplayUtils
import com.fensanix.tmcellpay.component.shape.CornerSizes
import com.fensanix.tmcellpay.component.shape.ShadowDrawable
import app.theme.ThemeColor
import app.theme.ThemeManager

class CardRowView(context: Context) : RelativeLayout(context) {
    val titleView: TextView
    val expiryView: TextView
    val detailView: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Both window callbacks cast background back to ShadowDrawable, so setting a different
        // drawable on this view would make attach and detach throw ClassCastException.
        background = ShadowDrawable(CornerSizes(10.dpToPx())).apply {
            setFillColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey07))
            setShadowElevation(16.dpToPx())
        }
        setPadding(DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(22), DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(17))

        titleView = TextView(context).apply {
            setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
            textSize = 16f
            typeface = AppFonts.lightTypeface()
            setLines(1)
            maxLines = 1
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END

            // Zero width plus the two horizontal rules stretches the title between the parent's
            // left edge and the expiry view, so a long title is cut with an ellipsis instead of
            // running under the date. The rule points at the expiry id before that view is added;
            // RelativeLayout resolves rules when measuring, so the add order does not matter.
            layoutParams = RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.LEFT_OF, R.id.txExpirationDate)
            }
        }
        addView(titleView)

        expiryView = TextView(context).apply {
            // Both the title's LEFT_OF rule and the detail's BELOW rule refer to this id, so
            // removing or changing it breaks the layout of both.
            id = R.id.txExpirationDate
            setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
            textSize = 16f
            typeface = AppFonts.lightTypeface()

            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = DisplayUtils.scaleInt(12)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
        }
        addView(expiryView)

        detailView = TextView(context).apply {
            setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
            textSize = 20f
            typeface = AppFonts.mediumTypeface()

            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = DisplayUtils.scaleInt(9)
                // The detail line is anchored below the expiry view, not the title. Both sit on
                // the first row, and the top margin separates the two rows.
                addRule(RelativeLayout.BELOW, R.id.txExpirationDate)
            }
        }
        addView(detailView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The same five targets registered here are removed in onDetachedFromWindow, so adding a
        // view here needs a matching unregister there.
        val background = background as ShadowDrawable
        ThemeManager.INSTANCE.applyColorTarget(background, ThemeColor.colorKey07)
        ThemeManager.INSTANCE.registerView(this)
        ThemeManager.INSTANCE.applyPrimaryText(titleView)
        ThemeManager.INSTANCE.applyPrimaryText(expiryView)
        ThemeManager.INSTANCE.applyPrimaryText(detailView)
    }

    override fun onDetachedFromWindow() {
        // Unregistering happens before super, while the view and its children are still attached.
        ThemeManager.INSTANCE.unregisterTarget(background as ShadowDrawable)
        ThemeManager.INSTANCE.unregisterTarget(this)
        ThemeManager.INSTANCE.unregisterTarget(titleView)
        ThemeManager.INSTANCE.unregisterTarget(expiryView)
        ThemeManager.INSTANCE.unregisterTarget(detailView)
        super.onDetachedFromWindow()
    }
}
