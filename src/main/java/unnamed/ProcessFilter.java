package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Processes the SDK does not start in, by the part of the process name after ':'.
 */
public final class ProcessFilter {

    public static final Collection<String> excludedProcesses = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("pushservice", "channel", "remote")));

    private ProcessFilter() {
    }
}
