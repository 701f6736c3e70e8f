/*
 * Checks R.styleable in each package in two passes. The first pass matches each int constant to
 * the int[] array whose name it starts with and checks that the index lies inside that array. It
 * also checks that the slot holds the id of the attr named by the rest of the constant. The second
 * pass requires every slot of every array to have been named by some constant, using the
 * "Array[i]" keys the first pass collected.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

/** Styled attributes: R.styleable.X_attr is the index of attr in the array X handed to obtainStyledAttributes. */
public class StyleableTest {
    @Test
    public void everyIndexConstantPointsAtItsAttrAndEverySlotHasOne() throws Exception {
        for (String pkg : RClasses.PACKAGES) {
            Class<?> styleable = RClasses.nested(pkg, "styleable");
            Map<String, Integer> attrs = RClasses.fields(RClasses.nested(pkg, "attr"), Integer.class);
            Map<String, int[]> arrays = RClasses.fields(styleable, int[].class);
            Set<String> slotsWithConstant = new HashSet<>();
            for (Map.Entry<String, Integer> constant : RClasses.fields(styleable, Integer.class).entrySet()) {
                String name = pkg + ".R.styleable." + constant.getKey();
                // The longest matching prefix wins, so with arrays A and A_B the constant A_B_c
                // belongs to A_B.
                String array = arrayOf(constant.getKey(), arrays.keySet());
                assertNotNull(name + " names no array", array);
                // Adding 1 skips the underscore, so FloatingActionButton_rippleColor yields
                // rippleColor.
                String attr = constant.getKey().substring(array.length() + 1);
                int index = constant.getValue();
                // The range is checked before indexing, so a bad constant fails with this message
                // rather than an ArrayIndexOutOfBoundsException.
                assertTrue(name + " = " + index + " is outside " + array, index >= 0 && index < arrays.get(array).length);
                int id = arrays.get(array)[index];
                if (attr.startsWith("android_")) {
                    // Attributes with the android_ prefix have no entry in this package's attr
                    // map, so only the id range is checked: positive and below 0x7f000000.
                    assertTrue(name + " is no framework attr: 0x" + Integer.toHexString(id), id > 0 && id < 0x7f000000);
                } else {
                    // If no attr has that name, get returns null and the assertion fails against
                    // the non-null id.
                    assertEquals(name, attrs.get(attr), Integer.valueOf(id));
                }
                slotsWithConstant.add(array + "[" + index + "]");
            }
            for (Map.Entry<String, int[]> array : arrays.entrySet()) {
                for (int i = 0; i < array.getValue().length; i++) {
                    String slot = array.getKey() + "[" + i + "]";
                    assertTrue(pkg + ".R.styleable." + slot + " has no index constant", slotsWithConstant.contains(slot));
                }
            }
        }
    }

    /** The longest array name that the constant starts with, followed by '_'. */
    private static String arrayOf(String constant, Set<String> arrays) {
        // Stays null when no array matches; the caller reports that through assertNotNull.
        String found = null;
        for (String array : arrays) {
            if (constant.startsWith(array + "_") && (found == null || array.length() > found.length())) {
                found = array;
            }
        }
        return found;
    }
}
