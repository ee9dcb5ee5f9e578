/*
 * Retrofit callback that hands a successful body straight to a ResultHandler. Error statuses,
 * transport failures and a null 2xx body are delivered as kotlin Result failures.
 */
package app.remote.api;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class ResultCallback<T> implements Callback<T> {
	/**
	 * May be null. Then every outcome, success or failure, is dropped.
	 */
	public final ResultHandler<T> handler;

	public ResultCallback(final ResultHandler<T> handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(t, "t");
		final ResultHandler<T> handler = this.handler;
		if (handler != null) {
			handler.handle(ResultKt.createFailure(t));
		}
	}

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(response, "response");
		// A non-2xx status is turned into an HttpException that holds the response, and goes down
		// the same path as a transport failure.
		if (!response.isSuccessful()) {
			onFailure(call, new HttpException(response));

		} else {
			final ResultHandler<T> handler = this.handler;
			if (handler != null) {
				final T body = response.body();
				// A 2xx reply with a null body is reported through onFailure.
				try {
					Intrinsics.checkNotNull(body);
				} catch (NullPointerException e) {
					onFailure(call, e);
					return;
				}
				// Only NullPointerException is caught above, and this call is outside the try, so
				// an exception from the handler propagates to Retrofit.
				handler.handle(body);
			}
		}
	}
}
