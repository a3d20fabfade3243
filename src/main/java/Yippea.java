/*
 * A congratulation window that paints three lines of text in blue on a gray background, with an OK
 * button along the bottom. Pressing OK or closing the window disposes of the frame.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;

//======== Yippea Frame ==========

class Yippea extends Frame {

    Font textFont  = new Font ("SansSerif",Font.PLAIN, 14);
    Font titleFont = new Font ("SansSerif",Font.PLAIN, 24);

    Color backColor = new Color (210, 210, 210);
    Color textColor = new Color (0, 77, 156);

    Button okButton;

    public void paint (Graphics g)
    {

        // The background is set on every paint rather than once in the constructor.
        setBackground(backColor);

        g.setColor (textColor);
        g.setFont  (titleFont);

        g.drawString ("Congratulations!!!",
                      40,
                      65);

        g.setFont (textFont);

        g.drawString ("You made it!!!!",
                      30,
                      90);

        g.drawString ("Let's try another image.....",
                      30,
                      110);
    }

    public boolean handleEvent (Event evt)
    {
        switch (evt.id) {

            case Event.WINDOW_DESTROY:
                // kill frame
                dispose();
                return true;
        }
        return super.handleEvent(evt);
    }

    public boolean action (Event evt, Object arg)
    {
        Object op = evt.arg;

        if ("OK".equals(op)) {
            // kill frame
            dispose();
            return true;
        }

        // Any other action is also reported as handled, which stops it from passing on to a
        // parent.
        return true;
    }

    // constructor
    public Yippea()
    {

        // Frame stuff

        setTitle("Congratulation");

        setLayout(new BorderLayout());
        add("South",okButton = new Button ("OK"));

        // pack sizes the frame to the OK button alone, because the painted text does not count
        // towards the layout's preferred size.
        pack();
        validate();
    }

}
//======== end Yippea Frame ==========
