/*
 * Appium step that finds the element whose UiAutomator text equals the first param, clicks it and
 * returns it for chaining.
 */
package sln.app.action.appium;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileBy;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;

public class AppClick extends AppActionBasic{

	public AppClick(Context context, List<String> params) {
		super(context, params);
	}

	@Override
	public WebElement process() {
		@SuppressWarnings("unchecked")
		AppiumDriver<WebElement> driver = (AppiumDriver<WebElement>) context.getDriver();
		// findElement throws when nothing matches; take catches the exception, so the step yields
		// null.
		WebElement result = driver.findElement(MobileBy.AndroidUIAutomator(String.format("text(\"%s\")", name)));
		result.click();
		
		return result;
	}
}
