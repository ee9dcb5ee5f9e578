package app.net.proto;

import c.d.c.t0;

import i.b0;
import i.u;

import l.j_2;

public final class ProtoRequestBodyConverter<T extends t0> implements j_2<T, b0> {
    public static final u MEDIA_TYPE = u.a("application/x-protobuf");

    @Override public b0 a(T value) {
        // The whole message is serialized into memory before the body is built.
        byte[] bytes = value.toByteArray();
        return b0.c(MEDIA_TYPE, bytes);
    }
}
