/*
 * Maps an animation data provider to its media type, a constant that never depends on the provider
 * argument.
 */
package animation;

import com.talvetra.justice.mediadataprovider.JTAnimationDataProvider;
import com.talvetra.justice.mediadataprovider.MediaType;

public final class MediaTypeResolver {

    /**
     * 动画数据源的媒体类型总是 ANIMATION。
     */
    public static MediaType getMediaType(JTAnimationDataProvider dataProvider) {
        return MediaType.ANIMATION;
    }
}
