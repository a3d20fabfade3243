/*
 * Paints the owning Result's image at the top-left corner. When that Result's grid flag is on, it
 * adds black lines at the piece boundaries, using the puzzle's piece size and its grid counts.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

//======== Result-Canvas ==========

public class ResultCanvas extends Canvas {

    Result rs;

    public void paint (Graphics g)
    {
        // draw Result
        g.drawImage(rs.imgRes, 0, 0, this);

        if (rs.grid) {
            // draw grid
            g.setColor(Color.black);

            // Vertical lines fall at i*imgSize[0] for i below rows, and horizontal lines at
            // j*imgSize[1] for j below cols, so no line is drawn on the far right or bottom edge.
            for (int j = 0; j < rs.pz.cols; j++) {
                for (int i = 0; i < rs.pz.rows; i++) {

                    // ... borders
                    g.drawLine(i*rs.pz.imgSize[0], 0, i*rs.pz.imgSize[0], rs.pz.cols*rs.pz.imgSize[1]);

                }

                // ... borders
                g.drawLine(0, j*rs.pz.imgSize[1], rs.pz.rows*rs.pz.imgSize[0], j*rs.pz.imgSize[1]);
            }
        }
    }

    public ResultCanvas(Result r)
    {
        rs = r;
    }
}
//======== end Result-Canvas ==========
