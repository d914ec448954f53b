/*
 * Downloads a lab application JAR from a web directory onto the user's machine, then shows a
 * button that launches it. The constructor builds the window, creates InstallGlobals from the lab
 * ID given as the first command-line argument, and calls install() before main makes the frame
 * visible. install() picks the target folder through getPCAppJarDirPath(), which also sets
 * bDesktop, and bDesktop later picks the closing message, so the folder must be chosen before that
 * message is built. The JAR path that install() stores in strLabAppJarPathPC is the one runLab()
 * later launches.
 */
package testinstall;

import fwgeneral.FileUtility;
import fwgeneral.JarUtility;
import fwgeneral.swing.JQueryBox;
import fwgeneral.swing.JWebCopyUtility;
import fwgeneral.swing.JWindowUtility;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class InstallSetup extends JFrame {
    private static final long serialVersionUID = 1L;
    private JPanel contentPane;
    /**
     * Shown in the window title, for example "Installation - Version: 2020.04.29".
     */
    String strVersion = "2020.04.29";
    
    InstallGlobals installGlobals;
    /**
     * Full local path of the installed JAR, set in install() and read by runLab(), so the Run Lab
     * button depends on install() having run first.
     */
    String strLabAppJarPathPC;
  
    JLabel labelInstallLabApp;
    JButton buttonRunLab;
    JProgressBar progressBar;
    JScrollPane scrollPane;
    JTextArea textArea;

    /**
     * True when the JAR goes to the desktop folder; written by getPCAppJarDirPath() and read only
     * by install() to word the final message.
     */
    boolean bDesktop;
    
    public InstallSetup(String strLabID) {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBounds(100, 100, 600, 312);
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        // With a null layout no layout manager positions anything, so every component below needs
        // its own setBounds call to appear.
        contentPane.setLayout(null);
        setContentPane(contentPane);
        
        progressBar = new JProgressBar();
        progressBar.setBounds(143, 36, 259, 20);
        contentPane.add(progressBar);
        
        buttonRunLab = new JButton("Run Lab");
        buttonRunLab.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                runLab();
            }
        });
        buttonRunLab.setBounds(143, 231, 259, 29);
        contentPane.add(buttonRunLab);
    
        scrollPane = new JScrollPane();
        scrollPane.setBounds(18, 68, 508, 151);
        contentPane.add(scrollPane);
        
        textArea = new JTextArea();
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        scrollPane.setViewportView(textArea);
        
        labelInstallLabApp = new JLabel("Installing Lab App");
        labelInstallLabApp.setHorizontalAlignment(SwingConstants.CENTER);
        labelInstallLabApp.setBounds(143, 10, 259, 16);
        contentPane.add(labelInstallLabApp);
        
        setTitle("Installation - Version: " + strVersion);
        JWindowUtility.center(this);
        
        //hidden until needed
        progressBar.setVisible(false);
        scrollPane.setVisible(false);
        buttonRunLab.setVisible(false);
        
        // Must exist before install(), which reads the JAR file name, web directory, project name
        // and Documents subdirectory from it.
        installGlobals = new InstallGlobals(strLabID);
        
        // Runs inside the constructor, so the download and its checks finish on the event dispatch
        // thread before main calls setVisible on this frame.
        install();
        
    } //InstallSetup

    private void install() {
        //install Lab App to PC
        String strPCAppJarDirPath;
        String strLabAppFileNameExt;
        
        strPCAppJarDirPath = getPCAppJarDirPath();
        strLabAppFileNameExt = installGlobals.getLabAppFileNameExt();
        // Joins the chosen folder and the JAR file name into the local destination path.
        strLabAppJarPathPC = FileUtility.genericPath(strPCAppJarDirPath, strLabAppFileNameExt);
        
        //delete old Lab App
        FileUtility.deleteFile(strLabAppJarPathPC);
        
        String strUrlAppAndSpecDir;
        String strLabAppPathWeb;
        
        strUrlAppAndSpecDir = installGlobals.getUrlAppAndSpecDir();
        // Web source of the JAR: the same file name placed under the web app directory.
        strLabAppPathWeb = FileUtility.webPath(strUrlAppAndSpecDir, strLabAppFileNameExt);
        
        JWebCopyUtility webCopyUtility = new JWebCopyUtility(progressBar);
        webCopyUtility.copyFile(strLabAppPathWeb, strLabAppJarPathPC);
        webCopyUtility.setVisible(true);
        
        // A missing JAR after the copy counts as failure: the dialog is shown, then the JVM exits
        // with status 0 and no further steps run.
        if (!FileUtility.existsFile(strLabAppJarPathPC)) {
            new JQueryBox("Installation Error", "An installation error has occurred.\n\n" + 
                    "Install again and choose the manual installation.", "OK");            
            System.exit(0);
        }
        
        // On success the progress widgets give way to the message area and the Run Lab button.
        progressBar.setVisible(false);
        labelInstallLabApp.setVisible(false);
        scrollPane.setVisible(true);
        buttonRunLab.setVisible(true);
        
        String strLabName;
        String strDialog;
        String strDialogSuccess;
        
        strLabName = installGlobals.getLabProjectName();
        strDialogSuccess = "You have installed the " + strLabName + "App sucessfully. " +
                           "Click the Run Lab button below.\n\n";
        textArea.setText(strDialogSuccess);
        
        // The desktop message names only the icon, while the Documents message repeats the
        // subdirectory and file name because the user must navigate there.
        if (bDesktop) {
            strDialog = "The lab has been stored on your desktop. In the future, access it by double clicking the " +
                         strLabName + "App desktop icon.";
            
        } else {
            strDialog = "The lab has been stored as " + strLabAppFileNameExt + " on the subdirectory " + strPCAppJarDirPath +
                        " in your Documents directory\n\n" +
                        
                        "In the future, access it by navigating to the subdirectory " + strPCAppJarDirPath + 
                        " and double clicking on " + strLabAppFileNameExt + ".";
        }
        
        textArea.append(strDialog);
        
    } //install
    
    private String getPCAppJarDirPath() {
        String strPCAppJarDirPath;
        
        //try Desktop first
        strPCAppJarDirPath = getPCAppDesktopPath();
        // The desktop is assumed first; the flag is reset below whenever the fallback is taken.
        bDesktop = true;
        // Falls back to Documents when no desktop path was derived (any OS other than Mac or
        // Windows, or a Windows name not matched below) or when the derived folder does not exist.
        if (strPCAppJarDirPath == null || !FileUtility.existsDirectory(strPCAppJarDirPath)) {
            strPCAppJarDirPath = getPCAppJarDocumentsPath();
            bDesktop = false;
        }

        return strPCAppJarDirPath;
    } //getPCAppJarDirPath
    
    private String getPCAppDesktopPath() {
        //returns null for Linux
        String strDesktopPath = null;
        
        String strUsername = System.getProperty("user.name");
        if (FileUtility.isOSMac()) {
            strDesktopPath = "/Users/" + strUsername + "/Desktop/";
            
        } else if (FileUtility.isOSWindows()) {
            String strOSName = System.getProperty("os.name");
            
            // An exact match on os.name; any other Windows name leaves the path null.
            if (strOSName.equals("Windows 10")) {
                //desktop may be local or under OneDrive
                
                String[] strDesktopPaths = {"\\Desktop\\", "\\OneDrive\\Desktop\\"};
                // Both candidates are checked in order and a later match overwrites an earlier
                // one, so when both C:\Users\<user>\Desktop\ and C:\Users\<user>\OneDrive\Desktop\
                // exist, the OneDrive one is used.
                for (int i = 0; i < strDesktopPaths.length; i++) {
                    String strDesktopPathTest = "C:\\Users\\" + strUsername + strDesktopPaths[i];
                    
                    if (FileUtility.existsDirectory(strDesktopPathTest)) {
                        strDesktopPath = strDesktopPathTest;
                    }
                }
            
            } else if (strOSName.equals("Windows XP")) {
                strDesktopPath = "C:\\docume~1\\" + strUsername + "\\Desktop\\";
            }
        } //isOSWindows
       
        return strDesktopPath;       
    } //getPCAppDesktopPath
    
    private String getPCAppJarDocumentsPath() {
        String strPCUserLabDir = installGlobals.getPCUserLabDir();
        String strPCAppJarDirPath = FileUtility.documentsPath(strPCUserLabDir);
        
        // Creates the lab subdirectory under Documents when it is absent, so the copy has a target
        // folder.
        if (!FileUtility.existsDirectory(strPCAppJarDirPath)) {
            FileUtility.createDirectory(strPCAppJarDirPath);
        } //if
        
        return strPCAppJarDirPath;
    } //getPCAppJarDocumentsPath
    
    private void runLab() {
        // Launches the installed JAR through JarUtility, then ends the installer.
        JarUtility.runJar(strLabAppJarPathPC, false);
        System.exit(0);        
    } //runLab
    
    public static void main(final String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // args[0] is the lab ID; if the program is started with no arguments, this line
                // throws ArrayIndexOutOfBoundsException.
                new InstallSetup(args[0]).setVisible(true);
            }
        });
    } //main
    
}
