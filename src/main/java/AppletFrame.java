/*
 * Stands in for the applet's host (a browser or an applet viewer): a 640x480 window that is
 * twovar's stub and context, starts it, and stops it when closed.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Acts as both the stub and the context of the one applet it holds; among the context calls only
 * getImage does real work, and the others return null or do nothing.
 */
public class AppletFrame extends Frame implements AppletStub, AppletContext {

    Applet applet;

    /**
     * The order matters: setStub comes before init because Applet's getCodeBase, getParameter and
     * getAppletContext go through the stub, and init and start both run before the window is sized
     * and shown.
     */
    public AppletFrame(Applet a) {
        super("twovar");
        applet = a;
        a.setStub(this);
        add("Center", a);
        a.init();
        a.start();
        setSize(640, 480);
        addWindowListener(new WindowAdapter() {
            // Closing the window stops and then destroys the applet, and then ends the whole JVM.
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        setVisible(true);
    }

    public static void main(String args[]) {
        new AppletFrame(new twovar());
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return getCodeBase(); }
    /**
     * The code base is the place this class was loaded from, a directory or a jar, and the
     * document base is that same place.
     */
    public URL getCodeBase() { return AppletFrame.class.getProtectionDomain().getCodeSource().getLocation(); }
    /**
     * There are no parameters, so every getParameter call in the applet gets null.
     */
    public String getParameter(String name) { return null; }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}

    // AppletContext
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void showStatus(String status) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
