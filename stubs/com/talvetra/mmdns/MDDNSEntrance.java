// Stand-in for the entry point of the maker's HTTP-DNS SDK (not in the first commit, no registry
// serves it). It keeps what the app configures (config, process, hosts left to the system
// resolver, on/off, debug log folder); names always resolve through the system resolver
// (MMOkHttpDns), so there is no native library to load.
package com.talvetra.mmdns;

import android.content.Context;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class MDDNSEntrance {
    /** Loads the SDK's native library; the app gives its own loader before initDNSConfig. */
    public interface LibraryLoader {
        void loadLibrary(String name);
    }

    private static final MDDNSEntrance INSTANCE = new MDDNSEntrance();
    private static LibraryLoader libraryLoader;

    private Context context;
    private IMDDNSConfig config;
    private String processName;
    private final Set<String> whiteHosts = new HashSet<>();
    private boolean dnsOpen;
    private String debugDir;

    public static MDDNSEntrance getInstance() {
        return INSTANCE;
    }

    public static void setLibraryLoader(LibraryLoader loader) {
        libraryLoader = loader;
    }

    public synchronized void initDNSConfig(Context context, IMDDNSConfig config, String processName) {
        this.context = context;
        this.config = config;
        this.processName = processName;
    }

    public synchronized void addWhiteHostList(Collection<?> hosts) {
        if (hosts == null) {
            return;
        }
        for (Object host : hosts) {
            if (host != null) {
                whiteHosts.add(host.toString());
            }
        }
    }

    public synchronized void openDNS(boolean open) {
        this.dnsOpen = open;
    }

    public synchronized void openDebug(String logDir) {
        this.debugDir = logDir;
    }
}
