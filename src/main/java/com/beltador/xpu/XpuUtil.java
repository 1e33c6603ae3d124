/*
 * Reports the CPU for device info: the core count from the runtime, a family code chosen from the
 * first supported ABI, and the first core's top frequency read from sysfs. getCpuFamilyName maps
 * the code to a label, and getCpuFreqFormat turns the MHz value into GHz text.
 */
package com.beltador.xpu;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/** The device's CPU: its cores, its family (by ABI) and its top frequency (MHz, from the kernel's cpufreq). */
public class XpuUtil {
    public static final int CPU_FAMILY_UNKNOWN = 0;
    public static final int CPU_FAMILY_ARM = 1;
    public static final int CPU_FAMILY_X86 = 2;
    public static final int CPU_FAMILY_MIPS = 3;
    public static final int CPU_FAMILY_ARM64 = 4;
    public static final int CPU_FAMILY_X86_64 = 5;

    /**
     * availableProcessors counts the cores the VM may use, which can be fewer than the device has.
     */
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static int getCpuFamily() {
        // The first ABI is the preferred one; an empty list falls through to UNKNOWN.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        // arm64 is tested before arm because "arm64-v8a" also starts with "arm"; "armeabi-v7a"
        // gives ARM.
        if (abi.startsWith("arm64")) return CPU_FAMILY_ARM64;
        if (abi.startsWith("arm")) return CPU_FAMILY_ARM;
        // Exact matches, so "x86_64" is never taken for x86.
        if (abi.equals("x86_64")) return CPU_FAMILY_X86_64;
        if (abi.equals("x86")) return CPU_FAMILY_X86;
        if (abi.startsWith("mips")) return CPU_FAMILY_MIPS;
        return CPU_FAMILY_UNKNOWN;
    }

    public static String getCpuFamilyName() {
        switch (getCpuFamily()) {
            case CPU_FAMILY_ARM: return "ARM";
            case CPU_FAMILY_ARM64: return "ARM64";
            case CPU_FAMILY_X86: return "X86";
            case CPU_FAMILY_X86_64: return "X86_64";
            case CPU_FAMILY_MIPS: return "MIPS";
            default: return "UNKNOWN";
        }
    }

    /** The top frequency of the first core in MHz, 0 where the kernel does not tell it. */
    public static int getCpuFreq() {
        // The file holds one line in kHz, such as 2840000.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            // Dividing by 1000 gives MHz, 2840000 to 2840; a missing file, an empty file or a
            // non-number all end in the catch and give 0.
            return Integer.parseInt(reader.readLine().trim()) / 1000;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static String getCpuFreqFormat() {
        // 2840 MHz becomes 2.84 and prints as "2.8GHz"; 0 prints "0.0GHz"; Locale.US keeps the dot
        // as the decimal sign.
        return String.format(Locale.US, "%.1fGHz", getCpuFreq() / 1000f);
    }
}
