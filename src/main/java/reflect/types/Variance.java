/*
 * Three variance kinds. ENTRIES is built once from values(), and getEntries returns that same list
 * in declaration order.
 */
package reflect.types;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Variance {

    INVARIANT,

    IN,

    OUT;

    private static final EnumEntries<Variance> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Variance> getEntries() {
        return ENTRIES;
    }
}
