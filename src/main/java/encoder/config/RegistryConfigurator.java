/*
 * A single-method hook that receives an EncoderRegistry of any concrete type to fill with
 * encoders.
 */
package encoder.config;

public interface RegistryConfigurator {
    void configure(EncoderRegistry<?> encoderRegistry);
}
