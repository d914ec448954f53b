/*
 * Exercises the install flow against a local HTTP server that serves a fixed jar, with user.home
 * redirected to a temporary directory so files land there. Covers installing over an existing
 * copy, a download that fails, and launching an installed jar in a child JVM.
 */
package testinstall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fwgeneral.JarUtility;
import fwgeneral.swing.JWebCopyUtility;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JProgressBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class InstallSetupTest {
    static final byte[] bytesJar = new byte[100000];
    static HttpServer server;
    static String strUrl;
    static File fileHome;

    public static class Marker {
        public static void main(String[] args) throws Exception {
            // Under java -jar the class path is the jar itself, so the marker file is created next
            // to it, which is fileHome for the test below.
            new File(new File(System.getProperty("java.class.path")).getParentFile(), "marker").createNewFile();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Makes the served bytes non-zero so the content check cannot pass against a zero-filled
        // file of the same size.
        bytesJar[7] = 42;
        // Port 0 lets the system choose a free port; strUrl is built from the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Matches getUrlAppAndSpecDir plus getLabAppFileNameExt for lab Demo when joined by
        // webPath.
        server.createContext("/Demo/DemoApp.jar", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, bytesJar.length);
                exchange.getResponseBody().write(bytesJar);
                exchange.close();
            }
        });
        server.start();
        strUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("install.url", strUrl);
        fileHome = Files.createTempDirectory("home").toFile();
        // Makes documentsPath resolve under the temporary directory.
        System.setProperty("user.home", fileHome.getPath());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void installsLabOverOldCopy() throws Exception {
        final File fileDir = new File(fileHome, "Documents/Demo");
        fileDir.mkdirs();
        // A one-byte stale jar, so the assertion below shows it was replaced rather than merely
        // present.
        Files.write(new File(fileDir, "DemoApp.jar").toPath(), new byte[] {1});
        final InstallSetup[] setup = new InstallSetup[1];
        // Built on the event thread; the asserts require the download to have finished by the time
        // the constructor returns.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                setup[0] = new InstallSetup("Demo");
            }
        });
        assertArrayEquals(bytesJar, Files.readAllBytes(new File(fileDir, "DemoApp.jar").toPath()));
        assertTrue(setup[0].textArea.getText().contains(fileDir.getPath()));
        assertTrue(setup[0].buttonRunLab.isVisible());
        setup[0].dispose();
    }

    @Test
    public void failedCopyLeavesNoFile() throws Exception {
        final File file = new File(fileHome, "NopeApp.jar");
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                JWebCopyUtility webCopyUtility = new JWebCopyUtility(new JProgressBar());
                // No context serves Nope, so the request fails inside doInBackground and its catch
                // runs before any output file is opened.
                webCopyUtility.copyFile(strUrl + "Nope/NopeApp.jar", file.getPath());
                // Blocks until the worker's done disposes the dialog, so the assertion sees the
                // finished attempt.
                webCopyUtility.setVisible(true);
            }
        });
        assertFalse(file.exists());
    }

    @Test
    public void runsInstalledJar() throws Exception {
        File fileJar = new File(fileHome, "LabApp.jar");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Marker.class.getName());
        // Only Marker's class file is packaged; it needs nothing beyond the JDK.
        String strClass = Marker.class.getName().replace('.', '/') + ".class";
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(fileJar), manifest)) {
            out.putNextEntry(new JarEntry(strClass));
            out.write(Files.readAllBytes(Paths.get(Marker.class.getResource("/" + strClass).toURI())));
        }
        // Waiting is required so the marker exists before the assertion.
        JarUtility.runJar(fileJar.getPath(), true);
        assertTrue(new File(fileHome, "marker").exists());
    }

}
