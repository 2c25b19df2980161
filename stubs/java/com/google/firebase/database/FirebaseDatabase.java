/* Stand-in for the Firebase Realtime Database (not served): one in-process tree keyed by the reference URL's path,
 * with only the members the app calls; listeners are answered on the main looper. */
package com.google.firebase.database;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, Object> root = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The host part names the project; the tree is keyed by the path alone. */
    public DatabaseReference getReferenceFromUrl(String url) {
        DatabaseReference reference = new DatabaseReference(this, "");
        for (String segment : URI.create(url).getPath().split("/")) {
            if (!segment.isEmpty()) {
                reference = reference.child(segment);
            }
        }
        return reference;
    }
}
