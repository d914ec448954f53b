/*
 * Modal dialog that downloads a URL to a local file on a SwingWorker thread while a progress bar
 * tracks bytes written. copyFile must be called before setVisible(true): showing the modal dialog
 * blocks the caller but keeps the event queue running, so the worker's progress updates and its
 * final dispose still run and end the block.
 */
package fwgeneral.swing;

import fwgeneral.FileUtility;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

public class JWebCopyUtility extends JDialog {
    private static final long serialVersionUID = 1L;
    JProgressBar progressBar;

    public JWebCopyUtility(JProgressBar progressBar) {
        this.progressBar = progressBar;
        setModal(true);
        setTitle("Copying");
        progressBar.setVisible(true);
        add(progressBar);
        setSize(300, 80);
        JWindowUtility.center(this);
    } //JWebCopyUtility

    public void copyFile(final String strUrl, final String strPath) {
        //copies in the background, closes the dialog when done
        new SwingWorker<Void, Integer>() {
            // Set by the worker thread before the first publish, then read on the event thread in
            // process.
            int nLength;

            @Override
            protected Void doInBackground() {
                try {
                    URLConnection connection = new URL(strUrl).openConnection();
                    // Is -1 when the server sends no length.
                    nLength = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(strPath)) {
                        byte[] buffer = new byte[8192];
                        int nRead;
                        int nTotal = 0;
                        while ((nRead = in.read(buffer)) > 0) {
                            out.write(buffer, 0, nRead);
                            nTotal += nRead;
                            // Published values may be merged before process sees them, so the
                            // running total is sent rather than the chunk size.
                            publish(nTotal);
                        }
                    }
                } catch (IOException e) {
                    //a failed copy leaves no file
                    FileUtility.deleteFile(strPath);
                }
                return null;
            } //doInBackground

            @Override
            protected void process(List<Integer> nTotals) {
                progressBar.setMaximum(nLength);
                // Only the newest total matters; e.g. merged values 8192 and 16384 set the bar to
                // 16384.
                progressBar.setValue(nTotals.get(nTotals.size() - 1));
            } //process

            @Override
            protected void done() {
                // Runs after success or failure alike, closing the dialog and releasing a caller
                // blocked in setVisible.
                dispose();
            } //done
        }.execute();
    } //copyFile

}
