/*
 * The private constructor means no instance can be made outside this class.
 */
package protos;

/** Type of the ignored parameter of {@code Feedback$FeedbackPB.FeedbackPBBuilder}'s marker constructor. */
public final class FeedbackAccessMarker {
    private FeedbackAccessMarker() {
    }
}
