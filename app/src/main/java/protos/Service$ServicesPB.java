package protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Service$ServicesPB extends GeneratedMessageLite<Service$ServicesPB, Service$ServicesPB.ServicesPBBuilder> implements MessageLiteOrBuilder {
   private static volatile Parser<Service$ServicesPB> PARSER;
   public static final int SERVICES_FIELD_NUMBER = 1;
   private static final Service$ServicesPB DEFAULT_INSTANCE = new Service$ServicesPB();
   private Internal.ProtobufList<Service$ServicePB> services_;

   static {
      GeneratedMessageLite.registerDefaultInstance(Service$ServicesPB.class, DEFAULT_INSTANCE);
   }

   private Service$ServicesPB() {
      this.services_ = GeneratedMessageLite.emptyProtobufList();
   }

   private void addAllServices(Iterable<? extends Service$ServicePB> values) {
      this.ensureServicesIsMutable();
      AbstractMessageLite.addAll(values, this.services_);
   }

   private void addServices(int index, Service$ServicePB value) {
      value.getClass();
      this.ensureServicesIsMutable();
      this.services_.add(index, value);
   }

   private void addServices(Service$ServicePB value) {
      value.getClass();
      this.ensureServicesIsMutable();
      this.services_.add(value);
   }

   private void clearServices() {
      this.services_ = GeneratedMessageLite.emptyProtobufList();
   }

   // Replaces an immutable list with a mutable copy before it is changed.
   private void ensureServicesIsMutable() {
      Internal.ProtobufList<Service$ServicePB> services = this.services_;
      if (!services.isModifiable()) {
         this.services_ = GeneratedMessageLite.mutableCopy(services);
      }

   }

   public static Service$ServicesPB getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Service$ServicesPB.ServicesPBBuilder newBuilder() {
      return (Service$ServicesPB.ServicesPBBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Service$ServicesPB.ServicesPBBuilder newBuilder(Service$ServicesPB prototype) {
      return (Service$ServicesPB.ServicesPBBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Service$ServicesPB parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Service$ServicesPB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Service$ServicesPB parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Service$ServicesPB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Service$ServicesPB parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Service$ServicesPB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Service$ServicesPB parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Service$ServicesPB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Service$ServicesPB parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Service$ServicesPB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Service$ServicesPB parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Service$ServicesPB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser<Service$ServicesPB> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void removeServices(int index) {
      this.ensureServicesIsMutable();
      this.services_.remove(index);
   }

   private void setServices(int index, Service$ServicePB value) {
      value.getClass();
      this.ensureServicesIsMutable();
      this.services_.set(index, value);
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
         return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"services_", Service$ServicePB.class});
      case 3:
         return new Service$ServicesPB();
      case 4:
         return new Service$ServicesPB.ServicesPBBuilder(null);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(Service$ServicesPB.class) {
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

   public Service$ServicePB getServices(int index) {
      return this.services_.get(index);
   }

   public int getServicesCount() {
      return this.services_.size();
   }

   public List<Service$ServicePB> getServicesList() {
      return this.services_;
   }

   public ServicePBOrBuilder getServicesOrBuilder(int index) {
      return this.services_.get(index);
   }

   public List<? extends ServicePBOrBuilder> getServicesOrBuilderList() {
      return this.services_;
   }

   public static final class ServicesPBBuilder extends Builder<Service$ServicesPB, Service$ServicesPB.ServicesPBBuilder> implements MessageLiteOrBuilder {
      public ServicesPBBuilder() {
         super(Service$ServicesPB.DEFAULT_INSTANCE);
      }

      // The marker argument is unused; it only selects this constructor.
      public ServicesPBBuilder(ServiceAccessMarker marker) {
         this();
      }
      public Service$ServicesPB.ServicesPBBuilder addServices(Service$ServicePB value) { this.copyOnWrite(); this.instance.addServices(value); return this; }
   }
}
