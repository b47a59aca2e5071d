/*
 * Writing goes through toValue, which recursively maps Java values to org.json values, and reading
 * through fromValue, which turns one parsed JSON value into the requested class, recursing into
 * list items and object fields. Every public method ends in one of the two, and the several parse
 * names all reach parse. Both climb the class chain below Object and share skip, so the same
 * fields are written and read. Neither keeps state, so calls need no order.
 */
package com.ralretia.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Turns objects into JSON and back by their fields: each non-static, non-transient field of the
 * class and its superclasses is the JSON key of the same name. Lists take their element type from
 * the field's declaration. Malformed JSON throws IllegalArgumentException; null or empty text
 * gives null.
 */
public class JsonArrayParser {

    public static String toJson(Object object) {
        return String.valueOf(toValue(object));
    }

    public static JSONArray toJsonArray(Collection<?> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Object item : list) {
                array.put(toValue(item));
            }
        }
        return array;
    }

    /** A JSON object gives one T, a JSON array a List of T. */
    @SuppressWarnings("unchecked")
    public static <T> T parse(String json, Class<?> type) {
        // Blank text, even text of only spaces, gives null rather than a parse error.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            // The type doubles as the element type, so a top-level JSON array becomes a List whose
            // items are read as type.
            return (T) fromValue(new JSONTokener(json).nextValue(), type, type);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return parse(json, type);
    }

    public static <T> T fromJsonString(String json, Class<T> type) {
        return parse(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return parse(json, type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJsonObject(JSONObject json, Class<T> type) {
        return (T) fromValue(json, type, type);
    }

    public static <T> List<T> parseList(JSONArray array, Class<T> type) {
        return parseArray(array, type);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseArray(JSONArray array, Class<T> type) {
        return (List<T>) fromValue(array, type, type);
    }

    private static Object toValue(Object value) {
        // JSONObject.NULL keeps null slots in arrays and map values; null bean fields are dropped
        // instead.
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        // Characters and enums become text; fromValue finds an enum again by the same toString.
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Collection) {
            return toJsonArray((Collection<?>) value);
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                array.put(toValue(java.lang.reflect.Array.get(value, i)));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        try {
            // Keys become text through String.valueOf, so key 7 is written as "7" and a null key
            // as "null".
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    json.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
                }
                return json;
            }
            // Starts at the runtime class and climbs, so the has check keeps a subclass field over
            // a hidden superclass field of the same name.
            for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (skip(field) || json.has(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object fieldValue = field.get(value);
                    // Null fields are omitted, so reading back leaves those fields at their
                    // defaults.
                    if (fieldValue != null) {
                        json.put(field.getName(), toValue(fieldValue));
                    }
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** Converts a parsed JSON value to the declared type; element is a list's element type. */
    private static Object fromValue(Object json, Class<?> type, Type element) {
        // Both a missing value and JSON null give null; the caller keeps primitive fields from
        // being set to it.
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        try {
            if (json instanceof JSONArray) {
                JSONArray array = (JSONArray) json;
                // Only a plain class serves as item type; for a List<List<X>> field the inner
                // items fall back to Object and stay raw org.json values.
                Class<?> itemType = element instanceof Class ? (Class<?>) element : Object.class;
                // A Java array target reads its items as its component type, e.g. int for an int[]
                // field.
                if (type.isArray()) {
                    itemType = type.getComponentType();
                }
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(fromValue(array.get(i), itemType, itemType));
                }
                if (type.isArray()) {
                    // Items are gathered first, then copied into an array of the exact component
                    // type; a null item for a primitive array throws and is rethrown.
                    Object result = java.lang.reflect.Array.newInstance(itemType, list.size());
                    for (int i = 0; i < list.size(); i++) {
                        java.lang.reflect.Array.set(result, i, list.get(i));
                    }
                    return result;
                }
                return list;
            }
            // Any JSON value reads as text, e.g. the number 12 as "12".
            if (type == String.class) {
                return json.toString();
            }
            if (type == int.class || type == Integer.class) {
                // Numbers are narrowed by Number's methods, so 3.9 read as int gives 3; text is
                // parsed, so "42" gives 42.
                return json instanceof Number ? ((Number) json).intValue() : Integer.valueOf(json.toString());
            }
            if (type == long.class || type == Long.class) {
                return json instanceof Number ? ((Number) json).longValue() : Long.valueOf(json.toString());
            }
            if (type == double.class || type == Double.class) {
                return json instanceof Number ? ((Number) json).doubleValue() : Double.valueOf(json.toString());
            }
            if (type == float.class || type == Float.class) {
                return json instanceof Number ? ((Number) json).floatValue() : Float.valueOf(json.toString());
            }
            if (type == short.class || type == Short.class) {
                return json instanceof Number ? ((Number) json).shortValue() : Short.valueOf(json.toString());
            }
            if (type == boolean.class || type == Boolean.class) {
                // Text counts as true only when it is "true" in any case, so the number 1 reads as
                // false.
                return json instanceof Boolean ? json : Boolean.valueOf(json.toString());
            }
            // An enum constant is matched by its toString; an unknown name gives null, not an
            // error.
            if (type.isEnum()) {
                for (Object constant : type.getEnumConstants()) {
                    if (constant.toString().equals(json.toString())) {
                        return constant;
                    }
                }
                return null;
            }
            if (type == char.class || type == Character.class) {
                return json.toString().charAt(0);
            }
            // Other non-object JSON, and anything asked for as Object, comes back as the parsed
            // org.json value unconverted.
            if (!(json instanceof JSONObject) || type == Object.class) {
                return json;
            }
            JSONObject object = (JSONObject) json;
            // Targets a HashMap fits, such as Map, get raw values, with nested objects still
            // JSONObject.
            if (type.isAssignableFrom(java.util.HashMap.class)) {
                Map<String, Object> map = new java.util.HashMap<>();
                for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, object.isNull(key) ? null : object.get(key));
                }
                return map;
            }
            // Needs a no-argument constructor of any access; without one NoSuchMethodException is
            // rethrown below.
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object result = constructor.newInstance();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (skip(field) || !object.has(field.getName())) {
                        continue;
                    }
                    Type generic = field.getGenericType();
                    // The first type argument is the item type, e.g. Item for List<Item>; an
                    // unparameterized field uses Object.
                    Type itemType = generic instanceof ParameterizedType
                            ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
                    Object value = fromValue(object.get(field.getName()), field.getType(), itemType);
                    // A null is not written to a primitive field, which keeps its default, since
                    // Field.set would throw.
                    if (value != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(result, value);
                    }
                }
            }
            return result;
        } catch (JSONException | ReflectiveOperationException | RuntimeException e) {
            // Catching RuntimeException too means number, char and array errors surface as
            // IllegalArgumentException naming the target type.
            throw new IllegalArgumentException("cannot read " + type.getName() + " from JSON", e);
        }
    }

    /**
     * Synthetic fields, such as an inner class's reference to its outer instance, are neither
     * written nor read.
     */
    private static boolean skip(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic();
    }
}
