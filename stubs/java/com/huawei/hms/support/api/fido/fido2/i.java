// Stand-in for the Huawei FIDO2 SDK's JSON codec (com.huawei.hms.support.api.fido.fido2.i), which no
// registry serves: writes an object's fields as JSON and reads them back. Byte arrays travel as
// URL-safe Base64 without padding, enums as their value (or name), collections as arrays.
package com.huawei.hms.support.api.fido.fido2;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class i {
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private i() {
    }

    /**
     * JSON text of value; null gives null.
     */
    static String d(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return String.valueOf(write(value));
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot write " + value.getClass().getName() + " as JSON", e);
        }
    }

    /**
     * Reads json as an instance of type (a class with a no-argument constructor, or an array of such).
     */
    static <T> T a(String json, Class<T> type) {
        try {
            Object parsed = type.isArray() ? new JSONArray(json) : new JSONObject(json);
            return type.cast(read(parsed, type, null));
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot read " + type.getName() + " from JSON", e);
        }
    }

    private static Object write(Object value) throws JSONException, IllegalAccessException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof byte[]) {
            return Base64.encodeToString((byte[]) value, BASE64_FLAGS);
        }
        if (value instanceof Enum) {
            return enumValue((Enum<?>) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(write(item));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int index = 0; index < Array.getLength(value); index++) {
                array.put(write(Array.get(value, index)));
            }
            return array;
        }
        JSONObject object = new JSONObject();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), write(entry.getValue()));
            }
            return object;
        }
        for (Class<?> cls = value.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object fieldValue = field.get(value);
                if (fieldValue != null && !object.has(field.getName())) {
                    object.put(field.getName(), write(fieldValue));
                }
            }
        }
        return object;
    }

    private static Object enumValue(Enum<?> value) {
        try {
            Method getValue = value.getClass().getMethod("getValue");
            return getValue.invoke(value);
        } catch (ReflectiveOperationException e) {
            return value.name();
        }
    }

    private static Object read(Object json, Class<?> type, Type generic) throws JSONException, ReflectiveOperationException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return String.valueOf(json);
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) json).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) json).longValue();
        }
        if (type == byte.class || type == Byte.class) {
            return ((Number) json).byteValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return json instanceof Boolean ? json : Boolean.valueOf(String.valueOf(json));
        }
        if (type == byte[].class) {
            return Base64.decode(String.valueOf(json), BASE64_FLAGS);
        }
        if (type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                if (String.valueOf(enumValue((Enum<?>) constant)).equals(String.valueOf(json))) {
                    return constant;
                }
            }
            return null;
        }
        if (type.isArray()) {
            JSONArray array = (JSONArray) json;
            Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int index = 0; index < array.length(); index++) {
                Array.set(result, index, read(array.get(index), type.getComponentType(), null));
            }
            return result;
        }
        if (Collection.class.isAssignableFrom(type)) {
            Class<?> itemType = Object.class;
            if (generic instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    itemType = (Class<?>) argument;
                }
            }
            JSONArray array = (JSONArray) json;
            List<Object> result = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                result.add(read(array.get(index), itemType, null));
            }
            return result;
        }
        if (type == Object.class || Map.class.isAssignableFrom(type)) {
            return json;
        }
        JSONObject object = (JSONObject) json;
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object result = constructor.newInstance();
        for (Class<?> cls = type; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || !object.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(result, read(object.get(field.getName()), field.getType(), field.getGenericType()));
            }
        }
        return result;
    }
}
