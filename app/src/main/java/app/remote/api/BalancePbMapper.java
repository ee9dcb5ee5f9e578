package app.remote.api;

import app.billing.model.Charge;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import protos.Balance$BalancePB;

/**
 * Maps a balance reply to Charge; amount must be non-null, while title and message may be null.
 */
public final class BalancePbMapper extends Lambda<Charge> implements Function1<Balance$BalancePB, Charge> {
	public final static BalancePbMapper instance = new BalancePbMapper();

	public BalancePbMapper() {
		super(1);
	}
	
	@Override
	public final Charge invoke(final Balance$BalancePB it) {
		Intrinsics.checkNotNullExpressionValue(it, "balancePB");
		final String amount = it.getAmount();
		Intrinsics.checkNotNullExpressionValue(amount, "balancePB.amount");
		// The error code is narrowed from long to int.
		final int errorCode = (int)it.getErrorCode();
		final String msgTitle = it.getMsgTitle();
		final String msg = it.getMsg();
		return new Charge(amount, errorCode, msgTitle, msg);
	}
}
