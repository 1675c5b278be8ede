package app.privacy;

/**
 * This enum can be used to represent the contacts options.
 */

public enum ContactsVisibility implements StringValue {
    /**
     * UNKNOWN carries a null value, so getValue can return null.
     */
    ANYBODY("anybody"), CONTACTS("contacts"), NOBODY("nobody"), UNKNOWN(null);

    private final String value;

    ContactsVisibility(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
