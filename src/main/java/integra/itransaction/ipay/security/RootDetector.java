package integra.itransaction.ipay.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Static-only root check; the constructor is private.
 */
public class RootDetector {
    private RootDetector() {
    }

    public static boolean isDeviceRooted(Context context) {
        RootDetector rootDetector = new RootDetector();
        // The || chain stops at the first check that returns true, so later checks, some of which
        // start processes, are skipped.
        return rootDetector.hasTestKeys() ||
                rootDetector.hasSuViaWhich() ||
                rootDetector.hasSuViaRunner() ||
                rootDetector.hasRootManagementApps(context) ||
                rootDetector.hasHidingApps(context) ||
                rootDetector.hasSuBinaryAt("su") ||
                rootDetector.hasWritableSystemMount() ||
                rootDetector.hasDebugProps();
    }

    /**
     * test-keys in Build.TAGS marks a build signed with test keys rather than release keys.
     */
    private boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Compares installed package names against a fixed list; a single match counts as rooted. Flag
     * 0 asks for no extra package data, since only names are used.
     */
    private boolean hasRootManagementApps(final Context context) {
        List<String> packageNames = new ArrayList<>(0);
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : list) {
            packageNames.add(info.packageName);
        }
        String[] rootPackages = {
                "eu.chainfire.supersu",
                "eu.chainfire.supersu.pro",
                "com.mueskor.superuser.su",
                "com.kingouser.com",
                "com.yellowes.su",
                "com.koushikdutta.superuser",
                "com.koushikdutta.rommanager",
                "com.koushikdutta.rommanager.license",
                "com.dimonvideo.luckypatcher",
                "com.chelpus.lackypatch",
                "com.thirdparty.superuser",
                "com.noshufou.android.su",
                "com.noshufou.android.su.elite",
                "com.dianxinos.superuser",
                "org.masteraxe.superuser",
                "com.kingroot.kinguser",
                "com.thirdparty.supersu",
                "kingoroot.supersu"
        };

        for (String packageName : rootPackages) {
            if (packageNames.contains(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same lookup as hasRootManagementApps, against a second fixed list.
     */
    private boolean hasHidingApps(final Context context) {
        List<String> packageNames = new ArrayList<>(0);
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : list) {
            packageNames.add(info.packageName);
        }
        String[] hiddenPackages = {
                "com.devadvance.rootcloak",
                "com.formyhm.hideroot",
                "de.robv.android.xposed.installer",
                "com.saurik.substrate",
                "com.zachspong.temprootremovejb",
                "com.amphoras.hidemyroot",
                "com.amphoras.hidemyrootadfree",
                "com.formyhm.hiderootPremium",
                "com.devadvance.rootcloakplus",
                "com.ramdroid.appquarantine",
                "com.ramdroid.appquarantinepro"
        };

        for (String packageName : hiddenPackages) {
            if (packageNames.contains(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when "which su" prints at least one line. Any failure to start or read counts as false.
     * The process is destroyed on both paths.
     */
    private boolean hasSuViaWhich() {
        Process process = null;
        boolean readString;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            readString = null != bufferedReader.readLine();
        } catch (Throwable t) {
            if (process != null) {
                process.destroy();
            }
            return false;
        }
        if (process != null) {
            process.destroy();
        }
        return readString;
    }

    private boolean hasSuViaRunner() {
        ArrayList found = new RootCommandRunner().runCommand(RootCommandRunner.RootCommand.check_su_binary);
        return found != null && !found.isEmpty();
    }

    /**
     * Each directory is joined directly with the binary name. Example: "/system/bin/.ext/."
     * becomes "/system/bin/.ext/.su". Two extra files are checked only when the name is "su", in
     * any case.
     */
    private boolean hasSuBinaryAt(String binary) {
        String[] pathsArray = {
                "/data/local/",
                "/data/local/bin/",
                "/data/local/xbin/",
                "/sbin/",
                "/su/bin/",
                "/system/bin/",
                "/system/bin/.ext/",
                "/system/bin/.ext/.",
                "/system/bin/failsafe/",
                "/system/sd/xbin/",
                "/system/usr/we-need-root/",
                "/system/xbin/",
                "/system/"
        };

        for (String path : pathsArray) {
            String completePath = path + binary;
            if (new File(completePath).exists()) {
                return true;
            }
        }

        //super user binary check
        if (binary.equalsIgnoreCase("su")) {
            if (new File("/system/xbin/mu").exists()) {
                return true;
            }
            if (new File("/system/usr/we-need-root/su-backup").exists()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasWritableSystemMount() {
        final List<String> systemMounts = Arrays.asList(
                "/system",
                "/system/bin",
                "/system/sbin",
                "/system/xbin",
                "/vendor/bin",
                "/sbin",
                "/etc"
        );

        // Fields are split on single spaces, with field 1 the mount point and field 3 the options.
        // Example: "dev /system ext4 rw,relatime 0 0" matches /system with option rw. Lines with
        // fewer than 4 fields are logged and skipped.
        for (String line : readMountLines()) {
            String[] lineArgs = line.split(" ");
            if (lineArgs.length < 4) {
                AppLogger.logError("Error formatting mount line: " + line);
                continue;
            }
            String mountPoint = lineArgs[1];
            String mountOptions = lineArgs[3];

            // check system mounts with write permissions
            for (String systemMountPoint : systemMounts) {
                if (mountPoint.equalsIgnoreCase(systemMountPoint)) {
                    String[] options = mountOptions.split(",");
                    for (String option : options) {
                        // Only a whole option equal to rw, in any case, counts; an option that
                        // merely contains rw does not.
                        if (option.equalsIgnoreCase("rw")) {
                            AppLogger.logVerbose(systemMountPoint + " path is mounted with rw permissions! " + line);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns an empty array when mount cannot run or prints nothing, because next() throws
     * NoSuchElementException on empty input. The caller then finds no writable mount.
     */
    private String[] readMountLines() {
        String[] lines = new String[0];
        try {
            Process process = Runtime.getRuntime().exec("mount");
            InputStream inputStream = process.getInputStream();

            // Make sure we read the entire mount output
            Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
            String data = scanner.next();
            lines = data.split("\n");

        } catch (IOException | NoSuchElementException e) {
            AppLogger.stackTraceOf(e);
        }

        return lines;
    }

    /**
     * getprop lines look like "[ro.secure]: [0]". A line matches when it contains the key and the
     * bracketed value anywhere, and either key alone is enough.
     */
    private boolean hasDebugProps() {
        Map<String, String> debugProps = new HashMap<>();
        debugProps.put("ro.debuggable", "1");
        debugProps.put("ro.secure", "0");

        for (String line : readPropLines()) {
            for (String key : debugProps.keySet()) {
                if (line.contains(key)) {
                    String value = "[" + debugProps.get(key) + "]";
                    if (line.contains(value)) {
                        AppLogger.logVerbose(key + " = " + value + " detected!");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same whole-output read and empty-array fallback as readMountLines.
     */
    private String[] readPropLines() {
        String[] lines = new String[0];
        try {
            Process process = Runtime.getRuntime().exec("getprop");
            InputStream inputStream = process.getInputStream();
            // Make sure we read the entire getprop output
            Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
            String data = scanner.next();
            lines = data.split("\n");

        } catch (IOException | NoSuchElementException e) {
            AppLogger.stackTraceOf(e);
        }
        return lines;
    }

}
