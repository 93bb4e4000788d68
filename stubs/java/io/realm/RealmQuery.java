// Stand-in for Realm's io.realm.RealmQuery (Realm's core is native Android code and does not run
// on a host JVM): conditions on fields read by name, joined by "and" unless or() stands between.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object row);
    }

    private final List<Object> rows;
    // Groups joined by "or"; the conditions inside a group are joined by "and".
    private final List<List<Condition>> groups = new ArrayList<>();

    RealmQuery(List<Object> rows) {
        this.rows = rows;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(final String fieldName, final String value) {
        return add(new Condition() {
            @Override
            public boolean matches(Object row) {
                return Objects.equals(value, value(row, fieldName));
            }
        });
    }

    /** A null or empty value is contained in every string. The callers ask for Case.INSENSITIVE only. */
    public RealmQuery<E> contains(final String fieldName, final String value, Case casing) {
        return add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object fieldValue = value(row, fieldName);
                if (value == null || value.isEmpty()) {
                    return true;
                }
                return fieldValue != null
                        && fieldValue.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
        });
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (Realm.getDefaultInstance()) {
            for (Object row : rows) {
                if (matches(row)) {
                    found.add((E) row);
                }
            }
        }
        return found;
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> add(Condition condition) {
        groups.get(groups.size() - 1).add(condition);
        return this;
    }

    private boolean matches(Object row) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition condition : group) {
                all &= condition.matches(row);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static Object value(Object row, String fieldName) {
        Field field = Realm.field(row.getClass(), fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
        }
        return Realm.read(field, row);
    }
}
