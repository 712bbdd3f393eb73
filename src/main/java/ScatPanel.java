/*
 * Draws a scatter plot of target's X and Y values. When the matching flags are set, it overlays
 * the least-squares line with its equation and a cross through the point of means. A
 * ScatPanel_Controls strip, given this panel, sits at the bottom of a BorderLayout. Each paint
 * calls target.updateData(), pads and rounds the axis limits, then draws into an off-screen image
 * created together with the plot object on the first paint. The overlays are skipped when there
 * are no points.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class ScatPanel extends Panel {

    twovar target;
    plot p;
    /**
     * Both flags start false, so neither overlay is drawn until they are set; paint reads them
     * every time.
     */
    boolean showLSLine;
    boolean showMXYLine;
    int hFont;
    private Image buff_image = null;
    private Graphics bg;
    private eval num = new eval();
    private Font f = null;
    private FontMetrics fm;

    public ScatPanel(twovar t) {

        super();
        target = t;
        setLayout(new BorderLayout());
        setBackground(target.PltColor);
        this.add("South", new ScatPanel_Controls(this));
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {

        double x[], y[], z;
        String tmp;
        double v;

        // Two-point scratch arrays are shared by both overlays, each of which draws single
        // segments.
        x = new double[2];
        y = new double[2];


        target.updateData();
        // The buffer, font metrics and plot settings are made once, from the size at the first
        // paint.
        if (buff_image == null) {

            buff_image = createImage(getSize().width, getSize().height);

            if (f == null) {
                f = new Font("SansSerif", Font.BOLD, 10);
            }

            fm = g.getFontMetrics(f);
            hFont = fm.getHeight();
            p = new plot(10, 15, getSize().width - 10, getSize().height - 50);
            p.bckColor = Color.white;
            p.pltColor = target.BckColor;
            p.symColor = Color.black;
            p.pType = plot.BOXPLOT;
            p.ytic = 5;
            p.xtic = 5;
            p.yLabel = "<b>Y</b>";
            p.xLabel = "<b>X</b>";
        }

        bg = buff_image.getGraphics();
        bg.setFont(f);

        bg.setColor(target.PltColor);
        bg.fillRect(0, 0, getSize().width, getSize().height);

        target.tc.drawPageBorder(bg, getSize().width, getSize().height);


        if (target.n > 0) {

            p.xmin = target.xmin;
            p.xmax = target.xmax;
            // Pads each axis by a hundredth of its span. For example, y 0 to 50 gives z 0.5, so
            // the axis runs -0.5 to 50.5.
            z = (p.xmax - p.xmin) / 100;
            p.xmin -= z;
            p.xmax += z;
            p.ymin = target.ymin;
            p.ymax = target.ymax;
            z = (p.ymax - p.ymin) / 100;
            p.ymin -= z;
            p.ymax += z;


            // Each limit is rounded to two significant figures, with the flag chosen from its sign
            // and reversed for minima, as in ResidualPanel.
            num.sfFlag = 1;
            if (p.ymax < 0) {
                num.sfFlag = 2;
            }
            p.ymax = Double.valueOf(num.round2sigfig("" + p.ymax, 2)).doubleValue();
            num.sfFlag = 1;
            if (p.xmax < 0) {
                num.sfFlag = 2;
            }
            p.xmax = Double.valueOf(num.round2sigfig("" + p.xmax, 2)).doubleValue();
            num.sfFlag = 2;
            if (p.ymin < 0) {
                num.sfFlag = 1;
            }
            p.ymin = Double.valueOf(num.round2sigfig("" + p.ymin, 2)).doubleValue();
            num.sfFlag = 2;
            if (p.xmin < 0) {
                num.sfFlag = 1;
            }
            p.xmin = Double.valueOf(num.round2sigfig("" + p.xmin, 2)).doubleValue();

            /*
             * plot the data
             */
            p.lineColor = Color.black;
            p.connectPts = false;
            p.dSymbol = plot.DOT;



            p.pDrawAxis(bg);
            p.pDrawAxisLabels(bg, fm);
            // Points are drawn after the axes and before the axis numbers.
            p.pDrawPlot(bg, target.X, target.Y, target.n);
            p.pDrawAxisNumbers(bg, fm);


        }

        /*
         * plot least squares line
         */
        if (target.n > 0 && showLSLine) {

            // Endpoints lie on the rounded x limits so the line crosses the whole plot; with m 2,
            // b 1 and limits 0 and 10, it runs from (0, 1) to (10, 21).
            x[0] = p.xmin;
            y[0] = target.m * p.xmin + target.b;

            x[1] = p.xmax;
            y[1] = target.m * p.xmax + target.b;



            p.lineColor = Color.red;
            p.dSymbol = plot.NONE;
            p.connectPts = true;

            p.pDrawPlot(bg, x, y, 2);

            bg.setColor(Color.black);
            v = Double.valueOf(num.round2sigfig("" + target.m, 4)).doubleValue();
            tmp = "Y = " + v + " * X  + ";
            v = Double.valueOf(num.round2sigfig("" + target.b, 4)).doubleValue();
            tmp = tmp + v;

            // The equation is centred between p.xLeft and p.xRight near the top. The clip keeps it
            // right of x 10 and stays in force, including for the mean lines, until the Graphics
            // is disposed.
            int w = fm.stringWidth(tmp);

            bg.setClip(10, 0, getSize().width - 10, getSize().height);
            bg.drawString(tmp, (p.xLeft + p.xRight - w) / 2, 16);

        }
        /*
         * plot (meanX,meanY)
         */
        if (target.n > 0 && showMXYLine) {

            // A vertical segment at meanx over the full y range and a horizontal one at meany over
            // the full x range meet at (meanx, meany).
            p.connectPts = true;
            p.lineColor = Color.blue;
            p.dSymbol = plot.NONE;

            x[0] = target.meanx;
            x[1] = target.meanx;

            y[0] = p.ymin;
            y[1] = p.ymax;

            p.pDrawPlot(bg, x, y, 2);


            x[0] = p.xmin;
            x[1] = p.xmax;

            y[0] = target.meany;
            y[1] = target.meany;

            p.pDrawPlot(bg, x, y, 2);


        }


        // The buffer is copied to the screen even when n is 0, showing just the background and
        // border.
        g.drawImage(buff_image, 0, 0, this);

        bg.dispose();
    }//end paint
}
