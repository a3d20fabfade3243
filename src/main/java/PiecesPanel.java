import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;

//======== Pieces Panel-Class ==========

class PiecesPanel extends Panel {

    TextField textField;
    Scrollbar slider;
    Panel panel;
    String title;

    int min = 2;
    int max;

    StatusBar sb;

    public boolean handleEvent (Event evt)
    {
        // Any slider event copies the slider value into the text field unchecked, because the
        // Scrollbar already keeps it within its range.
        if (evt.target instanceof Scrollbar) {
            textField.setText(String.valueOf(slider.getValue()));
            sb.showStatus("Click \"Update Image\" now to update the image");

        } else if (evt.target instanceof TextField && evt.id == Event.ACTION_EVENT) {
            setSliderValue (getValue());

            sb.showStatus("Click \"Update Image\" now to update the image");
        }

        return super.handleEvent(evt);
    }

    // gets value from textfield ==> returns integer value
    int getValue()
    {
        int v;

        try{

            // Text beyond max or below min is clamped; with min 2 and max 10, "15" becomes 10 and
            // "0" becomes 2.
            v = Integer.valueOf(textField.getText()).intValue();
            if (v > max) {
                v = max;
            }

            if (v < min) {
                v = min;
            }
        } catch (NumberFormatException n) {
            // Non-numeric text falls back to min.
            v = min;
        }

        // The clamped value is written back to both field and slider, so the text field never
        // keeps an out-of-range entry.
        setValue (v);

        return v;
    }

    // sets value to textfield & value-slider
    void setValue (int v)
    {
        setSliderValue (v);

        textField.setText(String.valueOf(v));

        sb.showStatus("NOW!!!");
    }

    // sets value-slider
    void setSliderValue (int v)
    {
        // This clamps again so that callers like the constructor can pass raw values.
        if (v > max)
            v = max;
        if (v < min)
            v = min;
        slider.setValue (v);
    }


    // Constructor
    public PiecesPanel(String t, int m, int value)
    {

        max = m;
        title = t;

        sb = new StatusBar();
        panel = new Panel();

        setLayout (new GridLayout (0,1));
        panel.setLayout (new FlowLayout());

        add (new Label(title, Label.CENTER));

        // The text field shows the raw value, but the slider below is clamped, so the two can
        // differ until the user edits one.
        textField = new TextField(String.valueOf(value), 2);
        panel.add(textField);
        // The slider starts at min and is moved to the requested value right after. Its maximum is
        // one past max, since the visible amount of 1 is taken off the highest value it reaches.
        slider = new Scrollbar (Scrollbar.HORIZONTAL, min, 1, min, max+1);
        panel.add (slider);

        add (panel);

        // default-value
        setSliderValue (value);
    }
}

//======== end Pieces Panel-Class ==========
