/*
 * Centers a window on the screen by placing it relative to no component.
 */
package fwgeneral.swing;

import java.awt.Window;

public class JWindowUtility {

    public static void center(Window window) {
        window.setLocationRelativeTo(null);
    } //center

}
