package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Firebase's DataSnapshot: the data at one location of the in-memory tree, as it was. */
public class DataSnapshot {

    private final String path;
    /** Tree node; tree nodes are never changed once built, so this stays as it was. */
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return FirebaseDatabase.key(path);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.join(this.path, path), FirebaseDatabase.get(value, path));
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /** Children in Firebase key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.children(value).entrySet()) {
            list.add(new DataSnapshot(FirebaseDatabase.join(path, e.getKey()), e.getValue()));
        }
        return list;
    }

    /** String, Boolean, Long or Double for a leaf, a Map for a parent node, null when missing. */
    public Object getValue() {
        // Array-like children stay a Map here; Firebase gives a List.
        return copy(value);
    }

    /** String.valueOf the value, or a model made with its empty constructor and public fields set by child name. */
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        // Non-strings are stringified here; Firebase throws.
        if (type == String.class) return type.cast(String.valueOf(value));
        try {
            T model = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> e : FirebaseDatabase.children(value).entrySet()) {
                Field f;
                try {
                    f = type.getField(e.getKey());
                } catch (NoSuchFieldException ignored) {
                    continue;
                }
                // A Long into an int field throws here; Firebase converts it.
                f.set(model, f.getType() == String.class ? String.valueOf(e.getValue()) : e.getValue());
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> m = new HashMap<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.children(node).entrySet()) m.put(e.getKey(), copy(e.getValue()));
        return m;
    }
}
