// Stand-in for Firebase Installations Utils (outside code).
package timing;

import common.ConfigHolder;
import java.util.regex.Pattern;

/**
 * Holds a shared instance, a clock and a format pattern only.
 */
public final class RetryConfig {
    public static final Pattern pattern = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static RetryConfig instance;
    public final ConfigHolder clock;

    public RetryConfig(ConfigHolder clock) {
        this.clock = clock;
    }
}
