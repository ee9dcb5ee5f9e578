package app.home;

/**
 * A single callback with no arguments and no result that a row can fire.
 */
public interface RowAction {
    void onAction();
}
