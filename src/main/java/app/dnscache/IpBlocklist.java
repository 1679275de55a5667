package app.dnscache;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Addresses an HTTP DNS answer must not point to: unspecified, loopback, private and link-local
 * ranges, which mean a hijacked or broken answer for a public domain.
 */
public final class IpBlocklist {
    public static final List<Pattern> patterns = Collections.unmodifiableList(Arrays.asList(
            Pattern.compile("^0\\."),
            Pattern.compile("^127\\."),
            Pattern.compile("^10\\."),
            Pattern.compile("^172\\.(1[6-9]|2[0-9]|3[01])\\."),
            Pattern.compile("^192\\.168\\."),
            Pattern.compile("^169\\.254\\.")
    ));

    private IpBlocklist() {
    }
}
