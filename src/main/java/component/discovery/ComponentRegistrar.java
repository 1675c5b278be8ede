/*
 * Declares one contract method, discoverComponents, which takes no arguments and returns nothing.
 */
package component.discovery;

public interface ComponentRegistrar {
    void discoverComponents();
}
