// Stand-in for Realm's io.realm.RealmObject (Realm's core is native Android code and does not run
// on a host JVM): only its static deleteFromRealm; model classes need not extend it.
package io.realm;

public abstract class RealmObject {

    /** Removes a stored object (one that a query returned) from the store. */
    public static void deleteFromRealm(Object object) {
        Realm.getDefaultInstance().deleteFromRealm(object);
    }
}
