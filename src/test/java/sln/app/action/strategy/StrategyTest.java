package sln.app.action.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.Test;
import org.openqa.selenium.WebElement;

import sln.WebTestBase;

public class StrategyTest extends WebTestBase {

    static final Predicate<WebElement> SHOWN = WebElement::isDisplayed;

    static String find(ElementSearchAbstract search, String text) {
        WebElement found = search.find(text, ctx, SHOWN);
        return found.getTagName() + "#" + found.getAttribute("name") + "#" + found.getText();
    }

    @Test
    public void eachStrategyFindsItsElement() {
        open("page.html");
        assertEquals("input#user#", find(ActionStrategyBoss.buildSeleniumPattern(), "user"));
        assertEquals("span#null#Search here", find(ActionStrategyBoss.buildTagsPattern(Arrays.asList("span")), "search HERE"));
        assertEquals("input#q#", find(ActionStrategyBoss.buildBottomUpPattern(Arrays.asList("input")), "Search here"));
        assertEquals("li#null#Pear", find(ActionStrategyBoss.buildTopDownPattern(null), "Pear"));
        assertEquals("span#null#Search here", find(new ElementSearchGradien(null, ElementSearchGradien.leafFilter), "Search here"));
        assertEquals("input#q#", find(new ElementSearchGradien(null, Arrays.asList("input")), "Search here"));
    }

    @Test
    public void textRules() {
        assertTrue(StrategyHelper.containNormalize("Please Sign Up now", "signup"));
        assertFalse(StrategyHelper.containNormalize("Sign in", "signup"));
        assertTrue(StrategyHelper.containAllparts("Save the Draft", "draft save"));
        assertFalse(StrategyHelper.containAllparts("Save the Draft", "draft send"));
        assertTrue(StrategyHelper.containAnyparts("Save the Draft", "send draft"));
        assertFalse(StrategyHelper.containAnyparts("Save the Draft", "send mail"));
    }
}
