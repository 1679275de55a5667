// Small working replacement for the MagicIndicator tab-indicator library (net.lucode.hackware.magicindicator),
// which no registry reached here serves; written from the project's callers, with only the members they call.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title: told when its page is selected, left and entered. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
