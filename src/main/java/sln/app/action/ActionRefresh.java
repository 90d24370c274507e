/*
 * Step that makes the context refresh its element list before recording the element and running
 * the chained actions.
 */
package sln.app.action;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;

public class ActionRefresh extends ActionBasic {

	public ActionRefresh(Context context, List<String> params) {
		super(context, params);
	}
	
	public ActionRefresh(Context context) {
		super(context);
	}
	
	@Override
	public void postProcess(WebElement ele) {
		context.refreshElementList();
		super.postProcess(ele);
	}
}
