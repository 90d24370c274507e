/*
 * Locates an element through its surroundings. Candidates are the elements of the configured tags
 * under the area element that pass the filter, and all of them are climbed together, one level per
 * recursion, so the candidate with the fewest levels up to an ancestor holding the text is
 * returned, the first in list order on a tie. Null results when there are no candidates or every
 * branch reaches a stop tag first.
 */
package sln.app.action.strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import sln.app.Context;

public class ElementSearchBottomUp extends ElementSearchAbstract {
	public static String BOTTOMUP_STOP_TAGS = "html_body_form";
	protected List<String> findUpTags;

	public ElementSearchBottomUp(ElementSearchAbstract nextSearch, List<String> findUpTags) {
		super(nextSearch);
		this.findUpTags = findUpTags;
	}

	@Override
	protected WebElement search(String text, Context context, Predicate<WebElement> filter) {
		WebElement root = context.getAreaEle();
		List<WebElement> candidates = getFindUpCandidates(root, filter);
		return findUp(text, candidates, buildRootMapFindUp(candidates));
	}

	private List<WebElement> getFindUpCandidates(WebElement root, Predicate<WebElement> filter) {
		return StrategyHelper.findByTags(root, findUpTags, filter);
	}

	/**
	 * Each key starts mapped to itself; while climbing, the map tracks which original candidate
	 * each current ancestor came from.
	 */
	private Map<WebElement, WebElement> buildRootMapFindUp(List<WebElement> candidates) {
		Map<WebElement, WebElement> rootMap = new HashMap<>();
		for (WebElement ele : candidates) {
			rootMap.put(ele, ele);
		}
		return rootMap;
	}

	// Climbs from the candidates towards their ancestors until one contains the text,
	// then returns the original candidate that ancestor was reached from
	private WebElement findUp(String text, List<WebElement> candidates, Map<WebElement, WebElement> rootMap) {
		if (candidates.isEmpty()) {
			return null;
		}
		for (WebElement ele : candidates) {
			String content = ele.getAttribute("outerHTML");
			if (StrategyHelper.containNormalize(content, text)) {
				return rootMap.get(ele);
			}
		}
		List<WebElement> parents = new ArrayList<>();
		for (WebElement ele : candidates) {
			WebElement parent = ele.findElement(By.xpath("./.."));
			// A parent whose tag name is a substring of BOTTOMUP_STOP_TAGS, such as body or form,
			// is not climbed, and that branch drops out.
			if (!StrategyHelper.containNormalize(BOTTOMUP_STOP_TAGS, parent.getTagName())) {
				// When two candidates share a parent, the parent keeps the origin of the first one
				// in list order.
				if (!parents.contains(parent)) {
					parents.add(parent);
					rootMap.put(parent, rootMap.get(ele));
					rootMap.remove(ele);
				}
			}
		}
		return findUp(text, parents, rootMap);
	}
}
