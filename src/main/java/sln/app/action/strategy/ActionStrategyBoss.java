/*
 * Static factories for element-search chains; each chain starts with a Selenium locator lookup
 * and, except the plain pattern, falls back to one tag-, ancestor- or descendant-based search when
 * that lookup yields null.
 */
package sln.app.action.strategy;

import java.util.List;

public class ActionStrategyBoss {
	public static final ElementSearchAbstract buildSeleniumPattern() {
		return new ElementSearchSelenium(null);
	}

	public static final ElementSearchAbstract buildTagsPattern(List<String> tags) {
		ElementSearchAbstract byTags = new ElementSearchByTags(null, tags);
		return new ElementSearchSelenium(byTags);
	}

	public static final ElementSearchAbstract buildBottomUpPattern(List<String> tags) {
		ElementSearchAbstract bottomUp = new ElementSearchBottomUp(null, tags);
		return new ElementSearchSelenium(bottomUp);
	}

	public static final ElementSearchAbstract buildTopDownPattern(List<String> tags) {
		ElementSearchAbstract topDown = new ElementSearchTopDown(null);
		return new ElementSearchSelenium(topDown);
	}
}
