// Stand-in for the SVGA animation player SDK (a renderer that no registry serves): the callback type
// a resource load reports to. No caller in the app reads a result from it.
package com.talvetra.svgaplayer.adaptercallback;

public interface SVGAResLoadCallBack {
}
