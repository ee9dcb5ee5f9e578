package protos;

import com.google.protobuf.MessageLiteOrBuilder;

/** Read side shared by {@code protos.Order$OrderPB} and its builder. */
public interface Order$OrderPBOrBuilder extends MessageLiteOrBuilder {
}
