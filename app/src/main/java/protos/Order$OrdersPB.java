package protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Protobuf type {@code OrdersPB}
 */
public final class Order$OrdersPB extends com.google.protobuf.GeneratedMessageLite<
    Order$OrdersPB, Order$OrdersPB.OrdersBuilder> implements
    MessageLiteOrBuilder {
  private Order$OrdersPB() {
    orders_ = emptyProtobufList();
  }
  public static final int ORDERS_FIELD_NUMBER = 1;
  private Internal.ProtobufList<Order$OrderPB> orders_;
  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  public List<Order$OrderPB> getOrdersList() {
    return orders_;
  }
  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  public List<? extends Order$OrderPBOrBuilder>
      getOrdersOrBuilderList() {
    return orders_;
  }
  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  public int getOrdersCount() {
    return orders_.size();
  }
  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  public Order$OrderPB getOrders(int index) {
    return orders_.get(index);
  }
  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  public Order$OrderPBOrBuilder getOrdersOrBuilder(
      int index) {
    return orders_.get(index);
  }
  private void ensureOrdersIsMutable() {
    Internal.ProtobufList<Order$OrderPB> tmp = orders_;
    if (!tmp.isModifiable()) {
      orders_ = GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  private void setOrders(
      int index, Order$OrderPB value) {
    value.getClass();
  ensureOrdersIsMutable();
    orders_.set(index, value);
  }
  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  private void addOrders(Order$OrderPB value) {
    value.getClass();
  ensureOrdersIsMutable();
    orders_.add(value);
  }
  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  private void addOrders(
      int index, Order$OrderPB value) {
    value.getClass();
  ensureOrdersIsMutable();
    orders_.add(index, value);
  }
  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  private void addAllOrders(
      Iterable<? extends Order$OrderPB> values) {
    ensureOrdersIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, orders_);
  }
  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  private void clearOrders() {
    orders_ = emptyProtobufList();
  }
  /**
   * <code>repeated .OrderPB orders = 1;</code>
   */
  private void removeOrders(int index) {
    ensureOrdersIsMutable();
    orders_.remove(index);
  }

  public static final int PAGINATE_FIELD_NUMBER = 2;
  private Order$Paginate paginate_;
  /**
   * <code>.Paginate paginate = 2;</code>
   */
  public boolean hasPaginate() {
    return paginate_ != null;
  }
  /**
   * <code>.Paginate paginate = 2;</code>
   */
  public Order$Paginate getPaginate() {
    return paginate_ == null ? Order$Paginate.getDefaultInstance() : paginate_;
  }
  /**
   * <code>.Paginate paginate = 2;</code>
   */
  private void setPaginate(Order$Paginate value) {
    value.getClass();
  paginate_ = value;
    
    }
  /**
   * <code>.Paginate paginate = 2;</code>
   */
  private void mergePaginate(Order$Paginate value) {
    value.getClass();
    Order$Paginate current = paginate_;
    if (current != null &&
        current != Order$Paginate.getDefaultInstance()) {
      value = Order$Paginate.newBuilder(paginate_).mergeFrom(value).buildPartial();
    }
    paginate_ = value;
  }
  private void clearPaginate() {
    paginate_ = null;
  }

  // Static accessors for the private mutators.
  public static void access$5500(Order$OrdersPB message, int index, Order$OrderPB value) {
    message.setOrders(index, value);
  }

  public static void access$5600(Order$OrdersPB message, Order$OrderPB value) {
    message.addOrders(value);
  }

  public static void access$5700(Order$OrdersPB message, int index, Order$OrderPB value) {
    message.addOrders(index, value);
  }

  public static void access$5800(Order$OrdersPB message, Iterable values) {
    message.addAllOrders(values);
  }

  public static void access$5900(Order$OrdersPB message) {
    message.clearOrders();
  }

  public static void access$6000(Order$OrdersPB message, int index) {
    message.removeOrders(index);
  }

  public static void access$6100(Order$OrdersPB message, Order$Paginate value) {
    message.setPaginate(value);
  }

  public static void access$6200(Order$OrdersPB message, Order$Paginate value) {
    message.mergePaginate(value);
  }

  public static void access$6300(Order$OrdersPB message) {
    message.clearPaginate();
  }

  public static Order$OrdersPB parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order$OrdersPB parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order$OrdersPB parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order$OrdersPB parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order$OrdersPB parseFrom(InputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order$OrdersPB parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order$OrdersPB parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Order$OrdersPB parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order$OrdersPB parseFrom(
      CodedInputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order$OrdersPB parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order$OrdersPB parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order$OrdersPB parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static OrdersBuilder newBuilder() {
    return (OrdersBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static OrdersBuilder newBuilder(Order$OrdersPB prototype) {
    return (OrdersBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code OrdersPB}
   */
  public static final class OrdersBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Order$OrdersPB, OrdersBuilder> implements
      MessageLiteOrBuilder {
    public OrdersBuilder() {
      super(DEFAULT_INSTANCE);
    }
    public OrdersBuilder addOrders(Order$OrderPB value) { copyOnWrite(); instance.addOrders(value); return this; }
    public OrdersBuilder setPaginate(Order$Paginate value) { copyOnWrite(); instance.setPaginate(value); return this; }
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
        Object[] objects = new Object[] {"orders_", Order$OrderPB.class, "paginate_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\u001b\u0002\t", objects);
      }
      case 3: {
        return new Order$OrdersPB();
      }
      case 4: {
        return new OrdersBuilder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        com.google.protobuf.Parser<Order$OrdersPB> parser = PARSER;
        if (parser == null) {
          synchronized (Order$OrdersPB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                      Order$OrdersPB>(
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


  private static final Order$OrdersPB DEFAULT_INSTANCE;
  static {
    Order$OrdersPB defaultInstance = new Order$OrdersPB();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Order$OrdersPB.class, defaultInstance);
  }

  public static Order$OrdersPB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Order$OrdersPB> PARSER;

  public static com.google.protobuf.Parser<Order$OrdersPB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
