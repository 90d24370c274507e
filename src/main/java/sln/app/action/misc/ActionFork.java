/*
 * Post-processing does nothing here; ActionDetect.postProcess takes a fork's next actions itself.
 */
package sln.app.action.misc;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.ActionBasic;

public class ActionFork extends ActionBasic {
	public ActionFork(Context context, List<String> params) {
		super(context, params);
	}

	@Override
	public void postProcess(WebElement ele) {
		return;
	}

}
