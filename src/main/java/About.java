/*
 * Shows a small window with a title, a version line and a third text line painted straight onto
 * the frame, with a Thanks button along the bottom. The constructor stores the three strings and
 * lays out the button, and paint reads those strings on every repaint. Pressing Thanks or closing
 * the window disposes of the frame.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;

//======== About Frame ==========

class About extends Frame
  {

  String Version, What, When;

  Font textFont  = new Font ("SansSerif",Font.PLAIN, 14);
  Font smallFont = new Font ("SansSerif",Font.PLAIN, 12);
  Font titleFont = new Font ("SansSerif",Font.PLAIN, 24);

  Dimension d;

  Button thanksButton, menuButton;
  StatusBar sb;


  Color myBlue = new Color (0, 77, 156);
  Color myGray = new Color (210, 210, 210);

  public void paint (Graphics g)
    {

    // The size is read again on each paint, so the background and the bar follow any resize.
    d = size();
    g.setColor (myBlue);
    g.fillRect (0,0,d.width,d.height);

    g.setColor (myGray);
    // The gray fill starts at x=30, so only a 30-pixel blue stripe stays visible down the left
    // edge.
    g.fillRect (30,0,d.width,d.height);

    g.setColor (Color.black);

    g.setFont (titleFont);
    g.drawString (What, 40, 65);
    g.setFont (textFont);
    g.drawString ("This is Version "+Version, 30, 90);
    g.drawString ("by alex sample (alex@sample.example)", 30, 110);
    g.setFont (smallFont);
    g.drawString (When, 30, 140);

    // The bar is 10 pixels high and inset 40 pixels on each side, so on a 300-wide frame it runs
    // from x 40 to 260.
    g.fillRect (40, 150, d.width-80, 10);
    }

  public boolean handleEvent (Event evt)
    {
    switch (evt.id)
      {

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

    if ("Thanks".equals(op)) {
        // kill frame
        dispose();
        return true;
    }

    // Any other action is also reported as handled, which stops it from passing on to a parent.
    return true;
    }

  // constructor
  public About (String n, String v, String w)
    {

    What    = n;
    When    = w;
    Version = v;

    // Frame stuff

    setTitle("About: "+What);

    sb = new StatusBar();

    setLayout(new BorderLayout());
    add("South",thanksButton = new Button ("Thanks"));

    // pack sizes the frame to the button alone, because the painted text adds nothing to the
    // layout's preferred size.
    pack();
    validate();
    }

  }
//======== end About Frame ==========
