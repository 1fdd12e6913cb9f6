// Stand-in for Firebase Realtime Database (not served by any registry here): an in-process tree
// playing the server for the whole app, with value listeners notified on the main looper.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static Application instanceApp;

    /** The whole tree: null (empty), a leaf, or a TreeMap of children. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    // Kept per Application: a new app process means a fresh in-process server, and each Robolectric test is a new application.
    public static synchronized FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseDatabase();
            instanceApp = app;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // ---- internals ----

    static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean single;
        boolean active = true;

        Registration(List<String> path, ValueEventListener listener, boolean single) {
            this.path = path;
            this.listener = listener;
            this.single = single;
        }
    }

    /**
     * Empty segments are dropped and key characters are not checked, whereas Firebase throws on
     * keys containing '.', '#', '$', '[' or ']'.
     */
    static List<String> appendPath(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }

    static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Converts a value given by the app to the stored form; null means "no value". */
    static Object convert(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = convert(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        // Other objects, such as lists and beans, are stored as they are, whereas Firebase turns a
        // list into indexed children and a bean into a map of its properties.
        return value;
    }

    static Object deepCopy(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), deepCopy(entry.getValue()));
            }
            return map;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Object setIn(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        if (value == null && !(node instanceof TreeMap)) {
            return node;
        }
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
        String key = path.get(index);
        Object child = setIn(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    /** Applies all writes (path -> raw value), then runs one notification pass. */
    synchronized void write(Map<List<String>, Object> writes) {
        Map<Registration, Object> before = new HashMap<>();
        for (Registration registration : registrations) {
            if (registration.single) {
                continue;
            }
            for (List<String> path : writes.keySet()) {
                if (related(path, registration.path)) {
                    before.put(registration, deepCopy(valueAt(root, registration.path)));
                    break;
                }
            }
        }
        for (Map.Entry<List<String>, Object> entry : writes.entrySet()) {
            root = setIn(root, entry.getKey(), 0, convert(entry.getValue()));
        }
        for (Map.Entry<Registration, Object> entry : before.entrySet()) {
            Registration registration = entry.getKey();
            Object after = valueAt(root, registration.path);
            Object old = entry.getValue();
            if (old == null ? after != null : !old.equals(after)) {
                deliver(registration);
            }
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean single) {
        Registration registration = new Registration(path, listener, single);
        registrations.add(registration);
        deliver(registration);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                registrations.remove(i);
            }
        }
    }

    /**
     * Only onDataChange is ever called; Firebase calls onCancelled when a read is denied, for
     * example by its security rules.
     */
    private void deliver(final Registration registration) {
        final DataSnapshot snapshot = new DataSnapshot(this, registration.path, deepCopy(valueAt(root, registration.path)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!registration.active) {
                        return;
                    }
                    if (registration.single) {
                        registration.active = false;
                        registrations.remove(registration);
                    }
                }
                registration.listener.onDataChange(snapshot);
            }
        });
    }
}
