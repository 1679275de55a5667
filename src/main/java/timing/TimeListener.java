package timing;

import project.android.imageprocessing.EffectTimeInfo;
import project.android.imageprocessing.filter.BasicFilter;

/**
 * A filter that draws only inside the time ranges given to it, or on every frame while global.
 */
public interface TimeListener {
    void addEffectTimeInfo(EffectTimeInfo effectTimeInfo);

    void clearEffectTimeInfos();

    void removeLast(EffectTimeInfo effectTimeInfo);

    void setGlobalEffect(boolean globalEffect);

    BasicFilter getBasicFilter();
}
