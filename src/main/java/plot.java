import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class plot {

	// plot types
	int pType = XYPLOT;
	protected static final int XYPLOT 		= 0;
	protected static final int BOXPLOT 		= 1;
	protected static final int ARROWPLOT 	= 2;

	// plotting symbol
	int dSymbol = POINT;
	protected static final int NONE			= -1;
	protected static final int POINT        = 0;
	protected static final int DOT			= 1;
	protected static final int PLUS			= 2;
	protected static final int SQUARE		= 3;

	// useful constants
	protected static final double ln10 = 2.302585093;

	// parameters
	int top, left, width, height;
	public int xLeft, xRight, yTop, yBottom;
	public int xtic =3, ytic=3;
	public int ticsiz=5;
	public int AXISNUMSIGFIG=4;
	public boolean FONLY = false;
	public boolean FILLPLOT = true;
	public boolean connectPts = true;
	public boolean Xlog10Scale = false, Ylog10Scale = false;
	public boolean showGrid = false;
	public double	xmin, xmax, ymin, ymax;
	public String xminLabel = "", xmidLabel = "", xmaxLabel = "";
	public String yminLabel = "", ymidLabel = "", ymaxLabel = "";
	public double mx, bx, my, by;



	// labels
	public String xLabel="", yLabel="";
	public String title="";

	// colors
	public Color bckColor = Color.white;	// background
	public Color pltColor = Color.white;	// inside plot area
	public Color symColor = Color.black;
	public Color lineColor = Color.black;
	public Color axisColor = Color.black;
	public Color labelColor = Color.black;	// font color

	// constructor
	public plot (int x, int y, int w, int h) {
		top = y;
		left = x;
		width = w;
		height = h;
		// Margins leave 120 pixels left of the plot area for the y numbers and label, 30 on the
		// right, 10 on top, and 50 below for the x numbers and label. Example: plot(0, 0, 600,
		// 400) gives a plot area of 120..570 by 10..350.
		xLeft = x+120;
		xRight = x+w-30;
		yTop = y+10;
		yBottom = y+h-50;
	}

	// define a clipping window
	public void pSetClip (Graphics g, int x, int y, int w, int h) {
		g.setClip (x, y, w, h);
	}

	// draw a rectangle of specified color
	public void pDrawBox (Graphics g, int x, int y, int w, int h, Color b, Color f) {
		g.setColor (f);
		g.fillRect (x, y, w, h);
		g.setColor (b);
		g.drawRect (x, y, w, h);
		g.drawRect (x+2, y+2, w-4, h-4);	// thicker outline
		g.drawRect (x+3, y+3, w-6, h-6);
	}

	// plot one symbol of the specified type
	public void pDrawSymbol (Graphics g, int x, int y) {
		g.setColor (symColor);	// symColor
		// Each symbol widens the clip around the plot area by its own reach past the centre pixel,
		// so symbols on the border are not cut off. This replaces any clip the caller set.
		switch (dSymbol) {
		case POINT:
			g.setClip (xLeft, yTop, xRight-xLeft+2, yBottom-yTop+2);
			g.drawLine (x, y, x, y);
			break;
		case DOT:
			g.setClip (xLeft-2, yTop-2, xRight-xLeft+6, yBottom-yTop+6);
			g.fillOval (x-2, y-2, 4, 4);
			break;
		case PLUS:
			g.setClip (xLeft-1, yTop-1, xRight-xLeft+4, yBottom-yTop+4);
			g.drawLine (x-1, y, x+1, y);
			g.drawLine (x, y-1, x, y+1);
			break;
		case SQUARE:
			g.setClip (xLeft-1, yTop-1, xRight-xLeft+4, yBottom-yTop+4);
			g.drawLine (x-1, y-1, x+1, y-1);
			g.drawLine (x-1, y+1, x+1, y+1);
			g.drawLine (x-1, y-1, x-1, y+1);
			g.drawLine (x+1, y-1, x+1, y+1);
			break;
		}
	}

	// plots a line segment
	public void pDrawPlot (Graphics g, double x0, double y0, double x1, double y1) {
		// create data arrays and call pDrawPlot
		double x[] = new double[2];
		double y[] = new double[2];
		x[0]=x0;
		x[1]=x1;
		y[0]=y0;
		y[1]=y1;
		// Resolves to the array overload and draws the single segment from (x0, y0) to (x1, y1).
		pDrawPlot (g, x, y, 2);
	}
	/*
	This method plots an array of values using the parameters (see globals above)
	xx: x value of the first point; point i is plotted at xx+i
	yy: array of doubles
	n:	number of points
*/
	public void pDrawPlot (Graphics g, double xx, double yy[], int n) {

		// map X values
		if (Xlog10Scale) {
			// Pixel = mx*value + bx. This needs xmax different from xmin, and on a log axis both
			// must be positive because their logs are taken. Example: plot(0, 0, 600, 400) with
			// xmin 0 and xmax 10 gives mx 45 and bx 120, so x 5 lands on pixel 345.
			mx = (xRight-xLeft)/(Math.log(xmax)/ln10-Math.log(xmin)/ln10);
			bx = xLeft-(Math.log(xmin)/ln10)*mx;					// x=10^((i-bx)/mx)
		} else {
			mx = (xRight-xLeft)/(xmax-xmin);						// i=mx*x+bx
			bx = xLeft-xmin*mx;										// x=(i-bx)/mx
		}
		// map Y values
		if (Ylog10Scale) {
			// my is negative because screen y grows downward, so ymin maps to yBottom and ymax to
			// yTop.
			my = (yTop-yBottom)/(Math.log(ymax)/ln10-Math.log(ymin)/ln10);
			by = yBottom-(Math.log(ymin)/ln10)*my;					// y=10^((j-by)/my)
		} else {
			my = (yTop-yBottom)/(ymax-ymin);
			by = yBottom-ymin*my;
		}

		g.setClip (xLeft-1, yTop, xRight-xLeft+2, yBottom-yTop+1);

		// connect the dots?
		if ( connectPts && n>1) {
			int x0=0,y0=0,x1=0,y1=0;
			if (Xlog10Scale) {
				x0 = (int) (mx*Math.log(xx)/ln10+bx);
			} else {
				x0 = (int) (mx*xx+bx);
			}
			if (Ylog10Scale) {
				y0 = (int) (my*Math.log(yy[0])/ln10+by);
			} else {
				y0 = (int) (my*yy[0]+by);
			}
			g.setColor (lineColor);
			for (int i=1 ; i<n ; i++) {
				if (Xlog10Scale) {
					x1 = (int) (mx*Math.log(xx+i)/ln10+bx);
				} else {
					x1 = (int) (mx*(xx+i)+bx);
				}
				if (Ylog10Scale) {
					y1 = (int) (my*Math.log(yy[i])/ln10+by);
				} else {
					y1 = (int) (my*yy[i]+by);
				}
				// Only segments lying wholly left of or above pixel 0 are skipped. The clip
				// rectangle trims anything past the right or bottom edge.
				if ( (x0 >= 0 || x1 >= 0) && (y0 >= 0 || y1 >= 0) ) {
					g.drawLine (x0, y0, x1, y1);		// draw only if we can see part of it
				}
				x0 = x1; y0 = y1;
			}
		}

		// draw symbols
		if (dSymbol != NONE) {
			for (int i=0 ; i<n ; i++) {
				int x0=0,y0=0;
				if (Xlog10Scale) {
					x0 = (int) (mx*Math.log(xx+i)/ln10+bx);
				} else {
					x0 = (int) (mx*(xx+i)+bx);
				}
				if (Ylog10Scale) {
					y0 = (int) (my*Math.log(yy[i])/ln10+by);
				} else {
					y0 = (int) (my*yy[i]+by);
				}
				// Negative pixels are skipped. Overflow past the right or bottom edge is left to
				// the clip.
				if (x0 >= 0 && y0 >= 0) {		// draw only if we can see it
					pDrawSymbol (g, x0, y0);
				}
			}
		}

	}

	// this plots a list YY as a function of XX
	public void pDrawPlot (Graphics g, double xx[], double yy[], int n) {

		// map X values
		if (Xlog10Scale) {
			// Scales are recomputed on every call, so changes to the ranges or log flags take
			// effect at the next draw. mapX and mapY overwrite the same fields.
			mx = (xRight-xLeft)/(Math.log(xmax)/ln10-Math.log(xmin)/ln10);
			bx = xLeft-(Math.log(xmin)/ln10)*mx;					// x=10^((i-bx)/mx)
		} else {
			mx = (xRight-xLeft)/(xmax-xmin);						// i=mx*x+bx
			bx = xLeft-xmin*mx;										// x=(i-bx)/mx
		}
		// map Y values
		if (Ylog10Scale) {
			my = (yTop-yBottom)/(Math.log(ymax)/ln10-Math.log(ymin)/ln10);
			by = yBottom-(Math.log(ymin)/ln10)*my;					// y=10^((j-by)/my)
		} else {
			my = (yTop-yBottom)/(ymax-ymin);
			by = yBottom-ymin*my;
		}

		g.setClip (xLeft, yTop, xRight-xLeft+1, yBottom-yTop+1);

		// connect the dots?
		if ( connectPts && n>1) {
			int x0=0,y0=0,x1=0,y1=0;
			if (Xlog10Scale) {
				x0 = (int) (mx*Math.log(xx[0])/ln10+bx);
			} else {
				x0 = (int) (mx*xx[0]+bx);
			}
			if (Ylog10Scale) {
				y0 = (int) (my*Math.log(yy[0])/ln10+by);
			} else {
				y0 = (int) (my*yy[0]+by);
			}
			g.setColor (lineColor);
			for (int i=1 ; i<n ; i++) {
				if (Xlog10Scale) {
					x1 = (int) (mx*Math.log(xx[i])/ln10+bx);
				} else {
					x1 = (int) (mx*xx[i]+bx);
				}
				if (Ylog10Scale) {
					y1 = (int) (my*Math.log(yy[i])/ln10+by);
				} else {
					y1 = (int) (my*yy[i]+by);
				}
				if ( (x0 >= 0 || x1 >= 0) && (y0 >= 0 || y1 >= 0) ) {
					g.drawLine (x0, y0, x1, y1);		// draw only if we can see part of it
				}
				x0 = x1; y0 = y1;
			}
		}

		// draw symbols
		if (dSymbol != NONE) {
			for (int i=0 ; i<n ; i++) {
				int x0=0,y0=0;
				if (Xlog10Scale) {
					x0 = (int) (mx*Math.log(xx[i])/ln10+bx);
				} else {
					x0 = (int) (mx*xx[i]+bx);
				}
				if (Ylog10Scale) {
					y0 = (int) (my*Math.log(yy[i])/ln10+by);
				} else {
					y0 = (int) (my*yy[i]+by);
				}
				if (x0 >= 0 && y0 >= 0) {		// draw only if we can see it
					pDrawSymbol (g, x0, y0);
				}
			}
		}

	}

	// draw the plot axis
	public void pDrawAxis (Graphics g){

		// fill plot area
		if (FILLPLOT) {
			g.setColor (pltColor);
			g.fillRect (xLeft, yTop, xRight-xLeft+1, yBottom-yTop+1);
		}

		// draw the axis
		g.setColor (axisColor);
		// The clip extends ticsiz to the left and below the plot area so the outward tic marks
		// stay visible.
		g.setClip (xLeft-ticsiz, yTop, xRight-xLeft+2+2*ticsiz, yBottom-yTop+2+ticsiz);
		int x,y;
		double xinc, yinc;
		switch (pType) {

			// ARROWPLOT draws its two wedges and then falls through on purpose to draw the XYPLOT
			// axes and tics.
			case ARROWPLOT:
				// draw 2 flairs
				// left flair
				g.drawLine (xLeft-1, yTop+1, xLeft+1, yTop+1);
				g.drawLine (xLeft-2, yTop+2, xLeft+2, yTop+2);
				g.drawLine (xLeft-3, yTop+3, xLeft+3, yTop+3);
				g.drawLine (xLeft-4, yTop+4, xLeft+4, yTop+4);
				g.drawLine (xLeft-5, yTop+5, xLeft+5, yTop+5);
				//right flair
				g.drawLine (xRight-1, yBottom-1, xRight-1, yBottom+1);
				g.drawLine (xRight-2, yBottom-2, xRight-2, yBottom+2);
				g.drawLine (xRight-3, yBottom-3, xRight-3, yBottom+3);
				g.drawLine (xRight-4, yBottom-4, xRight-4, yBottom+4);
				g.drawLine (xRight-5, yBottom-5, xRight-5, yBottom+5);

				// fall through to XYPLOT

			case XYPLOT:

				// draw axes lines
				g.drawLine (xLeft, yTop, xLeft, yBottom);
				g.drawLine (xLeft, yBottom, xRight, yBottom);

				// draw tic marks
				if (xtic > 1) {
					g.drawLine (xLeft, yBottom, xLeft, yBottom+ticsiz);
					g.drawLine (xRight, yBottom, xRight, yBottom+ticsiz);
					// Tics split the axis into xtic-1 equal gaps. The end tics are drawn just
					// above, so the loop draws only interior tics, rounded to the nearest pixel.
					// Example: xtic 3 on 120..570 gives xinc 225 and one tic at 345.
					xinc = (double)(xRight-xLeft)/(double)(xtic-1);
					for (int i=1 ; i<=(xtic-2) ; i++) {
						x = (int)(xLeft+i*xinc+0.5);
						g.drawLine (x, yBottom, x, yBottom+ticsiz);
					}
				}
				if (ytic > 1) {
					g.drawLine (xLeft, yBottom, xLeft-ticsiz, yBottom);
					g.drawLine (xLeft, yTop, xLeft-ticsiz, yTop);
					yinc = (double)(yBottom-yTop)/(double)(ytic-1);
					for (int i=1 ; i<=(ytic-2) ; i++) {
						y = (int)(yTop+i*yinc+0.5);
						g.drawLine (xLeft, y, xLeft-ticsiz, y);
					}
				}
				break;

			// Box plot tics point inward from both sides, or become full grid lines when showGrid
			// is set.
			case BOXPLOT:

				// draw an encompassing rectangle
				g.drawRect (xLeft, yTop, xRight-xLeft, yBottom-yTop);

				// draw tic marks
				if (xtic > 1) {
					xinc = (double)(xRight-xLeft)/(double)(xtic-1);
					for (int i=1 ; i<=(xtic-2) ; i++) {
						x = (int)(xLeft+i*xinc+0.5);
						if (showGrid) {
							g.drawLine (x, yTop, x, yBottom);
						} else {
							g.drawLine (x, yBottom, x, yBottom-ticsiz);
							g.drawLine (x, yTop, x, yTop+ticsiz);
						}
					}
				}
				if (ytic > 1) {
					yinc = (double)(yBottom-yTop)/(double)(ytic-1);
					for (int i=1 ; i<=(ytic-2) ; i++) {
						y = (int)(yTop+i*yinc+0.5);
						if (showGrid) {
							g.drawLine (xLeft, y, xRight, y);
						} else {
							g.drawLine (xLeft, y, xLeft+ticsiz, y);
							g.drawLine (xRight, y, xRight-ticsiz, y);
						}
					}
				}
				break;

		}

	}

	// draw the numbers marking the axis
	public void pDrawAxisNumbers (Graphics g, FontMetrics fm) {

		// draw axis numbers
		g.setColor (labelColor);
		myString s = new myString();
		String tmp;
		int w, w1;

		int hFont = fm.getHeight();		// get font height
		int bottom, left;
		double min=0,max=0;
// this.left is needed because the local left declared above shadows the field.
g.setClip (this.left, top, width, height);
		// Only BOXPLOT and XYPLOT get numbers; ARROWPLOT draws none.
		switch (pType) {

		case BOXPLOT:
		case XYPLOT:

			if (xtic > 1) {
				// first x axis : horizontal numbers, centered at each value on y=0
				bottom = yBottom + 2 + ticsiz + hFont;
				if (pType==BOXPLOT)
					bottom = yBottom + 2 + hFont;
				min = xmin; max = xmax;
				if (xminLabel.length() ==0) {
					tmp = "" + xmin;
					tmp = round2sigfig (tmp, AXISNUMSIGFIG);
					min = Double.valueOf(tmp).doubleValue();
					w1 = fm.stringWidth (tmp);
					g.drawString (tmp, xLeft - w1/2, bottom);
				} else {
					w = s.StringWidth (g, xminLabel);
					s.DrawString (g, xminLabel, xLeft - w/2, bottom);
				}

				if (xmaxLabel.length() ==0) {
					tmp = "" + xmax;
					tmp = round2sigfig (tmp, AXISNUMSIGFIG);
					max = Double.valueOf(tmp).doubleValue();
					w = fm.stringWidth (tmp);
					g.drawString (tmp, xRight - w/2, bottom);
				} else {
					w = s.StringWidth (g, xmaxLabel);
					s.DrawString (g, xmaxLabel, xRight - w/2, bottom);
				}
				// With an odd xtic a tic falls at the axis midpoint, so the middle number goes
				// there. It is the average of min and max as parsed from the rounded end numbers,
				// or of the range's ends where an end label is set.
				if ( xtic % 2 !=0 ) {			// do middle label if odd xtic
					if (xmidLabel.length()==0) {
						tmp = "" + ((min+max)/2);
						tmp = round2sigfig (tmp, AXISNUMSIGFIG);
						w = fm.stringWidth (tmp);
						g.drawString (tmp, (xRight+xLeft-w)/2, bottom);
					} else {
						w = s.StringWidth (g, xmidLabel);
						s.DrawString (g, xmidLabel, (xRight+xLeft-w)/2, bottom);
					}
				}
			}

			if (ytic > 1) {
				// y axis : numbers right-aligned to the left of the axis
				left = xLeft-4-ticsiz;			// left border of text field
				if (pType==BOXPLOT)
					left = xLeft-4;
				min = ymin; max = ymax;
				if (yminLabel.length() ==0) {
					tmp = "" + ymin;
					tmp = round2sigfig (tmp, AXISNUMSIGFIG);
					min = Double.valueOf(tmp).doubleValue();
					w1 = fm.stringWidth (tmp);
					// The baseline offset hFont/2 - 2 roughly centres the digits vertically on the
					// tic.
					g.drawString (tmp, left - w1, yBottom + hFont/2 - 2);
				} else {
					w = s.StringWidth (g, yminLabel);
					s.DrawString (g, yminLabel, left - w, yBottom + hFont/2 - 2);
				}

				if (ymaxLabel.length() ==0) {
					tmp = "" + ymax;
					tmp = round2sigfig (tmp, AXISNUMSIGFIG);
					max = Double.valueOf(tmp).doubleValue();
					w = fm.stringWidth (tmp);
					g.drawString (tmp, left - w, yTop + hFont/2 - 2);
				} else {
					w = s.StringWidth (g, ymaxLabel);
					s.DrawString (g, ymaxLabel, left - w, yTop + hFont/2 - 2);
				}
				if ( ytic % 2 !=0 ) {			// do middle label if odd ytic
					if (ymidLabel.length()==0) {
						tmp = "" + ((min+max)/2);
						tmp = round2sigfig (tmp, AXISNUMSIGFIG);
						w = fm.stringWidth (tmp);
						g.drawString (tmp, left - w, (yBottom+yTop)/2 + hFont/2 - 2);
					} else {
						w = s.StringWidth (g, ymidLabel);
						s.DrawString (g, ymidLabel, left - w, (yBottom+yTop)/2 + hFont/2 - 2);
					}
				}
			}
			break;

		}

	}

	// draw the labels marking the axes
	public void pDrawAxisLabels (Graphics g, FontMetrics fm) {

		g.setColor (labelColor);

		// draw title and labels
		int w, hFont = fm.getHeight();
		int bottom;
		myString s = new myString();
g.setClip (left, top, width, height);
		switch (pType) {

			case BOXPLOT:
				// box plot has no ticsiz between axis numbers and axis labels
			case ARROWPLOT:
			case XYPLOT:

				// X axis label
				if (xLabel.length()>0) {
					// The label baseline sits three font heights below the axis, under the axis
					// numbers. Box plots have no outward tics, so ticsiz is dropped for them.
					bottom = yBottom + ticsiz + 3 * hFont;
					if (pType == BOXPLOT)
						bottom = yBottom + 3 * hFont;
					w = s.StringWidth (g, xLabel);
					s.DrawString (g, xLabel, (xRight+xLeft-w)/2, bottom);
				}
				if (yLabel.length()>0) {
					w = s.StringWidth (g, yLabel);
					s.DrawString (g, yLabel, (left+xLeft)/2-w/2, (yBottom+yTop)/4);
				}
				if (title.length()>0) {
					// plot title
g.setClip (left, 0, width, height);
					w = s.StringWidth (g, title);
					s.DrawString (g, title, (width-w)/2, 3*hFont/2);
				}
				break;

		}

	}

	// draw a label in the plot area at the specified location
	public void pDrawLabel (Graphics g, String s, int x, int y) {
		myString ss = new myString();
		g.setColor (labelColor);
		ss.DrawString (g, s, x, y);
	}

	// returns true if the x and y pixel values are within the plot boundary
	public boolean inPlotRect (int x, int y) {
		// Bounds are inclusive on all four edges.
		if (x >= xLeft && x <=xRight && y >= yTop && y <= yBottom)
			return true;
		else
			return false;
	}

	/**
	 * Same test with the plot area grown by border pixels on every side.
	 */
	public boolean inPlotRect (int x, int y, int border) {
		if (x >= xLeft-border && x <=xRight+border && y >= yTop-border && y <= yBottom+border)
			return true;
		else
			return false;
	}

	// map from pixels to user coordinates
	public double mapX (int x) {
		if (Xlog10Scale) {
			mx = (xRight-xLeft)/(Math.log(xmax)/ln10-Math.log(xmin)/ln10);
			bx = xLeft-(Math.log(xmin)/ln10)*mx;	// x=10^((i-bx)/mx)
			// Math.exp(ln10 * t) equals 10 to the power t, which undoes the log10 scale.
			return Math.exp(ln10 * (x-bx)/mx);
		} else {
			mx = (xRight-xLeft)/(xmax-xmin);		// i=mx*x+bx
			bx = xLeft-xmin*mx;						// x=(i-bx)/mx
			return ((x-bx)/mx);
		}
	}
	/**
	 * y counterpart of mapX. Because my is negative, pixels nearer yTop give larger values.
	 */
	public double mapY (int y) {
		if (Ylog10Scale) {
			my = (yTop-yBottom)/(Math.log(ymax)/ln10-Math.log(ymin)/ln10);
			by = yBottom-(Math.log(ymin)/ln10)*my;	// y=10^((j-by)/my)
			return Math.exp(ln10 * (y-by)/my);
		} else {
			my = (yTop-yBottom)/(ymax-ymin);
			by = yBottom-ymin*my;
			return ((y-by)/my);
		}
	}

	// round a string representation of a number to n significant figures
	public String round2sigfig (String n, int sf) {
		String nn = "", z;
		int i, e=0, j=0, s=1;
		double r, factor=1, dd;

		dd = Double.valueOf(n).doubleValue();

		// Zero cannot be scaled into [1, 10), so it returns "0", or zero padded to sf+1
		// characters: "0.000" for sf 4.
		if (dd == 0) {
			if (sf <=1) return "0";
			for (nn = "0." ; nn.length() <= sf ; )
				nn = nn + "0";
			return nn;
		}
		if (Double.isNaN(dd)) return n;		// nor can NaN, which stays as it is

		if (dd < 0) { dd = -dd; s = -1; }	// mark negative nmbers

		// scale dd = 1-10
		while (dd >= 10) {
			e++;
			factor /= 10;
			dd /= 10;
		}
		while (dd < 1) {
			e--;
			factor *= 10;
			dd *= 10;
		}

		// dd = (1-10) * s * 10 **e
		nn = "" + s * factor * Double.valueOf(n).doubleValue();
		if (nn.indexOf(".") < 0) nn = nn + ".";
		while (nn.length() <= sf+2) nn = nn + "0";	// make sure length is >= sf+2

		j = sf +2;							// for 5 in left-most digit
		if (j > nn.length()) j = nn.length();
		nn = nn.substring(0, j);			// remove extra
		// Index sf+1 is the first digit past the kept ones, because the string has the form "d."
		// followed by decimals.
		if ( nn.charAt(sf+1) >= '5') {
			// round up
			r = 1.0;
			for (i=0 ; i<sf-1 ; i++) r /= 10;
			nn = "" + (r + Double.valueOf(nn).doubleValue());
		}
		j = sf +1;
		if (j > nn.length()) j = nn.length();
		nn = nn.substring(0, j);			// remove extra

		// scientific notation is suppressed when FONLY is set
		z = "" + Double.valueOf(nn + "e" + e).doubleValue();
		// Exponent form is used only when the plain value is longer than sf+1 characters and the
		// exponent is at least 2 in size.
		if (z.length() > sf+1 && Math.abs(e) >= 2 && !FONLY) {
			// use scientific notation, but only if absolute value of exponent >= 2
			if (s==-1)
				return ("-" + nn + "e" + e);
			else
				return (nn + "e" + e);
		} else {
			if (z.indexOf(".") < 0) z = z + ".";
			while (z.length() <= sf) z = z + "0";	// make sure length is >= sf
			if (s==-1)
				return ("-" + z);
			else
				return z;
		}
	}



}
