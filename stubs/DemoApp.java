//Stand-in for a lab app on the labs web server: a window that names the jar it runs from.
import javax.swing.JFrame;
import javax.swing.JLabel;

public class DemoApp {

    public static void main(String[] args) {
        JFrame frame = new JFrame("Demo Lab");
        frame.add(new JLabel("Demo lab running from " + System.getProperty("java.class.path")));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    } //main

}
