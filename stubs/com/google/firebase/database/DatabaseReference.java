// Stand-in for Firebase Realtime Database's reference (not served here): a place in one in-memory JSON tree.
// Objects are stored by their fields, mapped by Gson; listeners are called on the main thread, posted, as the
// real client's are.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DatabaseReference {
    static final Gson gson = new Gson();
    private static final JsonObject root = new JsonObject();
    // each listener and the place it listens to; a child listener also keeps the children it has been given
    private static final Map<Object, DatabaseReference> listeners = new LinkedHashMap<>();
    private static final Map<ChildEventListener, Set<String>> given = new LinkedHashMap<>();
    private static long pushes;
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Any key is taken here, unlike the real client, which throws on keys holding '.', '#', '$',
     * '[' or ']'.
     */
    public DatabaseReference child(String key) {
        return new DatabaseReference(path + "/" + key);
    }

    /** A new child whose key sorts after those of the earlier pushes. */
    public DatabaseReference push() {
        // Keys come from a counter of 19 digits behind '-', e.g. -0000000000000000001, not from
        // the real client's time-based keys with random characters.
        synchronized (root) {
            return child(String.format("-%019d", ++pushes));
        }
    }

    /**
     * Returns nothing, where the real setValue returns a Task.
     */
    public void setValue(Object value) {
        synchronized (root) {
            String[] keys = path.split("/");
            JsonObject parent = root;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(parent.get(keys[i]) instanceof JsonObject)) {
                    parent.add(keys[i], new JsonObject());
                }
                parent = parent.getAsJsonObject(keys[i]);
            }
            parent.add(keys[keys.length - 1], gson.toJsonTree(value));
            changed();
        }
    }

    /**
     * Likewise returns no Task.
     */
    public void removeValue() {
        synchronized (root) {
            int last = path.lastIndexOf('/');
            JsonElement parent = last < 0 ? root : find(path.substring(0, last));
            if (parent instanceof JsonObject) {
                ((JsonObject) parent).remove(path.substring(last + 1));
            }
            changed();
        }
    }

    /** Everything is in memory already: nothing to keep. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listen(listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        synchronized (root) {
            given.put(listener, new HashSet<>());
        }
        listen(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (root) {
            listeners.remove(listener);
        }
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (root) {
            listeners.remove(listener);
            given.remove(listener);
        }
    }

    private void listen(Object listener) {
        synchronized (root) {
            listeners.put(listener, this);
            post(listener);
        }
    }

    // A change reaches each listener at, above or under its place.
    private void changed() {
        for (Map.Entry<Object, DatabaseReference> entry : listeners.entrySet()) {
            String other = entry.getValue().path;
            if (other.equals(path) || other.startsWith(path + "/") || path.startsWith(other + "/")) {
                entry.getValue().post(entry.getKey());
            }
        }
    }

    private void post(Object listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot;
            Set<String> seen;
            synchronized (root) {
                if (listeners.get(listener) != this) {
                    return;
                }
                JsonElement value = find(path);
                snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value == null ? null : value.deepCopy());
                seen = given.get(listener);
            }
            if (listener instanceof ValueEventListener) {
                ((ValueEventListener) listener).onDataChange(snapshot);
                return;
            }
            // Only additions are reported: onChildChanged, onChildRemoved and onChildMoved are
            // never called, unlike in the real client.
            String previous = null;
            for (DataSnapshot child : snapshot.getChildren()) {
                if (seen.add(child.key)) {
                    ((ChildEventListener) listener).onChildAdded(child, previous);
                }
                previous = child.key;
            }
        });
    }

    private static JsonElement find(String path) {
        JsonElement node = root;
        for (String key : path.split("/")) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        return node;
    }
}
