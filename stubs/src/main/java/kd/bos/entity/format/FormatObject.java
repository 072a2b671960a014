package kd.bos.entity.format;

/**
 * Stand-in for the kd.bos platform: a user's format settings.
 */
public class FormatObject {
    private NumberFormatObject numberFormat = new NumberFormatObject();
    private TimeFormatObject timeFormat;
    private CurrencyFormatObject currencyFormat = new CurrencyFormatObject();
    private DateFormatObject dateFormat;

    public NumberFormatObject getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(NumberFormatObject numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setTimeFormat(TimeFormatObject timeFormat) {
        this.timeFormat = timeFormat;
    }

    public CurrencyFormatObject getCurrencyFormat() {
        return currencyFormat;
    }

    public void setCurrencyFormat(CurrencyFormatObject currencyFormat) {
        this.currencyFormat = currencyFormat;
    }

    public void setDateFormat(DateFormatObject dateFormat) {
        this.dateFormat = dateFormat;
    }
}
