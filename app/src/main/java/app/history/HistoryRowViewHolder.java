/*
 * Wraps one history row view so a RecyclerView adapter can hold, recycle and rebind it; no binding
 * happens in this type.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds nothing beyond a non-null check on the view.
 */
public final class HistoryRowViewHolder extends RecyclerView.ViewHolder {
    public HistoryRowViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
