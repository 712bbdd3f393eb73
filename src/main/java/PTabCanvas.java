import java.awt.Canvas;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Row of page tabs over a CardLayout panel. A click on a tab shows the page of the same name.
 */
class PTabCanvas extends Canvas {

    CardLayout card;
    Panel pages;
    Color tabColor, selectedColor, lineColor, backColor;
    Vector<String> names = new Vector<String>();
    int selected = 0;

    public PTabCanvas(CardLayout c, Panel p, Color tab, Color sel, Color line, Color back) {
        card = c;
        pages = p;
        tabColor = tab;
        selectedColor = sel;
        lineColor = line;
        backColor = back;
        setFont(new Font("SansSerif", Font.PLAIN, 12));
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                for (int i = 0; i < names.size(); i++) {
                    if (e.getX() >= edge(i) && e.getX() < edge(i + 1)) {
                        selected = i;
                        card.show(pages, names.elementAt(i));
                        repaint();
                    }
                }
            }
        });
    }

    public void addPage(String name) {
        names.addElement(name);
    }

    // left edge of tab i; edge(names.size()) is the right edge of the last tab
    int edge(int i) {
        FontMetrics fm = getFontMetrics(getFont());
        int x = 4;
        for (int k = 0; k < i; k++) {
            x += fm.stringWidth(names.elementAt(k)) + 16;
        }
        return x;
    }

    public Dimension getPreferredSize() {
        return new Dimension(edge(names.size()) + 4, getFontMetrics(getFont()).getHeight() + 8);
    }

    public void paint(Graphics g) {
        int h = getSize().height;
        FontMetrics fm = g.getFontMetrics();
        g.setColor(backColor);
        g.fillRect(0, 0, getSize().width, h);
        for (int i = 0; i < names.size(); i++) {
            int x = edge(i), w = edge(i + 1) - x;
            // the selected tab stands higher and runs down into its page
            int top = (i == selected) ? 1 : 4;
            g.setColor(i == selected ? selectedColor : tabColor);
            g.fillRect(x, top, w, h - top);
            g.setColor(lineColor);
            g.drawLine(x, h, x, top);
            g.drawLine(x, top, x + w, top);
            g.drawLine(x + w, top, x + w, h);
            g.drawString(names.elementAt(i), x + 8, top + 3 + fm.getAscent());
        }
    }

    /**
     * Frames a w x h page, leaving the top edge open under the selected tab.
     */
    public void drawPageBorder(Graphics g, int w, int h) {
        g.setColor(lineColor);
        g.drawLine(0, 0, 0, h - 1);
        g.drawLine(0, h - 1, w - 1, h - 1);
        g.drawLine(w - 1, h - 1, w - 1, 0);
        g.drawLine(0, 0, edge(selected), 0);
        g.drawLine(edge(selected + 1), 0, w - 1, 0);
    }
}
