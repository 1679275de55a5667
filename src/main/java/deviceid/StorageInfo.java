/*
 * On first construction, fills two static byte counts for external storage. If a decoded
 * permission is granted, it asks StatFs; if either count is still zero, it runs a shell process
 * and parses that process's output with a decoded pattern. getInstance builds the object once, and
 * getTotalBytes reads the shared result.
 */
package deviceid;

import app.device.MediaUtils;
import app.device.SystemInfo;
import permission.PermissionUtils;

import android.os.Environment;
import android.os.StatFs;

import base.AppContext;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StorageInfo {

    /**
     * Both counts are static, so every instance shares them and they hold the last values written.
     */
    public static long totalBytes = 0L;
    public static long availableBytes = 0L;
    public static StorageInfo instance = null;
    public StorageInfo() {
        // A checkPermission result of 0 means granted, as with Android's PERMISSION_GRANTED.
        if (PermissionUtils.checkPermission(AppContext.getContext(),
                MediaUtils.runCodedCommand(new byte[]{})) == 0) {
            File root = Environment.getExternalStorageDirectory();
            if (root != null) {
                if (root.exists()) {
                    String rootPath = root.getPath();
                    StatFs stat = null;
                    if (rootPath != null) {
                        try {
                            stat = new StatFs(rootPath);
                        } catch (Exception e) {

                        }

                        if (stat != null) {
                            try {
                                // If getTotalBytes throws an Exception, the total is rebuilt as
                                // block count times block size. Because totalBlocks is a long, the
                                // product is computed in long; for example, 1,000,000 blocks of
                                // 4096 bytes give 4,096,000,000.
                                totalBytes = stat.getTotalBytes();
                            } catch (Exception e) {
                                int blockSize = stat.getBlockSize();
                                long totalBlocks = stat.getBlockCount();
                                totalBytes = totalBlocks * blockSize;
                            }

                            try {
                                // The same fallback computes free space from the blocks available
                                // to the app.
                                availableBytes = stat.getAvailableBytes();
                            } catch (Exception e) {
                                int blockSize = stat.getBlockSize();
                                long availableBlocks = stat.getAvailableBlocks();
                                availableBytes = (availableBlocks * blockSize);
                            }
                        }
                    }
                }
            }
        }

        // The shell fallback runs when either count is zero. That covers a denied permission, a
        // missing storage root and a StatFs that could not be created.
        if (totalBytes == 0 || availableBytes == 0) {
            String rsStr = "";
            Process mProcess = null;
            StringBuilder sb = null;
            DataOutputStream os = null;
            BufferedReader successResult = null;
            BufferedReader errorResult = null;
            try {
                String[] commands = {};
                // The process is started as the program named by SystemInfo.label, and the command
                // text then goes to its standard input.
                mProcess = Runtime.getRuntime().exec(SystemInfo.label);
                //创建输出流
                os = new DataOutputStream(mProcess.getOutputStream());
                //将命令写入mProcess对应的输入流中
                for (int i = 0; i < 2; i++) {
                    // Each non-null command is written followed by SystemInfo.systemProperty and
                    // flushed, so the process receives it in order.
                    String singleCommand = commands[i];
                    if (singleCommand != null) {
                        os.write(singleCommand.getBytes());
                        os.writeBytes(SystemInfo.systemProperty);
                        os.flush();
                    }
                }
                // SystemInfo.fullProperty is written last. The waitFor call that follows blocks
                // until the process exits, and only then is the output read.
                os.writeBytes(SystemInfo.fullProperty);
                os.flush();
                //此方法导致此Java虚拟机终止之前，当前线程必须等待，如果有必要的话。
                //其思想是，执行线程必须等待，直到该进程完成作为Process对象表示的操作
                mProcess.waitFor();
                //获取命令执行结果, 有两个结果: 正常的输出和错误的输出（PS: 子进程的输出就是主进程的输入）
                sb = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(mProcess.getErrorStream()));
                while ((rsStr = successResult.readLine()) != null) {
                    sb.append(rsStr);
                }
                while ((rsStr = errorResult.readLine()) != null) {
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (successResult != null) {
                        successResult.close();
                    }

                    if (errorResult != null) {
                        errorResult.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // destroy runs in finally after the streams are closed, so the process is ended
                // even when reading fails.
                if (mProcess != null) {
                    mProcess.destroy();
                }
            }

            if (null != sb) {
                rsStr = sb.toString();
            }

            // Output lines that contain a decoded marker are skipped. Every other line is matched
            // against a decoded pattern, and its groups 1 and 3 become the total and available
            // counts.
            String[] array = rsStr.split("\n");
            for (String content : array) {
                if (!content.contains(MediaUtils.runCodedCommand(
                        new byte[]{}))) {
                    Pattern pattern = Pattern.compile(MediaUtils.runCodedCommand(
                            new byte[]{}));
                    Matcher matcher = pattern.matcher(content);
                    if (matcher.find()) {
                        // The groups must hold decimal digits only, or parseLong throws
                        // NumberFormatException out of the constructor. For example, groups
                        // "1000", "400" and "600" set totalBytes to 1000 and availableBytes to
                        // 600.
                        long total = Long.parseLong(matcher.group(1));
                        long used = Long.parseLong(matcher.group(2));
                        long free = Long.parseLong(matcher.group(3));
                        totalBytes = total;
                        availableBytes = free;
                    }
                }
            }
        }
    }

    /**
     * The constructor's work runs only on the first call; later calls reuse the instance and the
     * counts it stored.
     */
    public static StorageInfo getInstance() {
        if (instance == null) {
            instance = new StorageInfo();
        }
        return instance;
    }

    /**
     * Returns the static count without building the singleton, so the value is 0 until the
     * constructor has run.
     */
    public static Long getTotalBytes() {
        return totalBytes;
    }
}
