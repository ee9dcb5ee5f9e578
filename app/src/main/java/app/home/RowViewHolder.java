package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import h.m.b.h_2;

/**
 * Holds only the row view and adds no fields or binding of its own.
 */
public final class RowViewHolder extends RecyclerView.a0 {
    public RowViewHolder(View view) {
        super(view);
        h_2.e(view, "view");
    }
}
