/*
 * Draws a puzzle's grid of pieces into an offscreen image and then copies that image to the screen
 * in one step. Piece images, grid counts, piece size, drag state and finish flags all come from
 * the shared puzzle object. The drawing loop also writes the puzzle's xPos and yPos as it goes.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

//======== Puzzle-Canvas ==========

public class PuzzleCanvas extends Canvas {

    private Image osImage;
    Graphics osGraphics;

    puzzle pz;

    Font titleFont  = new Font ("SansSerif",Font.PLAIN, 24);

    public void paint(Graphics g)
    {
        // Sending paint through update gives both one drawing path, and this update does not clear
        // the canvas first.
        update(g);
    }

    public void update(Graphics g)
    {

        // The buffer is created on the first update, at the canvas size of that moment, and is
        // reused afterwards.
        if (osGraphics==null){

            Dimension dim = size();

            osImage = createImage(dim.width,dim.height);

            osGraphics = osImage.getGraphics();
        }

        // draw all subimages
        for (int j = 0; j < pz.cols; j++) {
            for (int i = 0; i < pz.rows; i++) {

                // i steps horizontally and j vertically, so with imgSize[0]=50 the piece at i=2
                // lands at x=100.
                pz.xPos = i*pz.imgSize[0];
                pz.yPos = j*pz.imgSize[1];

                osGraphics.setColor(Color.black);

                osGraphics.drawImage(pz.img[j][i].getImage(), pz.xPos, pz.yPos, this);

                // ... borders
                osGraphics.drawLine(i*pz.imgSize[0], 0, i*pz.imgSize[0], pz.cols*pz.imgSize[1]);

            }
            // ... borders
            osGraphics.drawLine(0, j*pz.imgSize[1], pz.rows*pz.imgSize[0], j*pz.imgSize[1]);
        }

        // A piece being moved is drawn at X, Y on top of the grid. The strip below the grid is
        // then cleared, for example from y=200 when cols=4 and imgSize[1]=50.
        if (pz.move) {
                osGraphics.drawImage(pz.imgToDraw.getImage(), pz.X, pz.Y, this);
                osGraphics.clearRect(0,
                                     pz.cols*pz.imgSize[1],
                                     pz.aWidth,
                                     pz.aHeight - pz.cols*pz.imgSize[1]);
        }

        if (pz.finished && pz.successRoot) {
            osGraphics.setColor(Color.red);

            osGraphics.setFont (titleFont);
            FontMetrics fm = osGraphics.getFontMetrics();

            int w = fm.stringWidth("Congratulations");
            int h = fm.getHeight();

            // The cleared box starts 5 pixels left of the text and h+10 above its baseline at 140,
            // which leaves a margin around the message.
            osGraphics.clearRect(15, 140-h-10, w+10, h+20);
            osGraphics.drawString("Congratulations", 20, 140);
        }

        g.drawImage(osImage, 0, 0, this);
    }

    public PuzzleCanvas(puzzle p, int width, int height)
    {
        pz = p;
    }

}

//======== end Puzzle-Canvas ==========
