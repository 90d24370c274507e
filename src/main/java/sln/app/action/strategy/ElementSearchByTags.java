/*
 * Searches the area element tag by tag, in list order, and returns the first element whose visible
 * text contains the text after normalization and that passes the filter, or null.
 */
package sln.app.action.strategy;

import java.util.List;
import java.util.function.Predicate;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import sln.app.Context;

public class ElementSearchByTags extends ElementSearchAbstract {
	public static String CHILD_FIRST_TAGS = "div_span";
	List<String> tagNames;

	public ElementSearchByTags(ElementSearchAbstract nextSearch, List<String> tags) {
		super(nextSearch);
		this.tagNames = tags;
	}

	@Override
	protected WebElement search(String text, Context context, Predicate<WebElement> filter) {
		WebElement root = context.getAreaEle();
		for (String tag : tagNames) {
			List<WebElement> weles = root.findElements(By.tagName(tag));
			for (WebElement wele : weles) {
				// For example, the text "Log in" matches the visible text "LOGIN now".
				if (StrategyHelper.containNormalize(wele.getText(), text) && filter.test(wele)) {
					return wele;
				}
			}
		}
		return null;
	}
}
