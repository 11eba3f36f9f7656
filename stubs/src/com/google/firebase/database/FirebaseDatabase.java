package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database: an in-memory JSON tree in this process, whose listeners
 * are called back on the main looper.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Firebase key order: keys that are 32-bit integers first, numerically, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    /** The tree: null when empty, a String/Boolean/Long/Double leaf, or a sorted map never changed once built. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        // Keys with '.', '#', '$', '[' or ']' pass here; Firebase throws.
        return new DatabaseReference(join("", path));
    }

    /** Empties the tree and drops every listener. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.root = null;
            for (Registration r : INSTANCE.registrations) r.active = false;
            INSTANCE.registrations.clear();
        }
    }

    /** The current data at path, read at once (the Auth stand-in reads users/ with it). */
    public synchronized DataSnapshot read(String path) {
        return new DataSnapshot(path, get(root, path));
    }

    /** Writes value at path (null removes it) and sends the events its change causes. */
    synchronized void set(String path, Object value) {
        Object old = root;
        root = put(root, split(path), 0, normalize(value));
        for (Registration r : registrations) r.changed(old, root);
    }

    /** Attaches a value or child listener and sends it the current data. */
    synchronized void attach(String path, ValueEventListener value, ChildEventListener child) {
        // Access is never denied here, so onCancelled is never called; Firebase calls it on a
        // permission failure.
        Registration r = new Registration(path, value, child);
        registrations.add(r);
        if (value != null) {
            DataSnapshot s = read(path);
            r.post(() -> value.onDataChange(s));
        } else {
            r.changed(null, root);
        }
    }

    synchronized void detach(String path, ValueEventListener value, ChildEventListener child) {
        for (Registration r : registrations) {
            if (r.path.equals(path) && r.value == value && r.child == child) r.active = false;
        }
        registrations.removeIf(r -> !r.active);
    }

    /** One attached listener; its callbacks are dropped once it is removed. */
    private static class Registration {
        final String path;
        final ValueEventListener value;
        final ChildEventListener child;
        volatile boolean active = true;

        Registration(String path, ValueEventListener value, ChildEventListener child) {
            this.path = path;
            this.value = value;
            this.child = child;
        }

        /** Sends the events for the data at path going from oldRoot to newRoot, if it changed. */
        void changed(Object oldRoot, Object newRoot) {
            Object was = get(oldRoot, path), now = get(newRoot, path);
            if (Objects.equals(was, now)) return;
            if (value != null) {
                DataSnapshot s = new DataSnapshot(path, now);
                post(() -> value.onDataChange(s));
                return;
            }
            Map<String, Object> before = children(was), after = children(now);
            for (Map.Entry<String, Object> e : before.entrySet()) {
                if (after.containsKey(e.getKey())) continue;
                DataSnapshot s = new DataSnapshot(join(path, e.getKey()), e.getValue());
                post(() -> child.onChildRemoved(s));
            }
            String previous = null;
            for (Map.Entry<String, Object> e : after.entrySet()) {
                String p = previous;
                DataSnapshot s = new DataSnapshot(join(path, e.getKey()), e.getValue());
                if (!before.containsKey(e.getKey())) {
                    post(() -> child.onChildAdded(s, p));
                } else if (!before.get(e.getKey()).equals(e.getValue())) {
                    post(() -> child.onChildChanged(s, p));
                }
                previous = e.getKey();
            }
        }

        void post(Runnable callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active) callback.run();
            });
        }
    }

    // Tree helpers

    private static Integer asInt(String key) {
        try {
            int i = Integer.parseInt(key);
            return String.valueOf(i).equals(key) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String[] split(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** base + "/" + path, without empty segments. */
    static String join(String base, String path) {
        StringBuilder b = new StringBuilder(base);
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            if (b.length() > 0) b.append('/');
            b.append(s);
        }
        return b.toString();
    }

    /** Last segment of path, null at the root. */
    static String key(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
    }

    static Object get(Object node, String path) {
        for (String s : split(path)) node = children(node).get(s);
        return node;
    }

    /** A copy of node with path[i..] set to value; parents left without children disappear. */
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> m = new TreeMap<>(KEY_ORDER);
        m.putAll(children(node));
        Object c = put(m.get(path[i]), path, i + 1, value);
        if (c == null) m.remove(path[i]); else m.put(path[i], c);
        return m.isEmpty() ? null : m;
    }

    /** Turns a written value into tree form: a Map, List or model object (public fields) becomes a node. */
    private static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Double || v instanceof Float) return ((Number) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        // An enum is treated as a model here; Firebase writes its name.
        TreeMap<String, Object> m = new TreeMap<>(KEY_ORDER);
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) putChild(m, String.valueOf(e.getKey()), e.getValue());
        } else if (v instanceof List) {
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) putChild(m, String.valueOf(i), list.get(i));
        } else {
            try {
                // Only public fields are read; Firebase also uses getters and honors @Exclude.
                for (Field f : v.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) putChild(m, f.getName(), f.get(v));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return m.isEmpty() ? null : m;
    }

    private static void putChild(Map<String, Object> m, String key, Object value) {
        Object c = normalize(value);
        if (c != null) m.put(key, c);
    }
}
