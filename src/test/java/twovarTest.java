/*
 * Drives the program through one window and applet that are opened once before the tests, and
 * checks its pages by their state and by their pixels. Each step that touches the program runs on
 * the AWT event thread through edt. Input is built by hand: press and key dispatch mouse and key
 * events straight to a component, so its listeners have run by the time the call returns. paint
 * renders a component into an off-screen image, and near and shows compare those pixels with
 * expected colors or with text drawn afresh in a known font. Because the applet is shared, most
 * tests load their own data first, and checkboxes turned on are turned off again in finally.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of twovar, run in the window that AppletFrame opens (under a desktop or Xvfb).
 */
public class twovarTest {

    static AppletFrame frame;
    static twovar app;

    // runs a step on the event thread, as the program's own events run
    static void edt(Runnable r) throws Throwable {
        try {
            // invokeAndWait wraps anything thrown in the step, so rethrowing the cause makes a
            // failed assertion fail the test as itself.
            EventQueue.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @BeforeClass
    public static void open() throws Throwable {
        edt(() -> frame = new AppletFrame(app = new twovar()));
    }

    @AfterClass
    public static void close() {
        frame.dispose();
    }

    static void press(Component c, int x, int y) {
        // The arguments are time 0, no modifiers, the point, one click, no popup trigger and
        // button 1.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false,
                                       MouseEvent.BUTTON1));
    }

