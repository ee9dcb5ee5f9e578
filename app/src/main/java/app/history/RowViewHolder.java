package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import h.m.b.h_2;

/**
 * Adds nothing beyond a non-null check on the view.
 */
public final class RowViewHolder extends RecyclerView.a0 {
    public RowViewHolder(View view) {
        super(view);
        h_2.e(view, "view");
    }
}
