package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneInfo {
    public final String phone;
    public final String token;

    /**
     * Only phone goes through Intrinsics.checkNotNullParameter; token is stored exactly as passed.
     */
    public PhoneInfo(String phone, String token) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.phone = phone;
        this.token = token;
    }
}
