package protos;

import c.d.c.d0;
import c.d.c.e1;
import c.d.c.j_2;
import c.d.c.k_2;
import c.d.c.s;
import c.d.c.u0;

import com.google.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Balance$BalancePB extends GeneratedMessageLite<Balance$BalancePB, Balance$BalancePB.Builder>
        implements u0
{
    private static final Balance$BalancePB DEFAULT_INSTANCE = new Balance$BalancePB();
    private static volatile e1<Balance$BalancePB> PARSER;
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

    private void setAmountBytes(j_2 value)
    {
        c.d.c.a.checkByteStringIsUtf8(value);
        amount_ = value.s();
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

    private void setCurrencyBytes(j_2 value)
    {
        c.d.c.a.checkByteStringIsUtf8(value);
        currency_ = value.s();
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

    private void setMsgTitleBytes(j_2 value)
    {
        c.d.c.a.checkByteStringIsUtf8(value);
        msgTitle_ = value.s();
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

    private void setMsgBytes(j_2 value)
    {
        c.d.c.a.checkByteStringIsUtf8(value);
        msg_ = value.s();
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

    public static Balance$BalancePB parseFrom(InputStream input)
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Balance$BalancePB parseFrom(InputStream input, s extensionRegistry)
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Balance$BalancePB parseFrom(j_2 data)
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Balance$BalancePB parseFrom(j_2 data, s extensionRegistry)
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Balance$BalancePB parseFrom(k_2 input)
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Balance$BalancePB parseFrom(k_2 input, s extensionRegistry)
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Balance$BalancePB parseFrom(byte[] data) throws d0
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Balance$BalancePB parseFrom(byte[] data, s extensionRegistry) throws d0
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Balance$BalancePB parseFrom(ByteBuffer input)
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Balance$BalancePB parseFrom(ByteBuffer input, s extensionRegistry)
    {
        return (Balance$BalancePB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Balance$BalancePB parseDelimitedFrom(InputStream input)
    {
        return (Balance$BalancePB)parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Balance$BalancePB parseDelimitedFrom(InputStream input, s extensionRegistry)
    {
        return (Balance$BalancePB)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static e1<Balance$BalancePB> parser()
    {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public String getAmount()
    {
        return amount_;
    }

    public j_2 getAmountBytes()
    {
        return j_2.k(amount_);
    }

    public String getCurrency()
    {
        return currency_;
    }

    public j_2 getCurrencyBytes()
    {
        return j_2.k(currency_);
    }

    public String getMsgTitle()
    {
        return msgTitle_;
    }

    public j_2 getMsgTitleBytes()
    {
        return j_2.k(msgTitle_);
    }

    public String getMsg()
    {
        return msg_;
    }

    public j_2 getMsgBytes()
    {
        return j_2.k(msg_);
    }

    public long getErrorCode()
    {
        return errorCode_;
    }

    @Override
    public final Object dynamicMethod(f_2 method, Object arg0, Object arg1)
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
                e1<Balance$BalancePB> parser = PARSER;
                if (parser == null)
                {
                    synchronized (Balance$BalancePB.class)
                    {
                        parser = PARSER;
                        if (parser == null)
                        {
                            parser = new c_2(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.b<Balance$BalancePB, Builder>
            implements u0
    {
        public Builder()
        {
            super(DEFAULT_INSTANCE);
        }
    }

}
