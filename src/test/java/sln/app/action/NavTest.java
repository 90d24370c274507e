/*
 * Checks navigation steps. ActionOpen loads a URL, ActionLink and ActionLinkNav follow a link by
 * its text, ActionCtlClick opens a second tab, and ActionTab moves among the open windows.
 */
package sln.app.action;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import sln.WebTestBase;
import sln.app.action.Action.Status;
import sln.app.action.form.ActionCtlClick;
import sln.app.action.nav.ActionLink;
import sln.app.action.nav.ActionLinkNav;
import sln.app.action.nav.ActionOpen;
import sln.app.action.nav.ActionTab;

public class NavTest extends WebTestBase {

    @Test
    public void openAndFollowLinks() {
        assertEquals(Status.DONE, take(new ActionOpen(ctx, page("page.html"))).getStatus());
        assertEquals("Start", ctx.getDriver().getTitle());
        take(new ActionLink(ctx, "Go next"));
        assertEquals("Next", ctx.getDriver().getTitle());
        open("page.html");
        take(new ActionLinkNav(ctx, "Go next"));
        assertEquals("Next", ctx.getDriver().getTitle());
    }

    @Test
    public void ctlClickOpensTabThatTabSwitchesTo() {
        open("page.html");
        String start = ctx.getDriver().getWindowHandle();
        assertEquals(Status.DONE, take(new ActionCtlClick(ctx, Arrays.asList("Open tab"))).getStatus());
        List<String> handles = new ArrayList<>(ctx.getDriver().getWindowHandles());
        assertEquals(2, handles.size());
        assertEquals(Status.DONE, take(new ActionTab(ctx, "1")).getStatus());
        assertEquals("Next", ctx.getDriver().getTitle());
        take(new ActionTab(ctx, "x"));
        assertEquals(start, ctx.getDriver().getWindowHandle());
        // a negative step, or one past the window count, wraps around as well
        assertEquals(Status.DONE, take(new ActionTab(ctx, "-3")).getStatus());
        assertEquals("Next", ctx.getDriver().getTitle());
        assertEquals(Status.DONE, take(new ActionTab(ctx, "5")).getStatus());
        assertEquals(start, ctx.getDriver().getWindowHandle());
    }
}
