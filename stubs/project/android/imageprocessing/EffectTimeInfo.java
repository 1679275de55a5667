// Stand-in for the time range class of the image-processing library project.android.imageprocessing
// (neither the project nor a registry holds it): the span, in milliseconds, in which a timed effect draws.
package project.android.imageprocessing;

public class EffectTimeInfo {
    public long a;
    public long b;

    public EffectTimeInfo(long start, long end) {
        this.a = start;
        this.b = end;
    }
}
