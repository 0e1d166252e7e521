package fme;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Number and XML helpers shared by the tables.
 */
class _lib {
    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2,RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Number text that Double.parseDouble reads back: 1234.5 gives "1234.5", 10.0 gives "10".
     */
    static String to_string(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    /**
     * Portuguese display: 1234.56 gives "1.234,56".
     */
    static String to_format(double v) {
        DecimalFormatSymbols s=new DecimalFormatSymbols();
        s.setDecimalSeparator(',');
        s.setGroupingSeparator('.');
        return new DecimalFormat("#,##0.00",s).format(v);
    }

    static String xml_encode(String tag,String v) {
        return "<"+tag+">"+v.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")+"</"+tag+">";
    }
}
