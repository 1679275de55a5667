// Stand-in for the media SDK's domain analysis registry (the maker's media DNS, not in the first commit and
// served by no registry): it holds the analysis the stream players ask for a domain's address.
package mediadns;

import com.talvetra.medialog.dns.DomainAnalysis;

public final class DomainAnalysisHub {
    public static final DomainAnalysisHub instance = new DomainAnalysisHub();

    public volatile DomainAnalysis domainAnalysis;
}
