/*
 * Picks one element from the current area and makes it the context's current item. process gathers
 * candidates by the tag in flag pickitem.tag, falls back to findTopDown, and selects the one at
 * the position given in direction. postProcess stores the pick and its text, then runs the next
 * actions.
 */
package sln.app.action.misc;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;

public class ActionPickItem extends ActionDetect {
	public ActionPickItem(Context context, List<String> params) {
		super(context, params);
	}

	@Override
	public WebElement process() {
		WebElement root = context.getAreaEle();
		WebElement pickResult = null;
		result = findTag(root, context);
		if (result.isEmpty()) {
			result = findTopDown("", root, context);
		}
		if (result.isEmpty()) {
			status = Action.Status.FAIL;
		} else {
			status = Action.Status.DONE;
			int index = 0;
			try {
				index = Integer.parseInt(this.direction);
			} catch (Exception e) {
				// a non-numeric direction leaves no item picked
			}
			// The position is 1-based, so direction "2" with three matches picks the second; 0,
			// negative numbers or numbers past the end return null while status stays DONE.
			if (index > 0 && index <= result.size()) {
				pickResult = result.get(index - 1);
			}
		}
		return pickResult;
	}

	@Override
	public void postProcess(WebElement ele) {
		if (ele != null) {
			if (Boolean.parseBoolean(helper.getFlagValue("basic.capture.element"))) {
				helper.takeScreen(ele);
			}
			context.setCurrentItem(ele);
			context.getFlagMap().put("pickitem.text", ele.getText());
		}
		// Next actions run even when nothing was picked.
		this.getNextActions().forEach(act -> {
			act.take();
		});
	}

	protected List<WebElement> findTag(WebElement root, Context context) {
		String flagValue = helper.getFlagValue("pickitem.tag");
		if (flagValue == null)
			return Collections.emptyList();
		String tagName = flagValue.trim();
		return root.findElements(By.tagName(tagName)).stream().filter(ActionDetect.visibleFilter)
				.collect(Collectors.toList());
	}
}
