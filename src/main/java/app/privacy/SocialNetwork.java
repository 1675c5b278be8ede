package app.privacy;

/**
 * This enum can be used to represent the social network options.
 */
public enum SocialNetwork implements StringValue {
    FACEBOOK("facebook"),
    LINKED_IN("linkedin"),
    TWITTER("twitter"),
    YOUTUBE("youtube"),
    /**
     * UNKNOWN has no string value; getValue returns null for it, unlike the other networks.
     */
    UNKNOWN(null);

    private final String value;

    SocialNetwork(String socialNetwork) {
        this.value = socialNetwork;
    }

    @Override
    public String getValue() {
        return value;
    }
}
