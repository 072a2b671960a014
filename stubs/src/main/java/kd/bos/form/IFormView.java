package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

/**
 * Stand-in for the kd.bos platform: an open form as its plug-ins see it.
 */
public interface IFormView {

    IDataModel getModel();

    void openUrl(String url);

    Control getControl(String key);

    FormShowParameter getFormShowParameter();

    void setEnable(Boolean enabled, String... keys);

    void showTipNotification(String message);

    void showSuccessNotification(String message);

    void returnDataToParent(Object data);

    void showForm(FormShowParameter parameter);

    void updateView(String key);
}
