/* Stand-in for the Firebase Realtime Database (not served): one in-process tree keyed by the reference URL's path,
 * with only the members the app calls; listeners are answered on the main looper. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Sets the value at this path, making the parents on the way; null removes it. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database.root) {
            Map<String, Object> node = database.root;
            String[] segments = path.substring(1).split("/");
            for (int i = 0; i < segments.length - 1; i++) {
                Object next = node.get(segments[i]);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    node.put(segments[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (value == null) {
                node.remove(segments[segments.length - 1]);
            } else {
                node.put(segments[segments.length - 1], value);
            }
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (database.root) {
            snapshot = new DataSnapshot(this, copy(database.root, path));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** A copy of the value at path, so that a snapshot does not change after it is taken. */
    @SuppressWarnings("unchecked")
    private static Object copy(Object node, String path) {
        for (String segment : path.substring(1).split("/")) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
        }
        return node instanceof Map ? deepCopy((Map<String, Object>) node) : node;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> deepCopy(Map<String, Object> map) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            copy.put(entry.getKey(), value instanceof Map ? deepCopy((Map<String, Object>) value) : value);
        }
        return copy;
    }
}
