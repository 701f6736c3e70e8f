/*
 * Shared helpers that read the generated R classes by reflection for the two tests. The tests look
 * up a package's nested R type, turn its static fields into a name-sorted map and compare those
 * maps across the listed packages.
 */
package resources;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

/** The six R classes as the jar ships them, read by reflection. */
final class RClasses {
    /**
     * The tests treat the first entry as the reference that every other package is compared
     * against.
     */
    static final String[] PACKAGES = {
        "android.support.v4",
        "android.support.v7.cardview",
        "android.support.v7.recyclerview",
        "com.google.android.gms",
        "com.google.android.gms.ads",
        "com.google.android.gms.appindexing",
    };

    private RClasses() {
    }

    /** The nested class R.type of one package. */
    static Class<?> nested(String pkg, String type) throws ClassNotFoundException {
        // Nested classes have binary names joined by '$', which is the form Class.forName expects.
        return Class.forName(pkg + ".R$" + type);
    }

    /** Name and value of each static field of one type, for fields of the given class (int or int[]). */
    static <T> Map<String, T> fields(Class<?> type, Class<T> valueType) throws IllegalAccessException {
        // A TreeMap keeps iteration sorted by field name, so failure messages come out in a stable
        // order.
        Map<String, T> values = new TreeMap<>();
        for (Field field : type.getDeclaredFields()) {
            // R fields are primitive, so a request for Integer.class also accepts int.class
            // fields, whose values get(null) returns boxed.
            if (field.getType() == valueType || (valueType == Integer.class && field.getType() == int.class)) {
                // get(null) reads without an instance, which works only for static fields.
                values.put(field.getName(), valueType.cast(field.get(null)));
            }
        }
        return values;
    }
}
