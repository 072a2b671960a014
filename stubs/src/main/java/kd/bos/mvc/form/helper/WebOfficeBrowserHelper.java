package kd.bos.mvc.form.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.url.UrlService;

/**
 * Stand-in for the kd.bos platform: the url of the page that opens a form with its parameters.
 */
public class WebOfficeBrowserHelper {
    public static final String PAGE = "/weboffice.html?formId=";

    public static String buildUrl(WebOfficeBrowserParam param) {
        try {
            return UrlService.getDomainContextUrl() + PAGE + param.getFormId() + "&params="
                    + URLEncoder.encode(SerializationUtils.toJsonString(param.getParams()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
