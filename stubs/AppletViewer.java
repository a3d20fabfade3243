/*
 * AppletViewer: a plain stand-in for the applet viewer, which Java 17 no longer ships. It is not
 * part of the puzzle; it only does the host's part for one page:
 *
 *      java -cp target/classes AppletViewer PAGE.html
 *
 * It reads the page's <applet> tag and the <param> tags in it, creates the class that "code"
 * names, and is that applet's AppletStub and AppletContext. The applet runs in a Frame of the
 * tag's width x height: init(), show the frame, start(); closing the window calls stop() and ends
 * the program. The AppletContext members that the puzzle never calls are left empty.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub, AppletContext
{
static final Pattern TAG  = Pattern.compile("<(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

URL documentBase, codeBase;
// The applet tag's attributes (code, width, height) and the params, keyed in lower case.
Map<String,String> params = new HashMap<String,String>();
Applet applet;

public static void main(String[] args) throws Exception
{
    open(new File(args[0]));
}

/** open reads the page and runs its applet in a Frame: init(), show, start().
    --------------------------------------------------------------------*/
static AppletViewer open(File page) throws Exception
{
    final AppletViewer v = new AppletViewer();
    v.documentBase = page.getAbsoluteFile().toURI().toURL();
    v.codeBase     = new URL(v.documentBase, ".");

    Matcher tag = TAG.matcher(new String(Files.readAllBytes(page.toPath()), "UTF-8"));
    while (tag.find()) {
        Map<String,String> a = new HashMap<String,String>();
        Matcher m = ATTR.matcher(tag.group(2));
        while (m.find())
            a.put(m.group(1).toLowerCase(),
                  m.group(2)!=null ? m.group(2) : m.group(3)!=null ? m.group(3) : m.group(4));
        if (tag.group(1).equalsIgnoreCase("applet"))    v.params.putAll(a);
        else                                            v.params.put(a.get("name").toLowerCase(), a.get("value"));
    }

    String code = v.params.get("code").replaceAll("\\.class$", "");
    v.applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
    v.applet.setStub(v);

    Frame frame = new Frame(code);
    frame.add("Center", v.applet);
    frame.addNotify();
    Insets in = frame.getInsets();
    frame.setSize(Integer.parseInt(v.getParameter("width"))  + in.left + in.right,
                    Integer.parseInt(v.getParameter("height")) + in.top  + in.bottom);
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            v.applet.stop();
            System.exit(0);
        }
    });

    v.applet.init();
    frame.setVisible(true);
    v.applet.start();
    return v;
}

/* AppletStub */
public String getParameter(String name)             { return params.get(name.toLowerCase()); }
public URL getDocumentBase()                        { return documentBase; }
public URL getCodeBase()                            { return codeBase; }
public AppletContext getAppletContext()             { return this; }
/**
 * Always false here, unlike the JDK applet viewer, whose stub reports true while the applet is
 * started.
 */
public boolean isActive()                           { return false; }
public void appletResize(int width, int height)     { }

/* AppletContext */
public Image getImage(URL url)                      { return Toolkit.getDefaultToolkit().getImage(url); }
public AudioClip getAudioClip(URL url)              { return null; }
public Applet getApplet(String name)                { return null; }
public Enumeration<Applet> getApplets()             { return null; }
public void showDocument(URL url)                   { }
public void showDocument(URL url, String target)    { }
/**
 * The text is dropped here; the JDK applet viewer shows it in its window.
 */
public void showStatus(String status)               { }
public void setStream(String key, InputStream s)    { }
public InputStream getStream(String key)            { return null; }
public Iterator<String> getStreamKeys()             { return null; }

} // class end
