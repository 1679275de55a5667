/*
 * Editor preview callbacks that add segment-change and ready events to the face mask callbacks.
 */
package app.recorder.callbacks;

import java.util.LinkedList;

/**
 * 编辑预览监听
 */
public interface EditorListener extends FaceMaskCallback {
    void onSegmentsChanged(LinkedList segments);
    void onEditorReady();
}
