package protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Feedback$FeedbackPB extends GeneratedMessageLite<Feedback$FeedbackPB, Feedback$FeedbackPB.FeedbackPBBuilder> implements MessageLiteOrBuilder {
    public static final int MSGTITLE_FIELD_NUMBER = 3;
    public static final int MSG_FIELD_NUMBER = 4;
    private static volatile Parser<Feedback$FeedbackPB> PARSER = null;
    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int TITLE_FIELD_NUMBER = 1;
    private static final Feedback$FeedbackPB DEFAULT_INSTANCE = new Feedback$FeedbackPB();
    private String title_ = "";
    private String text_ = "";
    private String msgTitle_ = "";
    private String msg_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(Feedback$FeedbackPB.class, DEFAULT_INSTANCE);
    }

    private Feedback$FeedbackPB() {
    }

    // Static accessors for the private mutators.
    public static void access$1000(Feedback$FeedbackPB message, String value) {
        message.setMsg(value);
    }

    public static void access$1100(Feedback$FeedbackPB message) {
        message.clearMsg();
    }

    public static void access$1200(Feedback$FeedbackPB message, ByteString bytes) {
        message.setMsgBytes(bytes);
    }

    public static void access$200(Feedback$FeedbackPB message) {
        message.clearTitle();
    }

    public static void access$300(Feedback$FeedbackPB message, ByteString bytes) {
        message.setTitleBytes(bytes);
    }

    public static void access$500(Feedback$FeedbackPB message) {
        message.clearText();
    }

    public static void access$600(Feedback$FeedbackPB message, ByteString bytes) {
        message.setTextBytes(bytes);
    }

    public static void access$700(Feedback$FeedbackPB message, String value) {
        message.setMsgTitle(value);
    }

    public static void access$800(Feedback$FeedbackPB message) {
        message.clearMsgTitle();
    }

    public static void access$900(Feedback$FeedbackPB message, ByteString bytes) {
        message.setMsgTitleBytes(bytes);
    }

    private void clearMsg() {
        this.msg_ = getDefaultInstance().getMsg();
    }

    private void clearMsgTitle() {
        this.msgTitle_ = getDefaultInstance().getMsgTitle();
    }

    private void clearText() {
        this.text_ = getDefaultInstance().getText();
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    public static Feedback$FeedbackPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FeedbackPBBuilder newBuilder() {
        return (FeedbackPBBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FeedbackPBBuilder newBuilder(Feedback$FeedbackPB previous) {
        return (FeedbackPBBuilder) DEFAULT_INSTANCE.createBuilder(previous);
    }

    public static Feedback$FeedbackPB parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Feedback$FeedbackPB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Feedback$FeedbackPB parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Feedback$FeedbackPB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Feedback$FeedbackPB parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Feedback$FeedbackPB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Feedback$FeedbackPB parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Feedback$FeedbackPB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Feedback$FeedbackPB parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Feedback$FeedbackPB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Feedback$FeedbackPB parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Feedback$FeedbackPB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Feedback$FeedbackPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setMsg(String value) {
        value.getClass();
        this.msg_ = value;
    }

    private void setMsgBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.msg_ = value.toStringUtf8();
    }

    private void setMsgTitle(String value) {
        value.getClass();
        this.msgTitle_ = value;
    }

    private void setMsgTitleBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.msgTitle_ = value.toStringUtf8();
    }

    public final void setText(String value) {
        value.getClass();
        this.text_ = value;
    }

    private void setTextBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.text_ = value.toStringUtf8();
    }

    public final void setTitle(String value) {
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
                Object[] objects = {"title_", "text_", "msgTitle_", "msg_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ", objects);
            case 3:
                return new Feedback$FeedbackPB();
            case 4:
                return new FeedbackPBBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Feedback$FeedbackPB> parser = PARSER;
                if (parser == null) {
                    synchronized (Feedback$FeedbackPB.class) {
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

    public String getMsg() {
        return this.msg_;
    }

    public ByteString getMsgBytes() {
        return ByteString.copyFromUtf8(this.msg_);
    }

    public String getMsgTitle() {
        return this.msgTitle_;
    }

    public ByteString getMsgTitleBytes() {
        return ByteString.copyFromUtf8(this.msgTitle_);
    }

    public String getText() {
        return this.text_;
    }

    public ByteString getTextBytes() {
        return ByteString.copyFromUtf8(this.text_);
    }

    public String getTitle() {
        return this.title_;
    }

    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    public static final class FeedbackPBBuilder extends GeneratedMessageLite.Builder<Feedback$FeedbackPB, FeedbackPBBuilder> implements MessageLiteOrBuilder {
        public FeedbackPBBuilder(FeedbackAccessMarker marker) {
            super(Feedback$FeedbackPB.DEFAULT_INSTANCE);
        }

        public FeedbackPBBuilder() {
            super(Feedback$FeedbackPB.DEFAULT_INSTANCE);
        }

        public FeedbackPBBuilder setTitle(String value) {
            copyOnWrite();
            instance.setTitle(value);
            return this;
        }

        public FeedbackPBBuilder setText(String value) {
            copyOnWrite();
            instance.setText(value);
            return this;
        }
        public FeedbackPBBuilder setMsgTitle(String value) { copyOnWrite(); instance.setMsgTitle(value); return this; }
        public FeedbackPBBuilder setMsg(String value) { copyOnWrite(); instance.setMsg(value); return this; }
    }
}
