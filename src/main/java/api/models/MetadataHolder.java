/*
 * Exposes Vimeo Metadata whose second type argument is some FollowHolder subtype.
 */
package api.models;

import com.vimeo.networking2.Metadata;

public interface MetadataHolder {
    Metadata<?, ? extends FollowHolder> getMetadata();
}
