// Stand-in for the record settings of the face-verification SDK's screen recorder (an outside
// service that no registry serves): size, bit rate, frame rate, key-frame interval and output file.
package wishverify;

public final class OppoIdSource {
    public int width = 720;
    public int height = 1280;
    public int bitRate = 2_000_000;
    public int frameRate = 30;
    public int iFrameInterval = 1;
    public String outputPath;
}
