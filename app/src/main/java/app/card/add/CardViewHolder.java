/*
 * Bare RecyclerView holder that only wraps the item view it is given.
 */
package app.card.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public CardViewHolder(View view) {
        super(view);
    }
}
