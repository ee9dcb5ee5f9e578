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

public final class Service$ServicePB extends GeneratedMessageLite<Service$ServicePB, Service$ServicePB.ServicePBBuilder> implements ServicePBOrBuilder {
   public static final int HELPERDESCEN_FIELD_NUMBER = 18;
   public static final int HELPERDESCRU_FIELD_NUMBER = 17;
   public static final int HELPERDESCTK_FIELD_NUMBER = 16;
   public static final int HELPEREN_FIELD_NUMBER = 11;
   public static final int HELPERRU_FIELD_NUMBER = 10;
   public static final int HELPERTITLEEN_FIELD_NUMBER = 15;
   public static final int HELPERTITLERU_FIELD_NUMBER = 14;
   public static final int HELPERTITLETK_FIELD_NUMBER = 13;
   public static final int HELPERTK_FIELD_NUMBER = 9;
   public static final int HELPERVALUE_FIELD_NUMBER = 12;
   public static final int HINTEN_FIELD_NUMBER = 8;
   public static final int HINTRU_FIELD_NUMBER = 7;
   public static final int HINTTK_FIELD_NUMBER = 6;
   public static final int ID_FIELD_NUMBER = 1;
   public static final int NAMEEN_FIELD_NUMBER = 5;
   public static final int NAMERU_FIELD_NUMBER = 4;
   public static final int NAMETK_FIELD_NUMBER = 3;
   private static volatile Parser<Service$ServicePB> PARSER;
   public static final int TYPE_FIELD_NUMBER = 2;
   private static final Service$ServicePB DEFAULT_INSTANCE = new Service$ServicePB();
   private long id_;
   private String type_ = "";
   private String nameTk_ = "";
   private String nameRu_ = "";
   private String nameEn_ = "";
   private String hintTk_ = "";
   private String hintRu_ = "";
   private String hintEn_ = "";
   private String helperTk_ = "";
   private String helperRu_ = "";
   private String helperEn_ = "";
   private String helperValue_ = "";
   private String helperTitleTk_ = "";
   private String helperTitleRu_ = "";
   private String helperTitleEn_ = "";
   private String helperDescTk_ = "";
   private String helperDescRu_ = "";
   private String helperDescEn_ = "";

   static {
      GeneratedMessageLite.registerDefaultInstance(Service$ServicePB.class, DEFAULT_INSTANCE);
   }

   private Service$ServicePB() {
   }

   private void clearHelperDescEn() {
      this.helperDescEn_ = getDefaultInstance().getHelperDescEn();
   }

   private void clearHelperDescRu() {
      this.helperDescRu_ = getDefaultInstance().getHelperDescRu();
   }

   private void clearHelperDescTk() {
      this.helperDescTk_ = getDefaultInstance().getHelperDescTk();
   }

   private void clearHelperEn() {
      this.helperEn_ = getDefaultInstance().getHelperEn();
   }

   private void clearHelperRu() {
      this.helperRu_ = getDefaultInstance().getHelperRu();
   }

   private void clearHelperTitleEn() {
      this.helperTitleEn_ = getDefaultInstance().getHelperTitleEn();
   }

   private void clearHelperTitleRu() {
      this.helperTitleRu_ = getDefaultInstance().getHelperTitleRu();
   }

   private void clearHelperTitleTk() {
      this.helperTitleTk_ = getDefaultInstance().getHelperTitleTk();
   }

   private void clearHelperTk() {
      this.helperTk_ = getDefaultInstance().getHelperTk();
   }

   private void clearHelperValue() {
      this.helperValue_ = getDefaultInstance().getHelperValue();
   }

   private void clearHintEn() {
      this.hintEn_ = getDefaultInstance().getHintEn();
   }

   private void clearHintRu() {
      this.hintRu_ = getDefaultInstance().getHintRu();
   }

   private void clearHintTk() {
      this.hintTk_ = getDefaultInstance().getHintTk();
   }

   private void clearId() {
      this.id_ = 0L;
   }

   private void clearNameEn() {
      this.nameEn_ = getDefaultInstance().getNameEn();
   }

   private void clearNameRu() {
      this.nameRu_ = getDefaultInstance().getNameRu();
   }

   private void clearNameTk() {
      this.nameTk_ = getDefaultInstance().getNameTk();
   }

   private void clearType() {
      this.type_ = getDefaultInstance().getType();
   }

