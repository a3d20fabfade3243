import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

public class puzzle extends Applet implements Runnable
{
static final String version = "1.0.11";
static final String date = "Feb. 2001";
int number;
int xPos=0,yPos=0,rows,cols,i_old,j_old,X=10,Y=10,randNr[],aWidth, aHeight,maxPieces=30;
int imgSize[] = new int[2];
String imageFile,imageDir=null;
boolean move=false, finished = false, successPopup = false, successRoot = true;
Rectangle r,pieces;
PuzzleImage img[][],imgToDraw;
Image startImage=null;
PuzzleCanvas pCv;
Thread myThread;
Graphics osGraphics;
Button resultButton,aboutButton,shuffleButton,newPieces;

Frame frame;
MediaTracker mt=null;
Result rs ;
StatusBar sb = new StatusBar(); 
About ab = new About("puzzle.java", version,date);
PiecesPanel ppRows,ppCols;

/** public Info maps to the PARAM-Tag of your Applet in you HTML-file
    getParameterInfo - gets the available Parameters
    --------------------------------------------------------------------*/
public String[][] getParameterInfo()
{
String[][] cInfo =
    {
        { "rows",   "int",     "number of rows on startup" },
        { "cols",   "int",     "number of colums on startup" },
        { "maxPieces",   "int",     "maximum Number of Pieces" },
        { "Image",  "urls",     "where we get our image from"   },
        { "result",  "String",     "one of 'popup' 'root' or 'none'"   }
    };
    return cInfo;
}

/** getAppletInfo
    --------------------------------------------------------------------*/
public String getAppletInfo()
{
    return "A simple puzzle-game to use with gif or jpeg \nImages (Free Software (GPL) by alex sample \"alex@puzzle.example\")";
}

/** init
    --------------------------------------------------------------------*/
public void init()
{
    String s;

    // Integer.valueOf throws if one of these parameters is missing or not a number, so the page
    // must supply all five.
    rows = Integer.valueOf(getParameter("rows")).intValue();
    maxPieces = Integer.valueOf(getParameter("maxPieces")).intValue();
    cols = Integer.valueOf(getParameter("cols")).intValue();
    aWidth = Integer.valueOf(getParameter("width")).intValue();
    aHeight = Integer.valueOf(getParameter("Height")).intValue();
    imageFile=getParameter("Image");
    s=getParameter("result");
    // "popup" enables only the popup and "root" only the root message. "none" or any other value
    // turns both off. With no parameter the field defaults apply: root on, popup off.
    if (s!=null){
        if (s.equalsIgnoreCase("popup"))    successPopup=true;
        else                    successPopup=false;
        if (s.equalsIgnoreCase("root"))     successRoot=true;
        else                    successRoot =false;
        if (s.equalsIgnoreCase("none"))    {
            successRoot =false;
            successPopup=false;
        }
    }
    initImg();
    pCv= new PuzzleCanvas(this,pieces.width,pieces.height);
    setBackground(Color.white);
    Font f=new Font("SansSerif",Font.PLAIN,12);

        ppRows=new PiecesPanel("Rows",maxPieces,rows);
        ppCols=new PiecesPanel("Colums",maxPieces,cols);
        ppRows.sb=ppCols.sb=sb;
        Panel southPanel=new Panel();
        Panel eastPanel=new Panel();
        newPieces = new Button("Update Image");

    setFont(f);
        eastPanel.setBackground(Color.gray);
        southPanel.setBackground(Color.gray);
        this.setLayout(new BorderLayout());
        eastPanel.setLayout(new GridLayout(0,1));
        eastPanel.add(aboutButton      = new Button("About"));
        eastPanel.add(resultButton     = new Button("Show Result"));
        eastPanel.add(shuffleButton    = new Button("Shuffle"));

	    	GridBagLayout gbl    = new GridBagLayout();
		    GridBagConstraints gbc    = new GridBagConstraints();
		    southPanel.setLayout(gbl);
		    gbc.gridwidth = GridBagConstraints.REMAINDER;  
            gbc.anchor = GridBagConstraints.WEST;

            gbl.setConstraints(sb,gbc);     
            southPanel.add(sb);
            gbc.gridwidth = 1;              
		    gbl.setConstraints(ppRows, gbc);
		    southPanel.add(ppRows);
		    gbc.gridwidth = GridBagConstraints.RELATIVE;
		    gbl.setConstraints(ppCols, gbc);
		    southPanel.add(ppCols);
		    gbc.gridwidth = GridBagConstraints.REMAINDER;
		    gbl.setConstraints(newPieces, gbc);
		    southPanel.add(newPieces);

        this.add("East",eastPanel);
        this.add("South",southPanel);
        this.add("Center",pCv);
        this.validate();
    frame.validate(); 
}
/*--------------------------------------------------------------------
 * initImg()
 *      initImg reads in the image and puts it into img[][]
 -------------------------------------------------------------------*/

public void initImg()
{
    Container    ctnr;

    startImage = getImage(getCodeBase(),imageFile);
    MediaTracker mt=new MediaTracker(this);
    mt.addImage(startImage,0);
    // Waiting for the whole image is required, since getWidth and getHeight return -1 until it has
    // loaded.
    try { mt.waitForAll();  } 
    catch (InterruptedException e){}
    rs = new Result(startImage,this);
    pieces= new Rectangle(0,0,startImage.getWidth(this),
                                startImage.getHeight(this));
    img=splitImage(startImage,rows,cols);

    // This walks up the container tree to the enclosing Frame, which is then used for all cursor
    // changes.
    for (ctnr=getParent(); !(ctnr instanceof Frame);   
    ctnr=ctnr.getParent());
    frame=(Frame) ctnr; 
    this.validate();
    frame.validate(); 

} // initImg

/*--------------------------------------------------------------------
 * splitImage(Image image,int rowCount, int colCount)
 *      splitImage cuts the image piece by piece and saves this into
 *      a double-array{} named img[]
 *      @image      what image should be splitet
 *      @rowCount   number of rows
 *      @colCount   number of cols
 *      @returns    double-array with given cuts + a shuffle at the end
 -------------------------------------------------------------------*/

public PuzzleImage[][] splitImage(Image image,int rowCount, int colCount)
{
    // Each cut resets the solved flag, so a fresh split is never treated as finished.
    finished=false;
    mt  =   new MediaTracker(this);
    // The first index runs down the image (colCount) and the second across it (rowCount). Every
    // other loop over img keeps this [cols][rows] order.
    img=new PuzzleImage[colCount][rowCount];
    number=rowCount*colCount;
    // The piece size is rounded down, so edge pixels can be dropped: a 305-pixel-wide image with 3
    // across gives 101-pixel pieces and loses 2 pixels. Here rowCount counts pieces across the
    // width and colCount pieces down the height.
    imgSize[0]=image.getWidth(this)/rowCount;
    imgSize[1]=image.getHeight(this)/colCount;
    r = new Rectangle(0,0,imgSize[0],imgSize[1]);

    for (int j=0; j<colCount; j++)
    {
        for (int i=0;i<rowCount;i++)
        {
            xPos=i*imgSize[0];
            yPos=j*imgSize[1];

            CropImageFilter cFilter   = new CropImageFilter(xPos,yPos,imgSize[0],imgSize[1]);
            FilteredImageSource fis   = new FilteredImageSource(image.getSource(), cFilter);
            img[j][i]       = new PuzzleImage(createImage( fis ));
            // Pieces are registered with the tracker so run() and "Update Image" can wait until
            // every crop is ready before drawing.
            mt.addImage(img[j][i].getImage(),0);
        } //for
    } //for
    img=shuffle(img);
    return img;
} //splitImage

/*--------------------------------------------------------------------
 * makeRandom(int max)
 *      calculate <max> random Numbers!
 *
 *       @max           get max Random Numbers
 *       @returns       array containing random Numbers
 -------------------------------------------------------------------*/
public int[] makeRandom(int max){
	// The result is a permutation of 1..max, 1-based, so callers subtract 1. Unset slots of zfl
	// are 0, and 0 is always bumped, so they never count as taken.
	int zfl[]=new int[max+1],zf[]=new int[max],k=0,m=0;

	for (k=0;k<max;k++) {
 		zf[k]=(int) (Math.random()*max);
 		for (m=1;m<=max;m++) {
			// A duplicate or a zero is bumped by one, wrapping from max back to 1. Setting m to 0
			// restarts the scan, so the new value is checked against every earlier pick. With
			// max=4 the result is some ordering of 1,2,3,4.
			if  (( zf[k]==zfl[m-1]) || (zf[k]==0)){
		  		zf[k]=zf[k]+1;
		  	if (zf[k]>max) zf[k]=1;
		  	m=0;
			}
 		} 
 		zfl[k]=zf[k];
 	}
 return  zf;
}

/*--------------------------------------------------------------------
 * shuffle(PuzzleImage tImg[][])
 *      get random Numbers to shuffle our image
 *       @tImg          array containing the image pieces
 *       @returns       array containing shuffled image
 -------------------------------------------------------------------*/
public PuzzleImage[][] shuffle(PuzzleImage tImg[][]){
    finished     = false;
    int z        = 0;
    PuzzleImage[] tmp= new PuzzleImage[number];      
    randNr = makeRandom(number);

    for (int i=0;i<cols;i++)
        for (int j=0;j<rows;j++){        
            // The current images are copied out first, so the refill below never reads a slot it
            // has already overwritten.
            tmp[z]=new PuzzleImage(tImg[i][j].getImage());
            z++;
        }

    z=0;
    for (int i=0;i<cols;i++){
        for (int j=0;j<rows;j++){
            // corrPos is the slot index z and pos is the original index of the piece placed there.
            // A piece is correct exactly when the two match.
            tImg[i][j]=new PuzzleImage(tmp[randNr[z]-1].getImage());
            tImg[i][j].setCorrPos(z);
            tImg[i][j].setPos(randNr[z]-1);
            z++;
        }
    }
    tmp=null;
    return tImg;
}

/*--------------------------------------------------------------------
 * start/run/stop this starts the Thread for Drawing.
  --------------------------------------------------------------------*/
public void start()
{
    if (myThread==null)
    {
        myThread=new Thread(this);
        myThread.start();
    }
}

/**
 * The first repaint shows whatever is ready. The second runs once the tracker reports every piece
 * loaded.
 */
public synchronized void run()
{
   pCv.repaint(); // first repaint & wait for complete Media
   frame.setCursor(Frame.WAIT_CURSOR);
   if (mt!=null)
        try {mt.waitForAll();} catch (InterruptedException e){} 
   pCv.repaint();
   sb.showStatus("Click on one piece and drag it to the correct location");
   frame.setCursor(Frame.DEFAULT_CURSOR);
}

public void stop()
{
    // Clearing myThread lets the next start() create a new drawing thread.
    osGraphics    = null;
    myThread  = null; 
}

/*--------------------------------------------------------------------
 * locatePos( int x, int y )
 *    get absolute Position of image on pos (x, y)
 --------------------------------------------------------------------*/
public PuzzleImage locatePos(int x,int y)
{
    for (int j=0; j<cols; j++)
        for (int i=0;i<rows;i++)
        {
            xPos=i*imgSize[0];
            yPos=j*imgSize[1];
            Rectangle tmpR= new Rectangle(xPos,yPos,imgSize[0],imgSize[1]);
            if (tmpR.inside(x,y))
            {
                // i_old and j_old are stored swapped against the loop variables so that
                // img[i_old][j_old] uses the same [cols][rows] order as img[j][i].
                r=tmpR;i_old=j;j_old=i;
                return (img[j][i]);
            } //if
        } //for
    // A miss picks the top-left piece, so r, i_old and j_old are set to its slot as well.
    r=new Rectangle(0,0,imgSize[0],imgSize[1]);i_old=0;j_old=0;
    return (img[0][0]);
}

/*--------------------------------------------------------------------
 * moveTo( int x, int y )
 *    swap the piece under (x, y) with the one picked up last
 --------------------------------------------------------------------*/
public void moveTo(int x,int y)
{
    for (int i=0; i<cols; i++)
        for (int l=0;l<rows;l++)
        {
            xPos=l*imgSize[0];
            yPos=i*imgSize[1];
            Rectangle tmpR= new Rectangle(xPos,yPos,imgSize[0],imgSize[1]);
            if (tmpR.inside(x,y))
            {
                PuzzleImage tw=new PuzzleImage(img[i][l].getImage()); //orig
    // Image and pos are swapped together, while corrPos stays with the slot. This is what lets
    // checkResult compare slot against content.
    tw.setPos(img[i][l].getPos());      
                img[i][l].setPos(img[i_old][j_old].getPos());
                img[i][l].setImage(img[i_old][j_old].getImage());
                img[i_old][j_old].setImage(tw.getImage());
                img[i_old][j_old].setPos(tw.getPos());
                // Both slots are drawn into the canvas's off-screen buffer at once, ahead of the
                // repaint triggered in mouseUp.
                pCv.osGraphics.drawImage(img[i][l].getImage(),tmpR.x,tmpR.y,this);
                pCv.osGraphics.drawImage(img[i_old][j_old].getImage(),r.x,r.y,this);
                tw=null;
            } //if
    } //for
} //moveTo


/** Mouse handling
    mouseDown    = click on the interesting picture
    mouseDrag       = move around on inside the Image-Display
    mouseUp      = drop there (we probe the position and change
    img[x][y] )
    --------------------------------------------------------------------*/
public boolean mouseDown(Event evt, int x, int y)
{
    if ( pieces.inside(x,y) ) {
        frame.setCursor(Frame.HAND_CURSOR);
        imgToDraw=locatePos(x, y);
    } else  move=false;
    return true;
}

public boolean mouseDrag(Event evt, int x, int y)
{
    if ( pieces.inside(x,y) ) {
        move  = true;
        // These offsets centre the dragged piece on the cursor, e.g. for 100x80 pieces it is drawn
        // 50 left and 40 above the pointer.
        X   = x - imgSize[0]/2;
        Y   = y - imgSize[1]/2;
        pCv.repaint();
    } else move=false;
    return true;
}
public boolean checkResult(){
    int pTotal=0,pCorrect=0;
    for (int j=0; j<cols; j++)
        for (int i=0;i<rows;i++){
            pTotal++;
            if (img[j][i].getCorrPos() == img[j][i].getPos()) 
                pCorrect++;
        }
    // Hint bands for 12 pieces: fewer than 6 right gives "Come on", 6 to 8 "getting there", 9 to
    // 11 "ONE more". A full solve prints none of these; the caller posts its own message.
    if ((pTotal/2)  > pCorrect)
        sb.showStatus("You've got "+pCorrect+" out of "+pTotal+" right ["+pCorrect+"/"+pTotal+"]. Come on!");
    else if ((pTotal-4) >= pCorrect)
        sb.showStatus("You've got "+pCorrect+" out of "+pTotal+" right ["+pCorrect+"/"+pTotal+"]. getting there...");
    else if ((pTotal-1) >= pCorrect)
        sb.showStatus("You've got "+pCorrect+" out of "+pTotal+" right ["+pCorrect+"/"+pTotal+"]. ONE more...");

    if ( pTotal==pCorrect)
        return true;
    return false;
}

public boolean mouseUp(Event evt, int x, int y)
{
    if ( pieces.inside(x,y) )
    {
        move=false;
        frame.setCursor(Frame.WAIT_CURSOR);

        moveTo(x,y);
        pCv.repaint();
        if (checkResult() ){
            sb.showStatus("Finished! Congratulations.");    
            if (successPopup ){
                Yippea yip = new Yippea();
                yip.resize(400,180);
                yip.show();
            }
            // finished is set only after a full solve and is cleared again by any new split or
            // shuffle.
            finished=true;
        }
        frame.setCursor(Frame.DEFAULT_CURSOR);
    }
    else move=false;
    return true;
}

/** Button handling
    About, Shuffle, Show/Hide Result and Update Image
    --------------------------------------------------------------------*/
public boolean handleEvent(Event evt)
{
    Insets insets;
	switch(evt.id)  {
        case Event.ACTION_EVENT			:
            if ("About".equals(evt.arg)) {
                insets = ab.insets();
                ab.resize(380 + insets.left +insets.right,200+insets.top+insets.bottom);	
                ab.show();
                pCv.repaint();
            }
            if ("Shuffle".equals(evt.arg)){
                frame.setCursor(Frame.WAIT_CURSOR);
                splitImage (startImage,rows,cols);
                // A shuffle can land in the solved order by chance, especially with few pieces, so
                // it repeats until at least one piece is out of place. A single piece is always in
                // place, so it is not reshuffled.
                while (number>1 && checkResult()) {
                    sb.showStatus("shuffling again ....");
                    splitImage (startImage,rows,cols);
                }
                pCv.repaint();
                frame.setCursor(Frame.DEFAULT_CURSOR);
            }
            if ("Show Result".equals(evt.arg)){
                insets = rs.insets();
                rs.pack();
                // The window is sized to the pieced area rather than the full image, since
                // rounding in splitImage may trim edges. It gets 70 extra pixels of height plus
                // the frame insets.
                rs.resize(imgSize[0]*rows +  insets.left +insets.right,imgSize[1]*cols+70+insets.top+insets.bottom);	
                rs.show();
                rs.repaint();
                resultButton.setLabel("Hide Result");
                pCv.repaint();
            }
            if ("Hide Result".equals(evt.arg)){
                rs.hide();
                resultButton.setLabel("Show Result");
            }
            if ("Update Image".equals(evt.arg)){
                // The new counts are taken from the panels only on "Update Image", so changing the
                // panels alone leaves the board untouched.
                rows    = ppRows.getValue();                
                cols    = ppCols.getValue();                
                frame.setCursor(Frame.WAIT_CURSOR);
                // The tracker must finish every crop before checkResult and the repaint read the
                // new pieces.
                img=splitImage(startImage,rows,cols);
                if (mt!=null)
				    try {mt.waitForAll();} catch (InterruptedException e){} 
                while (number>1 && checkResult()) {
                    sb.showStatus("shuffling again ....");
                    splitImage (startImage,rows,cols);
                }
                pCv.repaint();
                frame.setCursor(Frame.DEFAULT_CURSOR);
            }
            break;

        default:
            break;
    }   
    return super.handleEvent(evt);
}

} // class end
