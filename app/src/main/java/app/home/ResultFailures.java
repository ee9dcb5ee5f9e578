/*
 * Returns the Throwable held by a failed result, or null for any success value, including a
 * successful null.
 */
package app.home;

import kotlin.Result;

/**
 * Reads a result handed to a ResultHandler: the value itself, or a Result.Failure, which Kotlin
 * code cannot name.
 */
public final class ResultFailures {
    public static Throwable exceptionOf(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
