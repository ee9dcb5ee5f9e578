/*
 * Turns a balance reply into the app's Balance model. It copies the four fields straight across,
 * with no defaults added.
 */
package app.remote.api;

import app.billing.model.Balance;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import protos.Balance$BalancePB;

/**
 * Maps a balance reply to Balance; amount must be non-null, while title and message may be null.
 */
public final class BalancePbMapper extends Lambda<Balance> implements Function1<Balance$BalancePB, Balance> {
	public final static BalancePbMapper instance = new BalancePbMapper();

	public BalancePbMapper() {
		super(1);
	}
	
	@Override
	public final Balance invoke(final Balance$BalancePB it) {
		// A null reply or a null amount throws NullPointerException, which MappingCallback catches
		// and reports as a failure.
		Intrinsics.checkNotNullExpressionValue(it, "balancePB");
		final String amount = it.getAmount();
		Intrinsics.checkNotNullExpressionValue(amount, "balancePB.amount");
		// The cast to int keeps only the low 32 bits if the proto field is wider.
		final int errorCode = (int)it.getErrorCode();
		final String msgTitle = it.getMsgTitle();
		final String msg = it.getMsg();
		return new Balance(amount, errorCode, msgTitle, msg);
	}
}
