/*
 * Puts a directory at the front of a class loader's native library search path by editing the
 * loader's internal path list through reflection. installNativeLibraryPath picks a strategy from
 * the SDK level. On releases after 25 and on 25 previews it tries Api25Installer, falling back to
 * Api23Installer. Otherwise it tries Api23Installer, falling back to prepending to the directory
 * array directly. The static lock serialises calls, and a null or missing folder is only logged.
 */
package resource.loader;

import android.os.Build;

import com.talvetra.resdownloader.log.MLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * native 库路径安装类。
 */
public final class NativeLibraryInstaller {

    /**
     * 安装 native 库路径。
     *
     * @param cl 类加载器。
     * @param folder 目录。
     * @throws Throwable Throwable.
     */
    public static synchronized void installNativeLibraryPath(ClassLoader cl, File folder) throws Throwable {
        if (folder != null && folder.exists()) {
            boolean preview = false;
            // On SDK 25 a non-zero PREVIEW_SDK_INT marks a preview build; if the field cannot be
            // read, previewSdk stays 1 and the build counts as a preview.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                int previewSdk = 1;
                try {
                    previewSdk = Build.VERSION.PREVIEW_SDK_INT;
                } catch (Throwable e) {
                }
                preview = previewSdk != 0;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 || preview) {
                try {
                    // A successful install returns at once, so the Api23 attempt below is reached
                    // only on older SDKs.
                    Api25Installer.install(cl, folder);
                    return;
                } catch (Throwable e) {
                    MLog.e("SDKResource", "installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23", Build.VERSION.SDK_INT, e.getMessage());
                    // If Api23Installer also throws here, the error propagates to the caller.
                    Api23Installer.install(cl, folder);
                    return;
                }
            }

            try {
                Api23Installer.install(cl, folder);
                return;
            } catch (Throwable e) {
                MLog.e("SDKResource", "installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14", Build.VERSION.SDK_INT, e.getMessage());
                // 将目录插入 nativeLibraryDirectories 数组的首位
                Object dexPathList = ReflectionUtils.findField(cl, "pathList").get(cl);
                File[] folders = {folder};
                Field directoriesField = ReflectionUtils.findField(dexPathList, "nativeLibraryDirectories");
                Object[] original = (Object[]) directoriesField.get(dexPathList);
                // The new array takes the original's component type so the field accepts it back;
                // e.g. [a, b] becomes [folder, a, b].
                Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + 1);
                System.arraycopy(folders, 0, combined, 0, 1);
                System.arraycopy(original, 0, combined, 1, original.length);
                // Unlike the list-based installers, this path does not remove an earlier copy of
                // folder, so each call adds one more entry.
                directoriesField.set(dexPathList, combined);
                return;
            }
        } else {
            MLog.e("SDKResource", "installNativeLibraryPath, folder %s is illegal", folder);
        }
    }

    /**
     * Api23安装。
     */
    public static final class Api23Installer {

        /**
         * 安装。
         *
         * @param cl 类加载器。
         * @param folder 目录。
         * @throws Throwable Throwable.
         */
        public static void install(ClassLoader cl, File folder) throws Throwable {
            // This mutates the live list held by pathList. Each call moves folder to the front;
            // the system directories are appended only to a copy.
            Field pathListField = ReflectionUtils.findField(cl, "pathList");
            Object dexPathList = pathListField.get(cl);
            List<File> nativeLibraryDirectories = (List)ReflectionUtils.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
            nativeLibraryDirectories.remove(folder);
            nativeLibraryDirectories.add(0, folder);
            Field systemNativeLibraryDirectoriesField = ReflectionUtils.findField(dexPathList, "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectories = (List)systemNativeLibraryDirectoriesField.get(dexPathList);
            // makePathElements is looked up with the (List, File, List) signature; it is invoked
            // with null for the File and a fresh list for suppressed IOExceptions.
            Method makePathElements = ReflectionUtils.findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
            List<IOException> suppressedExceptions = new ArrayList<IOException>();
            // The combined list is built after folder has moved, so the new elements search folder
            // first, then the other app directories, then the system ones.
            List<File> newLibDirs = new ArrayList<File>(nativeLibraryDirectories);
            newLibDirs.addAll(systemNativeLibraryDirectories);
            Object[] elements = ((Object[])makePathElements.invoke(dexPathList, newLibDirs, null, suppressedExceptions));
            Field nativeLibraryPathElementsField = ReflectionUtils.findField(dexPathList, "nativeLibraryPathElements");
            nativeLibraryPathElementsField.setAccessible(true);
            nativeLibraryPathElementsField.set(dexPathList, elements);
        }

    }

    /**
     * Api25安装。
     */
    public static final class Api25Installer {
        /**
         * 安装。
         *
         * @param cl 类加载器。
         * @param folder 目录。
         * @throws Throwable Throwable.
         */
        public static void install(ClassLoader cl, File folder) throws Throwable {
            Field pathListField = ReflectionUtils.findField(cl, "pathList");
            Object dexPathList = pathListField.get(cl);
            List<File> nativeLibraryDirectories = (List)ReflectionUtils.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
            // Removing before inserting keeps folder listed once even when it is installed
            // repeatedly.
            nativeLibraryDirectories.remove(folder);
            nativeLibraryDirectories.add(0, folder);
            Field systemNativeLibraryDirectoriesField = ReflectionUtils.findField(dexPathList, "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectories = (List)systemNativeLibraryDirectoriesField.get(dexPathList);
            // Same steps as Api23Installer, except that makePathElements here takes only the
            // directory list.
            Method makePathElements = ReflectionUtils.findMethod(dexPathList, "makePathElements", List.class);
            List<File> newLibDirs = new ArrayList<File>(nativeLibraryDirectories);
            newLibDirs.addAll(systemNativeLibraryDirectories);
            Object[] elements = ((Object[])makePathElements.invoke(dexPathList, newLibDirs));
            Field nativeLibraryPathElementsField = ReflectionUtils.findField(dexPathList, "nativeLibraryPathElements");
            nativeLibraryPathElementsField.setAccessible(true);
            nativeLibraryPathElementsField.set(dexPathList, elements);
        }
    }
}
