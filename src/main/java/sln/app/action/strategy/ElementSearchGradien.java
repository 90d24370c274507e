/*
 * Finds a WebElement under the context's area element for a piece of text, in one of two modes
 * fixed by the constructor. In down mode it walks from the area element toward children whose
 * outerHTML matches the text, then refines the hit with a stop filter built from the text's last
 * word. In up mode it starts from elements with the given tags and climbs parent by parent until
 * one level's outerHTML contains the text. It then returns the starting element that level came
 * from.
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

public class ElementSearchGradien extends ElementSearchAbstract {

    /**
     * Used only in down mode; stays null when the tag-list constructor is used.
     */
    protected Predicate<WebElement> findDownFilter;

    /**
     * Chooses the mode in search; each constructor sets it.
     */
    protected boolean isDown = true;

    /**
     * Used only in up mode; stays null when the filter constructor is used.
     */
    protected List<String> findUpTags;

    /**
     * True only when the childElementCount attribute reads exactly "0", meaning an element with no
     * child elements.
     */
    public static Predicate<WebElement> leafFilter = (e) -> {
        String childElementCount = e.getAttribute("childElementCount");
        return "0".equals(childElementCount);
    };

    public ElementSearchGradien(ElementSearchAbstract nextSearch, Predicate<WebElement> findDownFilter) {
        super(nextSearch);
        this.findDownFilter = findDownFilter;
        isDown = true;
    }

    public ElementSearchGradien(ElementSearchAbstract nextSearch, List<String> findUpTags) {
        super(nextSearch);
        this.findUpTags = findUpTags;
        isDown = false;
    }

    @Override
    protected WebElement search(String text, Context context, Predicate<WebElement>goalFilter) {
        WebElement result = null;
        WebElement root = context.getAreaEle();
        if (isDown) {
            WebElement candidate = findDownContain(text, root, goalFilter, findDownFilter);
            // findDownContain returns root itself when no child matched, so result stays null.
            if (candidate != root) {
                String[] parts = text.split(" ");
                // For "Save Changes" this is "changes", which the stop filter then looks for in
                // each lowercased outerHTML.
                String lastPart = parts[parts.length - 1].toLowerCase();
                Predicate<WebElement> stopFilter = e -> {
                    String content = e.getAttribute("outerHTML").toLowerCase();
                    if (findDownFilter.test(e) && content.contains(lastPart)) {
                        return true;
                    }
                    return false;
                };
                WebElement nextResult = StrategyHelper.findDownFirst(text, candidate, stopFilter);
                // Falls back to the coarser candidate when the refinement finds nothing.
                result = nextResult != null ? nextResult : candidate;
            }
        } else {
            List<WebElement> candidates = getFindUpCandidates(root, goalFilter);
            result = findUp(text, candidates, buildRootMapFindUp(candidates));
        }

        return result;
    }

    private List<WebElement> getFindUpCandidates(WebElement root, Predicate<WebElement> goalFilter) {
        return StrategyHelper.findByTags(root, findUpTags, goalFilter);
    }

    /**
     * Maps each element being examined back to the candidate its climb started from, so findUp can
     * return that original candidate.
     */
    private Map<WebElement, WebElement> buildRootMapFindUp(List<WebElement> candidates) {
        Map<WebElement, WebElement> rootMap = new HashMap<>();
        for (WebElement ele : candidates) {
            rootMap.put(ele, ele);
        }
        return rootMap;
    }

    // Tim len tren.

    private WebElement findUp(String text, List<WebElement> candidates, Map<WebElement, WebElement> rootMap) {
        if (candidates.isEmpty()) {
            return null;
        }
        // The first element in list order whose outerHTML contains the text wins.
        for (WebElement ele : candidates) {
            String content = ele.getAttribute("outerHTML");
            if (StrategyHelper.containNormalize(content, text)) {
                return rootMap.get(ele); // result found
            }
        }

        // tim len parrent.
        List<WebElement> parents = new ArrayList<WebElement>();
        for (WebElement ele : candidates) {
            WebElement parent = ele.findElement(By.xpath("./.."));
            // A parent whose tag name containNormalize finds in "html_body_form" is dropped, so
            // the climb stops below those levels. A parent shared by two siblings is added once
            // and keeps the first sibling's root.
            if (!StrategyHelper.containNormalize("html_body_form", parent.getTagName()) && !parents.contains(parent)) {
                parents.add(parent);
                rootMap.put(parent, rootMap.get(ele));
                rootMap.remove(ele);
            }
        }
        // Recursion ends when a level matches or every parent is dropped, which leaves an empty
        // list and null.
        return findUp(text, parents, rootMap);
    }

    // Tim tren duoi
    private WebElement findDownContain(String text, WebElement root, Predicate<WebElement> goalFilter, Predicate<WebElement> stopFilter) {
        List<WebElement> children = root.findElements(By.xpath("./child::*"));
        for (WebElement child : children) {
            String content = child.getAttribute("outerHTML");
            // Only the first qualifying child in document order is followed; later siblings are
            // never tried, even if that branch fails.
            if (StrategyHelper.containAllparts(content, text)) {
                if (goalFilter.test(child)) {
                    if (stopFilter.test(child)) {
                        return child;
                    } else {
                        return findDownContain(text, child, goalFilter, stopFilter);
                    }
                }
            }
        }
        // Deeper in the recursion, this returns the last matching ancestor rather than nothing.
        return root;
    }
}
