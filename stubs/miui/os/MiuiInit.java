package miui.os;

import android.app.AppGlobals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's miui.os.MiuiInit as the play-auto-install (PAI) code calls it: the
 * tracking file an auto-install config hands over is kept by its type and file name, and the list
 * of packages the system installed by itself is kept one package a line. The platform keeps them
 * in its own data; this stand-in keeps them in the calling app's files, under "pai".
 */
public class MiuiInit {
    private static File dir() {
        return new File(AppGlobals.getInitialApplication().getFilesDir(), "pai");
    }

    private static File packageList() {
        return new File(dir(), "preinstall_pai_packages");
    }

    public static synchronized void copyPreinstallPAITrackingFile(String type, String fileName, String content) throws IOException {
        File file = new File(new File(dir(), type), fileName);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), (content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> readPackages() throws IOException {
        File list = packageList();
        return list.exists() ? new ArrayList<>(Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) : new ArrayList<>();
    }

    private static void writePackages(List<String> packages) throws IOException {
        dir().mkdirs();
        Files.write(packageList().toPath(), packages, StandardCharsets.UTF_8);
    }

    public static synchronized boolean isPreinstalledPAIPackage(String packageName) throws IOException {
        return readPackages().contains(packageName);
    }

    public static synchronized void writePreinstallPAIPackage(String packageName) throws IOException {
        List<String> packages = readPackages();
        if (!packages.contains(packageName)) {
            packages.add(packageName);
            writePackages(packages);
        }
    }

    public static synchronized void removeFromPreinstallPAIList(String packageName) throws IOException {
        List<String> packages = readPackages();
        if (packages.remove(packageName)) {
            writePackages(packages);
        }
    }
}
