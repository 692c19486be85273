/*
 * Tracks consecutive failed HTTP responses and decides when the next request may go out.
 * recordStatus either resets the failure count or increments it and sets nextRetryTime from
 * getRetryDelay, and canRequest compares the clock against that time. The constructor lazily
 * creates the shared ConfigHolder and RetryConfig instances.
 */
package net.torbeto;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import common.ConfigHolder;
import timing.RetryConfig;

public final class BackoffPolicy {
    public static final long DEFAULT_DELAY_MS = TimeUnit.HOURS.toMillis(24L); // 1 дней
    public static final long MAX_DELAY_MS = TimeUnit.MINUTES.toMillis(30L);   // 30 минут

    public final RetryConfig timeSource;
    public int failureCount;
    public long nextRetryTime;

    public BackoffPolicy() {
        if (ConfigHolder.instance == null) {
            // reading the field makes sure RetryConfig is initialized first
            Pattern pattern = RetryConfig.pattern;
            ConfigHolder.instance = new ConfigHolder(2);
        }
        ConfigHolder holder = ConfigHolder.instance;
        if (RetryConfig.instance == null) {
            RetryConfig.instance = new RetryConfig(holder);
        }
        timeSource = RetryConfig.instance;
    }

    public synchronized long getRetryDelay(int code) {
        // 429 and 5xx give 2^failureCount milliseconds plus up to 999 ms of jitter, capped at
        // MAX_DELAY_MS; with three failures and a jitter of 500 that is 8 + 500 = 508 ms. Any
        // other code waits DEFAULT_DELAY_MS.
        if (code == 429 || (code >= 500 && code < 600)) {
            double exponential = Math.pow(2, failureCount);
            long jitter = (long) (Math.random() * 1000);
            long rawDelay = (long) (exponential + jitter);
            return Math.min(rawDelay, MAX_DELAY_MS);
        }

        return DEFAULT_DELAY_MS;
    }

    public synchronized boolean canRequest() {
        // reset leaves nextRetryTime unchanged, but that time is not consulted while there are no
        // failures.
        if (failureCount == 0) return true;
        return System.currentTimeMillis() > nextRetryTime;
    }

    public synchronized void reset() {
        failureCount = 0;
    }

    public synchronized void recordStatus(int code) {
        if ((code >= 200 && code < 300) || code == 401 || code == 404) {
            reset();
        } else {
            // The count is incremented before the delay is computed, so the first failure already
            // uses 2^1.
            failureCount++;
            long delay = getRetryDelay(code);
            nextRetryTime = System.currentTimeMillis() + delay;
        }
    }
}
