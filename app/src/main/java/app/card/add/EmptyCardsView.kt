/*
 * Builds the placeholder card shown when the list has no cards: a vertical stack of a title, a
 * detail text and a full-width add button on a rounded, shadowed background. The owning adapter
 * attaches the add button's click listener. Theme colors are registered with ThemeManager when the
 * view is attached to a window and unregistered when it is detached.
 */
package app.card.add

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dpToPx
import app.theme.ThemeColor
import app.theme.ThemeManager
import app.ui.common.AppFonts
import app.ui.common.DisplayUtils
import com.fensanix.tmcellpay.component.shape.CornerSizes
import com.fensanix.tmcellpay.component.shape.ShadowDrawable
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.NonMaterialButton

class EmptyCardsView(context: Context) : LinearLayout(context) {
  // **********************************************************************************************
  // ATTRIBUTES
  // **********************************************************************************************
  val titleView: TextView
  val detailsView: TextView
  val addButton: NonMaterialButton

  // **********************************************************************************************
  // CONSTRUCTORS
  // **********************************************************************************************
  init {
    orientation = VERTICAL
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // Rounded 10dp corners, filled with theme color colorKey07 and a 16dp shadow elevation.
    background = ShadowDrawable(CornerSizes(10.dpToPx())).apply {
        setFillColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey07))
        setShadowElevation(16.dpToPx())
    }

    titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        // Initial color; applyPrimaryText is also called on this view when it is attached.
        setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
        textSize = 20f
        typeface = AppFonts.mediumTypeface()
        text = context.getString(R.string.NoCardsYet)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ).apply {
            // The 38 top margin separates the title from the top edge of the card.
            setMargins(DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(38), DisplayUtils.scaleInt(16), 0)
        }
    }
    addView(titleView)

    detailsView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
        textSize = 16f
        typeface = AppFonts.lightTypeface()
        text = context.getString(R.string.NoCardsYetDetails)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(DisplayUtils.scaleInt(32), DisplayUtils.scaleInt(13), DisplayUtils.scaleInt(32), 0)
        }
    }
    addView(detailsView)

    // No click listener is set here; CardsAdapter attaches one when it creates this view.
    addButton = NonMaterialButton(context, null).apply {
        text = context.getString(R.string.AddNewCard)
    }
    addView(addButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
        // The bottom margin of 20 is the only bottom spacing inside the card, below the button.
        setMargins(DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(45), DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(20))
    })
  }

  // **********************************************************************************************
  // LIFECYCLE METHODS
  // **********************************************************************************************
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    (background as ShadowDrawable).apply {
        // Registers the background drawable with colorKey07, the same key used for its initial
        // fill.
        ThemeManager.INSTANCE.applyColorTarget(
            this, ThemeColor.colorKey07
        )
    }
    // These registrations run on every attach and are matched one for one by the unregisterTarget
    // calls in onDetachedFromWindow.
    ThemeManager.INSTANCE.registerView(this)
    ThemeManager.INSTANCE.applyPrimaryText(titleView)
    ThemeManager.INSTANCE.applyPrimaryText(detailsView)
  }

  override fun onDetachedFromWindow() {
    // The four targets registered on attach are unregistered here before super runs, while the
    // view still holds them.
    ThemeManager.INSTANCE.unregisterTarget(background as ShadowDrawable)
    ThemeManager.INSTANCE.unregisterTarget(this)
    ThemeManager.INSTANCE.unregisterTarget(detailsView)
    ThemeManager.INSTANCE.unregisterTarget(titleView)

    super.onDetachedFromWindow()
  }
}
