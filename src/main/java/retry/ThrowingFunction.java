package retry;

/**
 * Expresses a function that can throw an exception of type {@code TException}
 */
public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
    /**
     * TException lets RetryUtil.retry rethrow checked exceptions from func unwrapped.
     */
    TResult apply(TInput input) throws TException;
}
