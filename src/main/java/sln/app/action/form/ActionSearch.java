/*
 * Input step that uses Search as the field name when the params give none, then submits through
 * the element it typed into.
 */
package sln.app.action.form;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;

public class ActionSearch extends ActionInput{

	public ActionSearch(Context context, List<String> params) {
		super(context, params);
		if (this.name ==null || this.name.isEmpty())
			this.name = "Search";
	}

	public ActionSearch(Context context, String name, String value) {
		super(context, name, value);
	}

	@Override
	public WebElement process() {
		WebElement ele = super.process();
		ele.submit();
		return ele;
	}
}
