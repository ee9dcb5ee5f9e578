/*
 * Callback for a clicked list item, whose return value decides whether the dialog closes.
 */
package app.ui;

/**
 * Returning true lets the dialog dismiss after the item at position is clicked.
 */
public interface ItemSelectedListener {

  boolean accept(int position);
}
