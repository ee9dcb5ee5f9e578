/*
 * Adapts a Retrofit callback so that a successful typed reply is passed through a mapper before it
 * reaches a ResultHandler. HTTP errors, transport errors, an empty body and mapper exceptions all
 * go through onFailure as a wrapped kotlin Result failure.
 */
package app.remote.api;

import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class MappingCallback<T1, T2> implements Callback<T1> {
	public final ResultHandler<T2> handler;
	/**
	 * Applied only to non-null 2xx bodies. Whatever it throws becomes a failure result.
	 */
	public final Function1<T1, T2> mapper;

	public MappingCallback(ResultHandler<T2> resultHandler, Function1<? super T1, ? extends T2> mapper) {
		Intrinsics.checkNotNullParameter(resultHandler, "resultHandler");
		Intrinsics.checkNotNullParameter(mapper, "mapper");
		this.handler = resultHandler;
		// The wildcard types are narrowed here because the mapper only takes T1 and yields T2.
		this.mapper = (Function1<T1, T2>)mapper;
	}

	@Override
	public void onFailure(Call<T1> call, Throwable t) {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(t, "t");
		// createFailure wraps the throwable in a Result failure object. That is why handle takes
		// Object: it receives either this wrapper or a mapped value.
		handler.handle(ResultKt.createFailure(t));
	}

	@Override
	public void onResponse(Call<T1> call, Response<T1> response) {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(response, "response");
		if (!response.isSuccessful()) {
			// The HttpException carries the whole Response, so the handler can read the status
			// code and error body.
			onFailure(call, new HttpException(response));

		} else {
			final T1 body = response.body();
			// A 2xx reply with no body, or a mapper that throws, is reported through onFailure.
			final T2 mapped;
			try {
				Intrinsics.checkNotNull(body);
				mapped = mapper.invoke(body);
			} catch (RuntimeException e) {
				onFailure(call, e);
				return;
			}
			// The handler is called outside the try block, so an exception it throws is not caught
			// and does not lead to a second, failure call to the same handler.
			handler.handle(mapped);
		}
	}
}
