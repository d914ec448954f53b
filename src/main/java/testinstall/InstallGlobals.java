/*
 * Derives names, directories and the download URL for one lab from its ID.
 */
package testinstall;

public class InstallGlobals {
    String strLabID;
    String strUrlLabs = System.getProperty("install.url", "http://localhost:8000/");

    public InstallGlobals(String strLabID) {
        this.strLabID = strLabID;
    } //InstallGlobals

    public String getLabProjectName() {
        return strLabID;
    } //getLabProjectName

    public String getLabAppFileNameExt() {
        return strLabID + "App.jar";
    } //getLabAppFileNameExt

    public String getUrlAppAndSpecDir() {
        return strUrlLabs + strLabID;
    } //getUrlAppAndSpecDir

    public String getPCUserLabDir() {
        return strLabID;
    } //getPCUserLabDir

}
