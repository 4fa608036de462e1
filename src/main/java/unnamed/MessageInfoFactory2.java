/*
 * Builds and caches one MessageSchema per protobuf message class. On a cache miss, messageInfoFor
 * rejects a class that extends neither ProtoMessage5 nor a non-null generated message class, and
 * in that case it logs and returns null. Otherwise it gets the MessageInfo from the
 * CompositeMessageInfoFactory held in extensionRegistry. It then assembles lite or full schema
 * parts according to the class kind and the info flags, and stores the result with putIfAbsent.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageInfoFactory2 {
   public static final MessageInfoFactory2 INSTANCE = new MessageInfoFactory2();
   public final ConcurrentHashMap messageInfoCache = new ConcurrentHashMap();
   public final MultiTypeHolder extensionRegistry = new MultiTypeHolder((byte)2);

   public final MessageSchema messageInfoFor(Class messageType) {
      BytesUtils.checkNotNull(messageType, "messageType");
      ConcurrentHashMap cache = this.messageInfoCache;
      MessageSchema schema = (MessageSchema)cache.get(messageType);
      if (schema == null) {
         Class generatedClass = Descriptors.generatedMessageClass;
         // A non-lite class passes this check when Descriptors.generatedMessageClass is null;
         // otherwise it must extend that class.
         if (!ProtoMessage5.class.isAssignableFrom(messageType)) {
            generatedClass = Descriptors.generatedMessageClass;
            if (generatedClass != null && !generatedClass.isAssignableFrom(messageType)) {
               Logger2.error("Message classes must extend GeneratedMessage or GeneratedMessageLite");
               return null;
            }
         }

         MessageInfo info = ((CompositeMessageInfoFactory)this.extensionRegistry.value).messageInfoFor(messageType);
         int flags = info.flags;
         // Bit value 2 in flags selects a MessageSchema2 built from the default instance;
         // otherwise a field-by-field schema is built. Flags 3 take the first path and flags 1
         // take the second.
         if ((flags & 2) == 2) {
            if (ProtoMessage5.class.isAssignableFrom(messageType)) {
               UnknownFieldSchema unknownFields = Descriptors.liteUnknownFieldSchema;
               ExtensionSchema extensions = ExtensionSchemas.lite;
               ProtoMessage5 defaultInstance = info.defaultInstance;
               schema = new MessageSchema2(unknownFields, extensions, defaultInstance);
            } else {
               UnknownFieldSchema unknownFields = Descriptors.fullUnknownFieldSchema;
               ExtensionSchema extensions = ExtensionSchemas.full;
               // When the full extension schema is missing, this logs a fatal message and returns
               // null, and nothing is cached.
               if (extensions == null) {
                  Logger2.fatal("Protobuf runtime is not correctly loaded.");
                  return null;
               }

               ProtoMessage5 defaultInstance = info.defaultInstance;
               schema = new MessageSchema2(unknownFields, extensions, defaultInstance);
            }
         } else if (ProtoMessage5.class.isAssignableFrom(messageType)) {
            InstanceFactory instanceFactory = InstanceFactories.lite;
            ListSchema listSchema = ListSchemas.lite;
            UnknownFieldSchema unknownFields = Descriptors.liteUnknownFieldSchema;
            ExtensionSchema extensions;
            // Syntax code 1 gets no extension schema, while every other code gets the lite one.
            if (SyntaxCodes.codeOf(info.getSyntax()) != 1) {
               extensions = ExtensionSchemas.lite;
            } else {
               extensions = null;
            }

            schema = FieldMessageSchema.newSchema(info, instanceFactory, listSchema, unknownFields, extensions, MapSchemas.lite);
         } else {
            InstanceFactory instanceFactory = InstanceFactories.full;
            ListSchema listSchema = ListSchemas.full;
            UnknownFieldSchema unknownFields = Descriptors.fullUnknownFieldSchema;
            ExtensionSchema extensions;
            // Same rule as the lite branch, but a missing full extension schema is fatal only when
            // it is needed.
            if (SyntaxCodes.codeOf(info.getSyntax()) != 1) {
               extensions = ExtensionSchemas.full;
               if (extensions == null) {
                  Logger2.fatal("Protobuf runtime is not correctly loaded.");
                  return null;
               }
            } else {
               extensions = null;
            }

            schema = FieldMessageSchema.newSchema(info, instanceFactory, listSchema, unknownFields, extensions, MapSchemas.full);
         }

         // If another thread stored a schema first, that schema is returned and this one is
         // dropped, so all callers share one cached instance per class.
         MessageSchema existing = (MessageSchema)cache.putIfAbsent(messageType, schema);
         if (existing != null) {
            return existing;
         }

         return schema;
      } else {
         return schema;
      }
   }
}
