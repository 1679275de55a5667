/*
 * Holds state shared by LoadTask and LazyFacePanel: the config repository, the listeners told
 * about sections and selections, and the last loaded result.
 */
package com.mm.recorduisdk.moment;

import moment.FaceGroup;
import app.params.MomentFaceConfigRepo;
import app.moment.FaceSelectionListener;

import java.util.ArrayList;

public abstract class MomentLoader<T extends moment.FaceGroup> {

    public volatile MomentFaceConfigRepo store;
    public ArrayList<FaceSelectionListener> listeners;
    public T result;

    public interface LoadCallback<N> {
        void onLoaded(FaceGroup it);

        void onFailed();
    }
}
