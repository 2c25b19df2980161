/* Stand-in for the Firebase Realtime Database (not served): one in-process tree keyed by the reference URL's path,
 * with only the members the app calls; listeners are answered on the main looper. */
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference reference;
    private final Object value;

    DataSnapshot(DatabaseReference reference, Object value) {
        this.reference = reference;
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(reference.child(name), value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    public DatabaseReference getRef() {
        return reference;
    }

    /** The value at this path: a Map for a node with children, null where nothing is kept. */
    public Object getValue() {
        return value;
    }
}
