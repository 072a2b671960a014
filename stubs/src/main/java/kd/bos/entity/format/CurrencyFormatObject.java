package kd.bos.entity.format;

/**
 * Stand-in for the kd.bos platform: currency format settings.
 */
public class CurrencyFormatObject {
    private String currencySymbols = "";
    private int minimumFractionDigits;

    public String getCurrencySymbols() {
        return currencySymbols;
    }

    public void setCurrencySymbols(String currencySymbols) {
        this.currencySymbols = currencySymbols;
    }

    public int getMinimumFractionDigits() {
        return minimumFractionDigits;
    }

    public void setMinimumFractionDigits(int minimumFractionDigits) {
        this.minimumFractionDigits = minimumFractionDigits;
    }
}
