/*
 * Themes a home footer button while attached: the text color and the fill of its ShapeDrawable
 * background come from two theme keys, and the view is registered after both are set.
 */
package app.home

import android.view.View
import android.widget.TextView
import android.graphics.drawable.ShapeDrawable
import app.theme.ThemeColor
import app.theme.ThemeManager

/**
 * The view must be a TextView with a ShapeDrawable background, or the casts throw. Registration on
 * attach is undone on detach.
 */
class FooterButtonThemeListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        val textView = v as TextView
        ThemeManager.INSTANCE.applyTextColor(textView, ThemeColor.colorKey05)
        val paint = (textView.background as ShapeDrawable).paint
        ThemeManager.INSTANCE.applyPaintColor(paint, ThemeColor.colorKey15)
        ThemeManager.INSTANCE.registerView(v)
    }

    override fun onViewDetachedFromWindow(v: View) {
        ThemeManager.INSTANCE.unregisterTarget(v)
        // The background is read again here instead of stored, so detach unregisters the Paint of
        // whatever background the view has at that moment.
        val paint = (v.background as ShapeDrawable).paint
        ThemeManager.INSTANCE.unregisterTarget(paint)
    }
}
