/*
 * Decides once whether the device counts as low-end and caches the answer in lowEndFlag. It reads
 * the core count and maximum CPU frequency from /sys, total memory from /proc/meminfo and the
 * hardware name from /proc/cpuinfo. The device is low-end if the frequency is below 2.4 GHz for
 * names with MT, mt or Helio (2.2 GHz otherwise), if there are fewer than 6 cores, if memory is
 * below 6 GB, or if the API level is below O.
 */
package photo;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;

import media.camera.CpuDirFilter;

public final class LowEndDeviceChecker {

    /**
     * Null until isLowEnd first finishes; after that the cached answer is returned and nothing is
     * read again.
     */
    public static Boolean lowEndFlag = null;


    public static boolean isLowEnd() {
        if (lowEndFlag != null) return lowEndFlag.booleanValue();
        // Stays 1 if listing fails, e.g. listFiles returns null and .length throws, which the
        // catch below handles.
        int cpuCountMax = 1;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            cpuCountMax = files.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        float maxFreq1 = 0;
        try {
            // the core count is read again on every iteration
            for (int i = 0; ; i++) {
                int cpuCount;
                try {
                    File dir = new File("/sys/devices/system/cpu/");
                    File[] files = dir.listFiles(new CpuDirFilter());
                    cpuCount = files.length;
                } catch (Exception e) {
                    e.printStackTrace();
                    cpuCount = 1;
                }
                // The loop ends once i reaches the count; with the fallback count of 1, only cpu0
                // is read.
                if (i >= cpuCount) {
                    break;
                }
                // 获取CPU最大赫兹值
                String tempPath = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File file = new File(tempPath);
                if (file.exists()) {
                    // Reads up to 128 bytes and keeps the leading digits, e.g. "2400000\n" gives
                    // 2400000 in kHz.
                    byte[] buffer = new byte[128];
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        fis.read(buffer);
                        int i1 = 0;
                        while (buffer[i1] >= '0' && buffer[i1] <= '9' && i1 < buffer.length) {
                            i1++;
                        }
                        // 获取CPU的赫兹值,利用String转为Float
                        String str = new String(buffer, 0, i1);
                        // An empty digit run throws NumberFormatException, which is swallowed, so
                        // that core adds nothing.
                        Float temp = Float.valueOf(str);
                        if (temp > maxFreq1) {
                            maxFreq1 = temp;
                        }
                    } catch (NumberFormatException e) {
                    } finally {
                        fis.close();
                    }
                }
            }
            // Used only when no frequency file gave a value: takes the highest "cpu MHz" value and
            // multiplies it by 1000 to match the kHz scale.
            if (maxFreq1 <= 0) {
                FileReader fr = new FileReader("/proc/cpuinfo");
                BufferedReader br = new BufferedReader(fr);
                String text = null;
                while ((text = br.readLine()) != null) {
                    if (text.contains("cpu MHz")) {
                        String ss[] = text.split(":");
                        if (ss[1].contains(" ")) {
                            String[] freqCore = ss[1].split(" ");
                            String string = freqCore[freqCore.length - 1];
                            // Drops the fraction, e.g. "cpu MHz : 1996.800" gives 1996, stored as
                            // 1996000.
                            String str = string.substring(0, string.lastIndexOf("."));
                            Float temp = Float.valueOf(str) * 1000;
                            if (temp > maxFreq1) {
                                maxFreq1 = temp;
                            }
                        }
                    }
                }
                br.close();
            }
        } catch (IOException e) {

        }
        // Converts kHz to GHz, e.g. 2400000 becomes 2.4; a value of 0, meaning nothing was read,
        // counts as low-end.
        float maxFreq2 = maxFreq1 / 1000000;

        //获取内存大小
        float totalMemory = -1;
        try {
            FileInputStream memStat = new FileInputStream("/proc/meminfo");
            try {
                int memTotal = -1;
                try {
                    byte[] buffer = new byte[1024];
                    int len = memStat.read(buffer);
                    int i = 0;
                    // Checks each line start (offset 0 and the byte after each newline) for the
                    // MemTotal label, within the first read of up to 1024 bytes.
                    while (i < len) {
                        if (buffer[i] == '\n' || i == 0) {
                            if (buffer[i] == '\n') i++;
                            final String LABEL_MEM_TOTAL = "MemTotal";
                            for (int j = i; j < len; j++) {
                                if (buffer[j] != LABEL_MEM_TOTAL.charAt(j - i)) {
                                    break;
                                }
                                if (j - i == LABEL_MEM_TOTAL.length() - 1) { // 找到MemTotal标记,提取数字
                                    // Takes the number that follows the label, which is in kB.
                                    memTotal = extractValue(buffer, j);
                                    break;
                                }
                            }
                        }
                        i++;
                    }
                } catch (IOException | NumberFormatException e) {
                }
                final float KB = 1024.0F;
                // e.g. 3873300 kB gives about 3782.5 MB here and about 3.69 GB below; if MemTotal
                // is not found or the file cannot be read, the size is negative and counts as
                // low-end.
                totalMemory = memTotal / KB;
            } finally {
                memStat.close();
            }
        } catch (IOException e) {
        }

        float memory = totalMemory / 1024.0F;

        // 获取CPU型号
        String cpuName = "";
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = null;
            boolean temp = true;
            while ((text = br.readLine()) != null) {
                // Takes the text after the colon, e.g. "Hardware : abc123" gives "abc123"; without
                // such a line, Build.HARDWARE is used.
                if (text.contains("Hardware")) {
                    br.close();
                    String ss[] = text.split(":");
                    cpuName = ss[1].trim();
                    temp = false;
                    break;
                }
            }
            if (temp) {
                br.close();
                cpuName = Build.HARDWARE;
            }
        } catch (IOException e) {
            cpuName = Build.HARDWARE;
        }
        // Names containing MT, mt or Helio must reach 2.4 GHz instead of 2.2 GHz.
        boolean isMTK = cpuName.contains("MT") || cpuName.contains("mt") || cpuName.contains("Helio");
        // low end unless frequency, core count, memory and API level all reach the threshold
        if (isMTK) {
            // e.g. 2.3 GHz, 8 cores and 8 GB on API 28 is low-end in this branch but not in the
            // other one.
            lowEndFlag = maxFreq2 < 2.4 || cpuCountMax < 6 || memory < 6 || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O;
        } else {
            lowEndFlag = maxFreq2 < 2.2 || cpuCountMax < 6 || memory < 6 || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O;
        }
        return lowEndFlag;
    }

    /**
     * The first run of digits after index on the same line, e.g. 3873300 from "MemTotal:  3873300 kB";
     * -1 when the line has none.
     */
    private static int extractValue(byte[] buffer, int index) {
        while (index < buffer.length && buffer[index] != '\n') {
            if (Character.isDigit(buffer[index])) {
                int start = index++;
                while (index < buffer.length && Character.isDigit(buffer[index])) {
                    index++;
                }
                return Integer.parseInt(new String(buffer, start, index - start));
            }
            index++;
        }
        return -1;
    }
}
