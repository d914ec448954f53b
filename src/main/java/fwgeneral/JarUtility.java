/*
 * Launches a jar in a child process with the java binary of the running JVM, sharing its console,
 * and optionally blocks until it exits; launch errors are printed, not thrown.
 */
package fwgeneral;

import java.io.File;

public class JarUtility {

    public static void runJar(String strJarPath, boolean bWait) {
        String strJava = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        try {
            Process process = new ProcessBuilder(strJava, "-jar", strJarPath).inheritIO().start();
            if (bWait) {
                process.waitFor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } //runJar

}
