/*
 * Reads and writes one value of a named SharedPreferences file; the default's type picks the
 * getter, the value's type the setter.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    /**
     * The default's type must match the stored value's type, or SharedPreferences throws
     * ClassCastException. A default of any other type is cast to String, so a null default reads
     * as a String.
     */
    public static Object get(Context context, String file, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        return sp.getString(key, (String) def);
    }

    /**
     * Any value that is not Boolean, Integer, Long or Float is stored as its String.valueOf text,
     * so null becomes "null".
     */
    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        // commit writes synchronously, so the value is on disk when put returns, and the calling
        // thread blocks until then.
        editor.commit();
    }
}
