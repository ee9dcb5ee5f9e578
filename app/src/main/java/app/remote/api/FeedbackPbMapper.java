/*
 * Turns a feedback reply into an Alert made of its title and message.
 */
package app.remote.api;

import app.billing.model.Alert;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import protos.Feedback$FeedbackPB;

public final class FeedbackPbMapper extends Lambda<Alert> implements Function1<Feedback$FeedbackPB, Alert> {
	public final static FeedbackPbMapper instance = new FeedbackPbMapper();

	public FeedbackPbMapper() {
		super(1);
	}

	@Override
	public final Alert invoke(final Feedback$FeedbackPB it) {
		// The reply, its title and its message must all be non-null. Otherwise a
		// NullPointerException ends the mapping, and MappingCallback reports it as a failure.
		Intrinsics.checkNotNullExpressionValue(it, "it");
		final String msgTitle = it.getMsgTitle();
		Intrinsics.checkNotNullExpressionValue(msgTitle, "it.msgTitle");
		final String msg = it.getMsg();
		Intrinsics.checkNotNullExpressionValue(msg, "it.msg");
		return new Alert(msgTitle, msg);
	}
}
