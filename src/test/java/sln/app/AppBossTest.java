/*
 * Checks context building: the shared Chrome context holds exactly one driver and loads a
 * classpath page, and a lowercase htmlunit name builds a separate driver that the test quits
 * itself.
 */
package sln.app;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.openqa.selenium.WebDriver;

import sln.WebTestBase;

public class AppBossTest extends WebTestBase {

    @Test
    public void chromeContextFromDriverFileOpensPage() {
        assertEquals(1, ctx.getDrivers().size());
        open("page.html");
        assertEquals("Start", ctx.getDriver().getTitle());
    }

    @Test
    public void htmlUnitContextOpensPage() {
        Context unit = AppBoss.buildContext("htmlunit", ws.toString(), Collections.emptyMap());
        WebDriver driver = unit.getDrivers().get(0);
        driver.get(page("next.html"));
        assertEquals("Next", driver.getTitle());
        driver.quit();
    }
}
