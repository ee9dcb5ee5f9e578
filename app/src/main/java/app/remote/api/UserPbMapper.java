/*
 * Turns a verify reply into PhoneInfo. The phone is required, and the token is passed through as
 * is.
 */
package app.remote.api;

import app.billing.model.PhoneInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import protos.User$UserPB;

public final class UserPbMapper extends Lambda<PhoneInfo> implements Function1<User$UserPB, PhoneInfo> {
	public final static UserPbMapper instance = new UserPbMapper();

	public UserPbMapper() {
		super(1);
	}

	@Override
	public final PhoneInfo invoke(final User$UserPB it) {
		Intrinsics.checkNotNullExpressionValue(it, "userPB");
		final String phone = it.getPhone();
		// A null phone throws NullPointerException. When run under MappingCallback, this becomes a
		// failure result.
		Intrinsics.checkNotNullExpressionValue(phone, "userPB.phone");
		final String token = it.getToken();
		return new PhoneInfo(phone, token);
	}
}
