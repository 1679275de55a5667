/*
 * Holds a titled face list with its position; the fields are final, but the list itself can still
 * change.
 */
package moment;

import java.util.ArrayList;

public final class FaceGroup {
     public final int position;
     public final ArrayList faces;
     public final String title;

    public FaceGroup(int position, ArrayList faces, String title) {
        this.position = position;
        this.faces = faces;
        this.title = title;
    }
}
