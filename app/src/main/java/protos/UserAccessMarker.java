/*
 * The private constructor means no instance can be made outside this class.
 */
package protos;

/** Type of the ignored parameter of {@code protos.User$UserPB.Builder}'s marker constructor. */
public final class UserAccessMarker {
    private UserAccessMarker() {
    }
}
