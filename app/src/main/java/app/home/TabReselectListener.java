/*
 * A single callback with no arguments or result; the implementer decides what a repeated tap does.
 */
package app.home;

/**
 * Called when the tab showing this fragment at its root is tapped again.
 */
public interface TabReselectListener {
    void onTabReselected();
}
