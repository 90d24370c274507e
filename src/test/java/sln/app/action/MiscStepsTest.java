/*
 * Checks ActionFlag, showMe, ActionRefresh and ActionClose. A flag given with a padded key and
 * value still takes effect, so a later ActionClickAll stops after 2 clicks. showMe writes the
 * step's description into the h1 under #nav. Refresh empties the context's element list, and
 * closing a second window returns PASSED and leaves one handle.
 */
package sln.app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;

import sln.WebTestBase;
import sln.app.action.Action.Status;
import sln.app.action.form.ActionClickAll;
import sln.app.action.verify.ActionClose;
import sln.app.action.verify.ActionFlag;
import sln.app.model.ChlElement;

public class MiscStepsTest extends WebTestBase {

    @Test
    public void flagIsReadByLaterStepAndShowMeWritesFirstDiv() {
        open("page.html");
        ActionFlag flag = take(new ActionFlag(ctx, Arrays.asList(" clickall.maxtry ", " 2 ")));
        assertEquals(Status.DONE, flag.getStatus());
        take(new ActionClickAll(ctx, Arrays.asList("Add")));
        assertEquals("2", text("count"));

        flag.showMe();
        assertTrue(ctx.getDriver().findElement(By.cssSelector("#nav h1")).getText().startsWith("ActionFlag [key=clickall.maxtry"));
    }

    @Test
    public void refreshEmptiesElementListAndCloseClosesWindow() {
        open("page.html");
        ctx.getElementList().add(new ChlElement(ctx.getAreaEle()));
        take(new ActionRefresh(ctx));
        assertTrue(ctx.getElementList().isEmpty());

        String first = ctx.getDriver().getWindowHandle();
        ((JavascriptExecutor) ctx.getDriver()).executeScript("window.open('about:blank')");
        String second = new ArrayList<>(ctx.getDriver().getWindowHandles()).get(1);
        ctx.getDriver().switchTo().window(second);
        assertEquals(Status.PASSED, take(new ActionClose(ctx)).getStatus());
        assertEquals(1, ctx.getDriver().getWindowHandles().size());
        // The driver still points at the closed window, and later tests in the class share this
        // driver, so it is switched back to the first handle.
        ctx.getDriver().switchTo().window(first);
    }
}
