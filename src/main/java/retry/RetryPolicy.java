package retry;

/**
 * Expresses a retry policy
 */
public interface RetryPolicy<TInput, TResult> {
    /**
     * Make a decision if the current {@code input, result} pair should be retried or not.
     *
     * @param input  the input data that was passed to the function {@code func.apply(input)}
     * @param result the result value at the time when {@code func.apply(input)} was completed
     * @return null to finish the retrying, or new input data to make the next attempt
     */
    TInput shouldRetry(TInput input, TResult result);
}
