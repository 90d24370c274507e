/*
 * Follows a link by clicking the first element whose link text contains the stored url string;
 * when no link matches, nothing is clicked.
 */
package sln.app.action.nav;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

import sln.app.Context;

public class ActionLink extends ActionOpen {

	public ActionLink(Context context, String url) {
		super(context, url);
	}

	@Override
	public WebElement process() {
		WebDriver driver = getDriver();
		driver.findElements(By.partialLinkText(url)).stream().findFirst().ifPresent(ele -> ele.click());
		return null;
	}
}
