// Stands in for LitePal's DataSupport (LitePal is not served): one SQLite table per subclass, bound values only.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DataSupport {

    /**
     * Only fields of these types become columns; LitePal itself also maps types such as Date, char
     * and short, which this stub neither stores nor loads.
     */
    private static final List<Class<?>> COLUMN_TYPES = Arrays.<Class<?>>asList(int.class, Integer.class,
            long.class, Long.class, double.class, Double.class, float.class, Float.class,
            boolean.class, Boolean.class, String.class);

    /** Row id; transient so that Gson and the column list leave it out. */
    private transient long baseObjId;

    /** Inserts this object, or updates its row when it already has one. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = table(getClass());
        String name = tableName(getClass());
        if (baseObjId > 0 && db.update(name, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        baseObjId = db.insert(name, null, values);
        return baseObjId != -1;
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** All rows, or only those with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null, null);
        }
        String[] args = new String[ids.length];
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
            marks.append(i == 0 ? "?" : ", ?");
        }
        return query(modelClass, "id IN (" + marks + ")", args, null);
    }

    /** conditions[0] is a where clause with ?, the rest its values; none deletes every row. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = clause(conditions);
        return table(modelClass).delete(tableName(modelClass), where == null ? "1" : where, args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Matching rows in id order (newest first when limited). */
    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = table(modelClass).query(tableName(modelClass), null, where, args, null, null,
                limit == null ? "id" : "id DESC", limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T object = constructor.newInstance();
                ((DataSupport) object).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : columns(modelClass)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    field.set(object, read(cursor, i, field.getType()));
                }
                list.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) return cursor.getString(i);
        if (type == int.class || type == Integer.class) return cursor.getInt(i);
        if (type == long.class || type == Long.class) return cursor.getLong(i);
        if (type == double.class || type == Double.class) return cursor.getDouble(i);
        if (type == float.class || type == Float.class) return cursor.getFloat(i);
        return cursor.getInt(i) != 0;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                    && COLUMN_TYPES.contains(field.getType())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The database, with the class's table created if missing. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        // An existing table is never altered, so a column field added to a model later makes
        // insert fail and save return false; LitePal instead upgrades its tables when the version
        // in litepal.xml rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            boolean real = type == double.class || type == Double.class || type == float.class || type == Float.class;
            sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT" : real ? " REAL" : " INTEGER");
        }
        SQLiteDatabase db = LitePalApplication.getDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
