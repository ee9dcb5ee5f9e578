/*
 * Wraps one row view for RecyclerView and adds no state or binding logic of its own.
 */
package app.notifications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public NotificationViewHolder(View rootView) {
        super(rootView);
    }
}
