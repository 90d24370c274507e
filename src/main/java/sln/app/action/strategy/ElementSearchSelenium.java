/*
 * Treats the text as a locator value and tries it as id, name, class name and partial link text,
 * in that order, under the area element.
 */
package sln.app.action.strategy;

import java.util.List;
import java.util.function.Predicate;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import sln.app.Context;

public class ElementSearchSelenium extends ElementSearchAbstract {

	public ElementSearchSelenium(ElementSearchAbstract nextSearch) {
		super(nextSearch);
	}

	@Override
	protected WebElement search(String text, Context context, Predicate<WebElement> filter) {
		WebElement root = context.getAreaEle();
		List<WebElement> result = root.findElements(By.id(text));
		// Only the first match of each locator is checked against the filter; if it fails, the
		// next locator is tried even when later matches would pass.
		if ((!result.isEmpty() && filter.test(result.get(0)))) {
			return result.get(0);
		}
		result = root.findElements(By.name(text));
		if ((!result.isEmpty() && filter.test(result.get(0)))) {
			return result.get(0);
		}
		result = root.findElements(By.className(text));
		if ((!result.isEmpty() && filter.test(result.get(0)))) {
			return result.get(0);
		}
		result = root.findElements(By.partialLinkText(text));
		if ((!result.isEmpty() && filter.test(result.get(0)))) {
			return result.get(0);
		}
		return null;
	}
}
