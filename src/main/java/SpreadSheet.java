import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Editable sheet of rows x cols cells with a title, column labels, row numbers, a footer, a
 * vertical scroller and a trash icon that empties it. data holds the header lines and then one
 * tab-separated line for each row.
 */
class SpreadSheet extends Panel implements AdjustmentListener {

    public String title, footer = "", colLabels = "", data = "";
    public boolean border = true;
    public Color bgColor = Color.white;
    public int rows, cols, cellWidth, cellHeight;
    public int dataoffset = 0, scroller_lower = 1, scroller_upper = 1;

    private String header = "";
    private Vector<String[]> cells = new Vector<String[]>();
    private int ar = -1, ac = 0;            // active cell, none before a click
    int gridLeft, gridTop;
    private Dimension size;
    Scrollbar scroller;
    private Image trash;

    public SpreadSheet(String title, int rows, int cols, int cellWidth, int cellHeight,
                       int width, int height) {
        super();
        this.title = title;
        this.rows = rows;
        this.cols = cols;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        // a 30 pixel band for the title and trash icon, then the column labels and the cells
        gridTop = 30 + cellHeight;
        if (width < 0) width = cols * cellWidth + 96;
        if (height < 0) height = gridTop + rows * cellHeight + 30;
        size = new Dimension(width, height);
        gridLeft = (width - cols * cellWidth - 16) / 2;

        setLayout(null);
        scroller = new Scrollbar(Scrollbar.VERTICAL);
        scroller.setBounds(gridLeft + cols * cellWidth + 1, gridTop, 16, rows * cellHeight + 1);
        scroller.addAdjustmentListener(this);
        add(scroller);
        scroller_control(1, 1);
        setSize(size);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        setFocusTraversalKeysEnabled(false);
    }

    public Dimension getPreferredSize() {
        return size;
    }

    /**
     * The scroller gives the number of the first visible row, from lower to upper.
     */
    public void scroller_control(int lower, int upper) {
        scroller_lower = lower;
        scroller_upper = upper;
        scroller.setValues(lower, rows, lower, Math.max(upper, lower) + rows);
    }

    public void setTrashIcon(Image i) {
        trash = i;
        repaint();
    }

    /**
     * The first dataoffset lines of text are the header; each further line fills a row of cells
     * from row on, its values split at tabs, commas or spaces.
     */
    public void loadCells(String text, int row) {
        StringTokenizer t = new StringTokenizer(text, "\n\r");
        header = "";
        for (int i = 0; i < dataoffset && t.hasMoreTokens(); i++) {
            header += t.nextToken() + "\n";
        }
        if (cells.size() > row) cells.setSize(row);
        for (int r = row; t.hasMoreTokens(); r++) {
            StringTokenizer d = new StringTokenizer(t.nextToken(), "\t, ");
            String cell[] = line(r);
            for (int c = 0; c < cols && d.hasMoreTokens(); c++) cell[c] = d.nextToken();
        }
        ar = -1;
        scroller_control(scroller_lower, scroller_upper);
        changed();
    }

    // the cells of row r, made empty when first asked for
    private String[] line(int r) {
        while (cells.size() <= r) {
            String cell[] = new String[cols];
            Arrays.fill(cell, "");
            cells.addElement(cell);
        }
        return cells.elementAt(r);
    }

    // rebuilds data up to the last row that holds a value, and repaints
    private void changed() {
        int last = cells.size() - 1;
        while (last >= 0 && String.join("", line(last)).length() == 0) last--;
        StringBuffer sb = new StringBuffer(header);
        for (int r = 0; r <= last; r++) sb.append(String.join("\t", line(r))).append("\n");
        data = sb.toString();
        repaint();
    }

    // makes (r, c) the active cell, kept within the scroller's range, and scrolls it into view
    private void moveTo(int r, int c) {
        int first = scroller.getValue() - 1;
        int last = scroller.getMaximum() - scroller.getVisibleAmount() + rows - 2;
        ar = Math.max(scroller.getMinimum() - 1, Math.min(r, last));
        ac = Math.max(0, Math.min(c, cols - 1));
        if (ar < first) scroller.setValue(ar + 1);
        if (ar > first + rows - 1) scroller.setValue(ar - rows + 2);
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() != MouseEvent.MOUSE_PRESSED) return;
        int x = e.getX(), y = e.getY();
        if (trash != null && x > getSize().width - 31 && y < 31) {
            cells.removeAllElements();
            changed();
        } else if (x >= gridLeft && x < gridLeft + cols * cellWidth
                   && y >= gridTop && y < gridTop + rows * cellHeight) {
            ar = scroller.getValue() - 1 + (y - gridTop) / cellHeight;
            ac = (x - gridLeft) / cellWidth;
            requestFocus();
            repaint();
        }
    }

    /**
     * Key listeners (the data validator) see each key first; a key they consumed is ignored.
     */
    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        if (e.isConsumed() || e.getID() != KeyEvent.KEY_PRESSED || ar < 0) return;
        int code = e.getKeyCode();
        char ch = e.getKeyChar();
        String cell[] = line(ar);
        if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_TAB || ch == ' ' || ch == ',') {
            if (ac < cols - 1) moveTo(ar, ac + 1);
            else moveTo(ar + 1, 0);
        } else if (code == KeyEvent.VK_LEFT) moveTo(ar, ac - 1);
        else if (code == KeyEvent.VK_RIGHT) moveTo(ar, ac + 1);
        else if (code == KeyEvent.VK_UP) moveTo(ar - 1, ac);
        else if (code == KeyEvent.VK_DOWN) moveTo(ar + 1, ac);
        else if (code == KeyEvent.VK_BACK_SPACE) {
            if (cell[ac].length() > 0) cell[ac] = cell[ac].substring(0, cell[ac].length() - 1);
        } else if (code == KeyEvent.VK_DELETE) cell[ac] = "";
        else if (ch >= ' ' && ch != KeyEvent.CHAR_UNDEFINED) cell[ac] += ch;
        changed();
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        repaint();
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int w = getSize().width, h = getSize().height, top = scroller.getValue() - 1;
        int base = (cellHeight + fm.getAscent() - fm.getDescent()) / 2;

        g.setColor(bgColor);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.black);
        if (border) g.drawRect(0, 0, w - 1, h - 1);
        g.drawString(title, (w - fm.stringWidth(title)) / 2, 20);
        g.drawString(footer, (w - fm.stringWidth(footer)) / 2, gridTop + rows * cellHeight + 20);
        if (trash != null) {
            g.drawRect(w - 30, 2, 27, 27);
            g.drawImage(trash, w - 28, 4, this);
        }

        StringTokenizer t = new StringTokenizer(colLabels, ",");
        for (int c = 0; c < cols && t.hasMoreTokens(); c++) {
            String s = t.nextToken();
            g.drawString(s, gridLeft + c * cellWidth + (cellWidth - fm.stringWidth(s)) / 2,
                         gridTop - cellHeight + base);
        }
        for (int r = 0; r < rows; r++) {
            int y = gridTop + r * cellHeight;
            String s = "" + (top + r + 1), cell[] = line(top + r);
            g.drawString(s, gridLeft - 6 - fm.stringWidth(s), y + base);
            for (int c = 0; c < cols; c++) {
                int x = gridLeft + c * cellWidth;
                g.drawRect(x, y, cellWidth, cellHeight);
                g.drawString(cell[c], x + 4, y + base);
                // the active cell gets a double frame
                if (top + r == ar && c == ac) g.drawRect(x + 1, y + 1, cellWidth - 2, cellHeight - 2);
            }
        }
    }
}
