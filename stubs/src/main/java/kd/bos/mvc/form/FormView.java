package kd.bos.mvc.form;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.Toolbar;
import kd.bos.form.control.WebOffice;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.form.helper.WebOfficeBrowserHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Stand-in for the kd.bos platform: the form engine. Opening a form reads metadata/&lt;formId&gt;.json
 * (its "plugins", "controls", fields and entries), creates the model and the plug-ins and fires
 * registerListener, afterCreateNewData, beforeBindData and afterBindData. The host drives it with
 * open, invokeOperation, the controls' host-side methods and the model, and reads back
 * notifications, enabled states and the forms it opened.
 */
public class FormView implements IFormView {
    private final FormShowParameter parameter;
    private final FormView parent;
    private final FormModel model;
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final List<AbstractFormPlugin> plugins = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private final Map<String, Boolean> enabled = new HashMap<>();
    private final List<FormView> openedForms = new ArrayList<>();
    private Object returnData;
    private boolean closed;

    @SuppressWarnings("unchecked")
    private FormView(FormShowParameter parameter, FormView parent) {
        this.parameter = parameter;
        this.parent = parent;
        String formId = parameter.getFormId();
        Map<String, Object> meta = EntityMetadataCache.getMetadata(formId);
        if (meta == null) {
            throw new IllegalArgumentException("no metadata for form " + formId);
        }
        DynamicObject data = parameter.getPkId() == null
                ? new DynamicObject(EntityMetadataCache.getDataEntityType(formId))
                : BusinessDataServiceHelper.loadSingle(parameter.getPkId(), formId);
        model = new FormModel(data);
        ((Map<String, Object>) meta.getOrDefault("controls", Collections.emptyMap())).forEach((key, spec) -> {
            Control control = newControl(spec instanceof Map ? ((Map<String, Object>) spec).get("type") : spec);
            control.init(key, this, spec);
            controls.put(key, control);
        });
        for (Object className : (List<Object>) meta.getOrDefault("plugins", Collections.emptyList())) {
            try {
                AbstractFormPlugin plugin = (AbstractFormPlugin) Class.forName((String) className).newInstance();
                plugin.setView(this);
                plugins.add(plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("plug-in " + className, e);
            }
        }
    }

    private static Control newControl(Object kind) {
        switch (String.valueOf(kind)) {
            case "WebOffice": return new WebOffice();
            case "Toolbar": return new Toolbar();
            case "EntryGrid": return new EntryGrid();
            case "AttachmentPanel": return new AttachmentPanel();
            case "ComboEdit": return new ComboEdit();
            default: return new Control();
        }
    }

    /** Host side: opens a form as the platform does when a user opens it. */
    public static FormView open(FormShowParameter parameter) {
        return open(parameter, null);
    }

    private static FormView open(FormShowParameter parameter, FormView parent) {
        FormView view = new FormView(parameter, parent);
        EventObject e = new EventObject(view);
        // Only these four events fire in this stub, unlike the platform, where opening a form also
        // fires others, such as initialize.
        view.plugins.forEach(p -> p.registerListener(e));
        if (parameter.getPkId() == null) {
            view.plugins.forEach(p -> p.afterCreateNewData(e));
        }
        view.plugins.forEach(p -> p.beforeBindData(e));
        view.plugins.forEach(p -> p.afterBindData(e));
        if (parent != null) {
            parent.openedForms.add(view);
        }
        return view;
    }

    /** Host side: the user runs an operation; "close" closes the form. */
    public void invokeOperation(String operateKey) {
        BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs(new FormOperate(operateKey));
        plugins.forEach(p -> p.beforeDoOperation(args));
        // Apart from close, this stub does nothing after the plug-ins are told, unlike the
        // platform, which goes on to run the operation.
        if ("close".equals(operateKey)) {
            close();
        }
    }

    private void close() {
        closed = true;
        CloseCallBack callBack = parameter.getCloseCallBack();
        if (parent != null && callBack != null && callBack.getPlugin() instanceof AbstractFormPlugin) {
            ((AbstractFormPlugin) callBack.getPlugin()).closedCallBack(
                    new ClosedCallBackEvent(this, callBack.getActionId(), returnData));
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public List<String> getNotifications() {
        return notifications;
    }

    public boolean isEnabled(String key) {
        return enabled.getOrDefault(key, true);
    }

    /** The forms this one opened, the newest last. */
    public List<FormView> getOpenedForms() {
        return openedForms;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    /** A page url built by WebOfficeBrowserHelper opens its form with its parameters, as the browser would. */
    @Override
    @SuppressWarnings("unchecked")
    public void openUrl(String url) {
        int page = url.indexOf(WebOfficeBrowserHelper.PAGE);
        if (page < 0) {
            throw new IllegalArgumentException("not a form page: " + url);
        }
        String[] query = url.substring(page + WebOfficeBrowserHelper.PAGE.length()).split("&params=");
        FormShowParameter child = new FormShowParameter();
        child.setFormId(query[0]);
        try {
            child.getCustomParams().putAll(SerializationUtils.fromJsonString(URLDecoder.decode(query[1], "UTF-8"), Map.class));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        open(child, this);
    }

    @Override
    public Control getControl(String key) {
        return controls.get(key);
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public void setEnable(Boolean enable, String... keys) {
        for (String key : keys) {
            enabled.put(key, enable);
        }
    }

    @Override
    public void showTipNotification(String message) {
        // This stub only records the message for the host to read back.
        notifications.add(message);
    }

    @Override
    public void showSuccessNotification(String message) {
        notifications.add(message);
    }

    @Override
    public void returnDataToParent(Object data) {
        returnData = data;
    }

    @Override
    public void showForm(FormShowParameter child) {
        open(child, this);
    }

    /** The stand-in's grids show the model as it is, so there is nothing to refresh. */
    @Override
    public void updateView(String key) {
    }
}
