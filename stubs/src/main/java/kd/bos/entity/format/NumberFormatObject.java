package kd.bos.entity.format;

/**
 * Stand-in for the kd.bos platform: number format settings.
 */
public class NumberFormatObject {
    private String groupingSymbol = ",";
    private String decimalSymbol = ".";

    public String getGroupingSymbol() {
        return groupingSymbol;
    }

    public void setGroupingSymbol(String groupingSymbol) {
        this.groupingSymbol = groupingSymbol;
    }

    public String getDecimalSymbol() {
        return decimalSymbol;
    }

    public void setDecimalSymbol(String decimalSymbol) {
        this.decimalSymbol = decimalSymbol;
    }
}
