/*
 * Plots each point's residual, Y minus the fitted m*X + b, against X, with a green line at zero.
 * Every paint calls target.updateData(), then reuses one plot object and one off-screen image
 * created on the first paint. The vertical range is made symmetric about zero so the zero line
 * sits in the middle. With no points, only the background and page border are drawn.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class ResidualPanel extends Panel {

    twovar target;
    private eval e = new eval();
    plot p;
    int n;
    int hFont;
    private Image buff_image = null;
    private Graphics bg;
    private Font f = null;
    private FontMetrics fm;

    public ResidualPanel(twovar t) {

        super();
        target = t;
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {

        double y[], x[];

        target.updateData();
        // The buffer, font metrics and plot settings are created once, sized from the first paint;
        // later paints only change ranges and colours.
        if (buff_image == null) {

            buff_image = createImage(getSize().width, getSize().height);

            if (f == null) {
                f = new Font("SansSerif", Font.BOLD, 10);
            }

            fm = g.getFontMetrics(f);
            hFont = fm.getHeight();
            p = new plot(10, 15, getSize().width - 10, getSize().height - 16);
            p.bckColor = Color.white;
            p.pltColor = target.BckColor;
            p.symColor = Color.black;
            p.pType = plot.XYPLOT;
            p.ytic = 5;
            p.xtic = 5;
            p.yLabel = "<b>Residual</b>";
            p.xLabel = "<b>X</b>";

        }

        bg = buff_image.getGraphics();
        bg.setFont(f);

        bg.setColor(target.PltColor);
        bg.fillRect(0, 0, getSize().width, getSize().height);

        target.tc.drawPageBorder(bg, getSize().width, getSize().height);

        if (target.n > 0) {

            x = new double[2];
            // at least two entries, the array is reused for the zero line
            y = new double[Math.max(target.n, 2)];

            // The first residual seeds both ymin and ymax, so the loop only widens them.
            y[0] = target.Y[0] - (target.m * target.X[0] + target.b);

            p.ymin = y[0];
            p.ymax = y[0];

            for (int i = 1; i < target.n; i++) {
                y[i] = target.Y[i] - (target.m * target.X[i] + target.b);
                if (y[i] < p.ymin) {
                    p.ymin = y[i];
                }
                if (y[i] > p.ymax) {
                    p.ymax = y[i];
                }
            }

            // A perfect fit gives every residual 0, which would leave an empty range, so a fixed
            // span of -0.5 to 0.5 is used instead.
            if (p.ymin == 0 && p.ymax == 0) {
                p.ymin = -.5;
                p.ymax = .5;
            }

            p.xmin = target.xmin;
            p.xmax = target.xmax;
            // Pads x by a hundredth of its span. For example, xmin 2 and xmax 12 give z 0.1, so
            // the axis runs 1.9 to 12.1.
            double z = (p.xmax - p.xmin) / 100;

            p.xmin -= z;
            p.xmax += z;


            // The rounding flag for each limit depends on its sign and is reversed for minima. The
            // y limits keep one significant figure and the x limits keep two.
            e.sfFlag = 1;
            if (p.ymax < 0) {
                e.sfFlag = 2;
            }
            p.ymax = Double.valueOf(e.round2sigfig("" + p.ymax, 1)).doubleValue();
            e.sfFlag = 1;
            if (p.xmax < 0) {
                e.sfFlag = 2;
            }
            p.xmax = Double.valueOf(e.round2sigfig("" + p.xmax, 2)).doubleValue();
            e.sfFlag = 2;
            if (p.ymin < 0) {
                e.sfFlag = 1;
            }
            p.ymin = Double.valueOf(e.round2sigfig("" + p.ymin, 1)).doubleValue();
            e.sfFlag = 2;
            if (p.xmin < 0) {
                e.sfFlag = 1;
            }
            p.xmin = Double.valueOf(e.round2sigfig("" + p.xmin, 2)).doubleValue();

            // Both ends take the larger magnitude: ymax 0.3 and ymin -0.8 become 0.8 and -0.8,
            // while ymax 2 and ymin -1 become 2 and -2.
            if (Math.abs(p.ymax) < Math.abs(p.ymin)) {
                p.ymax = -p.ymin;
                p.ymin = -p.ymax;
            } else {
                p.ymin = -p.ymax;
            }

            /*
             * plot the residual 
             */
            p.lineColor = Color.black;
            p.dSymbol = plot.DOT;
            p.connectPts = false;

            // Axes and labels are drawn first, then the points, then the axis numbers on top.
            p.pDrawAxis(bg);
            p.pDrawAxisLabels(bg, fm);
            p.pDrawPlot(bg, target.X, y, target.n);
            p.pDrawAxisNumbers(bg, fm);

            /*
             * plot the zero line
             */
            p.lineColor = target.Colorgreen;
            p.connectPts = true;
            p.dSymbol = plot.NONE;

            // The zero line spans the padded, rounded x range. It overwrites y[0] and y[1] only
            // after the residuals have been drawn.
            x[0] = p.xmin;
            x[1] = p.xmax;
            y[0] = 0.0;
            y[1] = 0.00;
            p.pDrawPlot(bg, x, y, 2);


        }
        /*
         * clean up
         */

        g.drawImage(buff_image, 0, 0, this);

        // Releases the buffer's Graphics; a fresh one is taken on each paint.
        bg.dispose();
    }//end paint

}
