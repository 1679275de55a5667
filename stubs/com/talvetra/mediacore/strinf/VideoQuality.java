// Stand-in for the media SDK's video encoder settings (mediacore, served by no registry): the sources and
// the screen surface only hold it and pass it on, and read none of its members.
package com.talvetra.mediacore.strinf;

public class VideoQuality {
}
