/* Stand-in for the LitePal database library (not served by any registry): only the members this app calls, the SQLite storage behind LitePal and LitePalSupport. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * One table per model class, named after the class in lower case, with an auto id column and
 * one column per stored field (String as TEXT; int, long and boolean as INTEGER, booleans as
 * 0/1). Tables are created on first use. Conditions are a where-clause followed by its values.
 */
public final class Database {

    private static final String NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<String> tables = new HashSet<>();

    private Database() {
    }

    /**
     * Once per process; a new application (under Robolectric, each test's) opens its own database.
     */
    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
        db = null;
        synchronized (tables) {
            tables.clear();
        }
    }

    public static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        Cursor cursor = db().query(table(modelClass), null, where(conditions), args(conditions), null, null, null);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    field.set(model, read(cursor, cursor.getColumnIndexOrThrow(field.getName()), field.getType()));
                }
                setId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    public static int delete(Class<?> modelClass, String... conditions) {
        return db().delete(table(modelClass), where(conditions), args(conditions));
    }

    /**
     * Inserts the model as a new row and gives it the new id; false when the insert failed.
     */
    static boolean insert(LitePalSupport model) {
        long id = db().insert(table(model.getClass()), null, values(model));
        if (id == -1) {
            return false;
        }
        setId(model, id);
        return true;
    }

    /**
     * Writes the model's stored fields into every row matching the conditions.
     */
    static int update(LitePalSupport model, String... conditions) {
        return db().update(table(model.getClass()), values(model), where(conditions), args(conditions));
    }

    /**
     * Sets the row id kept by LitePalSupport and, when the model declares one, its own id field.
     */
    static void setId(Object model, long id) {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
        }
        for (Class<?> type = model.getClass(); type != LitePalSupport.class && type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField("id");
                field.setAccessible(true);
                field.set(model, field.getType() == int.class ? (Object) (int) id : (Object) id);
                return;
            } catch (NoSuchFieldException e) {
                // not declared at this level
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (db == null) {
            db = context.openOrCreateDatabase(NAME, Context.MODE_PRIVATE, null);
        }
        return db;
    }

    /**
     * The model's table name, creating the table the first time.
     */
    private static String table(Class<?> modelClass) {
        String name = modelClass.getSimpleName().toLowerCase(Locale.US);
        synchronized (tables) {
            if (!tables.contains(name)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(modelClass)) {
                    sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                }
                db().execSQL(sql.append(')').toString());
                tables.add(name);
            }
        }
        return name;
    }

    /**
     * The stored fields of a model: those declared below LitePalSupport, not static, not named
     * id, not marked @Column(ignore = true), and of a type that has a column type.
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = modelClass; type != LitePalSupport.class && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || field.getName().equals("id")
                        || (column != null && column.ignore()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class) {
            return cursor.getInt(index);
        }
        if (type == long.class) {
            return cursor.getLong(index);
        }
        return cursor.getInt(index) != 0;
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
