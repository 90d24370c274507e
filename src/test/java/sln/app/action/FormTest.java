/*
 * Checks form steps on page.html. The list form of ActionInput takes the value first and the field
 * second, the reverse of the two-string constructor, which takes the field then the value. It
 * fills a text field, the focused field via NULL, a select, and a list whose choice shows in the
 * picked element. An unknown field fails.
 */
package sln.app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.openqa.selenium.By;

import sln.WebTestBase;
import sln.app.action.Action.Status;
import sln.app.action.form.ActionInput;
import sln.app.action.form.ActionSearch;
import sln.app.action.form.ActionSubmit;

public class FormTest extends WebTestBase {

    static String value(String name) {
        return ctx.getDriver().findElement(By.name(name)).getAttribute("value");
    }

    @Test
    public void inputKinds() {
        open("page.html");
        assertEquals(Status.DONE, take(new ActionInput(ctx, Arrays.asList("sln", "user"))).getStatus());
        assertEquals("sln", value("user"));
        // NULL types into the focused field
        assertEquals(Status.DONE, take(new ActionInput(ctx, Arrays.asList("!", "NULL"))).getStatus());
        assertEquals("sln!", value("user"));
        take(new ActionInput(ctx, Arrays.asList("Blue", "color")));
        assertEquals("Blue", value("color"));
        take(new ActionInput(ctx, Arrays.asList("Pear", "fruits")));
        assertEquals("Pear", text("picked"));
        assertEquals(Status.FAIL, take(new ActionInput(ctx, Arrays.asList("x", "nothing like it"))).getStatus());
    }

    @Test
    public void searchAndSubmit() {
        open("page.html");
        assertEquals(Status.DONE, take(new ActionSearch(ctx, Arrays.asList("hello"))).getStatus());
        // The search submits the whole form, so the URL carries the other fields with their
        // current values: user empty and color at Red.
        assertTrue(ctx.getDriver().getCurrentUrl().endsWith("next.html?user=&color=Red&q=hello"));
        open("page.html");
        assertEquals(Status.FAIL, take(new ActionSubmit(ctx, "nothing")).getStatus());
        // Submitting through the user field's form leads to the Next page, while a field that does
        // not exist fails.
        assertEquals(Status.DONE, take(new ActionSubmit(ctx, "user")).getStatus());
        assertEquals("Next", ctx.getDriver().getTitle());
    }
}
