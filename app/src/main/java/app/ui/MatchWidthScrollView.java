/*
 * Sizes a ScrollView to its single content LinearLayout: normal ScrollView measurement runs first,
 * then the width is replaced with the content layout's measured width and the computed height is
 * kept.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** A ScrollView whose width follows the measured width of its content layout. */
public final class MatchWidthScrollView extends ScrollView {
    public final LinearLayout contentLayout;

    public MatchWidthScrollView(LinearLayout contentLayout, Context context, Context context2, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context2, null, defStyleAttr, defStyleRes);
        this.contentLayout = contentLayout;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The content layout has just been measured inside super.onMeasure, so its width is
        // current at this point.
        this.setMeasuredDimension(this.contentLayout.getMeasuredWidth(), this.getMeasuredHeight());
    }
}
