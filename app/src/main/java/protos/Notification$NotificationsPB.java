package protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Notification$NotificationsPB extends GeneratedMessageLite<Notification$NotificationsPB, Notification$NotificationsPB.NotificationsPBBuilder> implements MessageLiteOrBuilder {
    public static final int NOTIFICATIONS_FIELD_NUMBER = 1;
    private static volatile Parser<Notification$NotificationsPB> PARSER;
    private static final Notification$NotificationsPB DEFAULT_INSTANCE = new Notification$NotificationsPB();
    private Internal.ProtobufList<Notification$NotificationPB> notifications_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(Notification$NotificationsPB.class, DEFAULT_INSTANCE);
    }

    private Notification$NotificationsPB() {
    }

    // Static accessors for the private mutators.
    public static void access$1400(Notification$NotificationsPB message, int index, Notification$NotificationPB value) {
        message.setNotifications(index, value);
    }

    public static void access$1500(Notification$NotificationsPB message, Notification$NotificationPB value) {
        message.addNotifications(value);
    }

    public static void access$1600(Notification$NotificationsPB message, int index, Notification$NotificationPB value) {
        message.addNotifications(index, value);
    }

    public static void access$1700(Notification$NotificationsPB message, Iterable values) {
        message.addAllNotifications(values);
    }

    public static void access$1800(Notification$NotificationsPB message) {
        message.clearNotifications();
    }

    public static void access$1900(Notification$NotificationsPB message, int index) {
        message.removeNotifications(index);
    }

    private void addAllNotifications(Iterable<? extends Notification$NotificationPB> values) {
        ensureNotificationsIsMutable();
        AbstractMessageLite.addAll(values, this.notifications_);
    }

    private void addNotifications(int index, Notification$NotificationPB value) {
        value.getClass();
        ensureNotificationsIsMutable();
        this.notifications_.add(index, value);
    }

    private void addNotifications(Notification$NotificationPB value) {
        value.getClass();
        ensureNotificationsIsMutable();
        this.notifications_.add(value);
    }

    private void clearNotifications() {
        this.notifications_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensureNotificationsIsMutable() {
        Internal.ProtobufList<Notification$NotificationPB> tmp = this.notifications_;
        if (!tmp.isModifiable()) {
            this.notifications_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static Notification$NotificationsPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NotificationsPBBuilder newBuilder() {
        return (NotificationsPBBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NotificationsPBBuilder newBuilder(Notification$NotificationsPB previous) {
        return (NotificationsPBBuilder) DEFAULT_INSTANCE.createBuilder(previous);
    }

    public static Notification$NotificationsPB parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Notification$NotificationsPB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Notification$NotificationsPB parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Notification$NotificationsPB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Notification$NotificationsPB parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Notification$NotificationsPB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Notification$NotificationsPB parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Notification$NotificationsPB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Notification$NotificationsPB parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Notification$NotificationsPB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Notification$NotificationsPB parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Notification$NotificationsPB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Notification$NotificationsPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeNotifications(int index) {
        ensureNotificationsIsMutable();
        this.notifications_.remove(index);
    }

    private void setNotifications(int index, Notification$NotificationPB value) {
        value.getClass();
        ensureNotificationsIsMutable();
        this.notifications_.set(index, value);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"notifications_", Notification$NotificationPB.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case 3:
                return new Notification$NotificationsPB();
            case 4:
                return new NotificationsPBBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Notification$NotificationsPB> parser = PARSER;
                if (parser == null) {
                    synchronized (Notification$NotificationsPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public Notification$NotificationPB getNotifications(int index) {
        return this.notifications_.get(index);
    }

    public int getNotificationsCount() {
        return this.notifications_.size();
    }

    public List<Notification$NotificationPB> getNotificationsList() {
        return this.notifications_;
    }

    public Notification$NotificationPBOrBuilder getNotificationsOrBuilder(int index) {
        return this.notifications_.get(index);
    }

    public List<? extends Notification$NotificationPBOrBuilder> getNotificationsOrBuilderList() {
        return this.notifications_;
    }

    public static final class NotificationsPBBuilder extends GeneratedMessageLite.Builder<Notification$NotificationsPB, NotificationsPBBuilder> implements MessageLiteOrBuilder {
        public NotificationsPBBuilder(NotificationAccessMarker marker) {
            super(Notification$NotificationsPB.DEFAULT_INSTANCE);
        }

        public NotificationsPBBuilder() {
            super(Notification$NotificationsPB.DEFAULT_INSTANCE);
        }
        public NotificationsPBBuilder addNotifications(Notification$NotificationPB value) { copyOnWrite(); instance.addNotifications(value); return this; }
    }
}
