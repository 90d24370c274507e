/*
 * Text-matching and DOM-walking helpers shared by the search strategies: the contain checks
 * compare strings loosely, and the find methods walk an element's descendants with a predicate.
 */
package sln.app.action.strategy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class StrategyHelper {
	public static final String SPACE = " ";
	public static final String EMPTY = "";

	/**
	 * Only the plain space character is removed, not tabs or newlines, and then the text is
	 * lowercased, so "Sign In" becomes "signin".
	 */
	public static String normalizeText(String text) {
		return removeSpace(text).toLowerCase();
	}

	public static String removeSpace(String input) {
		return input != null ? input.replaceAll(SPACE, EMPTY) : EMPTY;
	}

	/**
	 * Both sides are normalized, so "Sign In" contains both "SIGNIN" and "sign in"; a null testStr
	 * is treated as empty.
	 */
	public static boolean containNormalize(String testStr, String value) {
		return normalizeText(testStr).contains(normalizeText(value));
	}

	public static boolean containAllparts(String testStr, String value) {
		return containAllparts(testStr, value.split(SPACE));
	}

	/**
	 * Every part must occur as a case-insensitive substring, in any order and not necessarily as a
	 * separate word, so "Save draft" against "draftsave" is true.
	 */
	public static boolean containAllparts(String testStr, String[] values) {
		String lTestStr = testStr.toLowerCase();
		for (String value : values) {
			if (!lTestStr.contains(value.toLowerCase())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True as soon as one non-empty space-separated part occurs.
	 */
	public static boolean containAnyparts(String testStr, String value) {
		return containAnyparts(testStr, value.split(SPACE));
	}

	public static boolean containAnyparts(String testStr, String[] values) {
		String lTestStr = testStr.toLowerCase();
		for (String value : values) {
			if (!value.isEmpty() && lTestStr.contains(value.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	public static List<WebElement> findFilter(WebElement root, Predicate<WebElement> filter) {
		return root.findElements(By.xpath("./descendant::*")).stream().filter(filter).collect(Collectors.toList());
	}

	/**
	 * Preorder depth-first search: the root is tested before its children, and the first passing
	 * element in document order is returned, or null.
	 */
	public static WebElement findDownFirst(String text, WebElement root, Predicate<WebElement> filter) {
		if (filter.test(root)) {
			return root;
		}
		List<WebElement> children = root.findElements(By.xpath("./child::*"));
		for (WebElement child : children) {
			WebElement result = findDownFirst(text, child, filter);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Follows the first passing child at each level and returns the deepest one reached; when no
	 * child passes it returns root itself, never null.
	 */
	public static WebElement findDownLast(String text, WebElement root, Predicate<WebElement> filter) {
		List<WebElement> children = root.findElements(By.xpath("./child::*"));
		for (WebElement child : children) {
			if (filter.test(child)) {
				return findDownLast(text, child, filter);
			}
		}
		return root;
	}

	public static List<WebElement> findByTag(WebElement root, String tagName, Predicate<WebElement> filter) {
		return root.findElements(By.tagName(tagName)).stream().filter(filter).collect(Collectors.toList());
	}

	/**
	 * Results are grouped per tag in list order, not in document order.
	 */
	public static List<WebElement> findByTags(WebElement root, List<String> tagNames, Predicate<WebElement> filter) {
		List<WebElement> result = new ArrayList<>();
		tagNames.forEach(tagName -> {
			result.addAll(findByTag(root, tagName, filter));
		});
		return result;
	}

}
