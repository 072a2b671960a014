/*
 * Modal dialog that lets the user pick how an "xdf_" field is placed: as a new numbered instance
 * or at an existing one. The parent passes the field name and key and the next instance number.
 * Before binding, these build the combo's options, and OK returns the chosen option value as a
 * string to the parent.
 */
package lbht.common.doc;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;

public class XDFLocation extends AbstractFormPlugin {

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		this.addClickListeners(new String[]{"btnok"});
	}
	@Override
	public void beforeClick(BeforeClickEvent evt) {
		super.beforeClick(evt);
		Object newMethod=this.getModel().getValue("fxyz_newmethod");
        // OK is cancelled while no option is chosen.
        if(newMethod==null){
        	this.getView().showTipNotification("请选择相对方新增方式!");
            evt.setCancel(true);
        }else{
        	this.getView().returnDataToParent(this.getModel().getValue("fxyz_newmethod").toString());
        }
	}
	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		this.getModel().setValue("fxyz_fieldkey",this.getView().getFormShowParameter().getCustomParam("fxyz_fieldkey"));
		this.getModel().setValue("fxyz_fieldna",this.getView().getFormShowParameter().getCustomParam("fxyz_fieldname"));

	}
	
	@Override
	public void beforeBindData(EventObject e) {
		super.beforeBindData(e);
		Map<String, String> map = new LinkedHashMap<>();
		// With newmethod 3 and field name "Party", the options are "3" (the new-instance label),
		// then "1" as "Party_1" and "2" as "Party_2". The LinkedHashMap keeps the new option
		// first.
		int newmethod=Integer.parseInt(this.getView().getFormShowParameter().getCustomParam("fxyz_newmethod").toString());
		for (int i = 0; i < newmethod; i++) {
			if(i==0) {
				map.put(newmethod+"", "新增");
			}else {
				map.put(i+"", this.getView().getFormShowParameter().getCustomParam("fxyz_fieldname").toString()+"_"+i);
			}
		}
		setComboEditVal("fxyz_newmethod",map);
	}
	private void setComboEditVal(String fieldKey, Map<String, String> map) {
		ComboEdit comboEdit = this.getControl(fieldKey);
		List<ComboItem> data = new ArrayList<>();
		// Each map key becomes the item value and each map value its displayed caption.
		for (String key : map.keySet()) {
			data.add(new ComboItem(new LocaleString(map.get(key)), key));
		}
		comboEdit.setComboItems(data);
	}
}
