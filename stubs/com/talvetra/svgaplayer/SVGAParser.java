// Stand-in for the SVGA animation player SDK's parser (a renderer that no registry serves): only the
// completion type that SVGADownCacheLoader keeps per key. No caller in the app parses or completes.
package com.talvetra.svgaplayer;

public class SVGAParser {
    public interface ParseCompletion {
    }
}
