/*
 * Tests remote and attached drivers on top of the shared Chrome fixture. One test starts
 * chromedriver on a free port and builds a context from a URL and browser pair written in mixed
 * case. The other saves the current session to a file through ActionSession, attaches a second
 * driver to it and checks that both drive the same page.
 */
package sln.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

import sln.WebTestBase;
import sln.app.action.Action;
import sln.app.action.verify.ActionSession;

public class RemoteTest extends WebTestBase {

    @Test
    public void hubContextOpensPage() throws Exception {
        int port = freePort();
        Process hub = startServer(port, "/usr/bin/chromedriver");
        try {
            Context remote = AppBoss.buildContext("HTTP://LocalHost:" + port + ",Chrome", ws.toString(), map);
            WebDriver driver = remote.getDrivers().get(0);
            driver.get(page("next.html"));
            assertEquals("Next", driver.getTitle());
            driver.quit();
        } finally {
            // destroy runs in finally, so the chromedriver process stops even when an assertion
            // fails.
            hub.destroy();
        }
    }

    @Test
    public void sessionIsSavedAndAttached() throws Exception {
        open("page.html");
        assertEquals(Action.Status.DONE, take(new ActionSession(ctx, Arrays.asList("s1"))).getStatus());
        Path attach = ws.resolve("drivers/attach.s1");
        List<String> lines = Files.readAllLines(attach);
        assertEquals(2, lines.size());

        WebDriver attached = AppBoss.buildContext("ATTACH.s1", ws.toString(), Collections.singletonMap(attach.toString(), attach)).getDrivers().get(0);
        assertEquals("Start", attached.getTitle());
        // The click goes through the attached driver, but the count is read through ctx, which
        // shows that both reach the same browser session.
        attached.findElement(By.id("Start")).click();
        assertEquals("1", text("count"));

        // With only its first line left, the attach file makes buildAttachContext return null, as
        // a path that does not exist does.
        Files.write(attach, lines.subList(0, 1));
        assertNull(AppBoss.buildAttachContext(attach.toString()));
        assertNull(AppBoss.buildAttachContext(ws.resolve("drivers/attach.none").toString()));
    }
}
