package reflect.types;

import enums.EnumEntryList;
import enums.EnumEntryLists;

public enum Visibility {

    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE;

    /**
     * Wraps values(), which lists the constants in declaration order.
     */
    private static final EnumEntryList<Visibility> ENTRIES = EnumEntryLists.enumEntries(values());

    public static EnumEntryList<Visibility> getEntries() {
        return ENTRIES;
    }
}
