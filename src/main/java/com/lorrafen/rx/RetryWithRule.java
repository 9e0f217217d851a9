/*
 * Turns upstream errors into delayed resubscriptions for retryWhen: each error gets a timer of the
 * next delay in the rule, and once all delays are used the error is passed on. For rule 1, 5, 30,
 * the errors wait 1, 5 and 30 seconds and the fourth error fails.
 */
package com.lorrafen.rx;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithRule implements Function<Flowable<Throwable>, Flowable<?>> {

    private final int[] mRetryRule;
    /**
     * Never reset, so the delays are spent across every error this instance sees, even over
     * separate subscriptions.
     */
    private int retryCount;

    public RetryWithRule(int... retryRuleInSeconds) {
        this.mRetryRule = retryRuleInSeconds;
        retryCount = 0;
    }

    @Override
    public Flowable<?> apply(Flowable<Throwable> inputObservable) {
        return inputObservable
                .flatMap(throwable -> {
                    if (retryCount < mRetryRule.length) {
                        final int retryIndex = retryCount++;

                        // When this Observable calls onNext, the original
                        // Observable will be retried (i.e. re-subscribed).
                        final int retryInSec = mRetryRule[retryIndex];
                        willScheduleRetry(retryInSec);
                        return Flowable.timer(retryInSec, TimeUnit.SECONDS); // in seconds
                    }

                    // Max retries hit. Just pass the error along.
                    return Flowable.error(throwable);
                });
    }

    /**
     * Hook run with the delay before each timer starts; it does nothing here.
     */
    public void willScheduleRetry(int retryIntervalSec) {

    }
}
