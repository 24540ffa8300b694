// Stand-in for LitePal (org.litepal.crud), not served on Maven Central: maps a model class to its table (internal to this stand-in).
package org.litepal.crud;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Table "simple class name, lower case": key column id plus one column per simple field. */
public final class ModelTable {

    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();
    private static final Set<String> CREATED = new HashSet<>();
    private static SQLiteDatabase createdIn;

    private final Class<?> type;
    private final String name;
    private final List<Field> columns = new ArrayList<>();
    private Field idField;
    private final String createSql;
    private final String insertSql;
    private final String updateSql;

    private ModelTable(Class<?> type) {
        this.type = type;
        this.name = "\"" + type.getSimpleName().toLowerCase() + "\"";
        Set<String> seen = new HashSet<>();
        // Fields whose type sqlType does not map, such as Date, byte[] or other models, get no
        // column here and are silently neither saved nor read. LitePal, by contrast, stores dates
        // and byte arrays and handles associations.
        for (Class<?> c = type; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !seen.add(f.getName())) {
                    continue;
                }
                boolean isId = f.getName().equals("id") && (f.getType() == int.class || f.getType() == long.class);
                if (isId || sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    if (isId) {
                        idField = f;
                    } else {
                        columns.add(f);
                    }
                }
            }
        }
        // The table is created once from the class's current fields with CREATE TABLE IF NOT
        // EXISTS and is never altered, so a field added later gets no column. LitePal instead
        // builds its tables from the litepal.xml mapping and upgrades them when the version there
        // rises.
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        StringBuilder cols = new StringBuilder("id");
        StringBuilder marks = new StringBuilder("NULL");
        StringBuilder set = new StringBuilder("id=id");
        for (Field f : columns) {
            String col = "\"" + f.getName() + "\"";
            create.append(", ").append(col).append(' ').append(sqlType(f.getType()));
            cols.append(',').append(col);
            marks.append(",?");
            set.append(',').append(col).append("=?");
        }
        createSql = create.append(')').toString();
        insertSql = "INSERT INTO " + name + " (" + cols + ") VALUES (" + marks + ")";
        updateSql = "UPDATE " + name + " SET " + set + " WHERE id=?";
    }

    public static synchronized ModelTable of(Class<?> type) {
        return TABLES.computeIfAbsent(type, ModelTable::new);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return t == float.class || t == double.class ? "REAL" : null;
    }

    /** The database, with this table created in it on first use. */
    private SQLiteDatabase db() {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (ModelTable.class) {
            if (db != createdIn) {
                CREATED.clear();
                createdIn = db;
            }
            if (CREATED.add(name)) {
                db.execSQL(createSql);
            }
        }
        return db;
    }

    public <T> List<T> query(String where, String[] args) {
        String sql = "SELECT * FROM " + name + (where == null ? "" : " WHERE " + where) + " ORDER BY id";
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                result.add(read(cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + type.getName(), e);
        }
        return result;
    }

    public int delete(String where, String[] args) {
        return db().delete(name, where, args);
    }

    void insert(LitePalSupport model) {
        try (SQLiteStatement st = db().compileStatement(insertSql)) {
            bindColumns(st, model);
            long rowId = st.executeInsert();
            if (rowId == -1) {
                throw new SQLException("Insert into " + name + " failed");
            }
            model.baseObjId = rowId;
            setId(model, rowId);
        }
    }

    /** Updates the model's row; returns the number of rows touched. */
    int update(LitePalSupport model) {
        try (SQLiteStatement st = db().compileStatement(updateSql)) {
            bindColumns(st, model);
            st.bindLong(columns.size() + 1, model.baseObjId);
            return st.executeUpdateDelete();
        }
    }

    private void bindColumns(SQLiteStatement st, Object model) {
        for (int i = 0; i < columns.size(); i++) {
            Object v;
            try {
                v = columns.get(i).get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (v == null) {
                st.bindNull(i + 1);
            } else if (v instanceof String) {
                st.bindString(i + 1, (String) v);
            } else if (v instanceof Boolean) {
                st.bindLong(i + 1, (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                st.bindDouble(i + 1, ((Number) v).doubleValue());
            } else {
                st.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T read(Cursor cursor) throws ReflectiveOperationException {
        Constructor<?> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object model = ctor.newInstance();
        long rowId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        ((LitePalSupport) model).baseObjId = rowId;
        setId(model, rowId);
        for (Field f : columns) {
            int i = cursor.getColumnIndex(f.getName());
            Class<?> t = f.getType();
            if (i < 0) {
                continue;
            } else if (cursor.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(model, null);
                }
            } else if (t == String.class) {
                f.set(model, cursor.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(model, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(model, cursor.getLong(i));
            } else if (t == short.class) {
                f.setShort(model, cursor.getShort(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, cursor.getLong(i) != 0);
            } else if (t == float.class) {
                f.setFloat(model, cursor.getFloat(i));
            } else {
                f.setDouble(model, cursor.getDouble(i));
            }
        }
        return (T) model;
    }

    private void setId(Object model, long rowId) {
        try {
            if (idField != null && idField.getType() == int.class) {
                idField.setInt(model, (int) rowId);
            } else if (idField != null) {
                idField.setLong(model, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
