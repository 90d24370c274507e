/*
 * Checks ActionTable against CSV files added to the shared resource map. Each data row fills the
 * data map from the header keys and replays the chain, here typing the row's name into user and
 * clicking Add. Two rows therefore give a count of 2 and leave bob in the field. A file missing
 * from the map still ends DONE without running the chain.
 */
package sln.app.action;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;
import org.openqa.selenium.By;

import sln.WebTestBase;
import sln.app.action.Action.Status;
import sln.app.action.data.ActionTable;
import sln.app.action.form.ActionClick;
import sln.app.action.form.ActionInput;

public class TableTest extends WebTestBase {

    static ActionTable table(String file) {
        ActionTable table = new ActionTable(ctx, Arrays.asList(file));
        // The value name is expected to be replaced by the current row's name, so each row types
        // its own value.
        ActionInput input = new ActionInput(ctx, Arrays.asList("name", "user"));
        table.setNextActions(Arrays.<Action>asList(input));
        input.setNextActions(Arrays.<Action>asList(new ActionClick(ctx, "Add")));
        return table;
    }

    @Test
    public void rowsRunTheChainWithTheirValues() throws Exception {
        Path data = ws.resolve("data/users.csv");
        Files.createDirectories(data.getParent());
        // The content starts with a byte order mark and has an empty line and a blank line between
        // rows. The assertions expect the mark dropped from the first key, both gap lines skipped
        // and values trimmed.
        Files.write(data, "\uFEFFname, city\n\nann, Rome\n  \nbob, Oslo\n".getBytes(StandardCharsets.UTF_8));
        map.put(data.toString(), data);
        open("page.html");

        assertEquals(Status.DONE, take(table("users.csv")).getStatus());
        assertEquals("2", text("count"));
        assertEquals("bob", ctx.getDriver().findElement(By.id("user")).getAttribute("value"));
        assertEquals("Oslo", ctx.getDataMap().get("city"));

        assertEquals(Status.DONE, take(table("missing.csv")).getStatus());
        assertEquals("2", text("count"));

        // keys outside ASCII keep their names
        Path places = ws.resolve("data/places.csv");
        Files.write(places, "\uFEFFcitt\u00e0, \u540d\u5b57\nRoma, ann\n".getBytes(StandardCharsets.UTF_8));
        map.put(places.toString(), places);
        take(new ActionTable(ctx, Arrays.asList("places.csv")));
        assertEquals("Roma", ctx.getDataMap().get("citt\u00e0"));
        assertEquals("ann", ctx.getDataMap().get("\u540d\u5b57"));
    }
}
