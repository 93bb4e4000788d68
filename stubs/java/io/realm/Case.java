// Stand-in for Realm's io.realm.Case (Realm's core is native Android code and does not run on a
// host JVM): how a string condition of RealmQuery treats upper and lower case; the app asks
// only for INSENSITIVE.
package io.realm;

public enum Case {
    INSENSITIVE
}
