import java.awt.Font;
import java.awt.Graphics;

/**
 * Measures and draws text in which <b> and </b> turn bold on and off.
 */
class myString {

    public int StringWidth(Graphics g, String s) {
        return draw(g, s, 0, 0, false);
    }

    public void DrawString(Graphics g, String s, int x, int y) {
        draw(g, s, x, y, true);
    }

    // walks the text piece by piece, drawing each one when paint is set; returns the width
    private int draw(Graphics g, String s, int x, int y, boolean paint) {
        Font f = g.getFont();
        Font bold = f.deriveFont(f.getStyle() | Font.BOLD);
        boolean b = false;
        int w = 0, i = 0;
        while (i < s.length()) {
            String tag = b ? "</b>" : "<b>";
            int j = s.indexOf(tag, i);
            if (j < 0) j = s.length();
            String piece = s.substring(i, j);
            Font pf = b ? bold : f;
            if (paint) {
                g.setFont(pf);
                g.drawString(piece, x + w, y);
            }
            w += g.getFontMetrics(pf).stringWidth(piece);
            i = j + tag.length();
            b = !b;
        }
        g.setFont(f);
        return w;
    }
}
