package app.topup;

import android.view.View;

import app.navigation.Navigator;
import app.navigation.NavigationFragment;
import app.navigation.TabNavigator;

/**
 * One listener class serves both help-screen buttons, chosen by index: 0 goes back, 1 switches to
 * tab 2. owner must be a TopupHelpFragment, and any other index throws NullPointerException.
 */
public final class TopupHelpClickListener implements View.OnClickListener {
    public final int index;
    public final Object owner;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                TopupHelpFragment fragment = (TopupHelpFragment) this.owner;
                fragment.onBackPressed();
                break;
            case 1:
                TopupHelpFragment helpFragment = (TopupHelpFragment) this.owner;
                Navigator navigator = ((NavigationFragment) helpFragment).navigator;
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

    public TopupHelpClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
