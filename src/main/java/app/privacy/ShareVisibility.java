package app.privacy;

/**
 * This enum can be used to represent the visibility options.
 */
public enum ShareVisibility implements StringValue {
    /**
     * UNKNOWN maps to null, so callers of getValue must handle null.
     */
    PRIVATE("private"), PUBLIC("public"), WHITELIST("whitelist"), UNKNOWN(null);

    private final String value;


    ShareVisibility(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
