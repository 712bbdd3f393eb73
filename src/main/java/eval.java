import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Reads numbers from the data sheet and rounds numbers to significant figures for display.
 */
class eval {

    double doubleResult;
    boolean error;
    /**
     * Direction of the next round2sigfig: 0 nearest, 1 away from zero, 2 toward zero. It applies to
     * one call and then returns to 0.
     */
    int sfFlag = 0;

    public void eval(String s) {
        try {
            doubleResult = new BigDecimal(s).doubleValue();
            error = false;
        } catch (NumberFormatException e) {
            error = true;
        }
    }

    // round a string representation of a number to sf significant figures
    public String round2sigfig(String n, int sf) {
        RoundingMode mode = sfFlag == 1 ? RoundingMode.UP
                          : sfFlag == 2 ? RoundingMode.DOWN : RoundingMode.HALF_UP;
        sfFlag = 0;
        double d = Double.valueOf(n).doubleValue();
        // NaN and Infinity are passed through so the pages still draw.
        if (Double.isNaN(d) || Double.isInfinite(d)) return n;
        return "" + new BigDecimal(n).round(new MathContext(sf, mode)).doubleValue();
    }
}
