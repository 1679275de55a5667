// Stand-in for the media SDK's RTC callback type MRtcChannelHandler (served by no registry). The app only hands
// such handlers on to the engine, which calls none of their members here.
package com.talvetra.mediacore.coninf;

public interface MRtcChannelHandler {
}
