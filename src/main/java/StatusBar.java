/*
 * A panel with one label along its bottom edge, whose text showStatus replaces.
 */
import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * a simple status bar.
 */

class StatusBar extends Panel {

    private Label info;

    public void showStatus (String s)
    {
        info.setText (s);
    }

    // Constructor
    public StatusBar ()
    {
        setLayout(new BorderLayout());
        // The padded placeholder widens the label's preferred size, which leaves room for longer
        // messages.
        add("South",info = new Label("status messages go here                                                       "));
    }

}
