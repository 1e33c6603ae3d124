/*
 * Gathers CPU, memory, storage and OS details from Linux sysfs and procfs files, getprop
 * subprocesses, StatFs and Build fields. Most methods catch I/O failures and return a fallback
 * such as 0, "N/A", null or 1 instead of throwing. getMaxCpuFreq and getMinCpuFreq take their loop
 * bound from getNumCores. GetSOCName defers to GetSOCModel when ro.hardware contains qcom.
 */
package com.talrarex.getdeviceinfo;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class CpuInfoManager {


    /**
     * Gets the highest cpuinfo_max_freq among all cores.
     *
     * @return The maximum frequency, or 0 if failed to get result
     */
    public static int getMaxCpuFreq() {
        int maxFreq = 0;
        ProcessBuilder cmd;
        try {
            // Runs cat once for each core index from 0 to getNumCores()-1 and keeps the largest
            // value; per the Linux cpufreq interface, cpuinfo_max_freq is in kHz.
            int coreCount = getNumCores();
            for (int i = 0; i < coreCount; i++) {
                String result = "";
                String[] args = {"/system/bin/cat", String.format("/sys/devices/system/cpu/cpu%s/cpufreq/cpuinfo_max_freq", i)};
                cmd = new ProcessBuilder(args);

                Process process = cmd.start();
                InputStream in = process.getInputStream();
                int coreFreq;
                try {
                    // Takes a single read of at most 24 bytes and parses the text before the first
                    // newline, so output "1804800\n" gives 1804800. If nothing is read or no
                    // newline appears, indexOf is -1 and substring throws; the catch below then
                    // makes the whole method return 0, even when other cores were read.
                    byte[] re = new byte[24];
                    if (in.read(re) != -1) {
                        result = new String(re);
                    }
                    coreFreq = Integer.parseInt(result.substring(0, result.indexOf("\n")).trim());
                } finally {
                    in.close();
                    process.destroy();
                }
                if (maxFreq < coreFreq) {
                    maxFreq = coreFreq;
                }
            }
            return maxFreq;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Mirrors getMaxCpuFreq over cpuinfo_min_freq with the same parsing; for example, cores
     * reading 300000 and 576000 give 300000, and any failed core makes it return 0.
     */
    public static int getMinCpuFreq() {
        int minFreq = 0;
        ProcessBuilder cmd;
        try {
            int coreCount = getNumCores();
            for (int i = 0; i < coreCount; i++) {
                String result = "";
                String[] args = {"/system/bin/cat", String.format("/sys/devices/system/cpu/cpu%s/cpufreq/cpuinfo_min_freq", i)};
                cmd = new ProcessBuilder(args);
                Process process = cmd.start();
                InputStream in = process.getInputStream();
                int coreFreq;
                try {
                    byte[] re = new byte[24];
                    if (in.read(re) != -1) {
                        result = new String(re);
                    }
                    coreFreq = Integer.parseInt(result.substring(0, result.indexOf("\n")).trim());
                } finally {
                    in.close();
                    process.destroy();
                }
                // minFreq == 0 means no value yet, so the first core always sets it.
                if (minFreq > coreFreq || minFreq == 0) {
                    minFreq = coreFreq;
                }
            }
            return minFreq;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads only cpu0's scaling_cur_freq, trims its first line and returns it as a string, or
     * "N/A" when the file cannot be opened or read.
     */
    public static String getCurCpuFreq() {
        String result = "N/A";
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            try {
                String text = br.readLine();
                result = text.trim();
            } finally {
                br.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String GetSOCName() {
        String SOCName;
        try {
            // getprop output is read in 24-byte chunks until end of stream, and each chunk is
            // decoded from only the n bytes read, so output longer than 24 bytes is kept whole.
            String[] args = {"getprop", "ro.hardware"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            try {
                byte[] re = new byte[24];
                SOCName = "";
                int n;
                while ((n = in.read(re)) != -1) {
                    SOCName = SOCName + new String(re, 0, n);
                }
            } finally {
                in.close();
                process.destroy();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            SOCName = "N/A";
        }
        // When the hardware property contains "qcom", the result is replaced by ro.soc.model via
        // GetSOCModel; an "N/A" from a failed getprop skips this step and is returned as is.
        if (SOCName.trim().contains("qcom")) {
            SOCName = GetSOCModel();
        }
        return SOCName.trim();
    }

    /**
     * Returns the value after the colon and whitespace on the first line containing "Hardware", so
     * "Hardware : abc" gives "abc". It returns "" when no line contains Hardware and null when
     * /proc/cpuinfo cannot be opened or read.
     */
    public static String getCpuName() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            try {
                String text;
                String[] array;
                while ((text = br.readLine()) != null) {
                    if (text.contains("Hardware")) {
                        // The split limit of 2 keeps any further colons inside the returned value.
                        array = text.split(":\\s+", 2);
                        return array[1];
                    }
                }
                return "";
            } finally {
                br.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Uses the same chunked getprop read as GetSOCName but for ro.soc.model, trims the result and
     * returns "N/A" on IOException.
     */
    public static String GetSOCModel() {
        String SOCModel;
        try {
            String[] args = {"getprop", "ro.soc.model"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            try {
                byte[] re = new byte[24];
                SOCModel = "";
                int n;
                while ((n = in.read(re)) != -1) {
                    SOCModel = SOCModel + new String(re, 0, n);
                }
            } finally {
                in.close();
                process.destroy();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            SOCModel = "N/A";
        }
        return SOCModel.trim();
    }


    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or 1 if failed to get result
     */
    public static int getNumCores() {
        //Local class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by a number
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        // Pattern.matches requires the whole name to match, so sibling entries such as cpufreq,
        // cpuidle or online are not counted; cpu0 to cpu7 gives 8. File.listFiles returns null
        // when the directory cannot be listed, and the NullPointerException from files.length
        // lands in the catch.
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            //Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            //Print exception
            e.printStackTrace();
            //Default to return 1 core
            return 1;
        }
    }

    public static String getTotalMemory() {
        String meminfoPath = "/proc/meminfo";// 系统内存信息文件
        String line = "";
        // total stays null when no MemTotal line is found or reading fails, since the IOException
        // is swallowed.
        String total = null;
        try {

            FileReader localFileReader = new FileReader(meminfoPath);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            try {
                // Logs every line of meminfo and returns the MemTotal value, e.g. "16318576 kB"
                while ((line = localBufferedReader.readLine()) != null) {
                    Log.i("getTotalMemory", "---" + line);
                    // The split limit of 2 keeps the unit with the number, and a later MemTotal
                    // line would overwrite an earlier one.
                    if (line.startsWith("MemTotal")) total = line.split(":\\s+", 2)[1];
                }
            } finally {
                localBufferedReader.close();
            }

        } catch (IOException e) {
        }

        return total;
    }

    /**
     * Returns {total, available} bytes for the data partition. Available counts only the blocks
     * StatFs reports as free for apps; for example, 250000 blocks of 4096 bytes give 1024000000.
     */
    public static long[] getRomMemory() {
        long rom = getTotalInternalMemorySize();
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return new long[]{rom, availableBlocks * blockSize};
    }

    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        // The product is taken in long arithmetic, so partitions above 2 GB don't overflow;
        // 1000000 blocks of 4096 bytes give 4096000000.
        return totalBlocks * blockSize;
    }

    /**
     * 得到扩展内存
     */
    public static long[] getSDCardMemory() {
        // Both entries stay 0 when primary external storage is not mounted, so callers get {0, 0}
        // rather than an exception.
        long[] sdCardInfo = new long[2];

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long bSize = sf.getBlockSizeLong();
            long bCount = sf.getBlockCountLong();
            long availBlocks = sf.getAvailableBlocksLong();
            long bTotalSize = bCount * bSize;
            long bAvailableSize = bSize * availBlocks;
            sdCardInfo[0] = bTotalSize;
            sdCardInfo[1] = bAvailableSize;
        }
        return sdCardInfo;
    }

    public static String[] GetSystemVersion() {
        // Index 0 holds the kernel release, 1 the Android release, 2 the model and 3 the build
        // display id. The "null" placeholder can remain only at index 0, when /proc/version can't
        // be read.
        String SystemVersion[] = new String[]{"null", "null", "null", "null"};
        try {

            FileReader localFileReader = new FileReader("/proc/version");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            try {
                String line = localBufferedReader.readLine();
                // /proc/version begins "Linux version <release> ...", so the third
                // whitespace-separated token is the kernel release.
                SystemVersion[0] = line.split("\\s+")[2];
            } finally {
                localBufferedReader.close();
            }
        } catch (IOException e) {

        }
        SystemVersion[1] = Build.VERSION.RELEASE;
        SystemVersion[2] = Build.MODEL;
        SystemVersion[3] = Build.DISPLAY;
        return SystemVersion;
    }
}
