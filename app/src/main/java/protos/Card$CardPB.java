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

public final class Card$CardPB extends GeneratedMessageLite<Card$CardPB, Card$CardPB.Builder>
        implements u0
{
    private static final Card$CardPB DEFAULT_INSTANCE = new Card$CardPB();
    private static volatile e1<Card$CardPB> PARSER;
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

    private void setNumberBytes(j_2 value)
    {
        c.d.c.a.checkByteStringIsUtf8(value);
        number_ = value.s();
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

    private void setMonthBytes(j_2 value)
    {
        c.d.c.a.checkByteStringIsUtf8(value);
        month_ = value.s();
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

    private void setYearBytes(j_2 value)
    {
        c.d.c.a.checkByteStringIsUtf8(value);
        year_ = value.s();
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

    private void setHolderBytes(j_2 value)
    {
        c.d.c.a.checkByteStringIsUtf8(value);
        holder_ = value.s();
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

    private void setCvcBytes(j_2 value)
    {
        c.d.c.a.checkByteStringIsUtf8(value);
        cvc_ = value.s();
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

    public static Card$CardPB parseFrom(InputStream input)
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Card$CardPB parseFrom(InputStream input, s extensionRegistry)
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Card$CardPB parseFrom(j_2 data)
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Card$CardPB parseFrom(j_2 data, s extensionRegistry)
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Card$CardPB parseFrom(k_2 input)
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Card$CardPB parseFrom(k_2 input, s extensionRegistry)
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Card$CardPB parseFrom(byte[] data) throws d0
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Card$CardPB parseFrom(byte[] data, s extensionRegistry) throws d0
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Card$CardPB parseFrom(ByteBuffer input)
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Card$CardPB parseFrom(ByteBuffer input, s extensionRegistry)
    {
        return (Card$CardPB)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Card$CardPB parseDelimitedFrom(InputStream input)
    {
        return (Card$CardPB)parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Card$CardPB parseDelimitedFrom(InputStream input, s extensionRegistry)
    {
        return (Card$CardPB)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static e1<Card$CardPB> parser()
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

    public j_2 getNumberBytes()
    {
        return j_2.k(number_);
    }

    public String getMonth()
    {
        return month_;
    }

    public j_2 getMonthBytes()
    {
        return j_2.k(month_);
    }

    public String getYear()
    {
        return year_;
    }

    public j_2 getYearBytes()
    {
        return j_2.k(year_);
    }

    public String getHolder()
    {
        return holder_;
    }

    public j_2 getHolderBytes()
    {
        return j_2.k(holder_);
    }

    public String getCvc()
    {
        return cvc_;
    }

    public j_2 getCvcBytes()
    {
        return j_2.k(cvc_);
    }

    @Override
    public final Object dynamicMethod(f_2 method, Object arg0, Object arg1)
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
                e1<Card$CardPB> parser = PARSER;
                if (parser == null)
                {
                    synchronized (Card$CardPB.class)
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

    public static final class Builder
            extends GeneratedMessageLite.b<Card$CardPB, Builder>
            implements u0
    {
        public Builder()
        {
            super(DEFAULT_INSTANCE);
        }
    }

}
