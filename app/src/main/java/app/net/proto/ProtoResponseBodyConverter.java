package app.net.proto;

import c.d.c.d0;
import c.d.c.e1;
import c.d.c.s;
import c.d.c.t0;

import i.e0;

import javax.annotation.Nullable;

import l.j_2;

public final class ProtoResponseBodyConverter<T extends t0> implements j_2<e0, T> {
    public final e1<T> parser;
    public final @Nullable s extensionRegistry;

    public ProtoResponseBodyConverter(e1<T> parser, @Nullable s extensionRegistry) {
        this.parser = parser;
        this.extensionRegistry = extensionRegistry;
    }

    @Override public T a(e0 value) {
        try {
            // A null registry selects the one-argument parse.
            return extensionRegistry == null
                    ? parser.a(value.B().M())
                    : parser.b(value.B().M(), extensionRegistry);
        } catch (d0 e) {
            // d0 is wrapped because a() declares no checked exceptions.
            throw new RuntimeException(e);
        } finally {
            // The body is closed on success and on failure.
            value.close();
        }
    }
}
