package musicfilter;

import com.mm.recorduisdk.recorder.model.MusicContent;

/** Decides which music of the media store the picker lists. */
public interface MusicContentFilter {
    boolean accept(MusicContent music);
}