   public static Service$ServicePB getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Service$ServicePB.ServicePBBuilder newBuilder() {
      return (Service$ServicePB.ServicePBBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Service$ServicePB.ServicePBBuilder newBuilder(Service$ServicePB prototype) {
      return (Service$ServicePB.ServicePBBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Service$ServicePB parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Service$ServicePB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Service$ServicePB parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Service$ServicePB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Service$ServicePB parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Service$ServicePB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Service$ServicePB parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Service$ServicePB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Service$ServicePB parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Service$ServicePB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Service$ServicePB parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Service$ServicePB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser<Service$ServicePB> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setHelperDescEn(String value) {
      value.getClass();
      this.helperDescEn_ = value;
   }

   private void setHelperDescEnBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.helperDescEn_ = value.toStringUtf8();
   }

   private void setHelperDescRu(String value) {
      value.getClass();
      this.helperDescRu_ = value;
   }

   private void setHelperDescRuBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.helperDescRu_ = value.toStringUtf8();
   }

   private void setHelperDescTk(String value) {
      value.getClass();
      this.helperDescTk_ = value;
   }

   private void setHelperDescTkBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.helperDescTk_ = value.toStringUtf8();
   }

   private void setHelperEn(String value) {
      value.getClass();
      this.helperEn_ = value;
   }

   private void setHelperEnBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.helperEn_ = value.toStringUtf8();
   }

   private void setHelperRu(String value) {
      value.getClass();
      this.helperRu_ = value;
   }

