// Small working replacement for the MagicIndicator tab-indicator library (net.lucode.hackware.magicindicator),
// which no registry reached here serves; written from the project's callers, with only the members they call.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator hands the pager's events to. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
