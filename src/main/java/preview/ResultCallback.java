package preview;

/**
 * What a camera is handed with startPreview to hear how the start went. The cameras here take it
 * and may pass null (startPreviewSimple does); no member of it is called.
 */
public interface ResultCallback {
}
