/*
 * Shows two checkboxes under a scatter panel, one for the least-squares line and one for the mean
 * X and mean Y lines. Each toggle copies the checkbox state into the matching flag on the target
 * panel and repaints that panel. Background and border come from the target's own owner.
 */
import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ScatPanel_Controls extends Panel
	implements ItemListener
{
    ScatPanel target;
    Checkbox cLSL, cMXYL;
    Font f = new Font ("SansSerif", Font.BOLD, 10);

    public ScatPanel_Controls (ScatPanel t)
    {
        target = t;
	setLayout (new FlowLayout (FlowLayout.CENTER, 100, 10));
	setBackground (target.target.PltColor);
	setFont (f);

        Panel p1 = new Panel();
	// One row, two columns, so the checkboxes sit side by side with a 10-pixel gap.
	p1.setLayout (new GridLayout (1, 2, 10,0));
	p1.add (cLSL = new Checkbox ("Show least-squares line", false));
        cLSL.addItemListener (this);
	p1.add (cMXYL = new Checkbox ("Show mean X & mean Y lines", false));
        cMXYL.addItemListener (this);
	add (p1);
    }

    public void paint (Graphics g)
    {
        Rectangle r = getBounds();

        g.setColor (target.target.PltColor);
        g.fillRect (0, 0, r.width-1, r.height-1);

        target.target.tc.drawPageBorder (g, getSize().width, getSize().height);

    } // end of paint()


    public void itemStateChanged (ItemEvent evt)
    {
        if (evt.getSource() instanceof Checkbox) {
            String l = ((Checkbox) evt.getSource()).getLabel ();
            // The flag is picked by matching label text, so these strings must stay identical to
            // the labels set in the constructor; otherwise no flag changes.
            if (l.equals ("Show least-squares line"))
                target.showLSLine = ((Checkbox) evt.getSource()).getState();
            else if (l.equals ("Show mean X & mean Y lines"))
                target.showMXYLine = ((Checkbox) evt.getSource()).getState();
            // Runs for any checkbox event, even when neither label matched.
            target.repaint ();
        }
    } // end of itemStateChanged()

}
