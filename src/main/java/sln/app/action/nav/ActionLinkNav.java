/*
 * Looks up a link by partial link text and loads its href with the driver instead of clicking the
 * link.
 */
package sln.app.action.nav;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

import sln.app.Context;

public class ActionLinkNav extends ActionLink {

	public ActionLinkNav(Context context, String url) {
		super(context, url);
	}

	@Override
	public WebElement process() {
		WebDriver driver = getDriver();
		// findElement throws NoSuchElementException when no link text contains url.
		WebElement element = driver.findElement(By.partialLinkText(url));
		driver.get(element.getAttribute("href"));
		return null;
	}
}
