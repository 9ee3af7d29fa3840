/*
 * Converts between org.json objects and plain classes by reflection. fromJson builds an instance
 * with its no-argument constructor and fills each public non-static field from the JSON member of
 * the field's name, going through convert for lists and nested objects. toJsonArray goes the other
 * way, keeping numbers, strings and booleans and turning other items into objects via toJson.
 */
package com.jalladex.studentlifemobileapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the API's JSON to resource objects and back: each public field of a resource is the JSON
 * member of the same (snake_case) name.
 */
public final class JsonMapper {

    private JsonMapper() {
    }

    public static <T> T fromJson(JSONObject json, Class<T> type) throws JSONException {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                // Missing and JSON-null members are skipped, so those fields keep the value the
                // constructor gave them.
                if (!Modifier.isStatic(field.getModifiers()) && json.has(field.getName()) && !json.isNull(field.getName())) {
                    field.set(object, convert(json.get(field.getName()), field.getGenericType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible no-argument constructor, or a field that can't be set, is
            // reported as a JSONException.
            throw new JSONException(e.toString());
        }
    }

    public static <T> List<T> listFromJson(JSONArray json, Class<T> type) throws JSONException {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            list.add(fromJson(json.getJSONObject(i), type));
        }
        return list;
    }

    private static Object convert(Object value, Type type) throws JSONException {
        // Any parameterized field type is taken as a list whose item type is its first type
        // argument, and the value must be a JSONArray.
        if (type instanceof ParameterizedType) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), itemType));
            }
            return list;
        }
        // A string field takes any JSON value as text, so a number 5 becomes "5"; numbers are
        // narrowed, so 3.7 in an int field gives 3.
        if (type == String.class) return String.valueOf(value);
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == boolean.class || type == Boolean.class) return value;
        // Any other type is treated as a nested resource object and mapped recursively.
        return fromJson((JSONObject) value, (Class<?>) type);
    }

    private static JSONObject toJson(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        try {
            for (Field field : object.getClass().getFields()) {
                Object value = field.get(object);
                // Null fields are left out of the JSON instead of being written as null.
                if (Modifier.isStatic(field.getModifiers()) || value == null) continue;
                json.put(field.getName(), value instanceof List ? toJsonArray((List<?>) value)
                        : value instanceof Number || value instanceof String || value instanceof Boolean ? value : toJson(value));
            }
        } catch (IllegalAccessException e) {
            throw new JSONException(e.toString());
        }
        return json;
    }

    public static JSONArray toJsonArray(List<?> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object item : list) {
            array.put(item instanceof Number || item instanceof String || item instanceof Boolean ? item : toJson(item));
        }
        return array;
    }
}
