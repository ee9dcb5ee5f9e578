/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package app;

public interface Action
{
    void execute();
}
