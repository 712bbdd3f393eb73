/*
 * Shows a text summary of the two-variable regression: point count, which column feeds X and Y,
 * means, standard deviations, the least-squares line, r and r squared. Each paint first calls
 * target.updateData() so the figures match the current data and swap setting, then draws into an
 * off-screen image. The Swap X & Y checkbox writes target.swapXY, recomputes and repaints. Numeric
 * values appear only when target.n is above zero.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LinRegPanel extends Panel implements  ItemListener {

    private Image buff_image = null;
    private Graphics bg;
    twovar target;
    eval num = new eval();

    Checkbox swap;
    private Font f = null;
    private FontMetrics fm;
    int hFont;

    public LinRegPanel(twovar t) {
        super();
        target = t;
        f = new Font("SansSerif", Font.PLAIN, 14);
        setFont(f);
        setBackground(target.PltColor);
        // The checkbox is added through Panel's default FlowLayout, so it sits centred along the
        // top.
        this.add(swap = new Checkbox("Swap X & Y", false));
        swap.addItemListener(this);
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {

        // Recomputing before drawing means a plain repaint is enough to keep the numbers current.
        target.updateData();
        if (buff_image == null) {
            buff_image = createImage(getSize().width, getSize().height);
        }

        this.bg = buff_image.getGraphics();

        this.bg.setFont(f);
        // fm must be set before drawDataInfo runs, because that method uses it to position the
        // superscript.
        fm = this.bg.getFontMetrics(f);
        hFont = fm.getHeight();

        this.bg.setColor(target.PltColor);
        this.bg.fillRect(0, 0, getSize().width, getSize().height);

        target.tc.drawPageBorder(this.bg, getSize().width, getSize().height);

        drawDataInfo(this.bg);
        g.drawImage(buff_image, 0, 0, this);

        this.bg.dispose();
        
    }

    /**
     * Fills a box inset 30 pixels at the sides and 35 at the top, frames it twice in black, and
     * writes one line every 30 pixels from y 60 to y 270. Standard deviations start at x (width -
     * 30) / 2, which is 285 for a 600-wide panel.
     */
    public void drawDataInfo(Graphics bg) {
        double v;
        String tmp;

        bg.setColor(target.BckColor);
        bg.fillRect(30, 35, getSize().width - 60, getSize().height - 60);

        bg.setColor(Color.black);
        bg.drawRect(30, 35, getSize().width - 60, getSize().height - 60);
        bg.drawRect(31, 36, getSize().width - 62, getSize().height - 62);

        bg.drawString("Number of data points = " + target.n, 40, 60);

        tmp = "X (column A) = ";
        // Labels follow the swap setting: with swapXY set, X is described as column B and Y as
        // column A.
        if (target.swapXY) {
            tmp = "X (column B) = ";
        }
        tmp = tmp + target.Xlabel;
        bg.drawString(tmp, 40, 90);

        tmp = "Y (column B) = ";
        if (target.swapXY) {
            tmp = "Y (column A) = ";
        }
        tmp = tmp + target.Ylabel;
        bg.drawString(tmp, 40, 120);

        // round2sigfig returns a string that is parsed back to a double, keeping four significant
        // figures. The value is computed even when n is 0 but only appended when n is above zero.
        v = Double.valueOf(num.round2sigfig("" + target.meanx, 4)).doubleValue();
        tmp = "Mean X = ";
        if (target.n > 0) {
            tmp = tmp + v;
        }
        bg.drawString(tmp, 40, 150);
        v = Double.valueOf(num.round2sigfig("" + target.sdx, 4)).doubleValue();
        tmp = "Std. Dev. X = ";
        if (target.n > 0) {
            tmp = tmp + v;
        }
        bg.drawString(tmp, (getSize().width - 30) / 2, 150);
        v = Double.valueOf(num.round2sigfig("" + target.meany, 4)).doubleValue();
        tmp = "Mean Y = ";
        if (target.n > 0) {
            tmp = tmp + v;
        }
        bg.drawString(tmp, 40, 180);
        v = Double.valueOf(num.round2sigfig("" + target.sdy, 4)).doubleValue();
        tmp = "Std. Dev. Y = ";
        if (target.n > 0) {
            tmp = tmp + v;
        }
        bg.drawString(tmp, (getSize().width - 30) / 2, 180);

        v = Double.valueOf(num.round2sigfig("" + target.m, 4)).doubleValue();
        tmp = "Regression line: ";
        if (target.n > 0) {
            // The text reads "Y = m * X  + b", so a negative intercept appears after the plus sign
            // with its own minus, as in "+ -3.2".
            tmp = tmp + "Y = " + v + " * X  + ";
            v = Double.valueOf(num.round2sigfig("" + target.b, 4)).doubleValue();
            tmp = tmp + v;
        }
        bg.drawString(tmp, 40, 210);


        v = Double.valueOf(num.round2sigfig("" + target.r, 4)).doubleValue();
        tmp = "Correlation (r) = ";
        if (target.n > 0) {
            tmp = tmp + v;
        }
        bg.drawString(tmp, 40, 240);


        // Fakes a superscript: the 2 is drawn 4 pixels higher right after the measured prefix, and
        // the closing text is shifted right by the prefix width plus the width of the 2.
        int w = fm.stringWidth("Square of correlation (r");
        bg.drawString("Square of correlation (r", 40, 270);
        bg.drawString("2",w+40,266);
        w+=fm.stringWidth("2");
        // r squared is computed here from r before rounding, not read from target.
        v = Double.valueOf(num.round2sigfig("" + target.r * target.r, 4)).doubleValue();
        tmp = ") = ";
        if (target.n > 0) {
            tmp = tmp + v;
        }
        bg.drawString(tmp, 40+w, 270);

    }

    /**
     * Only the swap checkbox registers this listener, so its state is copied straight into target
     * before recomputing.
     */
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() instanceof Checkbox) {
            target.swapXY = swap.getState();
            target.updateData();
            repaint();
        }
    }//end itemStateChanged()
}
