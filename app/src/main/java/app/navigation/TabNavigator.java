package app.navigation;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;

import java.util.List;

/**
 * Controls a flow based on a tabbed interface
 */
public final class TabNavigator implements Navigator {

    /**
     * Both option sets allow state loss and differ only in the transition.
     */
    public static final FragNavTransactionOptions openOptions;

    public static final FragNavTransactionOptions closeOptions;

    static {
        FragNavTransactionOptions.Builder openBuilder = new FragNavTransactionOptions.Builder();
        openBuilder.allowStateLoss = true;
        openBuilder.transition = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
        openOptions = openBuilder.build();
        FragNavTransactionOptions.Builder closeBuilder = new FragNavTransactionOptions.Builder();
        closeBuilder.allowStateLoss = true;
        closeBuilder.transition = FragmentTransaction.TRANSIT_FRAGMENT_CLOSE;
        closeOptions = closeBuilder.build();
    }

    public final FragNavController tabStack;

    /**
     * @param fragmentManager A valid {@link FragmentManager}
     * @param containerId     A valid id for a container that can hold fragments
     * @param rootFragments   List of the tab's root fragments
     */
    public TabNavigator(FragmentManager fragmentManager,
                        int containerId,
                        List<Fragment> rootFragments) {

        tabStack = new FragNavController(fragmentManager, containerId);

        // More than 20 root fragments throws, for example 21. The throw comes before the list is
        // stored or the callbacks are registered.
        if (rootFragments.size() > 20) {
            throw new IllegalArgumentException("Number of root fragments cannot be greater than 20");
        }

        tabStack.setRootFragments(rootFragments);

        // The callbacks below set the navigator on each NavigationFragment this manager reports,
        // or clear it.
        fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
    }


    public final FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
                    if (fragment instanceof NavigationFragment) {
                        ((NavigationFragment) fragment).navigator = TabNavigator.this;
                    }
                }

                @Override
                public void onFragmentDetached(FragmentManager fm, Fragment fragment) {
                    if (fragment instanceof NavigationFragment) {
                        ((NavigationFragment) fragment).navigator = null;
                    }
                }
            };


    /**
     * Adds a new controller on top of the current tab's stack.
     * Does nothing if the controller is null or no tab is selected.
     */
    @Override
    public void push(NavigationFragment controller) {
        FragNavController tabs = tabStack;
        FragNavTransactionOptions options = openOptions;
        // Does nothing, and the listener isn't told, when the controller is null or no tab is
        // selected. Only the current tab's stack changes.
        if (controller != null && tabs.getCurrentStackIndex() != -1) {
            tabs.pushFragment(controller, options);
        }
    }

    /**
     * Removes the top controller of the current tab, unless it is the tab's root.
     * <p>
     * @return true if a controller was removed
     */
    @Override
    public boolean pop() {
        // At the tab's root, this returns false and changes nothing.
        if (tabStack.isRootFragment()) {
            return false;
        }

        return tabStack.popFragments(1, closeOptions);
    }

    public void selectTab(int index) {
        FragNavController tabs = tabStack;
        // An index equal to or above the number of tabs throws. The message gives both the index
        // and the size.
        if (index >= tabs.getSize()) {
            throw new IndexOutOfBoundsException("Can't switch to a tab that hasn't been initialized, Index : " + index
                    + ", current stack size : " + tabs.getSize()
                    + ". Make sure to create all of the tabs you need in the Constructor or provide a way for them to be created via RootFragmentListener.");
        }
        // Selecting the current tab does nothing, and the listener isn't called.
        tabs.switchTab(index);
    }

    @Override
    public void clear() {
        tabStack.clearStack(closeOptions);
    }

}
