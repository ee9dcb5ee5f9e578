/*
 * Serializes a protobuf message to its wire bytes and wraps them in a request body tagged as
 * protobuf.
 */
package app.net.proto;

import com.google.protobuf.MessageLite;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class ProtoRequestBodyConverter<T extends MessageLite> implements Converter<T, RequestBody> {
    /**
     * Used as the content type of every body this converter creates.
     */
    public static final MediaType MEDIA_TYPE = MediaType.get("application/x-protobuf");

    @Override public RequestBody convert(T value) {
        byte[] bytes = value.toByteArray();
        return RequestBody.create(MEDIA_TYPE, bytes);
    }
}
