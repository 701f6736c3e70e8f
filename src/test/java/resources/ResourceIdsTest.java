/*
 * Checks that all packages' R classes list the same resource types, with identical name-to-id maps
 * for each type. Within a type, ids must be distinct and have 0x7f in the top byte. Each value of
 * bits 16–23 must belong to a single type.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

/** Resource ids: one type and name give one id, the same in every package's R. */
public class ResourceIdsTest {
    @Test
    public void everyPackageHoldsTheSameIdsAndEachTypeHasItsOwnTypeByte() throws Exception {
        Set<String> types = typeNames(RClasses.PACKAGES[0]);
        for (String pkg : RClasses.PACKAGES) {
            assertEquals("resource types of " + pkg, types, typeNames(pkg));
        }
        // Removed only after the type sets are compared, because styleable holds array indices and
        // arrays that StyleableTest checks.
        types.remove("styleable");
        // Without this, an R with no resource types would pass the loop below without checking
        // anything.
        assertTrue("R holds no resource types", types.contains("layout"));
        // Shared across all types, so a type byte first seen in one type fails if it turns up in
        // another.
        Map<Integer, String> typeOfTypeByte = new HashMap<>();
        for (String type : types) {
            Map<String, Integer> ids = RClasses.fields(RClasses.nested(RClasses.PACKAGES[0], type), Integer.class);
            for (String pkg : RClasses.PACKAGES) {
                assertEquals(pkg + ".R." + type, ids, RClasses.fields(RClasses.nested(pkg, type), Integer.class));
            }
            Set<Integer> seen = new HashSet<>();
            for (Map.Entry<String, Integer> id : ids.entrySet()) {
                int value = id.getValue();
                String where = "R." + type + "." + id.getKey() + " = 0x" + Integer.toHexString(value);
                // seen is rebuilt for each type, so duplicates are checked within one type only.
                assertTrue(where + " shares its value", seen.add(value));
                // The unsigned shift compares the top byte without sign extension.
                assertEquals(where + " package byte", 0x7f, value >>> 24);
                // For 0x7f030012, (value >> 16) & 0xff gives 0x03; putIfAbsent returns null the
                // first time and the earlier type afterwards.
                String owner = typeOfTypeByte.putIfAbsent((value >> 16) & 0xff, type);
                assertTrue(where + " has the type byte of R." + owner, owner == null || owner.equals(type));
            }
        }
    }

    private static Set<String> typeNames(String pkg) throws ClassNotFoundException {
        Set<String> names = new TreeSet<>();
        for (Class<?> type : Class.forName(pkg + ".R").getDeclaredClasses()) {
            names.add(type.getSimpleName());
        }
        assertFalse(pkg + ".R has no nested classes", names.isEmpty());
        return names;
    }
}
