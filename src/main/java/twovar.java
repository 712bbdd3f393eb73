/*
 * Turns two columns of numbers typed or loaded into a data panel into X and Y arrays and computes
 * summary statistics and a least-squares line, keeping every result in public fields. init builds
 * a tab strip over a card panel and adds pages that are each passed this applet, adding a data-set
 * page only when a list of bundled data sets can be read. updateData reparses the panel's text and
 * must run before the statistics fields mean anything. getDatafromResource returns the text of the
 * bundled set picked by index cds.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

public class twovar extends Applet {
    protected static final int MAXDATASETS = 15;    
    ScatPanel     hp;
    DataPanel     dp;
    DataSetPanel  ds;
    LinRegPanel   sp;
    ResidualPanel pp;
    PTabCanvas    tc;
    Panel         cp;
    CardLayout    card;
    private eval  num = new eval();
    
    protected static final String dataDir = "data sets (IPS6e)/";
    protected static final String AppletInfo = "Two-variable statistical calculator v2.1, "+
                                         "Copyright (c) 2007 by Example Labs. All rights reserved.";
    
    protected static final Color Colorbrown = new Color(193,148,115),
                                 Colorgreen = new Color( 60,140, 60),
                                 light = new Color(230,230,230),
                                 dark = new Color(50,50,50),
                                 BckColor = new Color(255,255,255),
                                 PltColor = new Color(255,255,255);
    
    /**
     * n is the number of pairs kept after parsing; nds counts listed data sets; cds indexes
     * dataFile and stays -1 until a set is chosen, which makes getDatafromResource return an empty
     * string.
     */
    public int n, nds, cds=-1;
    public double X[], Y[], 
                  sumx, sumy, sumxy, sumx2, sumy2, sumr,
                  meanx, meany, sdx, sdy, sigsqx, sigsqy,
                  m, b, r,
                  xmin, xmax, ymin, ymax;
    /**
     * The description file may list at most MAXDATASETS entries, since both arrays are indexed by
     * nds.
     */
    public String dataDescription[] = new String[MAXDATASETS],
                  dataFile[] = new String[MAXDATASETS],
                  Xlabel= "", Ylabel= "";
    public boolean swapXY = false;
    public InputStream is;
    Image trash;

    public void init () {
        setLayout(new BorderLayout());
        setBackground(PltColor);
        int j=0, k=0;
        cp = new Panel();
        card = new CardLayout();
        cp.setLayout(card);
        cp.setBackground(PltColor);
        
        // A missing icon is ignored, leaving trash null.
        try { trash = getImage(getClass().getResource("Delete24.gif")); }
        catch (Exception ee) {}
        
        tc = new PTabCanvas(card,cp,light,Color.white,Color.black,PltColor);
        // Without this resource there is no Data Sets page, nds stays 0 and the Data page is shown
        // first.
        InputStream is = getClass().getResourceAsStream(dataDir+"dataDescriptions.txt");
        if (is != null) {
            tc.addPage("Data Sets");
            try {
                byte buffer[] = is.readAllBytes();
                is.close();
                String tmp = new String(buffer);
                nds = 0;
                // each CR-terminated line holds "description|filename"
                while (j < tmp.length()) {
                   // Entries end at CR only, and text after the last CR is ignored.
                   k = tmp.indexOf('\r',j);
                   if (k!=-1) {
                       dataDescription[nds] = tmp.substring(j,k);
                       int l = dataDescription[nds].indexOf('|');
                       if (l<0) { j=k+1; continue; }   // a line with no '|' (a blank one) lists nothing
                       // For a line "Heights|heights.txt", the file name becomes "heights.txt" and
                       // the description "Heights"; a skipped line leaves nds unchanged, so its
                       // text is overwritten by the next entry.
                       dataFile[nds] = dataDescription[nds].substring(l+1);
                       dataDescription[nds] = dataDescription[nds].substring(0,l);
                   }
                   else break;
                   j=k+1;
                   nds++;
                }
            }
            catch (IOException e) {
               System.err.println("Unable to read data descriptions.");
            }
            ds = new DataSetPanel(this);
            cp.add("Data Sets",ds);
        }
        tc.addPage("Data");
        tc.addPage("Correlation & Regression");
        tc.addPage("Scatterplot");
        tc.addPage("Residuals plot");
        dp = new DataPanel(this);
        hp = new ScatPanel(this);
        sp = new LinRegPanel(this);
        pp = new ResidualPanel(this);
        cp.add("Data",dp);
        cp.add("Scatterplot",hp);
        cp.add("Correlation & Regression",sp);
        cp.add("Residuals plot",pp);
        
        add("Center",cp);
        add("North",tc);
        
        if (nds>0) card.show(cp,"Data Sets");
        else card.show(cp,"Data");
    }
    
    public void paint(Graphics g) { cp.repaint(); }
    
    /**
     * Reads the whole resource named by dataFile[cds] into one string; a missing resource or read
     * failure yields an empty string.
     */
    public String getDatafromResource() {
        String data = "";
        if (cds>=0) {
            is = getClass().getResourceAsStream(dataDir+dataFile[cds]);
            if (is != null) {
                try {
                    byte buffer[] = is.readAllBytes();
                    is.close();
                    data = new String(buffer);
                }
                catch (IOException e) {
                   System.err.println("Unable to read data.");
                }
            }
        }
        return data;
    }

    /**
     * Overridden so a repaint goes straight to paint without first clearing the applet.
     */
    public void update(Graphics g) { paint(g); }
    
    public void updateData() {
	// Splitting on both CR and LF drops blank lines, so n first counts non-blank lines, header
	// included.
	StringTokenizer t = new StringTokenizer(dp.getData(),"\n\r");
	n = t.countTokens();
	int i=0;
	String x,y,line;
	// With fewer than three lines the arrays are kept, n ends as 0 and the earlier statistics are
	// left unchanged.
	if (n>2) {
	    X = new double[n];
	    Y = new double[n];
	    try {
                // The first line is the header; its labels split only on tab or comma, so a label
                // may contain spaces, and a header with one label is swallowed by the catch.
                line = t.nextToken();
                while (line.charAt(0) == ' ') { line = line.substring(1,line.length()); }
                StringTokenizer d = new StringTokenizer(line,"\t,");
                Xlabel = d.nextToken();
                Ylabel = d.nextToken();
                if (swapXY) { x=Xlabel; Xlabel=Ylabel; Ylabel=x; }
	    }
            catch (Exception e) {}
	    while (t.hasMoreTokens()) {
		try {
                    line = t.nextToken();
                    while (line.charAt(0) == ' ') { line = line.substring(1,line.length()); }
                    // Data rows also split on spaces; a row with one token or a value eval rejects
                    // is skipped without advancing i, so only X[0..i-1] and Y[0..i-1] hold valid
                    // pairs.
                    StringTokenizer d = new StringTokenizer(line,"\t ,");
                    x = d.nextToken();
                    y = d.nextToken();
                    if (x!=null && y!=null) {
                        num.eval(x);
                        if (!num.error) {
                            X[i] = num.doubleResult;
                            num.eval(y);
                            if (!num.error) { Y[i] = num.doubleResult;
                                              i++; }
                        }
                    }
	        } catch (Exception e) {}
	    }
	}
        n=i;
        
        // The swap runs after parsing. The labels were swapped as the header was read, so labels
        // that were not read again are not swapped again.
        if (swapXY) {
            double tmp;
            for (int j=0; j<n; j++) {
                tmp = X[j];
                X[j] = Y[j];
                Y[j] = tmp;
            }
        }
        
        // Uses population moments: for (1,2),(2,4),(3,6), meanx 2, meany 4, sigsqx 2/3, sigsqy
        // 8/3, covariance 28/3-8 = 4/3, so m = 2, b = 0 and r = 2·sqrt(2/3)/sqrt(8/3) = 1.
        if (n>0) {
            DoSums();
            meanx = sumx/ n; meany = sumy/ n;
            sigsqx = (sumx2/n) - meanx*meanx;
            sigsqy = (sumy2/n) - meany*meany;
            m = ((sumxy/n) - meanx*meany)/sigsqx;
            b = meany - m*meanx;
            r = m * (Math.sqrt(sigsqx)/Math.sqrt(sigsqy));
            double tmp;
            // Ranges start at the first pair and the loop from index 1 widens them.
            xmin=X[0]; xmax=X[0]; ymin=Y[0]; ymax=Y[0];
            // local sums of squared deviations; the sumx/sumy fields keep the plain sums
            double sumx = X[0]-meanx; sumx*=sumx;
            double sumy = Y[0]-meany; sumy*=sumy;
            for (i=1; i<n; i++) {
                if (X[i]<xmin) xmin = X[i]; if (Y[i]<ymin) ymin = Y[i];
                if (X[i]>xmax) xmax = X[i]; if (Y[i]>ymax) ymax = Y[i];
                tmp = X[i]-meanx; sumx+=tmp*tmp; tmp=Y[i]-meany; sumy+=tmp*tmp;
            }
            // Unlike sigsqx, the standard deviations divide by n-1, giving sample values.
            sdx = Math.sqrt(sumx/(n-1));
            sdy = Math.sqrt(sumy/(n-1));
        }
    }
    
    /**
     * Relies on n already holding the count of valid pairs, as only the first n entries are
     * summed.
     */
    public void DoSums() {
	sumx=0; sumy=0; sumx2=0; sumy2=0; sumxy=0;
	for (int i=0; i<n; i++) {
	    sumx += X[i]; sumy += Y[i];
	    sumx2 += X[i]*X[i]; sumy2 += Y[i]*Y[i];
	    sumxy += X[i]*Y[i];
	}
    }
    
    public String getAppletInfo() { return AppletInfo; }
}
