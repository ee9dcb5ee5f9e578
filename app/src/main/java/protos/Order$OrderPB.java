package protos;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code OrderPB}
 */
public final class Order$OrderPB extends com.google.protobuf.GeneratedMessageLite<
    Order$OrderPB, Order$OrderPB.OrderBuilder> implements
    Order$OrderPBOrBuilder {
  private Order$OrderPB() {
    orderId_ = "";
    requestId_ = "";
    userNumber_ = "";
    payNumber_ = "";
    authNumber_ = "";
    status_ = "";
    createdAt_ = "";
    type_ = "";
    msgTitle_ = "";
    msg_ = "";
    href_ = "";
    bankType_ = "";
    redirectLink_ = "";
  }
  public static final int ID_FIELD_NUMBER = 1;
  private long id_;
  /**
   * <code>int64 id = 1;</code>
   */
  public long getId() {
    return id_;
  }
  private void setId(long value) {
    
    id_ = value;
  }
  private void clearId() {
    
    id_ = 0L;
  }

  public static final int ORDERID_FIELD_NUMBER = 2;
  private String orderId_;
  /**
   * <code>string orderId = 2;</code>
   */
  public String getOrderId() {
    return orderId_;
  }
  /**
   * <code>string orderId = 2;</code>
   */
  public com.google.protobuf.ByteString
      getOrderIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(orderId_);
  }
  /**
   * <code>string orderId = 2;</code>
   */
  private void setOrderId(
      String value) {
    value.getClass();
  
    orderId_ = value;
  }
  /**
   * <code>string orderId = 2;</code>
   */
  private void clearOrderId() {
    
    orderId_ = getDefaultInstance().getOrderId();
  }
  /**
   * <code>string orderId = 2;</code>
   */
  private void setOrderIdBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    orderId_ = value.toStringUtf8();
  }

  public static final int REQUESTID_FIELD_NUMBER = 3;
  private String requestId_;
  /**
   * <code>string requestId = 3;</code>
   */
  public String getRequestId() {
    return requestId_;
  }
  /**
   * <code>string requestId = 3;</code>
   */
  public com.google.protobuf.ByteString
      getRequestIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(requestId_);
  }
  /**
   * <code>string requestId = 3;</code>
   */
  private void setRequestId(
      String value) {
    value.getClass();
  
    requestId_ = value;
  }
  /**
   * <code>string requestId = 3;</code>
   */
  private void clearRequestId() {
    
    requestId_ = getDefaultInstance().getRequestId();
  }
  /**
   * <code>string requestId = 3;</code>
   */
  private void setRequestIdBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    requestId_ = value.toStringUtf8();
  }

  public static final int USERNUMBER_FIELD_NUMBER = 4;
  private String userNumber_;
  /**
   * <code>string userNumber = 4;</code>
   */
  public String getUserNumber() {
    return userNumber_;
  }
  /**
   * <code>string userNumber = 4;</code>
   */
  public com.google.protobuf.ByteString
      getUserNumberBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(userNumber_);
  }
  /**
   * <code>string userNumber = 4;</code>
   */
  private void setUserNumber(
      String value) {
    value.getClass();
  
    userNumber_ = value;
  }
  /**
   * <code>string userNumber = 4;</code>
   */
  private void clearUserNumber() {
    
    userNumber_ = getDefaultInstance().getUserNumber();
  }
  /**
   * <code>string userNumber = 4;</code>
   */
  private void setUserNumberBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    userNumber_ = value.toStringUtf8();
  }

  public static final int PAYNUMBER_FIELD_NUMBER = 5;
  private String payNumber_;
  /**
   * <code>string payNumber = 5;</code>
   */
  public String getPayNumber() {
    return payNumber_;
  }
  /**
   * <code>string payNumber = 5;</code>
   */
  public com.google.protobuf.ByteString
      getPayNumberBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(payNumber_);
  }
  /**
   * <code>string payNumber = 5;</code>
   */
  public final void setPayNumber(
      String value) {
    value.getClass();
  
    payNumber_ = value;
  }
  /**
   * <code>string payNumber = 5;</code>
   */
  private void clearPayNumber() {
    
    payNumber_ = getDefaultInstance().getPayNumber();
  }
  /**
   * <code>string payNumber = 5;</code>
   */
  private void setPayNumberBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    payNumber_ = value.toStringUtf8();
  }

  public static final int AMOUNT_FIELD_NUMBER = 6;
  private long amount_;
  /**
   * <code>int64 amount = 6;</code>
   */
  public long getAmount() {
    return amount_;
  }
  /**
   * <code>int64 amount = 6;</code>
   */
  public final void setAmount(long value) {
    
    amount_ = value;
  }
  private void clearAmount() {
    
    amount_ = 0L;
  }

  public static final int AUTHNUMBER_FIELD_NUMBER = 7;
  private String authNumber_;
  /**
   * <code>string authNumber = 7;</code>
   */
  public String getAuthNumber() {
    return authNumber_;
  }
  /**
   * <code>string authNumber = 7;</code>
   */
  public com.google.protobuf.ByteString
      getAuthNumberBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(authNumber_);
  }
  /**
   * <code>string authNumber = 7;</code>
   */
  private void setAuthNumber(
      String value) {
    value.getClass();
  
    authNumber_ = value;
  }
  /**
   * <code>string authNumber = 7;</code>
   */
  private void clearAuthNumber() {
    
    authNumber_ = getDefaultInstance().getAuthNumber();
  }
  /**
   * <code>string authNumber = 7;</code>
   */
  private void setAuthNumberBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    authNumber_ = value.toStringUtf8();
  }

  public static final int AUTHCODE_FIELD_NUMBER = 8;
  private long authCode_;
  /**
   * <code>int64 authCode = 8;</code>
   */
  public long getAuthCode() {
    return authCode_;
  }
  /**
   * <code>int64 authCode = 8;</code>
   */
  public final void setAuthCode(long value) {
    
    authCode_ = value;
  }
  private void clearAuthCode() {
    
    authCode_ = 0L;
  }

  public static final int STATUS_FIELD_NUMBER = 9;
  private String status_;
  /**
   * <code>string status = 9;</code>
   */
  public String getStatus() {
    return status_;
  }
  /**
   * <code>string status = 9;</code>
   */
  public com.google.protobuf.ByteString
      getStatusBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(status_);
  }
  /**
   * <code>string status = 9;</code>
   */
  private void setStatus(
      String value) {
    value.getClass();
  
    status_ = value;
  }
  /**
   * <code>string status = 9;</code>
   */
  private void clearStatus() {
    
    status_ = getDefaultInstance().getStatus();
  }
  /**
   * <code>string status = 9;</code>
   */
  private void setStatusBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    status_ = value.toStringUtf8();
  }

  public static final int CREATEDAT_FIELD_NUMBER = 10;
  private String createdAt_;
  /**
   * <code>string createdAt = 10;</code>
   */
  public String getCreatedAt() {
    return createdAt_;
  }
  /**
   * <code>string createdAt = 10;</code>
   */
  public com.google.protobuf.ByteString
      getCreatedAtBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(createdAt_);
  }
  /**
   * <code>string createdAt = 10;</code>
   */
  private void setCreatedAt(
      String value) {
    value.getClass();
  
    createdAt_ = value;
  }
  /**
   * <code>string createdAt = 10;</code>
   */
  private void clearCreatedAt() {
    
    createdAt_ = getDefaultInstance().getCreatedAt();
  }
  /**
   * <code>string createdAt = 10;</code>
   */
  private void setCreatedAtBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    createdAt_ = value.toStringUtf8();
  }

  public static final int ERRORCODE_FIELD_NUMBER = 11;
  private long errorCode_;
  /**
   * <code>int64 errorCode = 11;</code>
   */
  public long getErrorCode() {
    return errorCode_;
  }
  /**
   * <code>int64 errorCode = 11;</code>
   */
  private void setErrorCode(long value) {
    
    errorCode_ = value;
  }
  private void clearErrorCode() {
    
    errorCode_ = 0L;
  }

  public static final int CARD_FIELD_NUMBER = 12;
  private Card$CardPB card_;
  /**
   * <code>.CardPB card = 12;</code>
   */
  public boolean hasCard() {
    return card_ != null;
  }
  /**
   * <code>.CardPB card = 12;</code>
   */
  public Card$CardPB getCard() {
    return card_ == null ? Card$CardPB.getDefaultInstance() : card_;
  }
  /**
   * <code>.CardPB card = 12;</code>
   */
  public final void setCard(Card$CardPB value) {
    value.getClass();
  card_ = value;
    
    }
  /**
   * <code>.CardPB card = 12;</code>
   */
  private void mergeCard(Card$CardPB value) {
    value.getClass();
    Card$CardPB current = card_;
    if (current != null &&
        current != Card$CardPB.getDefaultInstance()) {
      value = Card$CardPB.newBuilder(card_).mergeFrom(value).buildPartial();
    }
    card_ = value;
  }
  private void clearCard() {
    card_ = null;
  }

  public static final int TYPE_FIELD_NUMBER = 13;
  private String type_;
  /**
   * <code>string type = 13;</code>
   */
  public String getType() {
    return type_;
  }
  /**
   * <code>string type = 13;</code>
   */
  public com.google.protobuf.ByteString
      getTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(type_);
  }
  /**
   * <code>string type = 13;</code>
   */
  public final void setType(
      String value) {
    value.getClass();
  
    type_ = value;
  }
  /**
   * <code>string type = 13;</code>
   */
  private void clearType() {
    
    type_ = getDefaultInstance().getType();
  }
  /**
   * <code>string type = 13;</code>
   */
  private void setTypeBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    type_ = value.toStringUtf8();
  }

  public static final int MSGTITLE_FIELD_NUMBER = 14;
  private String msgTitle_;
  /**
   * <code>string msgTitle = 14;</code>
   */
  public String getMsgTitle() {
    return msgTitle_;
  }
  /**
   * <code>string msgTitle = 14;</code>
   */
  public com.google.protobuf.ByteString
      getMsgTitleBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(msgTitle_);
  }
  /**
   * <code>string msgTitle = 14;</code>
   */
  private void setMsgTitle(
      String value) {
    value.getClass();
  
    msgTitle_ = value;
  }
  /**
   * <code>string msgTitle = 14;</code>
   */
  private void clearMsgTitle() {
    
    msgTitle_ = getDefaultInstance().getMsgTitle();
  }
  /**
   * <code>string msgTitle = 14;</code>
   */
  private void setMsgTitleBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    msgTitle_ = value.toStringUtf8();
  }

  public static final int MSG_FIELD_NUMBER = 15;
  private String msg_;
  /**
   * <code>string msg = 15;</code>
   */
  public String getMsg() {
    return msg_;
  }
  /**
   * <code>string msg = 15;</code>
   */
  public com.google.protobuf.ByteString
      getMsgBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(msg_);
  }
  /**
   * <code>string msg = 15;</code>
   */
  private void setMsg(
      String value) {
    value.getClass();
  
    msg_ = value;
  }
  /**
   * <code>string msg = 15;</code>
   */
  private void clearMsg() {
    
    msg_ = getDefaultInstance().getMsg();
  }
  /**
   * <code>string msg = 15;</code>
   */
  private void setMsgBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    msg_ = value.toStringUtf8();
  }

  public static final int REDIRECTED_FIELD_NUMBER = 16;
  private boolean redirected_;
  /**
   * <code>bool redirected = 16;</code>
   */
  public boolean getRedirected() {
    return redirected_;
  }
  /**
   * <code>bool redirected = 16;</code>
   */
  private void setRedirected(boolean value) {
    
    redirected_ = value;
  }
  private void clearRedirected() {
    
    redirected_ = false;
  }

  public static final int HREF_FIELD_NUMBER = 17;
  private String href_;
  /**
   * <code>string href = 17;</code>
   */
  public String getHref() {
    return href_;
  }
  /**
   * <code>string href = 17;</code>
   */
  public com.google.protobuf.ByteString
      getHrefBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(href_);
  }
  /**
   * <code>string href = 17;</code>
   */
  private void setHref(
      String value) {
    value.getClass();
  
    href_ = value;
  }
  /**
   * <code>string href = 17;</code>
   */
  private void clearHref() {
    
    href_ = getDefaultInstance().getHref();
  }
  /**
   * <code>string href = 17;</code>
   */
  private void setHrefBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    href_ = value.toStringUtf8();
  }

  public static final int BANKTYPE_FIELD_NUMBER = 18;
  private String bankType_;
  /**
   * <code>string bankType = 18;</code>
   */
  public String getBankType() {
    return bankType_;
  }
  /**
   * <code>string bankType = 18;</code>
   */
  public com.google.protobuf.ByteString
      getBankTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(bankType_);
  }
  /**
   * <code>string bankType = 18;</code>
   */
  private void setBankType(
      String value) {
    value.getClass();
  
    bankType_ = value;
  }
  /**
   * <code>string bankType = 18;</code>
   */
  private void clearBankType() {
    
    bankType_ = getDefaultInstance().getBankType();
  }
  /**
   * <code>string bankType = 18;</code>
   */
  private void setBankTypeBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    bankType_ = value.toStringUtf8();
  }

  public static final int REDIRECTLINK_FIELD_NUMBER = 19;
  private String redirectLink_;
  /**
   * <code>string redirectLink = 19;</code>
   */
  public String getRedirectLink() {
    return redirectLink_;
  }
  /**
   * <code>string redirectLink = 19;</code>
   */
  public com.google.protobuf.ByteString
      getRedirectLinkBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(redirectLink_);
  }
  /**
   * <code>string redirectLink = 19;</code>
   */
  private void setRedirectLink(
      String value) {
    value.getClass();
  
    redirectLink_ = value;
  }
  /**
   * <code>string redirectLink = 19;</code>
   */
  private void clearRedirectLink() {
    
    redirectLink_ = getDefaultInstance().getRedirectLink();
  }
  /**
   * <code>string redirectLink = 19;</code>
   */
  private void setRedirectLinkBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    redirectLink_ = value.toStringUtf8();
  }

  // Static accessors for the private mutators.
  public static void access$100(Order$OrderPB message, long value) {
    message.setId(value);
  }

  public static void access$1000(Order$OrderPB message) {
    message.clearUserNumber();
  }

  public static void access$1100(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setUserNumberBytes(value);
  }

  public static void access$1300(Order$OrderPB message) {
    message.clearPayNumber();
  }

  public static void access$1400(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setPayNumberBytes(value);
  }

  public static void access$1600(Order$OrderPB message) {
    message.clearAmount();
  }

  public static void access$1700(Order$OrderPB message, String value) {
    message.setAuthNumber(value);
  }

  public static void access$1800(Order$OrderPB message) {
    message.clearAuthNumber();
  }

  public static void access$1900(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setAuthNumberBytes(value);
  }

  public static void access$200(Order$OrderPB message) {
    message.clearId();
  }

  public static void access$2100(Order$OrderPB message) {
    message.clearAuthCode();
  }

  public static void access$2200(Order$OrderPB message, String value) {
    message.setStatus(value);
  }

  public static void access$2300(Order$OrderPB message) {
    message.clearStatus();
  }

  public static void access$2400(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setStatusBytes(value);
  }

  public static void access$2500(Order$OrderPB message, String value) {
    message.setCreatedAt(value);
  }

  public static void access$2600(Order$OrderPB message) {
    message.clearCreatedAt();
  }

  public static void access$2700(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setCreatedAtBytes(value);
  }

  public static void access$2800(Order$OrderPB message, long value) {
    message.setErrorCode(value);
  }

  public static void access$2900(Order$OrderPB message) {
    message.clearErrorCode();
  }

  public static void access$300(Order$OrderPB message, String value) {
    message.setOrderId(value);
  }

  public static void access$3100(Order$OrderPB message, Card$CardPB value) {
    message.mergeCard(value);
  }

  public static void access$3200(Order$OrderPB message) {
    message.clearCard();
  }

  public static void access$3400(Order$OrderPB message) {
    message.clearType();
  }

  public static void access$3500(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setTypeBytes(value);
  }

  public static void access$3600(Order$OrderPB message, String value) {
    message.setMsgTitle(value);
  }

  public static void access$3700(Order$OrderPB message) {
    message.clearMsgTitle();
  }

  public static void access$3800(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setMsgTitleBytes(value);
  }

  public static void access$3900(Order$OrderPB message, String value) {
    message.setMsg(value);
  }

  public static void access$400(Order$OrderPB message) {
    message.clearOrderId();
  }

  public static void access$4000(Order$OrderPB message) {
    message.clearMsg();
  }

  public static void access$4100(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setMsgBytes(value);
  }

  public static void access$4200(Order$OrderPB message, boolean value) {
    message.setRedirected(value);
  }

  public static void access$4300(Order$OrderPB message) {
    message.clearRedirected();
  }

  public static void access$4400(Order$OrderPB message, String value) {
    message.setHref(value);
  }

  public static void access$4500(Order$OrderPB message) {
    message.clearHref();
  }

  public static void access$4600(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setHrefBytes(value);
  }

  public static void access$4700(Order$OrderPB message, String value) {
    message.setBankType(value);
  }

  public static void access$4800(Order$OrderPB message) {
    message.clearBankType();
  }

  public static void access$4900(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setBankTypeBytes(value);
  }

  public static void access$500(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setOrderIdBytes(value);
  }

  public static void access$5000(Order$OrderPB message, String value) {
    message.setRedirectLink(value);
  }

  public static void access$5100(Order$OrderPB message) {
    message.clearRedirectLink();
  }

  public static void access$5200(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setRedirectLinkBytes(value);
  }

  public static void access$600(Order$OrderPB message, String value) {
    message.setRequestId(value);
  }

  public static void access$700(Order$OrderPB message) {
    message.clearRequestId();
  }

  public static void access$800(Order$OrderPB message, com.google.protobuf.ByteString value) {
    message.setRequestIdBytes(value);
  }

  public static void access$900(Order$OrderPB message, String value) {
    message.setUserNumber(value);
  }

  public static Order$OrderPB parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order$OrderPB parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order$OrderPB parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order$OrderPB parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order$OrderPB parseFrom(InputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order$OrderPB parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order$OrderPB parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Order$OrderPB parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order$OrderPB parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Order$OrderPB parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order$OrderPB parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Order$OrderPB parseFrom(
      ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static OrderBuilder newBuilder() {
    return (OrderBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static OrderBuilder newBuilder(Order$OrderPB prototype) {
    return (OrderBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code OrderPB}
   */
  public static final class OrderBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Order$OrderPB, OrderBuilder> implements
      Order$OrderPBOrBuilder {
    public OrderBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public Card$CardPB getCard() {
      return instance.getCard();
    }
    public OrderBuilder setCard(Card$CardPB value) {
      copyOnWrite();
      instance.setCard(value);
      return this;
    }
    public long getAmount() {
      return instance.getAmount();
    }
    public OrderBuilder setAmount(long value) {
      copyOnWrite();
      instance.setAmount(value);
      return this;
    }
    public String getPayNumber() {
      return instance.getPayNumber();
    }
    public OrderBuilder setPayNumber(String value) {
      copyOnWrite();
      instance.setPayNumber(value);
      return this;
    }
    public String getType() {
      return instance.getType();
    }
    public OrderBuilder setType(String value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    public OrderBuilder setAuthCode(long value) {
      copyOnWrite();
      instance.setAuthCode(value);
      return this;
    }
    public OrderBuilder setId(long value) { copyOnWrite(); instance.setId(value); return this; }
    public OrderBuilder setOrderId(String value) { copyOnWrite(); instance.setOrderId(value); return this; }
    public OrderBuilder setUserNumber(String value) { copyOnWrite(); instance.setUserNumber(value); return this; }
    public OrderBuilder setStatus(String value) { copyOnWrite(); instance.setStatus(value); return this; }
    public OrderBuilder setCreatedAt(String value) { copyOnWrite(); instance.setCreatedAt(value); return this; }
    public OrderBuilder setErrorCode(long value) { copyOnWrite(); instance.setErrorCode(value); return this; }
    public OrderBuilder setMsgTitle(String value) { copyOnWrite(); instance.setMsgTitle(value); return this; }
    public OrderBuilder setMsg(String value) { copyOnWrite(); instance.setMsg(value); return this; }
    public OrderBuilder setRedirected(boolean value) { copyOnWrite(); instance.setRedirected(value); return this; }
    public OrderBuilder setHref(String value) { copyOnWrite(); instance.setHref(value); return this; }
    public OrderBuilder setRedirectLink(String value) { copyOnWrite(); instance.setRedirectLink(value); return this; }
    public OrderBuilder setAuthNumber(String value) { copyOnWrite(); instance.setAuthNumber(value); return this; }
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
        Object[] objects = new Object[] {"id_", "orderId_", "requestId_", "userNumber_", "payNumber_", "amount_",
            "authNumber_", "authCode_", "status_", "createdAt_", "errorCode_", "card_", "type_",
            "msgTitle_", "msg_", "redirected_", "href_", "bankType_", "redirectLink_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0013\0\0\u0001\u0013\u0013\0\0\0\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0002\u0007\u0208\b\u0002\t\u0208\n\u0208\u000b\u0002\f\t\r\u0208\u000e\u0208\u000f\u0208\u0010\u0007\u0011\u0208\u0012\u0208\u0013\u0208",
            objects);
      }
      case 3: {
        return new Order$OrderPB();
      }
      case 4: {
        return new OrderBuilder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        com.google.protobuf.Parser<Order$OrderPB> parser = PARSER;
        if (parser == null) {
          synchronized (Order$OrderPB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                      Order$OrderPB>(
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


  private static final Order$OrderPB DEFAULT_INSTANCE;
  static {
    Order$OrderPB defaultInstance = new Order$OrderPB();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Order$OrderPB.class, defaultInstance);
  }

  public static Order$OrderPB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Order$OrderPB> PARSER;

  public static com.google.protobuf.Parser<Order$OrderPB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
