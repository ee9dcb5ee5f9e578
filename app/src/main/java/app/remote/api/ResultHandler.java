/*
 * Receives either a success value of type T or a kotlin Result failure wrapper, which is why the
 * parameter is Object.
 */
package app.remote.api;

public interface ResultHandler<T> {
	void handle(Object result);
}
