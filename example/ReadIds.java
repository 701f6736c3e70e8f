/*
 * A caller of the library: reads a layout id through two packages' R and one
 * styled attribute by its index constant. Run after the build:
 *   java -cp target/classes example/ReadIds.java
 */
public class ReadIds {
    public static void main(String[] args) {
        int v4 = android.support.v4.R.layout.abc_action_bar_title_item;
        // The same field name read from a second package's R; ResourceIdsTest asserts that every
        // package's R gives it the same value.
        int gms = com.google.android.gms.R.layout.abc_action_bar_title_item;
        // %08x pads each id to eight hex digits, so the top byte (0x7f for these ids) stays
        // visible.
        System.out.printf("layout abc_action_bar_title_item: android.support.v4 0x%08x, com.google.android.gms 0x%08x%n", v4, gms);

        int[] fab = android.support.v7.recyclerview.R.styleable.FloatingActionButton;
        int slot = android.support.v7.recyclerview.R.styleable.FloatingActionButton_rippleColor;
        System.out.printf("styleable FloatingActionButton[%d] = 0x%08x, attr rippleColor = 0x%08x%n",
                slot, fab[slot], android.support.v7.recyclerview.R.attr.rippleColor);
    }
}
