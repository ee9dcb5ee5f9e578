/*
 * Plugs protobuf message classes into Retrofit as request and response body converters. Only a raw
 * Class that is a MessageLite subtype is accepted; anything else returns null, which lets Retrofit
 * ask the next factory. Requests get a converter that serializes the message. Responses first find
 * the class's Parser by reflection, trying a static parser() method and then a static PARSER
 * field. The Parser and this factory's optional extension registry then go to a
 * ProtoResponseBodyConverter.
 */
package app.net.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory for request and response bodies whose type is a protobuf message class.
 */
public final class ProtoConverterFactory extends Converter.Factory {
    /**
     * Passed unchanged to every response converter this factory builds; null is allowed.
     */
    private final @Nullable ExtensionRegistryLite registry;

    public ProtoConverterFactory(@Nullable ExtensionRegistryLite registry) {
        this.registry = registry;
    }

    @Override
    @Nullable public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Parameterized, wildcard and array types fail here, since only a concrete Class can be
        // tested against MessageLite.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        Class<?> c = (Class<?>) type;
        if (!MessageLite.class.isAssignableFrom(c)) {
            return null;
        }
        // No reflection is needed for requests, because serializing uses the message instance's
        // own toByteArray.
        return new ProtoRequestBodyConverter<>();
    }

    @Override
    @Nullable public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Responses use the same raw-Class and MessageLite checks as requests. Anything else returns null.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        Class<?> c = (Class<?>) type;
        if (!MessageLite.class.isAssignableFrom(c)) {
            return null;
        }
        // The parser is looked up once, when the converter is created, not on each response.
        Parser<MessageLite> parser;
        try {
            // getDeclaredMethod finds only methods declared on c itself, and invoke(null) works
            // only because parser() is expected to be static.
            Method method = c.getDeclaredMethod("parser");
            @SuppressWarnings("unchecked")
                    Parser<MessageLite> p = (Parser<MessageLite>) method.invoke(null);
            parser = p;
        } catch (InvocationTargetException e) {
            // An exception thrown inside parser() is rethrown unchecked with its cause, instead of
            // falling back to the field.
            throw new RuntimeException(e.getCause());
        } catch (NoSuchMethodException | IllegalAccessException ignored) {
            // No usable parser() method; try the static PARSER field instead.
            try {
                // field.get(null) reads a static field, and setAccessible is never called, so a
                // field that cannot be accessed ends in the IllegalArgumentException below.
                Field field = c.getDeclaredField("PARSER");
                @SuppressWarnings("unchecked")
                        Parser<MessageLite> p = (Parser<MessageLite>) field.get(null);
                parser = p;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new IllegalArgumentException("Found a protobuf message but "
                        + c.getName()
                        + " had no parser() method or PARSER field.");
            }
        }
        // A null registry makes ProtoResponseBodyConverter use its single-argument parse.
        return new ProtoResponseBodyConverter<>(parser, registry);
    }
}
