package sln.app.action.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import sln.WebTestBase;
import sln.app.action.Action.Status;

public class RunTest extends WebTestBase {

    @Test
    public void nashornKeepsGlobalsAndOthersRunInPage() {
        open("page.html");
        take(new ActionRun(ctx, "set.nh", null, "var shared = 41;"));
        take(new ActionRun(ctx, "inc.NH.js", null, "shared = shared + 1;"));
        assertEquals(42, ((Number) ActionRun.runScript("shared")).intValue());
        assertNotEquals(Status.PASSED, take(new ActionRun(ctx, "bad.nh", null, "shared = ;")).getStatus());
        assertEquals("Start", ctx.getDriver().getTitle());

        take(new ActionRun(ctx, "title.js", null, "document.title = 'Ran';"));
        assertEquals("Ran", ctx.getDriver().getTitle());
    }
}
