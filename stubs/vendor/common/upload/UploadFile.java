// Stand-in for the maker's common upload helper (no registry serves it): one file of an upload
// and the form field it goes under.
package vendor.common.upload;

import java.io.File;

public class UploadFile {
    public final String name;
    public final File file;
    public final String fieldName;

    public UploadFile(String name, File file, String fieldName) {
        this.name = name;
        this.file = file;
        this.fieldName = fieldName;
    }
}
