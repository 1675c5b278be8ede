/*
 * Four visibility levels. ENTRIES is built once from values(), so getEntries returns one shared
 * list in declaration order.
 */
package reflect.types;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Visibility {

    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE;

    private static final EnumEntries<Visibility> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Visibility> getEntries() {
        return ENTRIES;
    }
}
