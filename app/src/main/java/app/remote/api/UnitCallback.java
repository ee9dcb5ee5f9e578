/*
 * Adapts a Retrofit call with a Void result to a ResultHandler, reporting either a failure result
 * or Unit; the reply body is never read.
 */
package app.remote.api;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Callback for bodiless calls: a success reports Unit, and a non-2xx reply is routed through
 * onFailure as an HttpException.
 */
public final class UnitCallback implements Callback<Void> {
	public final ResultHandler handler;

	public UnitCallback(final ResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(Call<Void> call, Throwable t) {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(t, "t");
		// Unlike ResultCallback, the handler is used without a null check, so it must be non-null.
		this.handler.handle(ResultKt.createFailure(t));
	}

	@Override
	public void onResponse(Call<Void> call, Response<Void> response) {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(response, "response");
		if (!response.isSuccessful()) {
			onFailure(call, new HttpException(response));

		} else {
			// Any 2xx counts as success, e.g. 204 No Content, since no body is read.
			this.handler.handle(Unit.INSTANCE);
		}
	}
}
