/*
 * Base for Appium steps. It takes the first param as the target text, or an empty string when
 * there are no params. find returns the first element whose UiAutomator text matches exactly.
 */
package sln.app.action.appium;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileBy;
import io.appium.java_client.MobileElement;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.ActionBasic;

public class AppActionBasic extends ActionBasic{

	protected String name;
	public AppActionBasic(Context context, List<String> params) {
		super(context, params);
		// params must be non-null here; an empty list leaves name empty.
		this.name = params.size()>0?params.get(0):"";
	}

	@Override
	public WebElement process() {
		return super.process();
	}

	/**
	 * The first element whose UiAutomator text equals name, or null.
	 */
	@SuppressWarnings("unchecked")
	protected MobileElement find(String name) {
		AppiumDriver<MobileElement> driver = (AppiumDriver<MobileElement>) context.getDriver();
		List<MobileElement> found = driver.findElements(MobileBy.AndroidUIAutomator(String.format("text(\"%s\")", name)));
		return found.isEmpty() ? null : found.get(0);
	}

}
