/*
 * A FileFilter that keeps only paths for which File.isDirectory reports true, so plain files and
 * missing paths are rejected.
 */
package app.push2;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter
{
    @Override
    public final boolean accept(File file)
    {
        boolean isad;
        isad = file.isDirectory();
        return isad;
    }
}
