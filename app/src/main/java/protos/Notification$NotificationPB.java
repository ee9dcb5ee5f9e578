package protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Notification$NotificationPB extends GeneratedMessageLite<Notification$NotificationPB, Notification$NotificationPB.NotificationPBBuilder> implements Notification$NotificationPBOrBuilder {
    public static final int DATE_FIELD_NUMBER = 4;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MESSAGE_FIELD_NUMBER = 3;
    private static volatile Parser<Notification$NotificationPB> PARSER = null;
    public static final int TITLE_FIELD_NUMBER = 2;
    private static final Notification$NotificationPB DEFAULT_INSTANCE = new Notification$NotificationPB();
    private long id_;
    private String title_ = "";
    private String message_ = "";
    private String date_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(Notification$NotificationPB.class, DEFAULT_INSTANCE);
    }

    private Notification$NotificationPB() {
    }

    // Static accessors for the private mutators.
    public static void access$100(Notification$NotificationPB message, long value) {
        message.setId(value);
    }

    public static void access$1000(Notification$NotificationPB message) {
        message.clearDate();
    }

    public static void access$1100(Notification$NotificationPB message, ByteString bytes) {
        message.setDateBytes(bytes);
    }

    public static void access$200(Notification$NotificationPB message) {
        message.clearId();
    }

    public static void access$300(Notification$NotificationPB message, String value) {
        message.setTitle(value);
    }

    public static void access$400(Notification$NotificationPB message) {
        message.clearTitle();
    }

    public static void access$500(Notification$NotificationPB message, ByteString bytes) {
        message.setTitleBytes(bytes);
    }

    public static void access$600(Notification$NotificationPB message, String value) {
        message.setMessage(value);
    }

    public static void access$700(Notification$NotificationPB message) {
        message.clearMessage();
    }

    public static void access$800(Notification$NotificationPB message, ByteString bytes) {
        message.setMessageBytes(bytes);
    }

    public static void access$900(Notification$NotificationPB message, String value) {
        message.setDate(value);
    }

    private void clearDate() {
        this.date_ = getDefaultInstance().getDate();
    }

    private void clearId() {
        this.id_ = 0L;
    }

    private void clearMessage() {
        this.message_ = getDefaultInstance().getMessage();
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    public static Notification$NotificationPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NotificationPBBuilder newBuilder() {
        return (NotificationPBBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NotificationPBBuilder newBuilder(Notification$NotificationPB previous) {
        return (NotificationPBBuilder) DEFAULT_INSTANCE.createBuilder(previous);
    }

    public static Notification$NotificationPB parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Notification$NotificationPB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Notification$NotificationPB parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Notification$NotificationPB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Notification$NotificationPB parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Notification$NotificationPB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Notification$NotificationPB parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Notification$NotificationPB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Notification$NotificationPB parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Notification$NotificationPB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Notification$NotificationPB parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Notification$NotificationPB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Notification$NotificationPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setDate(String value) {
        value.getClass();
        this.date_ = value;
    }

    private void setDateBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.date_ = value.toStringUtf8();
    }

    private void setId(long value) {
        this.id_ = value;
    }

    private void setMessage(String value) {
        value.getClass();
        this.message_ = value;
    }

    private void setMessageBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.message_ = value.toStringUtf8();
    }

    private void setTitle(String value) {
        value.getClass();
        this.title_ = value;
    }

    private void setTitleBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.title_ = value.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"id_", "title_", "message_", "date_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0002\u0002Ȉ\u0003Ȉ\u0004Ȉ", objects);
            case 3:
                return new Notification$NotificationPB();
            case 4:
                return new NotificationPBBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Notification$NotificationPB> parser = PARSER;
                if (parser == null) {
                    synchronized (Notification$NotificationPB.class) {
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

    public String getDate() {
        return this.date_;
    }

    public ByteString getDateBytes() {
        return ByteString.copyFromUtf8(this.date_);
    }

    public long getId() {
        return this.id_;
    }

    public String getMessage() {
        return this.message_;
    }

    public ByteString getMessageBytes() {
        return ByteString.copyFromUtf8(this.message_);
    }

    public String getTitle() {
        return this.title_;
    }

    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    public static final class NotificationPBBuilder extends GeneratedMessageLite.Builder<Notification$NotificationPB, NotificationPBBuilder> implements Notification$NotificationPBOrBuilder {
        public NotificationPBBuilder(NotificationAccessMarker marker) {
            super(Notification$NotificationPB.DEFAULT_INSTANCE);
        }

        public NotificationPBBuilder() {
            super(Notification$NotificationPB.DEFAULT_INSTANCE);
        }
        public NotificationPBBuilder setId(long value) { copyOnWrite(); instance.setId(value); return this; }
        public NotificationPBBuilder setTitle(String value) { copyOnWrite(); instance.setTitle(value); return this; }
        public NotificationPBBuilder setMessage(String value) { copyOnWrite(); instance.setMessage(value); return this; }
        public NotificationPBBuilder setDate(String value) { copyOnWrite(); instance.setDate(value); return this; }
    }
}
