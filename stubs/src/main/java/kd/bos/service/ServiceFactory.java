package kd.bos.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.inte.api.IInteService;

/**
 * Stand-in for the kd.bos platform: its services. The user format is the same default for every
 * user: grouping ",", decimal ".", currency "¥" with 2 fraction digits, date yyyy-MM-dd.
 */
public class ServiceFactory {

    public static <T> T getService(Class<T> type) {
        if (type != IInteService.class) {
            throw new IllegalArgumentException("no stand-in for " + type.getName());
        }
        IInteService service = userId -> {
            Map<String, Object> number = new HashMap<>();
            number.put("groupingSymbol", ",");
            number.put("decimalSymbol", ".");
            Map<String, Object> currency = new HashMap<>();
            currency.put("currencySymbols", "¥");
            currency.put("minimumFractionDigits", 2);
            Map<String, Object> format = new HashMap<>();
            format.put("numberFormat", number);
            format.put("timeFormat", Collections.singletonMap("timeFormat", "HH:mm:ss"));
            format.put("currencyFormat", currency);
            format.put("dateFormat", "yyyy-MM-dd");
            return format;
        };
        return type.cast(service);
    }
}
