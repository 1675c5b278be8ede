/*
 * Wraps a non-null byte array as a Glide Resource whose reported size is the array length.
 */
package io.data;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class BytesResource implements Resource<byte[]> {
    private final byte[] bytes;

    public BytesResource(byte[] bytes) {
        // A null array fails here, at construction, rather than later in get or getSize.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public byte[] get() {
        return this.bytes;
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public int getSize() {
        return this.bytes.length;
    }

    /**
     * Nothing is released, so the array stays usable after recycling.
     */
    @Override // com.bumptech.glide.load.engine.Resource
    public void recycle() {
    }
}
