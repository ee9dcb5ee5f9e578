package protos;

import com.google.protobuf.MessageLiteOrBuilder;

/** Read side shared by {@code Notification$NotificationPB} and its builder. */
public interface Notification$NotificationPBOrBuilder extends MessageLiteOrBuilder {
}
