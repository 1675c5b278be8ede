/*
 * Reports free, max and used quota amounts plus a unit string, each boxed.
 */
package api.models;

public interface QuotaUsage {
    Long getFree();

    Long getMax();

    String getUnit();

    Long getUsed();
}
