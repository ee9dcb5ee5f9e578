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

public final class User$UserPB extends GeneratedMessageLite<User$UserPB, User$UserPB.Builder> implements MessageLiteOrBuilder {
   public static final int APPVERSION_FIELD_NUMBER = 6;
   public static final int CODE_FIELD_NUMBER = 2;
   private static final User$UserPB DEFAULT_INSTANCE;
   public static final int OSVERSION_FIELD_NUMBER = 5;
   public static final int OS_FIELD_NUMBER = 4;
   private static volatile Parser<User$UserPB> PARSER;
   public static final int PHONE_FIELD_NUMBER = 1;
   public static final int TOKEN_FIELD_NUMBER = 3;
   private String appVersion_ = "";
   private String code_ = "";
   private String os_ = "";
   private String osVersion_ = "";
   private String phone_ = "";
   private String token_ = "";

   static {
      User$UserPB defaultInstance = new User$UserPB();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(User$UserPB.class, defaultInstance);
   }

   private User$UserPB() {
   }

   private void clearAppVersion() {
      this.appVersion_ = getDefaultInstance().getAppVersion();
   }

   private void clearCode() {
      this.code_ = getDefaultInstance().getCode();
   }

   private void clearOs() {
      this.os_ = getDefaultInstance().getOs();
   }

   private void clearOsVersion() {
      this.osVersion_ = getDefaultInstance().getOsVersion();
   }

   private void clearPhone() {
      this.phone_ = getDefaultInstance().getPhone();
   }

   private void clearToken() {
      this.token_ = getDefaultInstance().getToken();
   }

   public static User$UserPB getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static User$UserPB.Builder newBuilder() {
      return (User$UserPB.Builder) DEFAULT_INSTANCE.createBuilder();
   }

   public static User$UserPB.Builder newBuilder(User$UserPB prototype) {
      return (User$UserPB.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static User$UserPB parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static User$UserPB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static User$UserPB parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static User$UserPB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static User$UserPB parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static User$UserPB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static User$UserPB parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static User$UserPB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static User$UserPB parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static User$UserPB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static User$UserPB parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static User$UserPB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser<User$UserPB> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setAppVersion(String value) {
      value.getClass();
      this.appVersion_ = value;
   }

   private void setAppVersionBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.appVersion_ = value.toStringUtf8();
   }

   public final void setCode(String value) {
      value.getClass();
      this.code_ = value;
   }

   private void setCodeBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.code_ = value.toStringUtf8();
   }

   private void setOs(String value) {
      value.getClass();
      this.os_ = value;
   }

   private void setOsBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.os_ = value.toStringUtf8();
   }

   private void setOsVersion(String value) {
      value.getClass();
      this.osVersion_ = value;
   }

   private void setOsVersionBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.osVersion_ = value.toStringUtf8();
   }

   public final void setPhone(String value) {
      value.getClass();
      this.phone_ = value;
   }

   private void setPhoneBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.phone_ = value.toStringUtf8();
   }

   private void setToken(String value) {
      value.getClass();
      this.token_ = value;
   }

   private void setTokenBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.token_ = value.toStringUtf8();
   }

   // Cases follow the ordinals of GeneratedMessageLite.MethodToInvoke.
   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
         case 0:
            return (byte) 1;
         case 1:
            return null;
         case 2: {
            Object[] fieldNames = new Object[]{"phone_", "code_", "token_", "os_", "osVersion_", "appVersion_"};
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005Ȉ\u0006Ȉ", fieldNames);
         }
         case 3:
            return new User$UserPB();
         case 4:
            return new User$UserPB.Builder(null);
         case 5:
            return DEFAULT_INSTANCE;
         case 6: {
            Parser<User$UserPB> parser = PARSER;
            if (parser == null) {
               synchronized (User$UserPB.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

   public String getAppVersion() {
      return this.appVersion_;
   }

   public ByteString getAppVersionBytes() {
      return ByteString.copyFromUtf8(this.appVersion_);
   }

   public String getCode() {
      return this.code_;
   }

   public ByteString getCodeBytes() {
      return ByteString.copyFromUtf8(this.code_);
   }

   public String getOs() {
      return this.os_;
   }

   public ByteString getOsBytes() {
      return ByteString.copyFromUtf8(this.os_);
   }

   public String getOsVersion() {
      return this.osVersion_;
   }

   public ByteString getOsVersionBytes() {
      return ByteString.copyFromUtf8(this.osVersion_);
   }

   public String getPhone() {
      return this.phone_;
   }

   public ByteString getPhoneBytes() {
      return ByteString.copyFromUtf8(this.phone_);
   }

   public String getToken() {
      return this.token_;
   }

   public ByteString getTokenBytes() {
      return ByteString.copyFromUtf8(this.token_);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<User$UserPB, User$UserPB.Builder> implements MessageLiteOrBuilder {
      public Builder(UserAccessMarker marker) {
         super(User$UserPB.DEFAULT_INSTANCE);
      }

      public Builder() {
         super(User$UserPB.DEFAULT_INSTANCE);
      }

      public User$UserPB.Builder setPhone(String value) {
         this.copyOnWrite();
         this.instance.setPhone(value);
         return this;
      }

      public User$UserPB.Builder setCode(String value) {
         this.copyOnWrite();
         this.instance.setCode(value);
         return this;
      }
      public User$UserPB.Builder setToken(String value) { this.copyOnWrite(); this.instance.setToken(value); return this; }
   }
}
