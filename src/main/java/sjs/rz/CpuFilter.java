/*
 * Accepts files whose whole name is cpu followed by digits, such as cpu12; cpufreq and cpuidle
 * fail the full match.
 */
package sjs.rz;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/** Keeps the cpu0, cpu1, ... entries of /sys/devices/system/cpu/. */
public class CpuFilter implements FileFilter {
    private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File pathname) {
        return CPU.matcher(pathname.getName()).matches();
    }
}
