/*
 * Shows the selected data set as a two-column spreadsheet on a framed panel. The constructor sets
 * up the SpreadSheet, hooks an HS_DataValidator to its key events and calls loadData. loadData
 * fills the cells, title and footer from target's resource text, and can be called again later to
 * switch data sets. Painting is double-buffered: the frame is drawn into an off-screen image and
 * then copied to the screen, while the sheet, as a child component, paints itself.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

class DataPanel extends Panel implements ActionListener, ClipboardOwner {

    private Image buff_image = null;
    private Graphics bg;
    SpreadSheet ssdata;
    Canvas dl;
    HS_DataValidator validator;
    private Clipboard clipboard;

    twovar target;
    private String savedInput;
    
    public DataPanel(twovar t) {

        super();
        target = t;
        setLayout(new FlowLayout());
        setBackground(target.PltColor);

        ssdata = new SpreadSheet("", 10, 2, 90, 20, 480, -1);
        ssdata.border = false;
        ssdata.bgColor = target.BckColor;
        ssdata.scroller_control(1,1);
        ssdata.setTrashIcon(t.trash);
        // The validator is kept in a field as well as registered, and is built with this panel so
        // its key handling can trigger repaints here.
        ssdata.addKeyListener(validator = new HS_DataValidator(this));
                
        // Cells, title and footer are filled before the sheet is added, so the first display
        // already shows data.
        loadData();

        this.add(ssdata);

    }

    //to implement ClipboardOwner interface
    public void lostOwnership(Clipboard clip, Transferable trans) {
    }

    public String getData() {
        return ssdata.data;
    }

    public void loadData() {

        String theData = target.getDatafromResource();
        ssdata.colLabels = "A,B";
        // Empty text takes the else branch, which loads one blank row and clears the title and
        // footer.
        if (theData.length() > 0) {
            StringTokenizer t = new StringTokenizer(theData, "\n\r");
            // Both newline characters are delimiters, so blank lines are not counted. For example,
            // 25 data lines with 10 rows give scroller_upper 15, and fewer lines than rows give a
            // negative value.
            ssdata.scroller_upper = t.countTokens() - ssdata.rows;
            StringTokenizer d = new StringTokenizer(t.nextToken(), "\t,");
            // The first line is read as two header names split on tab or comma. It must hold at
            // least two fields, or nextToken throws NoSuchElementException.
            ssdata.footer = "column A = " + d.nextToken() + ", column B = " + d.nextToken();
            ssdata.title = target.dataDescription[target.cds];
            ssdata.dataoffset = 1;
            ssdata.loadCells(theData, 0);
        } else {
            ssdata.dataoffset = 1;
            ssdata.loadCells("\t\n", 0);
            ssdata.title = "";
            ssdata.footer = "";
            ssdata.scroller_control(1,100);
        }

    }

    /**
     * Skipping the default clear-then-paint avoids flicker, because paint covers the whole area
     * from the buffer.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {

        // The buffer is created once, at the size seen on the first paint, and reused after that.
        if (buff_image == null) {
            buff_image = createImage(getSize().width, getSize().height);
        }

        int pw = ssdata.getSize().width;
        int w = this.getSize().width;
        int ph = ssdata.getSize().height;
        int h = this.getSize().height;

        // Recentres the sheet on each paint; for example, a 500-wide panel and a 400-wide sheet
        // put it at x 50.
        ssdata.setLocation((w - pw) / 2, (h - ph) / 2);

        this.bg = buff_image.getGraphics();

        this.bg.setColor(target.PltColor);
        this.bg.fillRect(0, 0, getSize().width, getSize().height);

        this.bg.setColor(target.BckColor);
        // Leaves a 10-pixel strip of PltColor around a BckColor area; the two offset rectangles
        // below make a two-pixel black frame.
        this.bg.fillRect(10, 10, getSize().width - 19, getSize().height - 20);

        this.bg.setColor(Color.black);
        this.bg.drawRect(10, 10, getSize().width - 19, getSize().height - 20);
        this.bg.drawRect(9, 9, getSize().width - 17, getSize().height - 18);
        target.tc.drawPageBorder(this.bg, getSize().width, getSize().height);
        g.drawImage(buff_image, 0, 0, this);

        // Releases the buffer's Graphics; a new one is taken from the image on each paint.
        this.bg.dispose();
    }

    public void actionPerformed(ActionEvent evt) {
    }//end actionPerformed

    
}//end class
