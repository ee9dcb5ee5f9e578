package app.net.proto;

import c.d.c.e1;
import c.d.c.s;
import c.d.c.t0;

import i.b0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import l.e0;
import l.j_2;

/**
 * Converter factory for request and response bodies whose type is a protobuf message class.
 */
public final class ProtoConverterFactory extends j_2.a {

    public ProtoConverterFactory(@Nullable s registry) {
        // The registry is not kept; responses are parsed without extensions.
    }

    @Override
    @Nullable public j_2<?, b0> a(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, e0 retrofit) {
        // Only raw Class types are handled. Parameterized or other Type forms return null, so this
        // factory declines them.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        Class<?> c = (Class<?>) type;
        if (!t0.class.isAssignableFrom(c)) {
            return null;
        }
        return new ProtoRequestBodyConverter<>();
    }

    @Override
    @Nullable public j_2<i.e0, ?> b(Type type, Annotation[] annotations, e0 retrofit) {
        // Responses use the same raw-Class and t0 checks as requests. Anything else returns null.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        Class<?> c = (Class<?>) type;
        if (!t0.class.isAssignableFrom(c)) {
            return null;
        }
        e1<t0> parser;
        try {
            // getDeclaredMethod sees only methods declared on c itself, and invoke(null) needs the
            // method to be static.
            Method method = c.getDeclaredMethod("parser");
            @SuppressWarnings("unchecked")
                    e1<t0> p = (e1<t0>) method.invoke(null);
            parser = p;
        } catch (InvocationTargetException e) {
            // A failure inside parser() surfaces as its own cause rather than the reflection
            // wrapper.
            throw new RuntimeException(e.getCause());
        } catch (NoSuchMethodException | IllegalAccessException ignored) {
            // No usable parser() method; try the static PARSER field instead.
            try {
                Field field = c.getDeclaredField("PARSER");
                @SuppressWarnings("unchecked")
                        e1<t0> p = (e1<t0>) field.get(null);
                parser = p;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new IllegalArgumentException("Found a protobuf message but "
                        + c.getName()
                        + " had no parser() method or PARSER field.");
            }
        }
        // Passing null makes ProtoResponseBodyConverter use its single-argument parse.
        return new ProtoResponseBodyConverter<>(parser, null);
    }
}
