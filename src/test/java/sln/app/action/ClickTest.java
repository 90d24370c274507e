/*
 * Checks click steps on page.html, where each click on Add raises the count by one, so the
 * expected counts in clickKinds build on each other. With click.capture.element set, the hover
 * click also writes an element screenshot to the output folder.
 */
package sln.app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import sln.WebTestBase;
import sln.app.action.Action.Status;
import sln.app.action.form.ActionClick;
import sln.app.action.form.ActionClickAll;
import sln.app.action.form.ActionHoverClick;
import sln.app.action.form.ActionWaitClick;

public class ClickTest extends WebTestBase {

    @Test
    public void clickKinds() {
        open("page.html");
        assertEquals(Status.DONE, take(new ActionClick(ctx, "Add")).getStatus());
        assertEquals("1", text("count"));

        ctx.getFlagMap().put("click.capture.element", "true");
        assertEquals(Status.DONE, take(new ActionHoverClick(ctx, Arrays.asList("Add"))).getStatus());
        assertEquals("2", text("count"));
        assertTrue(ws.resolve("output").toFile().list()[0].startsWith("element_"));

        // waits for a page whose title holds the name, then clicks the element of that name
        assertEquals(Status.DONE, take(new ActionWaitClick(ctx, Arrays.asList("Start"))).getStatus());
        assertEquals("3", text("count"));

        // a name that nothing in the area holds is not found
        assertEquals(Status.FAIL, take(new ActionClick(ctx, "Remove")).getStatus());
    }

    @Test
    public void clickAllStopsAtMaxTry() {
        open("page.html");
        // The flag is stored as a string and read as a number. On a freshly opened page,
        // ActionClickAll should stop after four clicks on Add, leaving the count at 4.
        ctx.getFlagMap().put("clickall.maxtry", "4");
        assertEquals(Status.DONE, take(new ActionClickAll(ctx, Arrays.asList("Add"))).getStatus());
        assertEquals("4", text("count"));
    }
}
