package kd.bos.form.control;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.form.FormView;

/**
 * Stand-in for the kd.bos platform: a control of an open form, with its settings from the form's
 * metadata file.
 */
public class Control {
    protected String key;
    protected IFormView view;
    protected Map<String, Object> settings;
    private final List<AbstractFormPlugin> clickListeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void init(String key, IFormView view, Object spec) {
        this.key = key;
        this.view = view;
        this.settings = spec instanceof Map ? (Map<String, Object>) spec : Collections.emptyMap();
    }

    public String getKey() {
        return key;
    }

    public void addClickListener(AbstractFormPlugin plugin) {
        clickListeners.add(plugin);
    }

    /** Host side: the user clicks; unless a plug-in cancels, the control's "operation" runs. */
    public void click() {
        BeforeClickEvent evt = new BeforeClickEvent(this);
        clickListeners.forEach(p -> p.beforeClick(evt));
        if (!evt.isCancel() && settings.get("operation") != null) {
            ((FormView) view).invokeOperation((String) settings.get("operation"));
        }
    }
}
