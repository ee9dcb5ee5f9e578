/*
 * Opens the add-card screen by pushing a new AddCardFragment onto the navigator of the fragment
 * that owns the adapter. If that fragment has no navigator, the click does nothing.
 */
package app.card.add;

import android.view.View;

import app.navigation.NavigationFragment;
import app.navigation.Navigator;

public final class OpenAddCardListener implements View.OnClickListener {

    public final CardsFragment.CardsAdapter adapter;

    public OpenAddCardListener(CardsFragment.CardsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        NavigationFragment cardsFragment = this.adapter.fragment;
        AddCardFragment addCardFragment = new AddCardFragment();
        Navigator navigator = cardsFragment.navigator;
        if (navigator != null) {
            navigator.push(addCardFragment);
        }
    }
}
