/*
 * MomentLoader for FaceGroup. Its holder keeps a single MomentFaceConfigRepo, created when the
 * holder is first used.
 */
package app.params;

import com.mm.recorduisdk.moment.MomentLoader;

import moment.FaceGroup;

public final class MomentFaceManager extends MomentLoader<FaceGroup> {

    public static final class ManagerHolder {
        public static final MomentFaceConfigRepo instance = new MomentFaceConfigRepo();
    }
}
