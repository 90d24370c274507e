/*
 * Navigates the driver to a stored url and marks the action DONE.
 */
package sln.app.action.nav;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionRefresh;

public class ActionOpen extends ActionRefresh {
	/**
	 * The link subclasses read this as the link text to search for.
	 */
	String url;

	/**
	 * The url is the first parameter, or empty when no parameters are given.
	 */
	public ActionOpen(Context context, List<String> params) {
		super(context, params);
		url = params.size() > 0 ? params.get(0) : "";
	}

	public ActionOpen(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	public WebElement process() {
		getDriver().get(url);
		this.status = Action.Status.DONE;
		return null;
	}

	@Override
	public String toString() {
		return String.format("ActionOpen [url=%s]", url);
	}

}