    static void key(int code, char ch) {
        SpreadSheet s = app.dp.ssdata;
        // Only KEY_PRESSED is sent, which is the only key event that SpreadSheet acts on; its own
        // key listeners still see the event first.
        s.dispatchEvent(new KeyEvent(s, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
    }

    static void type(String text) {
        for (char ch : text.toCharArray()) {
            // Newline and tab are sent as Enter and Tab, which move to the next cell; any other
            // character is sent with its own key code and char, so type("-1\t") enters -1 and then
            // moves one column right.
            key(ch == '\n' ? KeyEvent.VK_ENTER : ch == '\t' ? KeyEvent.VK_TAB
                : KeyEvent.getExtendedKeyCodeForChar(ch), ch);
        }
    }

    static void showPage(int i) {
        // Presses the middle of tab i, between its left edge and the next tab's left edge, 10
        // pixels down inside the tab row.
        press(app.tc, (app.tc.edge(i) + app.tc.edge(i + 1)) / 2, 10);
    }

    static void pressCell(int row, int col) {
        SpreadSheet s = app.dp.ssdata;
        // The 5 pixel offset lands inside the cell, and row counts from the first visible row,
        // because the sheet adds the scroller's value to it.
        press(s, s.gridLeft + col * s.cellWidth + 5, s.gridTop + row * s.cellHeight + 5);
    }

    static void check(Checkbox c, boolean on) {
        c.setState(on);
        // setState alone fires no ItemEvent, so the event is dispatched by hand to make the
        // checkbox's listeners react.
        c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c,
                                      on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    // 0: sleep, 14 rows; 1: drinks, X = 12 15 19 23 27 31, Y = 40 52 61 80 94 105
    static void choose(int i) {
        check(app.ds.cbs[i], true);
    }

    static BufferedImage paint(Component c) {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        // Painting into an image rather than onto the screen lets a test read pixels whether or
        // not the component is showing.
        c.paint(g);
        g.dispose();
        return img;
    }

    // true when img has color c at (x, y) or a pixel above or below it
    static boolean near(BufferedImage img, Color c, double x, double y) {
        // Looks at three pixels in a column to allow for rounding in the expected y; y - 1 and y +
        // 1 must lie inside the image.
        for (int j = (int) y - 1; j <= (int) y + 1; j++)
            if (img.getRGB((int) x, j) == c.getRGB()) return true;
        return false;
    }

    // true when img shows text in font f at (x, y) and nothing else from x to x2 in that line
    static boolean shows(BufferedImage img, Font f, String text, int x, int y, int x2) {
        BufferedImage e = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = e.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, e.getWidth(), e.getHeight());
        g.setColor(Color.black);
        g.setFont(f);
        // The reference text is drawn black on white at the same place, so the comparison assumes
        // white behind the text in img.
        g.drawString(text, x, y);
        FontMetrics fm = g.getFontMetrics();
        // Each pixel from x to x2 across the line's ascent and descent must match, so any extra
        // mark to the right of the text also fails the check.
        for (int i = x; i < x2; i++)
            for (int j = y - fm.getAscent(); j < y + fm.getDescent(); j++)
                if (e.getRGB(i, j) != img.getRGB(i, j)) return false;
        return true;
    }

    @Test
    public void start() throws Throwable {
        edt(() -> {
            // A fresh applet is used here to check the window size, the tab names and the first
            // page as they are at startup.
            twovar t = new twovar();
            AppletFrame f = new AppletFrame(t);
            assertEquals(640, f.getWidth());
            assertEquals(480, f.getHeight());
            assertEquals("[Data Sets, Data, Correlation & Regression, Scatterplot, Residuals plot]",
                         t.tc.names.toString());
            assertTrue(t.ds.isShowing());
            assertNotNull(t.trash);
            f.dispose();
        });

        // a descriptions file with a blank line, found before the bundled one while it is there
        Path d = Paths.get(twovarTest.class.getResource("twovarTest.class").toURI())
                      .resolveSibling(twovar.dataDir + "dataDescriptions.txt");
        Files.createDirectories(d.getParent());
        // The file separates lines with \r and has one empty line, and the test expects two data
        // sets with sleep.txt second, so the empty line must be skipped.
        Files.write(d, "Drinks|drinks.txt\r\rSleep|sleep.txt\r".getBytes());
        try {
            edt(() -> {
                twovar t = new twovar();
                new AppletFrame(t).dispose();
                assertEquals(2, t.nds);
                assertEquals("sleep.txt", t.dataFile[1]);
            });
        } finally {
            // Deleting the file in finally makes later applets read the bundled descriptions
            // again.
            Files.delete(d);
        }
    }

    @Test
    public void pageTabs() throws Throwable {
        edt(() -> {
            Component pages[] = {app.ds, app.dp, app.sp, app.hp, app.pp};
            // Going from the last tab down to the first makes each press change the selection and
            // ends with page 0 showing, which the pixel checks below use.
            for (int i = pages.length - 1; i >= 0; i--) {
                showPage(i);
                assertTrue(pages[i].isVisible());
                assertEquals(i, app.tc.selected);
            }
            // the page's top edge is open under the selected tab (0) only
            BufferedImage img = paint(app.ds);
            // Row 0 of the page is white under tab 0, which is selected, and black under tab 1,
            // where the border line is drawn.
            assertEquals(Color.white.getRGB(), img.getRGB((app.tc.edge(0) + app.tc.edge(1)) / 2, 0));
            assertEquals(Color.black.getRGB(), img.getRGB((app.tc.edge(1) + app.tc.edge(2)) / 2, 0));
        });
    }

    @Test
    public void chooseDataSet() throws Throwable {
        edt(() -> {
            choose(0);
            SpreadSheet s = app.dp.ssdata;
            assertEquals("Hours of sleep and reaction time", s.title);
            assertEquals("column A = Sleep (h), column B = Reaction (ms)", s.footer);
            assertTrue(s.data.startsWith("Sleep (h)\tReaction (ms)\n4.5\t392\n5\t371\n"));
            assertTrue(s.data.endsWith("\n9\t290\n9.5\t287\n"));
            // scrolled to the end, the last of the 14 rows is the last visible one
            assertEquals(14, s.scroller.getMaximum() - s.scroller.getVisibleAmount() + s.rows - 1);
        });
    }

    @Test
    public void enterAndEditData() throws Throwable {
        edt(() -> {
            choose(1);
            showPage(1);                                  // keys reach the sheet while it shows
            SpreadSheet s = app.dp.ssdata;
            // Trace: the two backspaces clear 12, -1 and Tab fill A1 and move to B1, Delete clears
            // 40, 3 and the comma fill B1 and wrap to A2, Delete clears 15, and 9 and the space
            // fill A2 and move on.
            pressCell(0, 0);
            type("a");                                    // refused by HS_DataValidator
            key(KeyEvent.VK_BACK_SPACE, '\b');
            key(KeyEvent.VK_BACK_SPACE, '\b');
            type("-1\t");
            key(KeyEvent.VK_DELETE, '\u007f');
            type("3,");
            key(KeyEvent.VK_DELETE, '\u007f');
            type("x9 ");
            assertTrue(s.data.startsWith("Temperature (C)\tDrinks\n-1\t3\n9\t52\n19\t"));
            // The values of app.n and app.X are asserted only after the statistics page has been
            // painted.
            paint(app.sp);
            assertEquals(6, app.n);
            assertEquals(-1, app.X[0], 0);
            assertEquals(9, app.X[1], 0);

            // A press within 31 pixels of the top right corner hits the trash icon, which removes
            // every cell and leaves only the header in data.
            press(s, s.getWidth() - 15, 15);              // the trash icon
            assertEquals("Temperature (C)\tDrinks\n", s.data);
            app.updateData();
            assertEquals(0, app.n);
        });
    }

    @Test
    public void sheetKeysMoveAndScroll() throws Throwable {
        edt(() -> {
            choose(0);
            showPage(1);
            SpreadSheet s = app.dp.ssdata;
            // With the scroller at 1 this is row index 9, and Enter in the last column wraps to
            // index 10; that is past the 10 visible rows 0 to 9, so the scroller is set to 10 - 10
            // + 2 = 2.
            pressCell(9, 1);                              // row 10, column B
            type("\n");                                   // wraps to row 11, column A
            assertEquals(2, s.scroller.getValue());
            // The active row stops at index 13, the last reachable row, so the scroller settles at
            // 13 - 10 + 2 = 5 however many more Down keys follow.
            for (int i = 0; i < 8; i++) key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
            assertEquals(5, s.scroller.getValue());       // held at the last row, 14
            // The second Right key leaves the column at B, the last one, and the 1 is then
            // appended to 287.
            key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
            key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
            type("1");
            assertTrue(s.data.endsWith("\n9.5\t2871\n"));
            // Thirteen Up keys take index 13 to index 0, which lies above the first visible row,
            // so the scroller goes back to 1 and the 0 is appended to 4.5.
            for (int i = 0; i < 13; i++) key(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
            key(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
            type("0");
            assertEquals(1, s.scroller.getValue());
            assertTrue(s.data.startsWith("Sleep (h)\tReaction (ms)\n4.50\t392\n"));
        });
    }

    @Test
    public void correlationAndRegression() throws Throwable {
        edt(() -> {
            choose(1);
            LinRegPanel p = app.sp;
            Font f = new Font("SansSerif", Font.PLAIN, 14);
            // Left edge of the right-hand column of figures on the statistics page.
            int mid = (p.getWidth() - 30) / 2;
            BufferedImage img = paint(p);
            assertTrue(shows(img, f, "Number of data points = 6", 40, 60, mid));
            assertTrue(shows(img, f, "X (column A) = Temperature (C)", 40, 90, mid));
            assertTrue(shows(img, f, "Mean X = 21.17", 40, 150, mid));
            assertTrue(shows(img, f, "Std. Dev. X = 7.223", mid, 150, mid + 150));
            assertTrue(shows(img, f, "Mean Y = 72.0", 40, 180, mid));
            assertTrue(shows(img, f, "Std. Dev. Y = 25.23", mid, 180, mid + 150));
            assertTrue(shows(img, f, "Regression line: Y = 3.481 * X  + -1.684", 40, 210, mid + 150));
            assertTrue(shows(img, f, "Correlation (r) = 0.9967", 40, 240, mid));

            // one data row: labels only
            app.dp.ssdata.loadCells("A\tB\n1\t2\n", 0);
            img = paint(p);
            assertTrue(shows(img, f, "Mean X = ", 40, 150, mid));
            assertTrue(shows(img, f, "Correlation (r) = ", 40, 240, mid));
        });
    }

    @Test
    public void swapXY() throws Throwable {
        edt(() -> {
            choose(1);
            // Swap is turned off again in finally so that later tests read X and Y the normal way.
            check(app.sp.swap, true);
            try {
                assertEquals("Drinks", app.Xlabel);
                assertEquals("Temperature (C)", app.Ylabel);
                paint(app.hp);
                assertEquals(40, app.X[0], 0);
                assertEquals(12, app.Y[0], 0);
                assertEquals(110, app.hp.p.xmax, 0);

                // a header with no rows is not read again, and its labels stay swapped
                app.dp.ssdata.loadCells("Temperature (C)\tDrinks\n", 0);
                app.updateData();
                assertEquals("Drinks", app.Xlabel);
                app.updateData();
                assertEquals("Drinks", app.Xlabel);
            } finally {
                check(app.sp.swap, false);
            }
        });
    }

    @Test
    public void scatterplot() throws Throwable {
        edt(() -> {
            choose(1);
            ScatPanel_Controls c = (ScatPanel_Controls) app.hp.getComponent(0);
            // Both boxes are turned on only for this one paint and are turned off again even if
            // painting throws.
            check(c.cLSL, true);
            check(c.cMXYL, true);
            BufferedImage img;
            try {
                img = paint(app.hp);
            } finally {
                check(c.cLSL, false);
                check(c.cMXYL, false);
            }
            plot p = app.hp.p;
            // axis bounds rounded outward to 2 significant figures
            assertEquals(11, p.xmin, 0);
            assertEquals(32, p.xmax, 0);
            assertEquals(39, p.ymin, 0);
            assertEquals(110, p.ymax, 0);
            assertTrue(near(img, Color.black, p.mx * 23 + p.bx, p.my * 80 + p.by));
            // Red is expected where X = 20 meets the line Y = 3.48115 * X - 1.68435, that is at Y
            // = 67.939.
            assertTrue(near(img, Color.red, p.mx * 20 + p.bx, p.my * (3.48115 * 20 - 1.68435) + p.by));
            // Blue is expected at the mean X of 21.1667 near the bottom edge, and at the mean Y of
            // 72 near the right edge.
            assertTrue(near(img, Color.blue, p.mx * 21.1667 + p.bx, p.yBottom - 5));
            assertTrue(near(img, Color.blue, p.xRight - 5, p.my * 72 + p.by));
            Font f = new Font("SansSerif", Font.BOLD, 10);
            String eq = "Y = 3.481 * X  + -1.684";
            int w = app.hp.getFontMetrics(f).stringWidth(eq);
            // The equation is drawn in 10 point bold, centred over the plot with its baseline at
            // 16.
            assertTrue(shows(img, f, eq, (p.xLeft + p.xRight - w) / 2, 16, p.xRight));
        });
    }

    @Test
    public void scatterAxesHoldNegativeData() throws Throwable {
        edt(() -> {
            app.dp.ssdata.loadCells("A\tB\n-12.3\t-1\n-1\t-12.3\n", 0);
            paint(app.hp);
            plot p = app.hp.p;
            assertTrue(p.xmin <= -12.3 && p.xmax >= -1);
            assertTrue(p.ymin <= -12.3 && p.ymax >= -1);
        });
    }

    @Test
    public void residualsPlot() throws Throwable {
        edt(() -> {
            choose(1);
            BufferedImage img = paint(app.pp);
            plot p = app.pp.p;
            // The axis runs from -4 to 4, the largest residual size -3.46 rounded outward.
            assertEquals(-4, p.ymin, 0);                  // largest residual -3.46
            assertEquals(4, p.ymax, 0);
            assertTrue(near(img, app.Colorgreen, (p.xLeft + p.xRight) / 2, p.by));
            // At X = 19 the line gives 3.48115 * 19 - 1.68435 = 64.4575, so the point with Y = 61
            // has residual 61 - 64.4575 = -3.4575.
            assertTrue(near(img, Color.black, p.mx * 19 + p.bx, p.my * -3.4575 + p.by));

            app.dp.ssdata.loadCells("A\tB\n-12.3\t1\n-1\t2\n", 0);
            paint(app.pp);
            assertTrue(p.xmin <= -12.3 && p.xmax >= -1);

            // Both X values are equal here, and the test only asks that painting finishes without
            // throwing.
            app.dp.ssdata.loadCells("A\tB\n1\t2\n1\t3\n", 0);  // no line through equal X
            paint(app.pp);
        });
    }

    @Test
    public void appletInfo() {
        assertTrue(app.getAppletInfo().startsWith("Two-variable statistical calculator"));
    }

    @Test
    public void plotLibrary() {
        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        Font f = new Font("SansSerif", Font.PLAIN, 10);
        g.setFont(f);
        g.setColor(Color.white);
        g.fillRect(0, 0, 600, 400);
        plot p = new plot(0, 0, 600, 400);               // plot area 120..570 x 10..350
        p.xmin = 1;
        p.xmax = 100;
        // On the log scale from 1 to 100, X = 10 sits halfway across the area from 120 to 570, at
        // 345.
        p.Xlog10Scale = true;
        p.ymin = 0;
        p.ymax = 10;
        p.xLabel = "<b>X</b>";
        p.pType = plot.BOXPLOT;
        p.dSymbol = plot.SQUARE;
        p.pDrawAxis(g);
        p.pDrawAxisLabels(g, g.getFontMetrics());
        p.pDrawPlot(g, 10, 5, 10, 5);
        assertEquals(Color.black.getRGB(), img.getRGB(300, 10));   // the box's top edge
        // Y = 5 is halfway down the area from 10 to 350, at 180, and the square's edge shows at
        // 179.
        assertEquals(Color.black.getRGB(), img.getRGB(345, 179));  // the square around (10, 5)
        assertEquals(10, p.mapX(345), 0.1);
        assertEquals(5, p.mapY(180), 0.05);
        assertTrue(p.inPlotRect(345, 180));
        assertFalse(p.inPlotRect(100, 180));
        Font b = f.deriveFont(Font.BOLD);
        int w = g.getFontMetrics(b).stringWidth("X");
        // The tags take up no width, so the marked-up text is exactly as wide as a bold X.
        assertEquals(w, new myString().StringWidth(g, "<b>X</b>"));
        // The X axis label is centred under the plot with its baseline three font heights below
        // the bottom of the area.
        assertTrue(shows(img, b, "X", (570 + 120 - w) / 2, 350 + 3 * g.getFontMetrics().getHeight(), 570));

        // with an end label set, the middle y number is still the middle of ymin..ymax
        p.ymaxLabel = "top";
        p.pDrawAxisNumbers(g, g.getFontMetrics());
        String mid = p.round2sigfig("5.0", 4);
        int hf = g.getFontMetrics().getHeight();
        // The middle number, right-aligned to end 4 pixels left of the area, is centred on y =
        // 180, halfway between the y values 0 and 10.
        assertTrue(shows(img, f, mid, 116 - g.getFontMetrics().stringWidth(mid), 180 + hf / 2 - 2, 116));
    }

    @Test
    public void evalRoundsAndReads() {
        eval e = new eval();
        // HALF_UP keeps 1234.5 at 1200, UP raises it to 1300, and the flag is used up by that one
        // call.
        assertEquals(1200, Double.valueOf(e.round2sigfig("1234.5", 2)), 0);
        e.sfFlag = 1;
        assertEquals(1300, Double.valueOf(e.round2sigfig("1234.5", 2)), 0);
        assertEquals(1200, Double.valueOf(e.round2sigfig("1234.5", 2)), 0);   // flag back to 0
        // HALF_UP rounds halves away from zero, so -1250 becomes -1300.
        assertEquals(-1300, Double.valueOf(e.round2sigfig("-1250", 2)), 0);   // halves away from zero
        e.sfFlag = 2;
        assertEquals(1200, Double.valueOf(e.round2sigfig("1299", 2)), 0);
        e.sfFlag = 1;
        // UP also rounds away from zero for negatives, so -0.01234 becomes -0.013.
        assertEquals(-0.013, Double.valueOf(e.round2sigfig("-0.01234", 2)), 0);
        assertEquals(0, Double.valueOf(e.round2sigfig("0.0", 4)), 0);
        assertEquals("NaN", e.round2sigfig("NaN", 4));
        assertEquals("-Infinity", e.round2sigfig("-Infinity", 4));

        // BigDecimal reads exponent notation, and each of the strings below makes it throw
        // NumberFormatException, which sets error.
        e.eval("-2.5e1");
        assertFalse(e.error);
        assertEquals(-25, e.doubleResult, 0);
        for (String s : new String[] {"abc", "1.2.3", ""}) {
            e.eval(s);
            assertTrue(s, e.error);
        }
    }

    @Test
    public void rowsThatAreNotNumbersAreLeftOut() throws Throwable {
        edt(() -> {
            // The header line is split at its comma into two labels, and 2e is not a number, so
            // only the rows holding 1 and 3 are kept.
            app.dp.ssdata.loadCells("Age,Price\n1\t10\n2e\t20\n3\t30\n", 0);
            app.updateData();
            assertEquals(2, app.n);
            assertEquals("Age", app.Xlabel);
            assertEquals(3, app.X[1], 0);
            assertEquals(10, app.m, 1e-12);
        });
    }
}
