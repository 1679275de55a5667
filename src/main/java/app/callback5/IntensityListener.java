package app.callback5;

/** Told when a strength slider (filter lookup, beauty) moves; progress runs 0 to 100. */
public interface IntensityListener {
    void onIntensityChanged(int progress);
}
