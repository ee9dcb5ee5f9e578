package protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLiteOrBuilder;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Balance$BalancePB extends GeneratedMessageLite<Balance$BalancePB, Balance$BalancePB.Builder>
        implements MessageLiteOrBuilder
{
    private static final Balance$BalancePB DEFAULT_INSTANCE = new Balance$BalancePB();
    private static volatile Parser<Balance$BalancePB> PARSER;
    public static final int AMOUNT_FIELD_NUMBER = 1;
    public static final int CURRENCY_FIELD_NUMBER = 2;
    public static final int MSGTITLE_FIELD_NUMBER = 3;
    public static final int MSG_FIELD_NUMBER = 4;
    public static final int ERRORCODE_FIELD_NUMBER = 5;
    private String amount_;
    private String currency_;
    private String msgTitle_;
    private String msg_;
    private long errorCode_;

    static
    {
        GeneratedMessageLite.registerDefaultInstance(
                Balance$BalancePB.class, DEFAULT_INSTANCE
        );
    }

    private Balance$BalancePB()
    {
        amount_ = "";
        currency_ = "";
        msgTitle_ = "";
        msg_ = "";
    }

    private void clearAmount()
    {
        amount_ = getDefaultInstance().getAmount();
    }

    private void setAmount(String value)
    {
        value.getClass();
        amount_ = value;
    }

    private void setAmountBytes(ByteString value)
    {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        amount_ = value.toStringUtf8();
    }

    private void clearCurrency()
    {
        currency_ = getDefaultInstance().getCurrency();
    }

    private void setCurrency(String value)
    {
        value.getClass();
        currency_ = value;
    }

    private void setCurrencyBytes(ByteString value)
    {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        currency_ = value.toStringUtf8();
    }

    private void clearMsgTitle()
    {
        msgTitle_ = getDefaultInstance().getMsgTitle();
    }

    private void setMsgTitle(String value)
    {
        value.getClass();
        msgTitle_ = value;
    }

    private void setMsgTitleBytes(ByteString value)
    {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        msgTitle_ = value.toStringUtf8();
    }

    private void clearMsg()
    {
        msg_ = getDefaultInstance().getMsg();
    }

    private void setMsg(String value)
    {
        value.getClass();
        msg_ = value;
    }

    private void setMsgBytes(ByteString value)
    {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        msg_ = value.toStringUtf8();
    }

    private void clearErrorCode()
    {
        errorCode_ = 0L;
    }

    private void setErrorCode(long value)
    {
        errorCode_ = value;
    }

    public static Balance$BalancePB getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder()
    {
        return ((Builder)DEFAULT_INSTANCE.createBuilder());
    }

    public static Builder newBuilder(Balance$BalancePB prototype)
    {
        return ((Builder)DEFAULT_INSTANCE.createBuilder(prototype));
    }

    public static Balance$BalancePB parseFrom(InputStream input) throws IOException
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Balance$BalancePB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Balance$BalancePB parseFrom(ByteString data) throws InvalidProtocolBufferException
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Balance$BalancePB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Balance$BalancePB parseFrom(CodedInputStream input) throws IOException
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Balance$BalancePB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Balance$BalancePB parseFrom(byte[] data) throws InvalidProtocolBufferException
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Balance$BalancePB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Balance$BalancePB parseFrom(ByteBuffer input) throws InvalidProtocolBufferException
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Balance$BalancePB parseFrom(ByteBuffer input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Balance$BalancePB parseDelimitedFrom(InputStream input) throws IOException
    {
        return (Balance$BalancePB)parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Balance$BalancePB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return (Balance$BalancePB)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<Balance$BalancePB> parser()
    {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public String getAmount()
    {
        return amount_;
    }

    public ByteString getAmountBytes()
    {
        return ByteString.copyFromUtf8(amount_);
    }

    public String getCurrency()
    {
        return currency_;
    }

    public ByteString getCurrencyBytes()
    {
        return ByteString.copyFromUtf8(currency_);
    }

    public String getMsgTitle()
    {
        return msgTitle_;
    }

    public ByteString getMsgTitleBytes()
    {
        return ByteString.copyFromUtf8(msgTitle_);
    }

    public String getMsg()
    {
        return msg_;
    }

    public ByteString getMsgBytes()
    {
        return ByteString.copyFromUtf8(msg_);
    }

    public long getErrorCode()
    {
        return errorCode_;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
    {
        // Dispatches on the ordinal of the requested method.
        switch (method.ordinal())
        {
            case 3:
                return new Balance$BalancePB();
            case 4:
                return new Builder();
            case 2:
                Object[] objects = new Object[] {"amount_", "currency_", "msgTitle_", "msg_", "errorCode_"};

                String info = "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0002";

                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Balance$BalancePB> parser = PARSER;
                if (parser == null)
                {
                    synchronized (Balance$BalancePB.class)
                    {
                        parser = PARSER;
                        if (parser == null)
                        {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 0:
                return (byte) 1;
            case 1:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Balance$BalancePB, Builder>
            implements MessageLiteOrBuilder
    {
        public Builder()
        {
            super(DEFAULT_INSTANCE);
        }
        public Builder setAmount(String value) { copyOnWrite(); instance.setAmount(value); return this; }
        public Builder setCurrency(String value) { copyOnWrite(); instance.setCurrency(value); return this; }
    }

}
