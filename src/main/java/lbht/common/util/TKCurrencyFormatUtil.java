/*
 * Formats an amount as a currency string using the current request user's format settings,
 * adjusted by a currency record. getAfterFormatString calls getFormatObject, which fetches the
 * user's settings as a map from the internationalization service. getFormat then turns that map
 * into a FormatObject, and the Currency formatter from FormatFactory applies it to the amount. No
 * state is kept between calls, so the user's settings are fetched again on each call.
 */
package lbht.common.util;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.format.CurrencyFormatObject;
import kd.bos.entity.format.DateFormatObject;
import kd.bos.entity.format.FormatFactory;
import kd.bos.entity.format.FormatObject;
import kd.bos.entity.format.FormatTypes;
import kd.bos.entity.format.NumberFormatObject;
import kd.bos.entity.format.TimeFormatObject;
import kd.bos.inte.api.IInteService;
import kd.bos.service.ServiceFactory;

/**
 * 按当前用户格式及币别进行金额格式化的工具类
 */
public class TKCurrencyFormatUtil {

    /**
     * 获取币别格式化后的字符串
     */
    public static String getAfterFormatString(DynamicObject currencyObj, Object amount) {
        FormatObject formatObject = getFormatObject(currencyObj);
        return FormatFactory.get(FormatTypes.Currency).getFormat(formatObject).format(amount);
    }

    private static FormatObject getFormatObject(DynamicObject currencyObj) {
        IInteService inteService = ServiceFactory.getService(IInteService.class);
        // The request's user id is held as a string and is parsed to a long here, so a non-numeric
        // id throws NumberFormatException.
        Map<String, Object> userFormat = inteService.getUserFormat(Long.parseLong(RequestContext.get().getUserId()));
        return getFormat(userFormat, currencyObj);
    }

    /**
     * Expects the map to hold numberFormat, timeFormat, currencyFormat and dateFormat entries: the
     * first three are dereferenced with no null check, and dateFormat is read through toString.
     */
    private static FormatObject getFormat(Map<String, Object> format, DynamicObject currencyObj) {
        FormatObject formatObject = new FormatObject();
        Map numMap = (Map) format.get("numberFormat");
        Map timeMap = (Map) format.get("timeFormat");
        Map cyMap = (Map) format.get("currencyFormat");
        if (!numMap.isEmpty()) {
            // Each non-empty sub-map is written to JSON and read back as the matching typed format
            // class, which binds the map's keys onto that class's fields.
            String json = SerializationUtils.toJsonString(numMap);
            NumberFormatObject numberFormat = SerializationUtils.fromJsonString(json, NumberFormatObject.class);
            formatObject.setNumberFormat(numberFormat);
        }

        if (!timeMap.isEmpty()) {
            String json = SerializationUtils.toJsonString(timeMap);
            TimeFormatObject timeFormat = SerializationUtils.fromJsonString(json, TimeFormatObject.class);
            formatObject.setTimeFormat(timeFormat);
        }

        if (!cyMap.isEmpty()) {
            String json = SerializationUtils.toJsonString(cyMap);
            CurrencyFormatObject cyFormat = SerializationUtils.fromJsonString(json, CurrencyFormatObject.class);
            formatObject.setCurrencyFormat(cyFormat);
        }

        // The currency's sign and amtprecision replace the user's currency symbol and minimum
        // fraction digits, so with amtprecision 2 an amount of 5 keeps at least two decimals.
        if (currencyObj != null) {
            String sign = currencyObj.getString("sign");
            int digit = currencyObj.getInt("amtprecision");
            formatObject.getCurrencyFormat().setCurrencySymbols(sign);
            formatObject.getCurrencyFormat().setMinimumFractionDigits(digit);
        }

        // The date format is taken as its string value and wrapped directly, without the JSON
        // round-trip used for the other parts.
        DateFormatObject dateFormat = new DateFormatObject(format.get("dateFormat").toString());
        formatObject.setDateFormat(dateFormat);
        return formatObject;
    }


}
