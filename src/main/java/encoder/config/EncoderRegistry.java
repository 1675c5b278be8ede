package encoder.config;

import com.google.firebase.encoders.e_2;
import com.google.firebase.encoders.g_2;

/**
 * The self type T lets registerEncoder calls chain while keeping the concrete registry type.
 */
public interface EncoderRegistry<T extends EncoderRegistry<T>> {
    <U> T registerEncoder(Class<U> cls, e_2<? super U> encoder);

    <U> T registerEncoder(Class<U> cls, g_2<? super U> encoder);
}
