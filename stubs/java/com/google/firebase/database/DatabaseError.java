/* Stand-in for the Firebase Realtime Database (not served): one in-process tree keyed by the reference URL's path,
 * with only the members the app calls; listeners are answered on the main looper. */
package com.google.firebase.database;

/** Never raised by the in-process tree; the app's onCancelled methods take it. */
public class DatabaseError {
}
