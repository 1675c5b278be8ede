/*
 * Exposes a follow state as an AddedChoice, which MetadataHolder bounds on.
 */
package api.models;

public interface FollowHolder {
    AddedChoice getFollow();
}
