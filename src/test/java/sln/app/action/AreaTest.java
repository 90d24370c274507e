/*
 * Checks area steps on areas.html. ActionArea narrows later lookups to the named container,
 * ActionSubArea narrows further, and an empty name resets the area to the body. ActionRegion picks
 * a region by index, keeps it as the area and writes three screenshots whose names start with
 * region. A region.minarea flag of 100000 makes index 0 fail.
 */
package sln.app.action;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.openqa.selenium.By;

import sln.WebTestBase;
import sln.app.action.Action.Status;
import sln.app.action.form.ActionArea;
import sln.app.action.form.ActionInput;
import sln.app.action.form.ActionRegion;
import sln.app.action.form.ActionSubArea;

public class AreaTest extends WebTestBase {

    @Test
    public void areaScopesLaterLookups() {
        open("areas.html");
        assertEquals(Status.DONE, take(new ActionArea(ctx, "second")).getStatus());
        take(new ActionInput(ctx, "name", "x"));
        assertEquals("x", ctx.getDriver().findElement(By.cssSelector("#second input")).getAttribute("value"));
        // The same-named input in the first area stays empty, which shows the input step was
        // confined to the chosen area.
        assertEquals("", ctx.getDriver().findElement(By.cssSelector("#first input")).getAttribute("value"));
        take(new ActionSubArea(ctx, "inner"));
        assertEquals("inner", ctx.getAreaEle().getAttribute("id"));
        take(new ActionArea(ctx, ""));
        assertEquals("body", ctx.getAreaEle().getTagName());
    }

    @Test
    public void regionPicksByIndexAndShoots() {
        open("areas.html");
        assertEquals(Status.DONE, take(new ActionRegion(ctx, "1")).getStatus());
        assertEquals("second", ctx.getAreaEle().getAttribute("id"));
        String[] shots = ws.resolve("output").toFile().list((File dir, String name) -> name.startsWith("region"));
        assertEquals(3, shots.length);

        open("areas.html");
        ctx.getFlagMap().put("region.minarea", "100000");
        assertEquals(Status.FAIL, take(new ActionRegion(ctx, "0")).getStatus());
    }
}
