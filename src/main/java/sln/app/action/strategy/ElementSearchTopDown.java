/*
 * Walks down from the area element, at each level entering the first child whose outerHTML
 * contains the text and passes the filter, and returns the deepest element reached. A text naming
 * the detected item returns the context's current item instead.
 */
package sln.app.action.strategy;

import java.util.List;
import java.util.function.Predicate;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import sln.app.Context;

public class ElementSearchTopDown extends ElementSearchAbstract {
	/**
	 * Accepts elements whose childElementCount DOM property reads "0", that is, elements without
	 * element children.
	 */
	public static Predicate<WebElement> leafFilter = (e) -> {
		String childElementCount = e.getAttribute("childElementCount");
		return "0".equals(childElementCount);
	};

	public ElementSearchTopDown(ElementSearchAbstract nextSearch) {
		super(nextSearch);
	}

	@Override
	protected WebElement search(String text, Context context, Predicate<WebElement> filter) {
		// A case-insensitive prefix of DETECTEDITEM, such as "detected", selects the item
		// ActionDetect set as current.
		if ("DETECTEDITEM".startsWith(text.toUpperCase())) {
			return context.getCurrentItem();
		}
		WebElement root = context.getAreaEle();
		// The area itself is no match: when no child holds the text, the chain falls back.
		WebElement found = findTopDown(text, root, filter, context);
		return found == root ? null : found;
	}

	private WebElement findTopDown(String text, WebElement root, Predicate<WebElement> filter, Context context) {
		List<WebElement> children = root.findElements(By.xpath("./child::*"));
		for (WebElement child : children) {
			String content = child.getAttribute("outerHTML");
			if (StrategyHelper.containNormalize(content, text) && filter.test(child)) {
				return findTopDown(text, child, filter, context);
			}
		}
		return root;
	}
}
