/*
 * Builds a vertical block of three stacked text rows for one notification: date, title and
 * message. While the view is attached, the theme manager sets the text color of all three rows. On
 * detach the rows are unregistered from the theme manager again. The rows are public fields, so
 * code outside this class fills in their text.
 */
package app.notifications;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;

public final class NotificationItemView extends LinearLayout {
    public final TextView dateView;
    public final TextView titleView;
    public final TextView messageView;

    public NotificationItemView(Context context) {
        super(context);
        // The value 16 is passed through DisplayUtils.scaleInt and used as padding on all four
        // sides of the block.
        int padding = DisplayUtils.scaleInt(16);
        setPadding(padding, padding, padding, padding);
        setOrientation(VERTICAL);
        TextView date = new TextView(context);
        date.setTextSize(13f);
        date.setTypeface(AppFonts.lightTypeface());
        date.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dateView = date;
        addView(dateView);
        TextView title = new TextView(context);
        title.setTextSize(16f);
        title.setTypeface(AppFonts.mediumTypeface());
        // Only the title and the message get top padding, 6 and 9 scaled, to space each one below
        // the row above it. The date sits flush at the top.
        title.setPadding(0, DisplayUtils.scaleInt(6), 0, 0);
        title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = title;
        addView(titleView);
        TextView message = new TextView(context);
        message.setTextSize(16f);
        message.setTypeface(AppFonts.lightTypeface());
        message.setPadding(0, DisplayUtils.scaleInt(9), 0, 0);
        message.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageView = message;
        addView(messageView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager manager = ThemeManager.INSTANCE;
        // All three rows share the single color key colorKey02.
        int textColor = ThemeColor.colorKey02;
        manager.applyTextColor(dateView, textColor);
        manager.applyTextColor(titleView, textColor);
        manager.applyTextColor(messageView, textColor);
    }

    @Override
    public void onDetachedFromWindow() {
        ThemeManager manager = ThemeManager.INSTANCE;
        manager.unregisterTarget(dateView);
        manager.unregisterTarget(titleView);
        manager.unregisterTarget(messageView);
        // The rows are unregistered before super runs, which reverses the order used in
        // onAttachedToWindow.
        super.onDetachedFromWindow();
    }
}