   private void setHelperRuBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.helperRu_ = value.toStringUtf8();
   }

   private void setHelperTitleEn(String value) {
      value.getClass();
      this.helperTitleEn_ = value;
   }

   private void setHelperTitleEnBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.helperTitleEn_ = value.toStringUtf8();
   }

   private void setHelperTitleRu(String value) {
      value.getClass();
      this.helperTitleRu_ = value;
   }

   private void setHelperTitleRuBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.helperTitleRu_ = value.toStringUtf8();
   }

   private void setHelperTitleTk(String value) {
      value.getClass();
      this.helperTitleTk_ = value;
   }

   private void setHelperTitleTkBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.helperTitleTk_ = value.toStringUtf8();
   }

   private void setHelperTk(String value) {
      value.getClass();
      this.helperTk_ = value;
   }

   private void setHelperTkBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.helperTk_ = value.toStringUtf8();
   }

   private void setHelperValue(String value) {
      value.getClass();
      this.helperValue_ = value;
   }

   private void setHelperValueBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.helperValue_ = value.toStringUtf8();
   }

   private void setHintEn(String value) {
      value.getClass();
      this.hintEn_ = value;
   }

   private void setHintEnBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.hintEn_ = value.toStringUtf8();
   }

   private void setHintRu(String value) {
      value.getClass();
      this.hintRu_ = value;
   }

   private void setHintRuBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.hintRu_ = value.toStringUtf8();
   }

   private void setHintTk(String value) {
      value.getClass();
      this.hintTk_ = value;
   }

   private void setHintTkBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.hintTk_ = value.toStringUtf8();
   }

   private void setId(long value) {
      this.id_ = value;
   }

   private void setNameEn(String value) {
      value.getClass();
      this.nameEn_ = value;
   }

   private void setNameEnBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.nameEn_ = value.toStringUtf8();
   }

   private void setNameRu(String value) {
      value.getClass();
      this.nameRu_ = value;
   }

   private void setNameRuBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.nameRu_ = value.toStringUtf8();
   }

   private void setNameTk(String value) {
      value.getClass();
      this.nameTk_ = value;
   }

   private void setNameTkBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.nameTk_ = value.toStringUtf8();
   }

   private void setType(String value) {
      value.getClass();
      this.type_ = value;
   }

   private void setTypeBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.type_ = value.toStringUtf8();
   }

   // Dispatches the protobuf runtime's per-message operations by the ordinal of the requested method.
   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method.ordinal()) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0012\u0000\u0000\u0001\u0012\u0012\u0000\u0000\u0000\u0001\u0002\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005Ȉ\u0006Ȉ\u0007Ȉ\bȈ\tȈ\nȈ\u000bȈ\fȈ\rȈ\u000eȈ\u000fȈ\u0010Ȉ\u0011Ȉ\u0012Ȉ", new Object[]{"id_", "type_", "nameTk_", "nameRu_", "nameEn_", "hintTk_", "hintRu_", "hintEn_", "helperTk_", "helperRu_", "helperEn_", "helperValue_", "helperTitleTk_", "helperTitleRu_", "helperTitleEn_", "helperDescTk_", "helperDescRu_", "helperDescEn_"});
      case 3:
         return new Service$ServicePB();
      case 4:
         return new Service$ServicePB.ServicePBBuilder(null);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(Service$ServicePB.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public String getHelperDescEn() {
      return this.helperDescEn_;
   }

   public ByteString getHelperDescEnBytes() {
      return ByteString.copyFromUtf8(this.helperDescEn_);
   }

   public String getHelperDescRu() {
      return this.helperDescRu_;
   }

   public ByteString getHelperDescRuBytes() {
      return ByteString.copyFromUtf8(this.helperDescRu_);
   }

   public String getHelperDescTk() {
      return this.helperDescTk_;
   }

   public ByteString getHelperDescTkBytes() {
      return ByteString.copyFromUtf8(this.helperDescTk_);
   }

   public String getHelperEn() {
      return this.helperEn_;
   }

   public ByteString getHelperEnBytes() {
      return ByteString.copyFromUtf8(this.helperEn_);
   }

   public String getHelperRu() {
      return this.helperRu_;
   }

   public ByteString getHelperRuBytes() {
      return ByteString.copyFromUtf8(this.helperRu_);
   }

   public String getHelperTitleEn() {
      return this.helperTitleEn_;
   }

   public ByteString getHelperTitleEnBytes() {
      return ByteString.copyFromUtf8(this.helperTitleEn_);
   }

   public String getHelperTitleRu() {
      return this.helperTitleRu_;
   }

   public ByteString getHelperTitleRuBytes() {
      return ByteString.copyFromUtf8(this.helperTitleRu_);
   }

   public String getHelperTitleTk() {
      return this.helperTitleTk_;
   }

   public ByteString getHelperTitleTkBytes() {
      return ByteString.copyFromUtf8(this.helperTitleTk_);
   }

   public String getHelperTk() {
      return this.helperTk_;
   }

   public ByteString getHelperTkBytes() {
      return ByteString.copyFromUtf8(this.helperTk_);
   }

   public String getHelperValue() {
      return this.helperValue_;
   }

   public ByteString getHelperValueBytes() {
      return ByteString.copyFromUtf8(this.helperValue_);
   }

   public String getHintEn() {
      return this.hintEn_;
   }

   public ByteString getHintEnBytes() {
      return ByteString.copyFromUtf8(this.hintEn_);
   }

   public String getHintRu() {
      return this.hintRu_;
   }

   public ByteString getHintRuBytes() {
      return ByteString.copyFromUtf8(this.hintRu_);
   }

   public String getHintTk() {
      return this.hintTk_;
   }

   public ByteString getHintTkBytes() {
      return ByteString.copyFromUtf8(this.hintTk_);
   }

   public long getId() {
      return this.id_;
   }

   public String getNameEn() {
      return this.nameEn_;
   }

   public ByteString getNameEnBytes() {
      return ByteString.copyFromUtf8(this.nameEn_);
   }

   public String getNameRu() {
      return this.nameRu_;
   }

   public ByteString getNameRuBytes() {
      return ByteString.copyFromUtf8(this.nameRu_);
   }

   public String getNameTk() {
      return this.nameTk_;
   }

   public ByteString getNameTkBytes() {
      return ByteString.copyFromUtf8(this.nameTk_);
   }

   public String getType() {
      return this.type_;
   }

   public ByteString getTypeBytes() {
      return ByteString.copyFromUtf8(this.type_);
   }

   public static final class ServicePBBuilder extends Builder<Service$ServicePB, Service$ServicePB.ServicePBBuilder> implements ServicePBOrBuilder {
      public ServicePBBuilder() {
         super(Service$ServicePB.DEFAULT_INSTANCE);
      }

      // The marker argument is unused; it only selects this constructor.
      public ServicePBBuilder(ServiceAccessMarker marker) {
         this();
      }
      public Service$ServicePB.ServicePBBuilder setId(long value) { this.copyOnWrite(); this.instance.setId(value); return this; }
      public Service$ServicePB.ServicePBBuilder setType(String value) { this.copyOnWrite(); this.instance.setType(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHelperValue(String value) { this.copyOnWrite(); this.instance.setHelperValue(value); return this; }
      public Service$ServicePB.ServicePBBuilder setNameTk(String value) { this.copyOnWrite(); this.instance.setNameTk(value); return this; }
      public Service$ServicePB.ServicePBBuilder setNameRu(String value) { this.copyOnWrite(); this.instance.setNameRu(value); return this; }
      public Service$ServicePB.ServicePBBuilder setNameEn(String value) { this.copyOnWrite(); this.instance.setNameEn(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHintTk(String value) { this.copyOnWrite(); this.instance.setHintTk(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHintRu(String value) { this.copyOnWrite(); this.instance.setHintRu(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHintEn(String value) { this.copyOnWrite(); this.instance.setHintEn(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHelperTk(String value) { this.copyOnWrite(); this.instance.setHelperTk(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHelperRu(String value) { this.copyOnWrite(); this.instance.setHelperRu(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHelperEn(String value) { this.copyOnWrite(); this.instance.setHelperEn(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHelperTitleTk(String value) { this.copyOnWrite(); this.instance.setHelperTitleTk(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHelperTitleRu(String value) { this.copyOnWrite(); this.instance.setHelperTitleRu(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHelperTitleEn(String value) { this.copyOnWrite(); this.instance.setHelperTitleEn(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHelperDescTk(String value) { this.copyOnWrite(); this.instance.setHelperDescTk(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHelperDescRu(String value) { this.copyOnWrite(); this.instance.setHelperDescRu(value); return this; }
      public Service$ServicePB.ServicePBBuilder setHelperDescEn(String value) { this.copyOnWrite(); this.instance.setHelperDescEn(value); return this; }
   }
}
