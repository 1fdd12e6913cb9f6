// Stand-in for Firebase Realtime Database (not served by any registry here): an immutable copy of
// the value at one location of the in-process tree, with simple bean mapping.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Object NO_VALUE = new Object();

    private final FirebaseDatabase database;
    private final List<String> path;
    private final Object value;

    DataSnapshot(FirebaseDatabase database, List<String> path, Object value) {
        this.database = database;
        this.path = path;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public DataSnapshot child(String path) {
        List<String> relative = FirebaseDatabase.appendPath(Collections.<String>emptyList(), path);
        List<String> full = new ArrayList<>(this.path);
        full.addAll(relative);
        return new DataSnapshot(database, full, FirebaseDatabase.valueAt(value, relative));
    }

    /**
     * Children come in plain string order of their keys, whereas Firebase sorts keys that parse as
     * integers numerically, ahead of the other keys.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                List<String> childPath = new ArrayList<>(path);
                childPath.add((String) entry.getKey());
                children.add(new DataSnapshot(database, childPath, entry.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /**
     * Objects come back as TreeMaps, whereas Firebase returns an object with sequential integer
     * keys as a List.
     */
    public Object getValue() {
        return FirebaseDatabase.deepCopy(value);
    }

    /** Fills a new bean through its setters or fields; keys that match neither are ignored. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        T bean;
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + valueType.getName(), e);
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                setProperty(bean, (String) entry.getKey(), entry.getValue());
            }
        }
        return bean;
    }

    private static void setProperty(Object bean, String key, Object propertyValue) {
        if (key.isEmpty()) {
            return;
        }
        String setterName = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        try {
            for (Method method : bean.getClass().getMethods()) {
                if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) {
                    Object converted = convertTo(propertyValue, method.getParameterTypes()[0]);
                    if (converted != NO_VALUE) {
                        method.invoke(bean, converted);
                    }
                    return;
                }
            }
            for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
                Field field;
                try {
                    field = c.getDeclaredField(key);
                } catch (NoSuchFieldException e) {
                    continue;
                }
                Object converted = convertTo(propertyValue, field.getType());
                if (converted != NO_VALUE) {
                    field.setAccessible(true);
                    field.set(bean, converted);
                }
                return;
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot set " + key, e);
        }
    }

    /** Converts a stored value to the given type, or returns NO_VALUE when it cannot. */
    private static Object convertTo(Object v, Class<?> type) {
        // Nested maps are never converted, so nested bean properties stay unset, whereas Firebase
        // maps nested objects into nested beans.
        if (v instanceof Map) {
            return NO_VALUE;
        }
        if (type.isInstance(v)) {
            return v;
        }
        // Any value becomes a String here, whereas Firebase fails when a number or boolean is read
        // into a String property.
        if (type == String.class) {
            return String.valueOf(v);
        }
        if (v instanceof Boolean) {
            return type == boolean.class ? v : NO_VALUE;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class || type == Integer.class) {
                return n.intValue();
            }
            if (type == long.class || type == Long.class) {
                return n.longValue();
            }
            if (type == double.class || type == Double.class) {
                return n.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return n.floatValue();
            }
        }
        return NO_VALUE;
    }
}
