/*
 * Variant of ActionClick that finds the element the same way but clicks it through
 * helper.ctlClick, setting status to DONE or FAIL.
 */
package sln.app.action.form;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;

public class ActionCtlClick extends ActionClick{

	public ActionCtlClick(Context context, List<String> params) {
		super(context, params);
	}

	@Override
	public WebElement process() {
		WebElement element = this.findElement();
		if (element!=null) {
			helper.ctlClick(element);
			this.status = Status.DONE;
		}else
			this.status = Status.FAIL; 
		return element;
	}
}
