// Stand-in for Realm's io.realm.Realm (Realm's core is native Android code and does not run on a
// host JVM): one in-memory object store per process. Model classes are plain classes with a
// no-argument constructor; their fields are read by name, and the "id" field is the primary key.
// Objects that queries return are the stored ones, so changing them inside a transaction changes
// the store; copyFromRealm hands out detached copies. The store lives as long as its application:
// init(Context) with another application (a new start of the app) begins an empty store.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Realm INSTANCE = new Realm();
    private static Context application;

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    // State at beginTransaction, for cancelTransaction: each table's rows, and each row's fields.
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object> savedRows;

    public static synchronized void init(Context context) {
        if (context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            INSTANCE.tables.clear();
            INSTANCE.savedTables = null;
            INSTANCE.savedRows = null;
        }
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    /** Releases this handle; the store stays, as Realm's file stays on the device. */
    public void close() {
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(table(clazz));
    }

    public synchronized void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        savedTables = new LinkedHashMap<>();
        savedRows = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
            for (Object row : table.getValue()) {
                savedRows.put(row, copy(row));
            }
        }
    }

    public synchronized void commitTransaction() {
        checkInTransaction();
        savedTables = null;
        savedRows = null;
    }

    public synchronized void cancelTransaction() {
        checkInTransaction();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            List<Object> saved = savedTables.get(table.getKey());
            table.getValue().clear();
            if (saved != null) {
                table.getValue().addAll(saved);
            }
        }
        for (Map.Entry<Object, Object> row : savedRows.entrySet()) {
            copyFields(row.getValue(), row.getKey());
        }
        savedTables = null;
        savedRows = null;
    }

    private boolean isInTransaction() {
        return savedTables != null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Stores a copy of the object, replacing the stored object with the same "id". */
    public synchronized <E> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field idField = field(object.getClass(), "id");
        if (idField == null) {
            throw new IllegalArgumentException(object.getClass().getName() + " has no primary key field 'id'");
        }
        Object id = read(idField, object);
        List<Object> rows = table(object.getClass());
        for (Object row : rows) {
            if (id != null && id.equals(read(idField, row))) {
                copyFields(object, row);
                @SuppressWarnings("unchecked") E managed = (E) row;
                return managed;
            }
        }
        E managed = copy(object);
        rows.add(managed);
        return managed;
    }

    synchronized void deleteFromRealm(Object object) {
        checkInTransaction();
        List<Object> rows = table(object.getClass());
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) {
                rows.remove(i);
                return;
            }
        }
        throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
    }

    /** Detached copies of the given stored objects. */
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    private synchronized List<Object> table(Class<?> clazz) {
        List<Object> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getName() + " needs a no-argument constructor", e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    f.set(to, read(f, from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
