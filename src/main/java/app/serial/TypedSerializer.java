/*
 * Writes type-id wrappers around JSON values. writeTypedStart fills in a missing type id through
 * the Scene converter, then either writes a native type id or opens a wrapper chosen from the
 * state's inclusion, and finally opens the value's object or array. writeTypedEnd closes the value
 * and then the wrapper. The two calls must be paired with the same TypeIdState, since
 * wrapperWritten and the possibly rewritten inclusion carry the start's choices over to the end.
 */
package app.serial;

import beans.PropertyContext;
import util.StateMapper;
import json.JsonWriter;
import json.TokenKind;
import serializers.TypeWriter;
import typeid.TypeIdState;

public abstract class TypedSerializer extends TypeWriter {
   public final Scene converter;
   public final PropertyContext contextFactory;

   public TypedSerializer(Scene converter, PropertyContext contextFactory) {
      this.converter = converter;
      this.contextFactory = contextFactory;
   }

   @Override
   public String getNullValue() {
      return null;
   }

   @Override
   public final TypeIdState writeTypedStart(JsonWriter writer, TypeIdState state) {
      // The id is resolved only once, so any id already in the state, from a caller or an earlier
      // call, is kept.
      if(state.typeId == null) {
         Object value = state.value;
         Class valueType = (Class)state.valueType;
         Scene resolver = this.converter;
         Object resolvedId;
         // Without a declared type only the value decides the id; with one, resolveIdWithType
         // receives both.
         if(valueType == null) {
            resolvedId = resolver.resolveId(value);
         } else {
            resolvedId = resolver.resolveIdWithType(value, valueType);
         }

         state.typeId = resolvedId;
      }

      // Fails fast with NullPointerException on a null writer before the state is changed any
      // further.
      writer.getClass();
      Object typeId = state.typeId;
      boolean nativeTypeIds = writer.canWriteTypeId();
      TokenKind shape = (TokenKind)state.valueShape;
      if(nativeTypeIds) {
         state.wrapperWritten = false;
         writer.writeTypeId(typeId);
      }
      else {
         String id;
         if(typeId instanceof String) {
            id = (String)typeId;
         }
         else {
            // A non-string id is written as its String.valueOf text, and a null id becomes "null".
            id = String.valueOf(typeId);
         }

         state.wrapperWritten = true;
         int inclusion = state.inclusion;
         // Inclusions 3 and 4 are kept only for object values; any other shape falls back to
         // inclusion 1, and the state keeps the change so that writeTypedEnd sees it. An unset
         // inclusion of 0 throws NullPointerException.
         if(shape != TokenKind.START_OBJECT) {
            // an unset inclusion cannot be written
            if(inclusion == 0) {
               throw null;
            }

            if(inclusion == 3 || inclusion == 4) {
               state.inclusion = 1;
               inclusion = state.inclusion;
            }
         }

         switch(StateMapper.toState(inclusion)) {
         case 1:
            // Opens an object wrapper whose single field name is the type id, so the value becomes
            // that field's content.
            writer.writeStartObject();
            writer.writeFieldName(id);
            break;
         case 2:
            // Opens the value's own object and writes the id as a property inside it. It returns
            // early so the object is not opened a second time, and writeTypedEnd closes it through
            // the shape check.
            writer.writeStartObjectFor(state.value);
            writer.writeFieldName((String)state.propertyName);
            writer.writeString(id);
            return state;
         case 3:
         case 4:
            break;
         default:
            // Opens an array wrapper holding the id, followed by the value.
            writer.writeStartArray();
            writer.writeString(id);
         }
      }

      if(shape == TokenKind.START_OBJECT) {
         writer.writeStartObjectFor(state.value);
      } else if(shape == TokenKind.START_ARRAY) {
         writer.writeStartArray();
      }

      return state;
   }

   @Override
   public final TypeIdState writeTypedEnd(JsonWriter writer, TypeIdState state) {
      writer.getClass();
      TokenKind shape = (TokenKind)state.valueShape;
      // The value is closed before the wrapper, in the reverse order of writeTypedStart.
      if(shape == TokenKind.START_OBJECT) {
         writer.writeEndObject();
      } else if(shape == TokenKind.START_ARRAY) {
         writer.writeEndArray();
      }

      if(state.wrapperWritten) {
         switch(StateMapper.toState(state.inclusion)) {
         case 0:
            writer.writeEndArray();
            break;
         case 1:
         default:
            // Falls through into the break of cases 2 and 3, so only the wrapper object is closed.
            writer.writeEndObject();
         case 2:
         case 3:
            break;
         case 4:
            Object typeId = state.typeId;
            String id;
            if(typeId instanceof String) {
               id = (String)typeId;
            } else {
               id = String.valueOf(typeId);
            }

            // The id is written as a property after the value has closed, using the state's
            // property name.
            writer.writeFieldName((String)state.propertyName);
            writer.writeString(id);
         }
      }

      return state;
   }
}
