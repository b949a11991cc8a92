/*
 * Stores a Serializable under a key in one preference file by writing it with Java serialization
 * and Base64-encoding the bytes without line breaks. get reverses this with the same flag, so both
 * sides must agree on it.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Serializable objects kept in preferences (as Base64 of their serialized form). */
public final class PrefsHelper {

    private static final String PREFS = "prefs_objects";

    private PrefsHelper() {
    }

    public static void put(Context context, String key, Serializable value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before toByteArray, so its buffered block data is flushed into the
        // bytes.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    /** The stored object, {@code null} when there is none. */
    public static Object get(Context context, String key) throws IOException, ClassNotFoundException {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        // A missing key yields null, and a null stored by put also reads back as null.
        if (stored == null) {
            return null;
        }
        // Throws ClassNotFoundException when the stored object's class cannot be loaded.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)))) {
            return in.readObject();
        }
    }
}
