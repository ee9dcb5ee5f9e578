package app.card.add

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.UiUtils
import app.theme.ThemeColor
import app.theme.ThemeManager
import app.ui.common.AppFonts
import app.ui.common.scaleInt
import c.a.a.z.shape.CornerSizes
import c.a.a.z.shape.ShadowDrawable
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
    // A shadowed card with 10dp corners. The color set here is applied again through ThemeManager
    // once the view is attached.
    background = ShadowDrawable(CornerSizes(UiUtils.dpToPx(10))).apply {
        color = ThemeManager.themedColor(ThemeColor.colorKey07)
        blurRadius = UiUtils.dpToPx(16)
    }

    titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(ThemeManager.themedColor(ThemeColor.colorKey02))
        textSize = 20f
        typeface = AppFonts.mediumTypeface
        text = context.getString(R.string.NoCardsYet)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ).apply {
            // The title is inset 16 at each side and 38 from the top. The details below are inset
            // further, by 32.
            setMargins(16.scaleInt, 38.scaleInt, 16.scaleInt, 0)
        }
    }
    addView(titleView)

    detailsView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(ThemeManager.themedColor(ThemeColor.colorKey02))
        textSize = 16f
        typeface = AppFonts.lightTypeface
        text = context.getString(R.string.NoCardsYetDetails)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(32.scaleInt, 13.scaleInt, 32.scaleInt, 0)
        }
    }
    addView(detailsView)

    addButton = NonMaterialButton(context).apply {
        text = context.getString(R.string.AddNewCard)
    }
    // Only the button has a bottom margin, so it sets the space under the last child inside the
    // card.
    addView(addButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
        setMargins(16.scaleInt, 45.scaleInt, 16.scaleInt, 20.scaleInt)
    })
  }

  // **********************************************************************************************
  // LIFECYCLE METHODS
  // **********************************************************************************************
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    (background as ShadowDrawable).apply {
        // Every target registered here is unregistered in onDetachedFromWindow, keeping
        // registrations paired with attachment.
        ThemeManager.applyColorTarget(
            this, ThemeColor.colorKey07
        )
    }
    ThemeManager.registerView(this)
    ThemeManager.applyPrimaryText(titleView)
    ThemeManager.applyPrimaryText(detailsView)
  }

  override fun onDetachedFromWindow() {
    // Unregisters the same four targets registered in onAttachedToWindow, before super detaches
    // the view.
    ThemeManager.unregisterTarget(background as ShadowDrawable)
    ThemeManager.unregisterTarget(this)
    ThemeManager.unregisterTarget(detailsView)
    ThemeManager.unregisterTarget(titleView)

    super.onDetachedFromWindow()
  }
}
