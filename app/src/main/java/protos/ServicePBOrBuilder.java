package protos;

import com.google.protobuf.MessageLiteOrBuilder;

/** Read side shared by {@code protos.Service$ServicePB} and its builder. */
public interface ServicePBOrBuilder extends MessageLiteOrBuilder {
}
