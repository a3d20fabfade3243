/*
 * Holds one puzzle piece's image together with three whole-number positions: its correct position,
 * its starting position and its current position. Each position stays zero until its setter is
 * called.
 */
import java.awt.Image;

//======== Image ==========

class PuzzleImage {

    Image img;
    int corrPos    = 0;
    int initialPos = 0;
    int pos        = 0;

    public void setImage(Image i)
    {
        img = i;
    }

    public Image getImage ()
    {
        return img;
    }

    public void setCorrPos (int i)
    {
        corrPos = i;
    }

    public void setPos (int i)
    {
        pos = i;
    }

    public int getPos ()
    {
        return pos;
    }

    public int getCorrPos ()
    {
        return corrPos;
    }

    public void setInitialPos (int v)
    {
        initialPos = v;
    }

    public PuzzleImage(Image i)
    {
        img = i;
    }

}

//======== end Image ==========
