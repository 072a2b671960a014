package kd.bos.entity.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;

/**
 * Stand-in for the kd.bos platform: builds a java.text.Format from a user's format settings.
 */
public class FormatFactory {

    public static FormatFactory get(FormatTypes type) {
        return new FormatFactory();
    }

    /** The currency symbol, grouping, and at least the minimum fraction digits. */
    public Format getFormat(FormatObject formatObject) {
        NumberFormatObject number = formatObject.getNumberFormat();
        CurrencyFormatObject currency = formatObject.getCurrencyFormat();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(number.getGroupingSymbol().charAt(0));
        symbols.setDecimalSeparator(number.getDecimalSymbol().charAt(0));
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        String sign = currency.getCurrencySymbols() == null ? "" : currency.getCurrencySymbols();
        format.setPositivePrefix(sign);
        format.setNegativePrefix("-" + sign);
        format.setMinimumFractionDigits(currency.getMinimumFractionDigits());
        format.setMaximumFractionDigits(Math.max(currency.getMinimumFractionDigits(), 10));
        return format;
    }
}
