package app.privacy;

/**
 * A choice that is sent to the server as its string value.
 */
public interface StringValue {
    String getValue();
}
