/*
 * Checks that TabNavigator keeps a separate FragNav stack per tab on one FragmentManager. It also
 * checks that a saved bundle brings back the selected tab and its stack. start() builds the
 * activity and container once per test and reuses them. Each call makes a new navigator with the
 * HIDE strategy, initializes it at tab 0, and runs pending transactions so fragment state can be
 * asserted at once.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ncapdevi.fragnav.FragNavController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabNavigatorTest {
    public static class Screen extends NavigationFragment {}

    private FragmentManager fm;
    private int containerId;

    private TabNavigator start(List<Fragment> roots, Bundle saved) {
        // The activity is kept between start calls, so a restored navigator works on the same
        // FragmentManager that still holds the earlier fragments.
        if (fm == null) {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            containerId = View.generateViewId();
            container.setId(containerId);
            activity.setContentView(container);
            fm = activity.getSupportFragmentManager();
        }
        TabNavigator nav = new TabNavigator(fm, containerId, roots);
        // HIDE keeps fragments of inactive tabs added but hidden, which the isHidden assertions
        // depend on.
        nav.tabStack.setFragmentHideStrategy(FragNavController.HIDE);
        nav.tabStack.initialize(0, saved);
        // Transactions are committed asynchronously, so each step runs them before asserting.
        fm.executePendingTransactions();
        return nav;
    }

    @Test
    public void eachTabKeepsItsOwnStack() {
        List<Fragment> roots = Arrays.<Fragment>asList(new Screen(), new Screen());
        TabNavigator nav = start(roots, null);
        assertSame(roots.get(0), nav.tabStack.getCurrentFrag());
        // Popping at a tab's root is refused and reported as false.
        assertFalse(nav.pop());

        Screen pushed = new Screen();
        nav.push(pushed);
        fm.executePendingTransactions();
        assertSame(pushed, nav.tabStack.getCurrentFrag());
        // Push must hand the navigator to the pushed NavigationFragment.
        assertSame(nav, pushed.navigator);
        assertTrue(roots.get(0).isHidden());

        nav.selectTab(1);
        fm.executePendingTransactions();
        assertSame(roots.get(1), nav.tabStack.getCurrentFrag());
        assertTrue(nav.tabStack.isRootFragment());
        assertTrue(pushed.isHidden());

        nav.selectTab(0);
        fm.executePendingTransactions();
        assertSame(pushed, nav.tabStack.getCurrentFrag());

        assertTrue(nav.pop());
        fm.executePendingTransactions();
        assertSame(roots.get(0), nav.tabStack.getCurrentFrag());
        assertFalse(roots.get(0).isHidden());
        // A popped fragment is removed, not just hidden.
        assertFalse(pushed.isAdded());

        nav.push(new Screen());
        nav.push(new Screen());
        // Clear drops everything pushed above the current tab's root in one go.
        nav.clear();
        fm.executePendingTransactions();
        assertTrue(nav.tabStack.isRootFragment());
        assertSame(roots.get(0), nav.tabStack.getCurrentFrag());
        // Only the two tab roots remain in the FragmentManager.
        assertEquals(2, fm.getFragments().size());
    }

    @Test
    public void savedStateRestoresTabAndStack() {
        TabNavigator nav = start(Arrays.<Fragment>asList(new Screen(), new Screen()), null);
        nav.selectTab(1);
        Screen pushed = new Screen();
        nav.push(pushed);
        fm.executePendingTransactions();
        Bundle saved = new Bundle();
        nav.tabStack.onSaveInstanceState(saved);

        // The roots passed here are fresh. The same FragmentManager still holds pushed, so the
        // restored navigator must return that very instance for tab 1.
        TabNavigator restored = start(Arrays.<Fragment>asList(new Screen(), new Screen()), saved);
        assertEquals(1, restored.tabStack.getCurrentStackIndex());
        assertSame(pushed, restored.tabStack.getCurrentFrag());
        assertTrue(restored.pop());
    }
}
