// Stand-in for Realm's io.realm.Case (Realm's core is native Android code and does not run on a
// host JVM): whether a string condition of RealmQuery minds upper and lower case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
