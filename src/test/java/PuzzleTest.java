/*
 * These tests write a 120x90 picture and an HTML page into a temporary folder, host the puzzle
 * applet through AppletViewer, and wait until every piece is loaded and the board is painted. Each
 * test then drives the applet on the AWT event thread, either by calling its mouse handlers or by
 * sending button, text field and slider events. The tests check the board through the img slots,
 * the pieces' positions and the status label. Every frame is disposed after each test so that
 * popups from one test do not show up in the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The applet is hosted through stubs/AppletViewer on a page and picture written here, as the
    start command hosts it, and driven through its own handlers on the AWT event thread. The
    board is 4 rows across and 3 colums down a 120x90 picture: 12 pieces of 30x30.
    --------------------------------------------------------------------*/
public class PuzzleTest
{
/**
 * Gives each test a fresh folder for pic.png and page.html, which is removed after the test.
 */
@Rule public TemporaryFolder dir = new TemporaryFolder();
puzzle pz;

void open(String result) throws Exception
{
    // Piece z is grey z*0x101010, so a drawn piece shows which one it is.
    BufferedImage pic = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
    // The piece index is column plus row times 4. For example, pixel (45,35) lies in piece 1+1*4=5
    // and gets grey 0x505050.
    for (int x = 0; x < 120; x++) for (int y = 0; y < 90; y++) pic.setRGB(x, y, (x/30 + y/30*4) * 0x101010);
    ImageIO.write(pic, "png", dir.newFile("pic.png"));
    File page = dir.newFile("page.html");
    Files.write(page.toPath(), ("<applet code=\"puzzle.class\" width=400 height=300>"
        + "<param name=\"rows\" value=\"4\"><param name=\"cols\" value=\"3\">"
        + "<param name=\"maxPieces\" value=\"8\"><param name=\"Image\" value=\"pic.png\">"
        + "<param name=\"result\" value=\"" + result + "\"></applet>").getBytes("UTF-8"));
    // The cast holds because AppletViewer strips ".class" from the code attribute and builds that
    // class. open returns right after start(), while pieces may still be loading.
    pz = (puzzle) AppletViewer.open(page).applet;
    // run() shows this hint once every piece is loaded; the canvas has its buffer once painted.
    for (long end = System.currentTimeMillis() + 10000;
         pz.pCv.osGraphics == null || !status().startsWith("Click on one piece"); Thread.sleep(50))
        assertTrue("the board never painted", System.currentTimeMillis() < end);
}

@After
public void close() throws Exception
{
    // Disposes the applet's frame and any About, Result or Yippea window on the event thread, so
    // showing() starts clean in the next test.
    onEdt(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
}

static void onEdt(Runnable r) throws Exception
{
    // invokeAndWait blocks until the runnable has run, so the assertions after each call see its
    // effects.
    EventQueue.invokeAndWait(r);
}

/** A button's action event goes up to the frame or applet that handles it, as a click's does. */
static void click(Button b) throws Exception
{
    // Dispatching the event directly skips the real mouse. The label is the action command, as a
    // pressed button sends it.
    onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
}

static void enter(PiecesPanel pp, String text) throws Exception
{
    onEdt(() -> {
        pp.textField.setText(text);
        // The action event is what pressing Enter in the field sends, after the text is set.
        pp.textField.dispatchEvent(new ActionEvent(pp.textField, ActionEvent.ACTION_PERFORMED, text));
    });
}

static boolean showing(Class<?> c)
{
    // isShowing leaves out frames that were hidden or disposed, which getFrames still returns.
    for (Frame f : Frame.getFrames())
        if (c.isInstance(f) && f.isShowing()) return true;
    return false;
}

String status()
{
    // The status bar's first component is the Label that carries the hint text.
    return ((Label) pz.sb.getComponent(0)).getText();
}

// Slot z is img[z/rows][z%rows], the order in which shuffle numbers corrPos.
PuzzleImage slot(int z) { return pz.img[z / pz.rows][z % pz.rows]; }
/**
 * Gives the centre pixel of slot z. For example, z=5 with 4 rows and 30-pixel pieces gives
 * x=1*30+15=45.
 */
int x(int z)            { return z % pz.rows * pz.imgSize[0] + pz.imgSize[0]/2; }
int y(int z)            { return z / pz.rows * pz.imgSize[1] + pz.imgSize[1]/2; }

void drag(int from, int to) throws Exception
{
    onEdt(() -> {
        // The three handlers run in one event-thread turn, in the order a real drag delivers them,
        // with null for the Event and only the coordinates passed.
        pz.mouseDown(null, x(from), y(from));
        pz.mouseDrag(null, x(to), y(to));
        pz.mouseUp(null, x(to), y(to));
    });
}

int[] positions()
{
    int[] p = new int[pz.rows * pz.cols];
    // p[z] is the position of the piece that slot z holds, so the board is solved when p[z]==z for
    // every z.
    for (int z = 0; z < p.length; z++) p[z] = slot(z).getPos();
    return p;
}

static void assertPermutation(int[] p, int first)
{
    // Sorting a clone keeps p unsorted for the failure message. For example, {2,0,1} with first 0
    // sorts to {0,1,2} and passes.
    int[] sorted = p.clone();
    Arrays.sort(sorted);
    // A duplicate or gap shifts a sorted entry off i+first, so each value must appear exactly
    // once.
    for (int i = 0; i < sorted.length; i++) assertEquals(Arrays.toString(p), i + first, sorted[i]);
}

boolean solved()
{
    for (int z = 0; z < pz.rows * pz.cols; z++)
        if (slot(z).getPos() != z) return false;
    return true;
}

/*-------------------------------------------------------------------- jobs */

@Test
public void startReadsThePageAndCutsAShuffledBoard() throws Exception
{
    open("root");
    assertEquals(4, pz.rows);
    assertEquals(3, pz.cols);
    assertEquals(8, pz.maxPieces);
    assertTrue(pz.successRoot);
    assertFalse(pz.successPopup);
    assertEquals(3, pz.img.length);
    assertEquals(4, pz.img[0].length);
    assertEquals(30, pz.imgSize[0]);
    assertEquals(30, pz.imgSize[1]);
    assertPermutation(positions(), 0);
}

@Test
public void droppingAPieceOnAnotherSwapsThem() throws Exception
{
    open("root");
    Image a = slot(0).getImage(), b = slot(5).getImage();
    int pa = slot(0).getPos(), pb = slot(5).getPos();
    drag(0, 5);
    assertSame(b, slot(0).getImage());
    assertSame(a, slot(5).getImage());
    assertEquals(pb, slot(0).getPos());
    assertEquals(pa, slot(5).getPos());
    // The image and position move with the piece, while corrPos stays with the slot.
    assertEquals(0, slot(0).getCorrPos());
    assertEquals(5, slot(5).getCorrPos());
    int right = 0;
    for (int z = 0; z < 12; z++) if (slot(z).getPos() == z) right++;
    // The count is taken after the swap, so the hint must report that new number.
    assertTrue(status(), status().startsWith("You've got " + right + " out of 12 right"));

    // Swapping back draws each slot into the board's buffer with the piece it now holds.
    BufferedImage buf = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
    onEdt(() -> {
        pz.mouseDown(null, x(0), y(0));
        // The buffer is swapped in after mouseDown picks up slot 0. This way only the redraw from
        // moving onto slot 5, which swaps back, lands in buf.
        pz.pCv.osGraphics = buf.getGraphics();
        pz.moveTo(x(5), y(5));
    });
    // The mask drops the alpha byte that getRGB returns. The grey then names the piece drawn
    // there.
    assertEquals(pa * 0x101010, buf.getRGB(x(0), y(0)) & 0xffffff);
    assertEquals(pb * 0x101010, buf.getRGB(x(5), y(5)) & 0xffffff);
}

@Test
public void puttingEveryPieceHomeFinishesWithThePopup() throws Exception
{
    open("popup");
    for (int z = 0; z < 12; z++) {
        int from = z;
        while (slot(from).getPos() != z) from++;
        // A piece already home needs no drag.
        if (from != z) drag(from, z);
    }
    assertTrue(pz.finished);
    assertEquals("Finished! Congratulations.", status());
    assertTrue(showing(Yippea.class));
}

@Test
public void aboutOpensAndThanksClosesIt() throws Exception
{
    open("root");
    click(pz.aboutButton);
    assertTrue(pz.ab.isShowing());
    click(pz.ab.thanksButton);
    assertFalse(pz.ab.isShowing());
}

@Test
public void showResultTogglesWithItsGridAndOkClosesIt() throws Exception
{
    open("root");
    click(pz.resultButton);
    assertTrue(pz.rs.isShowing());
    assertEquals("Hide Result", pz.resultButton.getLabel());
    click(pz.resultButton);
    assertFalse(pz.rs.isShowing());
    assertEquals("Show Result", pz.resultButton.getLabel());

    click(pz.resultButton);
    click(pz.rs.gridButton);
    assertTrue(pz.rs.grid);
    assertEquals("No Grid", pz.rs.gridButton.getLabel());
    click(pz.rs.gridButton);
    assertFalse(pz.rs.grid);
    assertEquals("Show Grid", pz.rs.gridButton.getLabel());
    click(pz.rs.okButton);
    assertFalse(pz.rs.isShowing());
    assertEquals("Show Result", pz.resultButton.getLabel());
}

@Test
public void shuffleLeavesASolvedBoardUnsolved() throws Exception
{
    open("root");
    onEdt(() -> {
        // Sets a solved board on the event thread, so Shuffle has to move pieces away from home.
        for (int z = 0; z < 12; z++) slot(z).setPos(z);
        pz.finished = true;
    });
    click(pz.shuffleButton);
    assertFalse(pz.finished);
    assertPermutation(positions(), 0);
    assertFalse(solved());

    // A single piece is always home, so Shuffle must not wait for it to leave.
    onEdt(() -> pz.rows = pz.cols = 1);
    // Runs on a separate daemon thread so that a hang can be timed out by join without blocking
    // the event thread or keeping the JVM alive.
    Thread t = new Thread(() -> pz.handleEvent(new Event(pz.shuffleButton, Event.ACTION_EVENT, "Shuffle")));
    t.setDaemon(true);
    t.start();
    t.join(5000);
    assertFalse("Shuffle hangs on one piece", t.isAlive());
    assertEquals(1, pz.img.length * pz.img[0].length);
}

@Test
public void rowsAndColumsRecutThePictureOnUpdateImage() throws Exception
{
    open("root");
    onEdt(() -> {
        // The adjustment event is dispatched by hand, with the value set just before it, as a
        // user's slider move would deliver it.
        pz.ppRows.slider.setValue(6);
        pz.ppRows.slider.dispatchEvent(new AdjustmentEvent(pz.ppRows.slider,
            AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 6));
    });
    assertEquals("6", pz.ppRows.textField.getText());
    assertEquals("Click \"Update Image\" now to update the image", status());
    enter(pz.ppCols, "15");
    // 15 is above maxPieces, which is 8, so the field and the slider both end at 8.
    assertEquals("8", pz.ppCols.textField.getText());
    assertEquals(8, pz.ppCols.slider.getValue());
    // The new counts take effect only when Update Image is clicked.
    assertEquals(4, pz.rows);

    click(pz.newPieces);
    assertEquals(6, pz.rows);
    assertEquals(8, pz.cols);
    assertEquals(8, pz.img.length);
    assertEquals(6, pz.img[0].length);
    // Piece size is picture size over the count, with integer division: 120/6=20 and 90/8=11.
    assertEquals(20, pz.imgSize[0]);
    assertEquals(11, pz.imgSize[1]);
    assertPermutation(positions(), 0);
    assertFalse(solved());

    enter(pz.ppRows, "x");
    enter(pz.ppCols, "0");
    click(pz.newPieces);
    // A non-number and zero both end up as 2 for rows and columns.
    assertEquals(2, pz.rows);
    assertEquals(2, pz.cols);
    assertEquals("2", pz.ppRows.textField.getText());
}

/*-------------------------------------------------------------------- rules */

@Test
public void checkResultHintsByHowManyPiecesAreRight() throws Exception
{
    open("root");
    String[] hint = { "Come on!", "getting there...", "ONE more..." };
    // Each pair is {pieces right, hint index}: 5 gives the first hint, 6 and 8 the second, and 9
    // the third. Position -1 marks every other slot as wrong.
    int[][] bands = { {5,0}, {6,1}, {8,1}, {9,2} };
    for (int[] b : bands) {
        for (int z = 0; z < 12; z++) slot(z).setPos(z < b[0] ? z : -1);
        assertFalse(pz.checkResult());
        assertEquals("You've got "+b[0]+" out of 12 right ["+b[0]+"/12]. "+hint[b[1]], status());
    }
    for (int z = 0; z < 12; z++) slot(z).setPos(z);
    // With all 12 pieces right, checkResult returns true and the status still ends with the last
    // hint.
    assertTrue(pz.checkResult());
    assertTrue(status(), status().endsWith("ONE more..."));
}

@Test
public void makeRandomGivesAPermutationOfOneToMax() throws Exception
{
    // makeRandom is called on a bare instance that was never hosted. Every max from 1 to 30 must
    // give each value 1..max once.
    puzzle p = new puzzle();
    for (int max = 1; max <= 30; max++)
        assertPermutation(p.makeRandom(max), 1);
}

}
