/*
 * A window that shows an image, a button that switches a grid on and off, and an OK button. The
 * canvas it creates reads imgRes, grid and pz back from this frame whenever it paints. Pressing OK
 * or closing the window first sets the puzzle's result button label back to "Show Result" and then
 * disposes of the frame.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;

//======== Result Frame ==========

class Result extends Frame {

    Image imgRes;

    Button gridButton, okButton;

    Panel p;

    ResultCanvas rCv;

    puzzle pz;

    boolean grid = false;

    public boolean handleEvent (Event evt)
    {
        switch (evt.id) {
            case Event.WINDOW_DESTROY:
                // kill frame

                pz.resultButton.setLabel("Show Result");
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
            pz.resultButton.setLabel("Show Result");
            dispose();
            return true;
        } else if ("Show Grid".equals(op)) {
            // The grid button's label also serves as its state, because action matches on the
            // label text. If the label did not change along with the flag, the next click would
            // take the wrong branch.
            grid = true;
            gridButton.setLabel("No Grid");
            rCv.repaint();
            return true;
        } else if ("No Grid".equals(op)) {
            grid = false;
            gridButton.setLabel("Show Grid");
            rCv.repaint();
            return true;
        }

        return super.action(evt, arg);
    }

    // constructor
    public Result(Image img, puzzle puz)
    {

        imgRes = img;
        pz     = puz;

        // Frame stuff

        setBackground(Color.white);

        rCv = new ResultCanvas (this);

        setTitle("Result for your Puzzle");

        // button panel
        p = new Panel();
        p.setLayout (new GridLayout(0,2));
        p.setBackground(Color.gray);
        p.add(gridButton = new Button("Show Grid"));
        p.add(okButton   = new Button("OK"));

        // Frame's default BorderLayout places the buttons below the canvas, which takes the
        // remaining space.
        add ("South", p);
        add ("Center",rCv);
    }

}
//======== end Result Frame ==========
