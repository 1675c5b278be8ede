package retry;

public final class RetryUtil {

    private RetryUtil() {
    }

    /**
     * Attempt {@code func(input)} at most {@code retries} times (once if {@code retries < 1})
     * until {@code policy.shouldRetry(input, result)} returns null
     *
     * @param retries max attempts
     * @return The result value at the time that the final attempt to retry was completed
     * @throws TException the exception thrown by {@code func}
     */
    public static <TInput, TResult, TException extends Throwable> TResult retry(int retries,
                                                                               TInput input,
                                                                               ThrowingFunction<TInput, TResult, TException> func,
                                                                               RetryPolicy<TInput, TResult> policy) throws TException {
        // With retries below 1 exactly one attempt runs and the policy is never consulted.
        if (retries < 1)
            return func.apply(input);

        TResult result;
        do {
            // An exception from func ends the loop at once, with no further attempt.
            result = func.apply(input);
            // The policy runs after every attempt, including the last. For example, retries=3
            // gives at most three attempts.
            input = policy.shouldRetry(input, result);
        } while (input != null && --retries >= 1);
        return result;
    }
}
