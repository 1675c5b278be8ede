/*
 * A self-typed registry contract: both registerEncoder overloads, one for object encoders and one
 * for value encoders, return T, so registrations can be chained.
 */
package encoder.config;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

public interface EncoderRegistry<T extends EncoderRegistry<T>> {
    <U> T registerEncoder(Class<U> cls, ObjectEncoder<? super U> encoder);

    <U> T registerEncoder(Class<U> cls, ValueEncoder<? super U> encoder);
}
