package app.params;

import com.mm.recorduisdk.bean.MomentFace;

import java.io.File;
import java.io.FileFilter;

import base.AppContext;

/**
 * Where the recorder keeps its face (mask) resources: one folder per face and version under the
 * base folder, which also holds the face list and the favourites' order.
 */
public final class FaceFiles {
    /** Lists only folders. */
    public static final FileFilter DIR_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return file.isDirectory();
        }
    };

    private FaceFiles() {
    }

    public static File getBaseDir() {
        File dir = new File(AppContext.getContext().getFilesDir(), "moment_face");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The face's unzipped resources; a new version goes to a new folder. */
    public static File getFaceDir(MomentFace face) {
        return new File(getBaseDir(), face.modelId + "_" + face.version);
    }

    /** The face's resources as checked before use: present once downloaded and unzipped. */
    public static File getFaceFile(MomentFace face) {
        return getFaceDir(face);
    }
}
