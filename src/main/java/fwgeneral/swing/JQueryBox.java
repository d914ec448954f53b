/*
 * Shows a modal message dialog with no parent and a single button labelled strButton; construction
 * blocks until the user closes it.
 */
package fwgeneral.swing;

import javax.swing.JOptionPane;

public class JQueryBox {

    public JQueryBox(String strTitle, String strMessage, String strButton) {
        String[] strButtons = {strButton};
        JOptionPane.showOptionDialog(null, strMessage, strTitle, JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, strButtons, strButton);
    } //JQueryBox

}
