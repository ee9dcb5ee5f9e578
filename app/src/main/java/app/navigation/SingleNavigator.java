/*
 * Implements Navigator on top of one NavigationController, whose stack and transactions do the
 * work. The registered lifecycle callbacks give each NavigationFragment attached through this
 * FragmentManager a reference to this navigator, which its onBackPressed uses to call pop. push
 * and pop use the shared open and close options, while clear pops to the root with no transition.
 */
package app.navigation;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

/**
 * Navigation with a single stack of controllers.
 */
public final class SingleNavigator implements Navigator {

    /**
     * Open style with no shared elements, used for every push.
     */
    public static final NavigationTransition openOptions;

    /**
     * Close style, used by pop both through popToRoot and through its own transaction.
     */
    public static final NavigationTransition closeOptions;

    static {
        NavigationTransition.Builder openBuilder = new NavigationTransition.Builder();
        openBuilder.transition = NavigationTransition.Transition.Open;
        openOptions = new NavigationTransition(openBuilder, null);
        NavigationTransition.Builder closeBuilder = new NavigationTransition.Builder();
        closeBuilder.transition = NavigationTransition.Transition.Close;
        closeOptions = new NavigationTransition(closeBuilder, null);
    }

    public final NavigationController controller;

    public SingleNavigator(FragmentManager fragmentManager,
                           int containerId,
                           NavigationController.RootControllerProvider provider) {

        controller = new NavigationController(fragmentManager, containerId, provider);
        // Field initializers run before this body, so lifecycleCallbacks is already set here. With
        // recursive false, fragments in child FragmentManagers get no navigator from these
        // callbacks.
        fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
    }

    /**
     * onFragmentAttached sets the navigator field and onFragmentDetached sets it to null. After
     * that, onBackPressed on that fragment does nothing.
     */
    public final FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
                    if (fragment instanceof NavigationFragment) {
                        ((NavigationFragment) fragment).navigator = SingleNavigator.this;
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
     * Adds a new controller on top of the stack and makes it the current one.
     */
    @Override
    public void push(NavigationFragment controller) {
        // The parameter shadows the field, so the field is reached through this alias.
        NavigationController navController = this.controller;
        // The previous top is detached, removed or hidden depending on navState. Then the new
        // controller gets a fresh tag and becomes current after the commit call.
        FragmentTransaction transaction = navController.createTransaction(openOptions, false, true);
        // getCurrentController can return null on an empty stack; then nothing is hidden and the
        // pushed controller becomes the only tag.
        boolean navigating = navController.isNavigating();
        boolean queued = navController.navState == NavigationController.NAV_QUEUED;
        NavigationFragment current = navController.getCurrentController();
        if (current != null) {
            if (navigating) {
                transaction.detach(current);
            } else if (queued) {
                transaction.remove(current);
            } else {
                transaction.hide(current);
            }
        }
        String tag = navController.generateTag(controller);
        navController.navStackTags.push(tag);
        navController.controllersByTag.put(tag, new WeakReference<>(controller));
        transaction.add(navController.containerId, controller, tag);
        if (navController.useCommitNow) {
            transaction.commitNow();
        } else {
            transaction.commit();
        }
        // With plain commit the transaction runs later, so this fragment may not be added yet when
        // it is cached.
        navController.currentController = controller;
    }

    /**
     * Removes the top controller if the stack holds more than one.
     * <p>
     * Has no effect when calling on the only controller in the stack.
     *
     * @return true if a controller was removed from the stack
     */
    @Override
    public boolean pop() {
        if (controller.navStackTags.size() == 1) {
            return false;
        }
        NavigationController navController = controller;
        // Traces by stack size: 0 tags give popCount -1 and a popToRoot that does nothing, so
        // false. 2 tags pop through popToRoot. 3 or more pop one tag here, so [A, B, C, D] becomes
        // [A, B, C]. Both of the last two cases return true even if the removed tag no longer
        // resolves.
        int popCount;
        if (navController.navStackTags.size() == 1) {
            Log.e("NavigationController",
                    "You can not pop the root controller. If you need to change root controller, use replace(controller) instead",
                    new IllegalStateException());
            popCount = 0;
        } else {
            popCount = navController.navStackTags.size() - 1;
            if (1 >= popCount) {
                navController.popToRoot(closeOptions);
            } else {
                FragmentTransaction transaction = navController.createTransaction(closeOptions, true, true);
                // The loop runs exactly once and removes only the top tag's controller.
                for (int popped = 0; popped < 1; popped++) {
                    String tag = navController.navStackTags.pop();
                    NavigationFragment removed = navController.findController(tag);
                    if (removed != null) {
                        navController.removeController(transaction, removed);
                    }
                }
                // The tag below the removed one is popped and pushed back, and its controller is
                // attached or shown as the new top.
                NavigationFragment newTop = navController.restoreOrAddRoot(transaction, navController.isNavigating());
                if (navController.useCommitNow) {
                    transaction.commitNow();
                } else {
                    transaction.commit();
                }
                navController.currentController = newTop;
                popCount = 1;
            }
        }
        return popCount > 0;
    }

    @Override
    public void clear() {
        // Null options give a plain transaction with no transition; with one tag or none this does
        // nothing.
        controller.popToRoot(null);
    }

}
