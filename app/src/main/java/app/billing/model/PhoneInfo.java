package app.billing.model;

import h.m.b.h_2;

public final class PhoneInfo {
    public final String phone;
    public final String provider;

    /**
     * Only phone goes through h_2.e; provider is stored exactly as passed.
     */
    public PhoneInfo(String phone, String provider) {
        h_2.e(phone, "phone");
        this.phone = phone;
        this.provider = provider;
    }
}
