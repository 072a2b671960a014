package kd.bos.mvc.form.helper;

import java.util.Map;

/**
 * Stand-in for the kd.bos platform: the form and parameters of a document page.
 */
public class WebOfficeBrowserParam {
    private final String formId;
    private Map<String, Object> params;

    public WebOfficeBrowserParam(String formId) {
        this.formId = formId;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    String getFormId() {
        return formId;
    }

    Map<String, Object> getParams() {
        return params;
    }
}
