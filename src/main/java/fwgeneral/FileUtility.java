/*
 * Small static helpers that build local and web paths, test, create and delete files and
 * directories, and detect the operating system from os.name.
 */
package fwgeneral;

import java.io.File;

public class FileUtility {

    public static String genericPath(String strDir, String strFileName) {
        return new File(strDir, strFileName).getPath();
    } //genericPath

    /**
     * Always joins with a forward slash, whatever the platform, so a strUrlDir that already ends
     * in one yields a doubled slash.
     */
    public static String webPath(String strUrlDir, String strFileName) {
        return strUrlDir + "/" + strFileName;
    } //webPath

    /**
     * Resolves to user.home/Documents/strSubDir with the platform separator; e.g. home /tmp/h and
     * Demo give /tmp/h/Documents/Demo on Unix.
     */
    public static String documentsPath(String strSubDir) {
        return genericPath(genericPath(System.getProperty("user.home"), "Documents"), strSubDir);
    } //documentsPath

    public static boolean existsFile(String strPath) {
        return new File(strPath).isFile();
    } //existsFile

    public static boolean existsDirectory(String strPath) {
        return new File(strPath).isDirectory();
    } //existsDirectory

    public static void createDirectory(String strPath) {
        new File(strPath).mkdirs();
    } //createDirectory

    public static void deleteFile(String strPath) {
        new File(strPath).delete();
    } //deleteFile

    public static boolean isOSMac() {
        return System.getProperty("os.name").startsWith("Mac");
    } //isOSMac

    public static boolean isOSWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    } //isOSWindows

}
