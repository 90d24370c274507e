/*
 * Finds, depth-first under the area element, the first set of sibling elements that all share tag
 * name and size, and keeps it as the result, with status DONE when one is found and FAIL
 * otherwise. Post-processing then runs the base post-processing once for each of the first two
 * matches, setting each as the context's current item, and afterwards takes the next actions of a
 * fork found ahead.
 */
package sln.app.action.misc;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.openqa.selenium.By;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionBasic;

public class ActionDetect extends ActionBasic {
	public static final String DETECTED_ITEM = "DETECTEDITEM";
	protected String direction;

	public ActionDetect(Context context, List<String> params) {
		super(context, params);
		direction = params.size() > 0 ? params.get(0) : "";
	}

	@Override
	public WebElement process() {
		WebElement root = context.getAreaEle();
		result = findTopDown("", root, SAME_ELEMENT_CHECK, context);
		if (!result.isEmpty()) {
			status = Action.Status.DONE;
		} else {
			status = Action.Status.FAIL;
		}
		return null;
	}

	List<WebElement> result = Collections.emptyList();

	@Override
	public void postProcess(WebElement ele) {
		// A found result has at least two elements, since SAME_ELEMENT_CHECK rejects shorter
		// lists.
		List<WebElement> contextAware = filterResult();
		for (WebElement item : contextAware) {
			// Later steps can reach this item, for example through the DETECTEDITEM text handled
			// by the top-down search.
			context.setCurrentItem(item);
			super.postProcess(ele);
		}
		ActionBasic fork = (ActionBasic) helper.findAheadAction(ActionFork.class);
		if (fork != null) {
			fork.getNextActions().forEach(act -> act.take());
		}
	}

	protected List<WebElement> filterResult() {
		return result.subList(0, 2);
	}

	// True when the list has at least two elements and all neighbours share tag name and size
	public static Predicate<List<WebElement>> SAME_ELEMENT_CHECK = (elements) -> {
		boolean result = elements.size() > 1;
		for (int i = 0; i < elements.size() - 1; i++) {
			WebElement ele1 = elements.get(i);
			WebElement ele2 = elements.get(i + 1);
			Rectangle rec1 = ele1.getRect();
			Rectangle rec2 = ele2.getRect();
			if (!(ele1.getTagName().equals(ele2.getTagName()) && rec1.height == rec2.height && rec1.width == rec2.width)) {
				result = false;
				break;
			}
		}
		return result;
	};

	public static Predicate<WebElement> visibleFilter = WebElement::isDisplayed;

	protected List<WebElement> findTopDown(String text, WebElement root, Context context) {
		return findTopDown(text, root, SAME_ELEMENT_CHECK, context);
	}

	protected List<WebElement> findTopDown(String text, WebElement root, Predicate<List<WebElement>> filter,
			Context context) {
		// The whole child list is tested before descending, so a shallower group wins: three li of
		// 200x30 under a ul are returned without looking inside them.
		List<WebElement> children = root.findElements(By.xpath("./child::*"));
		if (filter.test(children)) {
			return children;
		}
		for (WebElement child : children) {
			List<WebElement> childResult = findTopDown(text, child, filter, context);
			if (!childResult.isEmpty()) {
				return childResult;
			}
		}
		return Collections.emptyList();
	}

}
