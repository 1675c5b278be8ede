package reflect.types;

import enums.EnumEntryList;
import enums.EnumEntryLists;

public enum Variance {

    INVARIANT,

    IN,

    OUT;

    /**
     * Built once from values(), so getEntries always returns this same list.
     */
    private static final EnumEntryList<Variance> ENTRIES = EnumEntryLists.enumEntries(values());

    public static EnumEntryList<Variance> getEntries() {
        return ENTRIES;
    }
}
