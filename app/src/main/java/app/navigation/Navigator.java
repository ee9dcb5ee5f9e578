package app.navigation;

/**
 * Controls the way fragments are added and removed.
 */
public interface Navigator {

    /**
     * Adds the fragment as the new top of the navigation stack.
     */
    public void push(NavigationFragment fragment);

    /**
     * Removes the top fragment from the nav stack
     * @return true if there was a fragment to be removed
     * <p>
     * Has no effect when calling on the root controller
     */
    boolean pop();

    void clear();
}
