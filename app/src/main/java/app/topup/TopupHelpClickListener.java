/*
 * Handles both top-up help screen buttons with one listener class: the index given at construction
 * picks the action, and the TopupHelpFragment owner supplies both the back handling and the
 * navigator.
 */
package app.topup;

import android.view.View;

import app.navigation.Navigator;
import app.navigation.TabNavigator;

/**
 * One listener class serves both help-screen buttons, chosen by index: 0 goes back, 1 switches to
 * tab 2. Any other index throws NullPointerException.
 */
public final class TopupHelpClickListener implements View.OnClickListener {
    public final int index;
    public final TopupHelpFragment owner;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                this.owner.onBackPressed();
                break;
            case 1:
                // Read at click time, not at construction, so a navigator the fragment sets after
                // this listener was made is still used.
                Navigator navigator = this.owner.navigator;
                // Without a TabNavigator the click does nothing.
                TabNavigator tabNavigator = navigator instanceof TabNavigator ? (TabNavigator) navigator : null;

                if (tabNavigator != null) {
                    tabNavigator.selectTab(2);
                }
                break;
            default:
                throw null;
        }
    }

    public TopupHelpClickListener(int index, TopupHelpFragment owner) {
        this.index = index;
        this.owner = owner;
    }
}
