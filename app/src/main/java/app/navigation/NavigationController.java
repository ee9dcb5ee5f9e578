/*
 * Keeps one navigation stack of fragment controllers in a single container. navStackTags holds
 * their tags in order, controllersByTag maps each tag to a weak reference, and currentController
 * caches the top. A caller builds a FragmentTransaction with createTransaction, changes the stack
 * and the map together, then commits and sets currentController, as popToRoot does. findController
 * resolves a tag through the map first and the FragmentManager second. restoreOrAddRoot uses it to
 * find the top controller that can still be resolved after a pop, and adds a fresh root from
 * rootProvider when none resolves.
 */
package app.navigation;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Pair;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public final class NavigationController {
    public static final String tagCountKey = NavigationController.class.getName() + ":EXTRA_TAG_COUNT";
    public static final String controllerKey = NavigationController.class.getName() + ":EXTRA_CURRENT_CONTROLLER";
    public static final String navStackKey = NavigationController.class.getName() + ":EXTRA_NAV_STACK";

    /**
     * Tags of the controllers on the navigation stack, from the root to the top
     */
    public final Stack<String> navStackTags;
    /**
     * Weak references let a controller be collected once nothing else holds it; findController
     * then drops the stale entry and falls back to a tag lookup.
     */
    public final Map<String, WeakReference<NavigationFragment>> controllersByTag;
    /**
     * Cache of the top controller; getCurrentController rebuilds it from the stack top when it is
     * null, not added or detached.
     */
    public NavigationFragment currentController;
    public int tagCounter;
    /**
     * Use commitNow instead of commit.
     */
    public boolean useCommitNow;

    public final FragmentManager fragmentManager;
    public final int containerId;
    public final RootControllerProvider rootProvider;

    /**
     * Current navigation state
     */
    public int navState;

    /**
     * The navigation controller is ready to start a new navigation
     */
    static final int NAV_READY = 1;

    /**
     * isNavigating treats every state other than NAV_READY as navigating, this one included.
     */
    static final int NAV_QUEUED = 3;

    public NavigationController(FragmentManager fragmentManager,
                         int containerId,
                         RootControllerProvider rootControllerProvider) {
        this.containerId = containerId;
        this.rootProvider = rootControllerProvider;
        // Starting ready makes isNavigating false, so restoreOrAddRoot callers show the restored
        // controller rather than attach it.
        this.navState = NAV_READY;
        this.navStackTags = new Stack<>();
        this.controllersByTag = new LinkedHashMap<>();

        this.fragmentManager = fragmentManager;
    }

    /**
     * Creates the root controller when the stack holds none
     */
    public interface RootControllerProvider {
        NavigationFragment createRootController();
    }

    /**
     * Only the map entry is dropped and the removal queued; the tag stays on navStackTags, so
     * callers pop it themselves. A fragment with no tag is still removed in the transaction.
     */
    public final void removeController(FragmentTransaction transaction, NavigationFragment controller) {
        final String tag = controller.getTag();
        if (tag != null) {
            controllersByTag.remove(tag);
        }

        transaction.remove(controller);
    }


    /**
     * Example: with [A, B, C] the loop pops C and B and removes them, then restoreOrAddRoot pops
     * A, finds it and pushes it back, leaving [A]. With one tag or none nothing happens, so an
     * empty stack gets no root here.
     */
    public final void popToRoot(NavigationTransition navTransition) {
        if (navStackTags.size() > 1) {
            final FragmentTransaction transaction = createTransaction(navTransition, true, true);

            while (navStackTags.size() > 1) {
                String currentTag = navStackTags.pop();
                NavigationFragment current = findController(currentTag);
                if (current != null) {
                    removeController(transaction, current);
                }
            }

            // The root is attached while navigating and shown otherwise, matching push, which
            // detaches or hides the previous top.
            final NavigationFragment newController = restoreOrAddRoot(transaction, isNavigating());

            if (useCommitNow) {
                transaction.commitNow();
            } else {
                transaction.commit();
            }


            currentController = newController;
        }
    }

    public final boolean isNavigating() {
        return navState != NAV_READY;
    }


    /**
     * Null options give a plain transaction with no transition and no shared elements. With
     * options, root actions first get setCustomAnimations(0, 0).
     */
    @SuppressLint("CommitTransaction")
    public final FragmentTransaction createTransaction(NavigationTransition navigatorOptions,
                                        boolean isCloseAction,
                                        boolean isRootAction) {

        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (navigatorOptions != null) {
            if (isRootAction) {
                transaction.setCustomAnimations(0, 0);
            }

            int fragmentTransitionRes = 0;
            switch (navigatorOptions.transition) {
                case None: {
                    fragmentTransitionRes = FragmentTransaction.TRANSIT_NONE;
                    break;
                }
                case Open: {
                    fragmentTransitionRes = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
                    break;
                }
                case Close: {
                    fragmentTransitionRes = FragmentTransaction.TRANSIT_FRAGMENT_CLOSE;
                    break;
                }
                case Fade: {
                    fragmentTransitionRes = FragmentTransaction.TRANSIT_FRAGMENT_FADE;
                    break;
                }
            }

            transaction.setTransition(fragmentTransitionRes);
            // Each pair maps a view to the transition name it takes in the incoming fragment; a
            // new Builder starts with an empty list, so by default none are added.
            for (final Pair<View, String> pair : navigatorOptions.elements) {
                transaction.addSharedElement(pair.getFirst(), pair.getSecond());
            }

            // Reordering is off, so the operations run in the order they were added.
            transaction.setReorderingAllowed(false);
        }

        return transaction;
    }

    public final NavigationFragment getCurrentController() {
            // The cached controller is refreshed from the top tag only when it is null, not added
            // or detached. If the top tag can't be resolved, the old value is returned, and it may
            // be null.
            if (currentController == null || !currentController.isAdded() || currentController.isDetached()) {

                if (!navStackTags.isEmpty()) {
                    String currentTag = navStackTags.peek();
                    final NavigationFragment newCurrentController = findController(currentTag);
                    if (newCurrentController != null) {
                        currentController = newCurrentController;
                    }
                }
            }
            return currentController;
    }

    /**
     * Pops tags off the nav stack until a controller is found, which is put back on top.
     * Adds a new root controller if none is left.
     * @return the controller now on top of the stack
     */
    public final NavigationFragment restoreOrAddRoot(final FragmentTransaction transaction, final boolean detach) {
        int restoreAttempts = 0;
        String newRootTag = null;
        NavigationFragment newRootController = null;

        // Each pass pops one tag, and an unresolved tag is dropped for good, so the loop ends at
        // the first tag that resolves or at an empty stack. On an empty stack the body does
        // nothing and the loop exits with restoreAttempts at 0.
        do {
            if (!navStackTags.isEmpty()) {
                ++restoreAttempts;
                newRootTag = navStackTags.pop();
                newRootController = findController(newRootTag);
            }
        } while (newRootController == null && !navStackTags.isEmpty());

        if (newRootController != null) {
            // Example: with [A, B, C] where only A resolves, three pops leave restoreAttempts at
            // 3, the error is logged and the stack becomes [A].
            if (restoreAttempts > 1) {
                final String errorMessage = "Could not restore top controller on stack";
                Log.e(NavigationController.class.getSimpleName(), errorMessage, new IllegalStateException(errorMessage));
            }
            // The found tag goes back on so the stack still ends with the returned controller.
            navStackTags.push(newRootTag);
            if (detach) {
                transaction.attach(newRootController);
            } else {
                transaction.show(newRootController);
            }
        } else {
            if (restoreAttempts > 0) {
                String errorMessage = "Could not restore any controller on stack, adding new root controller";
                Log.e(NavigationController.class.getSimpleName(), errorMessage, new IllegalStateException(errorMessage));
            }
            // Any tags that failed were already popped, so the stack ends up holding only the new
            // root's tag.
            newRootController = rootProvider.createRootController();
            newRootTag = generateTag(newRootController);
            navStackTags.push(newRootTag);

            controllersByTag.put(newRootTag, new WeakReference<>(newRootController));
            transaction.add(containerId, newRootController, newRootTag);
        }
        return newRootController;
    }

    /**
     * A map hit whose referent was cleared removes that entry. The FragmentManager result is not
     * written back to the map, and the cast throws ClassCastException if the tag belongs to
     * another fragment type.
     */
    public final NavigationFragment findController(String tag) {
        WeakReference<NavigationFragment> weakRef = controllersByTag.get(tag);

        NavigationFragment fragment;

        if (weakRef != null) {
            fragment = weakRef.get();
            if (fragment != null) {
                return fragment;
            } else {
                controllersByTag.remove(tag);
            }
        }

        fragment = (NavigationFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            return null;
        }
        return fragment;
    }

    /**
     * The counter is incremented before use, so with tagCounter at 4 the tag is the class name
     * followed by 5.
     */
    public final String generateTag(NavigationFragment fragment) {
        return fragment.getClass().getName() + ++tagCounter;
    }
}
