/*
 * Lets the user pick one of target.nds data sets through mutually exclusive checkboxes labelled
 * from target.dataDescription. A selection sets target.cds and calls target.dp.loadData() so the
 * data view reloads. Painting centres the checkbox panel and draws a buffered, framed background
 * like the other panels.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DataSetPanel extends Panel implements ItemListener {

    private Image buff_image = null;
    private Graphics bg;
    twovar target;
    CheckboxGroup cbg = new CheckboxGroup();
    /**
     * Holds at most MAXDATASETS entries. The constructor fills indices 0 to nds-1, so nds above 15
     * throws ArrayIndexOutOfBoundsException.
     */
    Checkbox cbs[] = new Checkbox[MAXDATASETS];
    Panel p;
    int pw = 0;
    protected final static int MAXDATASETS = 15;

    public DataSetPanel(twovar t) {

        super();
        target = t;
        setLayout(new FlowLayout());
        setBackground(target.PltColor);

        Font f = new Font("Monospaced", Font.PLAIN, 12);

        p = new Panel();
        p.setBackground(target.BckColor);
        // One column with nds rows and 2-pixel gaps stacks the checkboxes vertically.
        this.p.setLayout(new GridLayout(t.nds, 1, 2, 2));
        for(int i = 0;i<target.nds;i++){
            // Sharing cbg makes the checkboxes act as radio buttons, and all of them start
            // unselected.
            this.p.add(cbs[i] = new Checkbox(target.dataDescription[i],false,cbg));
            cbs[i].addItemListener(this);
            cbs[i].setFont(f);
            cbs[i].setBackground(target.BckColor);
        }
        this.add(p);
    }

    public void itemStateChanged(ItemEvent evt) {

        if (evt.getSource() instanceof Checkbox) {
            // The index is found by matching the label text. If two descriptions are equal, each
            // match reloads the data and the last index wins.
            String l = ((Checkbox) evt.getSource()).getLabel();
            for(int i = 0;i < target.nds;i++){
                if (l.equals(target.dataDescription[i])) {
                    target.cds = i;
                    target.dp.loadData();
                }
            }
        }

    }

    public void paint(Graphics g) {

        // Centres p using its current size; for example, a 300-wide panel and a 200-wide p give x
        // 50.
        if (pw == 0) {
            int w = this.p.getSize().width;
            int pw = getSize().width;
            int h = this.p.getSize().height;
            int ph = getSize().height;

            this.p.setLocation((pw - w) / 2, (ph - h) / 2);
        }
        // The buffer is built once, at the size of the first paint, and reused.
        if (buff_image == null) {
            buff_image = createImage(getSize().width, getSize().height);
        }

        this.bg = buff_image.getGraphics();

        this.bg.setColor(target.PltColor);
        this.bg.fillRect(0, 0, getSize().width, getSize().height);

        this.bg.setColor(target.BckColor);
        this.bg.fillRect(10, 10, getSize().width - 19, getSize().height - 20);

        this.bg.setColor(Color.black);
        this.bg.drawRect(10, 10, getSize().width - 19, getSize().height - 20);
        this.bg.drawRect(9, 9, getSize().width - 17, getSize().height - 18);
        target.tc.drawPageBorder(this.bg, getSize().width, getSize().height);
        g.drawImage(buff_image, 0, 0, this);
        this.bg.dispose();

    }

    public void update(Graphics g) {
        paint(g);
    }

}//end class
