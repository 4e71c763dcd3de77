// Stand-in for Firebase Realtime Database's snapshot (not served here): a copy of one place in the tree.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DataSnapshot {
    final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        // as in the real database, a place with no children holds nothing
        this.value = value instanceof JsonObject && ((JsonObject) value).size() == 0 ? null : value;
    }

    /** The object built back from the stored fields, or null where nothing is stored. */
    public <T> T getValue(Class<T> type) {
        return value == null ? null : DatabaseReference.gson.fromJson(value, type);
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (String child : new TreeMap<>(((JsonObject) value).asMap()).keySet()) {
                children.add(new DataSnapshot(child, ((JsonObject) value).get(child)));
            }
        }
        return children;
    }
}
