/*
 * Gives the home list adapter a concrete holder class for every row kind, because
 * RecyclerView.ViewHolder is abstract.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only the row view and adds no fields or binding of its own.
 */
public final class ItemRowViewHolder extends RecyclerView.ViewHolder {
    public ItemRowViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
