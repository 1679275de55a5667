package options;

import filter.FilterParams;

/**
 * Session settings of a push or room: the render and encode settings plus the user the audio
 * and stream belong to.
 */
public class AudioOptions extends FilterParams {
    public String userId;
}
