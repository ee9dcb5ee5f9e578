/*
 * Turns a response body back into a protobuf message by streaming its bytes through the parser it
 * was given. The extension registry is passed only when it is non-null. A malformed payload
 * surfaces as an unchecked exception, and the body is closed in every case, whether parsing
 * succeeds or fails.
 */
package app.net.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import okhttp3.ResponseBody;

import javax.annotation.Nullable;

import retrofit2.Converter;

public final class ProtoResponseBodyConverter<T extends MessageLite> implements Converter<ResponseBody, T> {
    public final Parser<T> parser;
    public final @Nullable ExtensionRegistryLite extensionRegistry;

    public ProtoResponseBodyConverter(Parser<T> parser, @Nullable ExtensionRegistryLite extensionRegistry) {
        this.parser = parser;
        this.extensionRegistry = extensionRegistry;
    }

    @Override public T convert(ResponseBody value) {
        try {
            // The whole byte stream is parsed as one message, so a body holding length-delimited
            // messages would not parse.
            return extensionRegistry == null
                    ? parser.parseFrom(value.byteStream())
                    : parser.parseFrom(value.byteStream(), extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // The parse error is wrapped because convert() here declares no checked exceptions.
            throw new RuntimeException(e);
        } finally {
            // Closing in finally releases the body even when parsing throws.
            value.close();
        }
    }
}
