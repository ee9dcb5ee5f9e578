/*
 * Single entry point that starts API calls and routes each reply to a ResultHandler. Each call is
 * enqueued asynchronously. A plain ResultCallback passes a body through unchanged, while a
 * MappingCallback first converts it into a model.
 */
package app.remote.api;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import protos.User$UserPB;

import app.billing.model.Order;
import app.billing.model.PagedList;

public final class RemoteApi {
	public final static RemoteApi instance;
	/**
	 * Holds the ApiService proxy. ApiServiceFactory builds it the first time getApi is called.
	 */
	public final static Lazy<ApiService> api;

	public final void registerUser(final String phone, final ResultHandler<Unit> then) {
		Intrinsics.checkNotNullParameter(phone, "phone");
		final User$UserPB userPB = User$UserPB.newBuilder().setPhone(phone).build();
		// The phone is wrapped in a User message as the request body. The Unit reply goes to the
		// handler unmapped.
		getApi().register(userPB).enqueue(new ResultCallback<>(then));
	}

	public final void loadHistory(final int page, final ResultHandler<PagedList<Order>> resultHandler) {
		Intrinsics.checkNotNullParameter(resultHandler, "resultHandler");
		// OrdersPbMapper both converts the page and stores its orders locally before the handler
		// sees the result.
		getApi().getHistory(page).enqueue(new MappingCallback<>(resultHandler, OrdersPbMapper.instance));
	}

	public final ApiService getApi() {
		return api.getValue();
	}

	static {
		instance = new RemoteApi();
		final ApiServiceFactory apiServiceFactory = ApiServiceFactory.instance;
		Intrinsics.checkNotNullParameter(apiServiceFactory, "initializer");
		// LazyKt.lazy uses synchronized mode, so the factory runs once even under concurrent first
		// access. If the factory throws, no value is kept and the next getApi tries again.
		api = LazyKt.lazy(apiServiceFactory);
	}
}
