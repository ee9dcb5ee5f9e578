package protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code Paginate}
 */
public final class Order$Paginate extends com.google.protobuf.GeneratedMessageLite<
    Order$Paginate, Order$Paginate.PaginateBuilder> implements
    MessageLiteOrBuilder {
  private Order$Paginate() {
  }
  public static final int TOTAL_FIELD_NUMBER = 1;
  private long total_;
  /**
   * <code>int64 total = 1;</code>
   */
  public long getTotal() {
    return total_;
  }
  /**
   * <code>int64 total = 1;</code>
   */
  private void setTotal(long value) {
    
    total_ = value;
  }
  /**
   * <code>int64 total = 1;</code>
   */
  private void clearTotal() {
    
    total_ = 0L;
  }

  public static final int PERPAGE_FIELD_NUMBER = 2;
  private long perPage_;
  /**
   * <code>int64 perPage = 2;</code>
   */
  public long getPerPage() {
    return perPage_;
  }
  /**
   * <code>int64 perPage = 2;</code>
   */
  private void setPerPage(long value) {
    
    perPage_ = value;
  }
  /**
   * <code>int64 perPage = 2;</code>
   */
  private void clearPerPage() {
    
    perPage_ = 0L;
  }

  public static final int CURRENTPAGE_FIELD_NUMBER = 3;
  private long currentPage_;
  /**
   * <code>int64 currentPage = 3;</code>
   */
  public long getCurrentPage() {
    return currentPage_;
  }
  /**
   * <code>int64 currentPage = 3;</code>
   */
  private void setCurrentPage(long value) {
    
    currentPage_ = value;
  }
  /**
   * <code>int64 currentPage = 3;</code>
   */
  private void clearCurrentPage() {
    
    currentPage_ = 0L;
  }

  public static final int LASTPAGE_FIELD_NUMBER = 4;
  private long lastPage_;
  /**
   * <code>int64 lastPage = 4;</code>
   */
  public long getLastPage() {
    return lastPage_;
  }
  /**
   * <code>int64 lastPage = 4;</code>
   */
  private void setLastPage(long value) {
    
    lastPage_ = value;
  }
  /**
   * <code>int64 lastPage = 4;</code>
   */
  private void clearLastPage() {
    
    lastPage_ = 0L;
  }

  // Static accessors for the private mutators.
  public static void access$6600(Order$Paginate paginate, long value) {
    paginate.setTotal(value);
  }

  public static void access$6700(Order$Paginate paginate) {
    paginate.clearTotal();
  }

  public static void access$6800(Order$Paginate paginate, long value) {
    paginate.setPerPage(value);
  }

  public static void access$6900(Order$Paginate paginate) {
    paginate.clearPerPage();
  }

  public static void access$7000(Order$Paginate paginate, long value) {
    paginate.setCurrentPage(value);
  }

  public static void access$7100(Order$Paginate paginate) {
    paginate.clearCurrentPage();
  }

  public static void access$7200(Order$Paginate paginate, long value) {
    paginate.setLastPage(value);
  }

  public static void access$7300(Order$Paginate paginate) {
    paginate.clearLastPage();
  }

  public static Order$Paginate parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order$Paginate parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order$Paginate parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order$Paginate parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order$Paginate parseFrom(InputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order$Paginate parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order$Paginate parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Order$Paginate parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order$Paginate parseFrom(
      CodedInputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order$Paginate parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order$Paginate parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order$Paginate parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static PaginateBuilder newBuilder() {
    return (PaginateBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static PaginateBuilder newBuilder(Order$Paginate prototype) {
    return (PaginateBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }


  /**
   * Protobuf type {@code Paginate}
   */
  public static final class PaginateBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Order$Paginate, PaginateBuilder> implements
      MessageLiteOrBuilder {
    public PaginateBuilder() {
      super(DEFAULT_INSTANCE);
    }
    public PaginateBuilder setCurrentPage(long value) { copyOnWrite(); instance.setCurrentPage(value); return this; }
    public PaginateBuilder setLastPage(long value) { copyOnWrite(); instance.setLastPage(value); return this; }
  }
  @SuppressWarnings("unchecked")
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // 0: always initialized, 2: field layout, 3-6: instance, builder, default instance, parser.
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      case 2: {
        Object[] objects = new Object[] {"total_", "perPage_", "currentPage_", "lastPage_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0002\u0002\u0002\u0003\u0002\u0004\u0002", objects);
      }
      case 3: {
        return new Order$Paginate();
      }
      case 4: {
        return new PaginateBuilder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        com.google.protobuf.Parser<Order$Paginate> parser = PARSER;
        if (parser == null) {
          synchronized (Order$Paginate.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                      Order$Paginate>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        throw new UnsupportedOperationException();
    }
  }


  private static final Order$Paginate DEFAULT_INSTANCE;
  static {
    Order$Paginate defaultInstance = new Order$Paginate();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Order$Paginate.class, defaultInstance);
  }

  public static Order$Paginate getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Order$Paginate> PARSER;

  public static com.google.protobuf.Parser<Order$Paginate> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
