/*
 * The private constructor means no instance can be made outside this class.
 */
package protos;

/** Type of the ignored parameter of the service builders' marker constructors. */
public final class ServiceAccessMarker {
    private ServiceAccessMarker() {
    }
}
