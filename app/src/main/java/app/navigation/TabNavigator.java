package app.navigation;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import e.k.b.d0;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Controls a flow based on a tabbed interface
 */
public final class TabNavigator implements Navigator {

    /**
     * Both option sets turn builder flag c on and differ only in the transit value in b.
     */
    public static final c.e.a.c_2 openOptions;

    public static final c.e.a.c_2 closeOptions;

    static {
        c.e.a.c_2.a openBuilder = new c.e.a.c_2.a();
        openBuilder.c = true;
        openBuilder.b = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
        openOptions = new c.e.a.c_2(openBuilder, null);
        c.e.a.c_2.a closeBuilder = new c.e.a.c_2.a();
        closeBuilder.c = true;
        closeBuilder.b = FragmentTransaction.TRANSIT_FRAGMENT_CLOSE;
        closeOptions = new c.e.a.c_2(closeBuilder, null);
    }

    public final c.e.a.a tabStack;

    /**
     * @param fragmentManager A valid {@link FragmentManager}
     * @param containerId     A valid id for a container that can hold fragments
     * @param rootFragments   List of the tab's root fragments
     */
    public TabNavigator(FragmentManager fragmentManager,
                        int containerId,
                        List<Fragment> rootFragments) {

        tabStack = new c.e.a.a(fragmentManager, containerId);

        // More than 20 root fragments throws, for example 21. The throw comes before the list is
        // stored or the callbacks are registered.
        if (rootFragments.size() > 20) {
            throw new IllegalArgumentException("Number of root fragments cannot be greater than 20");
        }

        tabStack.a_4 = rootFragments;

        // The callbacks below set the navigator on each NavigationFragment this manager reports,
        // or clear it.
        fragmentManager.n.a.add(new d0.a(lifecycleCallbacks, false));
    }


    public final FragmentManager.k_2 lifecycleCallbacks =
            new FragmentManager.k_2() {
                @Override
                public void b(FragmentManager fm, Fragment fragment, Context context) {
                    if (fragment instanceof NavigationFragment) {
                        ((NavigationFragment) fragment).navigator = TabNavigator.this;
                    }
                }

                @Override
                public void a(FragmentManager fm, Fragment fragment) {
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
    public void push2(NavigationFragment controller) {
        c.e.a.a tabs = tabStack;
        c.e.a.c_2 options = openOptions;
        // Does nothing, and the listener isn't told, when the controller is null or tabs.e is -1.
        if (controller != null && tabs.e != -1) {
            FragmentTransaction transaction = tabs.d(options, false, true);
            tabs.j(transaction, tabs.l(), tabs.n());
            String tag = tabs.e(controller);
            // The tag goes only onto the tabs.f entry at index tabs.e. The other tabs' stacks are
            // untouched.
            tabs.f.get(tabs.e).push(tag);
            int containerId = tabs.l;
            // Mapped before the add, so the new controller can be found by tag while the
            // transaction is pending.
            tabs.j.put(tag, new WeakReference<>(controller));
            transaction.g(containerId, controller, tag, 1);
            tabs.c(transaction, options);
            tabs.h_3 = controller;
            c.e.a.a.b listener = tabs.b;
            // The listener is told only after the transaction has been passed to c.
            if (listener != null) {
                listener.a(tabs.f(), c.e.a.a.c_2.PUSH);
            }
        }
    }

    /**
     * Removes the top controller of the current tab, unless it is the tab's root.
     * <p>
     * @return true if a controller was removed
     */
    @Override
    public boolean pop() {
        // When i() is true, this returns false and changes nothing.
        if (tabStack.i()) {
            return false;
        }

        return tabStack.i.a(1, closeOptions);
    }

    public void selectTab(int index) {
        c.e.a.a tabs = tabStack;
        // An index equal to or above the number of tabs throws. The message gives both the index
        // and the size.
        if (index >= tabs.f.size()) {
            throw new IndexOutOfBoundsException("Can't switch to a tab that hasn't been initialized, Index : " + index
                    + ", current stack size : " + tabs.f.size()
                    + ". Make sure to create all of the tabs you need in the Constructor or provide a way for them to be created via RootFragmentListener.");
        }
        int currentIndex = tabs.e;
        // Selecting the current tab does nothing, and the listener isn't called.
        if (currentIndex != index) {
            // The second argument is true only when moving to a lower index than the current one.
            FragmentTransaction transaction = tabs.d(null, index < currentIndex, true);
            tabs.j(transaction, tabs.m(), tabs.n());
            // The new index is stored before the fragment to show is resolved.
            tabs.e = index;
            tabs.i.c(index);
            // An index of -1 leaves no fragment shown.
            Fragment shown = index == -1 ? null : tabs.a(transaction, tabs.m() || tabs.n());
            tabs.c(transaction, null);
            tabs.h_3 = shown;
            c.e.a.a.b listener = tabs.b;
            if (listener != null) {
                listener.b(tabs.f(), tabs.e);
            }
        }
    }

    @Override
    public void clear() {
        tabStack.b(closeOptions);
    }

}
