package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneInfo {
    public final String phone;
    public final String provider;

    /**
     * Only phone goes through Intrinsics.checkNotNullParameter; provider is stored exactly as passed.
     */
    public PhoneInfo(String phone, String provider) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.phone = phone;
        this.provider = provider;
    }
}
