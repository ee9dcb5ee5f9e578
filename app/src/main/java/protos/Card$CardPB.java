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

public final class Card$CardPB extends GeneratedMessageLite<Card$CardPB, Card$CardPB.Builder>
        implements MessageLiteOrBuilder
{
    private static final Card$CardPB DEFAULT_INSTANCE = new Card$CardPB();
    private static volatile Parser<Card$CardPB> PARSER;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int NUMBER_FIELD_NUMBER = 2;
    public static final int MONTH_FIELD_NUMBER = 3;
    public static final int YEAR_FIELD_NUMBER = 4;
    public static final int HOLDER_FIELD_NUMBER = 5;
    public static final int CVC_FIELD_NUMBER = 6;
    private long id_;
    private String number_;
    private String month_;
    private String year_;
    private String holder_;
    private String cvc_;

    static {
        GeneratedMessageLite.registerDefaultInstance(Card$CardPB.class, DEFAULT_INSTANCE);
    }

    private Card$CardPB()
    {
        number_ = "";
        month_ = "";
        year_ = "";
        holder_ = "";
        cvc_ = "";
    }

    private void clearId()
    {
        id_ = 0L;
    }

    public final void setId(long value)
    {
        id_ = value;
    }

    private void clearNumber()
    {
        number_ = getDefaultInstance().getNumber();
    }

    public final void setNumber(String value)
    {
        value.getClass();
        number_ = value;
    }

    private void setNumberBytes(ByteString value)
    {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        number_ = value.toStringUtf8();
    }

    private void clearMonth()
    {
        month_ = getDefaultInstance().getMonth();
    }

    public final void setMonth(String value)
    {
        value.getClass();
        month_ = value;
    }

    private void setMonthBytes(ByteString value)
    {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        month_ = value.toStringUtf8();
    }

    private void clearYear()
    {
        year_ = getDefaultInstance().getYear();
    }

    public final void setYear(String value)
    {
        value.getClass();
        year_ = value;
    }

    private void setYearBytes(ByteString value)
    {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        year_ = value.toStringUtf8();
    }

    private void clearHolder()
    {
        holder_ = getDefaultInstance().getHolder();
    }

    public final void setHolder(String value)
    {
        value.getClass();
        holder_ = value;
    }

    private void setHolderBytes(ByteString value)
    {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        holder_ = value.toStringUtf8();
    }

    private void clearCvc()
    {
        cvc_ = getDefaultInstance().getCvc();
    }

    public final void setCvc(String value)
    {
        value.getClass();
        cvc_ = value;
    }

    private void setCvcBytes(ByteString value)
    {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        cvc_ = value.toStringUtf8();
    }

    public static Card$CardPB getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder()
    {
        return ((Builder)DEFAULT_INSTANCE.createBuilder());
    }

    public static Builder newBuilder(Card$CardPB prototype)
    {
        return ((Builder)DEFAULT_INSTANCE.createBuilder(prototype));
    }

    public static Card$CardPB parseFrom(InputStream input) throws IOException
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Card$CardPB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Card$CardPB parseFrom(ByteString data) throws InvalidProtocolBufferException
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Card$CardPB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Card$CardPB parseFrom(CodedInputStream input) throws IOException
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Card$CardPB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Card$CardPB parseFrom(byte[] data) throws InvalidProtocolBufferException
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Card$CardPB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Card$CardPB parseFrom(ByteBuffer input) throws InvalidProtocolBufferException
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Card$CardPB parseFrom(ByteBuffer input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Card$CardPB parseDelimitedFrom(InputStream input) throws IOException
    {
        return (Card$CardPB)parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Card$CardPB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return (Card$CardPB)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<Card$CardPB> parser()
    {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public long getId()
    {
        return id_;
    }

    public String getNumber()
    {
        return number_;
    }

    public ByteString getNumberBytes()
    {
        return ByteString.copyFromUtf8(number_);
    }

    public String getMonth()
    {
        return month_;
    }

    public ByteString getMonthBytes()
    {
        return ByteString.copyFromUtf8(month_);
    }

    public String getYear()
    {
        return year_;
    }

    public ByteString getYearBytes()
    {
        return ByteString.copyFromUtf8(year_);
    }

    public String getHolder()
    {
        return holder_;
    }

    public ByteString getHolderBytes()
    {
        return ByteString.copyFromUtf8(holder_);
    }

    public String getCvc()
    {
        return cvc_;
    }

    public ByteString getCvcBytes()
    {
        return ByteString.copyFromUtf8(cvc_);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
    {
        // Dispatches on the ordinal of the requested method.
        switch (method.ordinal())
        {
            case 3:
                return new Card$CardPB();
            case 4:
                return new Builder();
            case 2:
                Object[] objects = new Object[] {"id_", "number_", "month_", "year_", "holder_", "cvc_"};

                String info = "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208";

                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Card$CardPB> parser = PARSER;
                if (parser == null)
                {
                    synchronized (Card$CardPB.class)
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

    public static final class Builder
            extends GeneratedMessageLite.Builder<Card$CardPB, Builder>
            implements MessageLiteOrBuilder
    {
        public Builder()
        {
            super(DEFAULT_INSTANCE);
        }

        public long getId() { return instance.getId(); }
        public Builder setId(long value) { copyOnWrite(); instance.setId(value); return this; }
        public String getNumber() { return instance.getNumber(); }
        public Builder setNumber(String value) { copyOnWrite(); instance.setNumber(value); return this; }
        public String getMonth() { return instance.getMonth(); }
        public Builder setMonth(String value) { copyOnWrite(); instance.setMonth(value); return this; }
        public String getYear() { return instance.getYear(); }
        public Builder setYear(String value) { copyOnWrite(); instance.setYear(value); return this; }
        public String getHolder() { return instance.getHolder(); }
        public Builder setHolder(String value) { copyOnWrite(); instance.setHolder(value); return this; }
        public String getCvc() { return instance.getCvc(); }
        public Builder setCvc(String value) { copyOnWrite(); instance.setCvc(value); return this; }
    }

}
