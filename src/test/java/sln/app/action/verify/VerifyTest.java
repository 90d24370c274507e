package sln.app.action.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.openqa.selenium.JavascriptExecutor;

import sln.WebTestBase;
import sln.app.action.Action.Status;

public class VerifyTest extends WebTestBase {

    @Test
    public void verifyFoldsSpacesAndCaseAndShoots() {
        open("next.html");
        assertEquals(Status.DONE, take(new ActionVerify(ctx, Arrays.asList("ARR ived"))).getStatus());
        assertEquals(Status.FAIL, take(new ActionVerify(ctx, Arrays.asList("Departed"))).getStatus());
        assertEquals(2, ws.resolve("output").toFile().list((dir, name) -> name.startsWith("verify_")).length);
    }

    @Test
    public void waitForSecondsOrForPageTitle() {
        open("page.html");
        long start = System.currentTimeMillis();
        assertEquals(Status.DONE, take(new ActionWait(ctx, Arrays.asList("1"))).getStatus());
        long waited = System.currentTimeMillis() - start;
        assertTrue(waited >= 1000 && waited < 5000);

        ((JavascriptExecutor) ctx.getDriver()).executeScript("setTimeout(function(){document.title='Later'}, 3000)");
        ctx.getDataMap().put("page", "Later");
        assertEquals(Status.DONE, take(new ActionWait(ctx, Arrays.asList("page"))).getStatus());
        assertEquals("Later", ctx.getDriver().getTitle());
    }
}
