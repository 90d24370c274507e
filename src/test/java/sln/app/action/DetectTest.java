/*
 * Checks item steps on items.html. A detect step replays its chain once per detected item, with
 * the click aimed at DETECTED_ITEM, and the fork's branch runs once afterwards, so the expected
 * log is OneTwo|. ActionPickItem picks the n-th item, counting from 1, so index 2 gives Two. It
 * matches by tag li when pickitem.tag is set and stores the item's text in pickitem.text.
 */
package sln.app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import sln.WebTestBase;
import sln.app.action.Action.Status;
import sln.app.action.form.ActionClick;
import sln.app.action.misc.ActionDetect;
import sln.app.action.misc.ActionFork;
import sln.app.action.misc.ActionPickItem;

public class DetectTest extends WebTestBase {

    @Test
    public void detectReplaysChainForItemsThenForkOnce() {
        open("items.html");
        ActionDetect detect = new ActionDetect(ctx, Arrays.asList(""));
        ActionClick item = new ActionClick(ctx, ActionDetect.DETECTED_ITEM);
        ActionFork fork = new ActionFork(ctx, Arrays.asList());
        detect.setNextActions(Arrays.<Action>asList(item));
        item.setNextActions(Arrays.<Action>asList(fork));
        fork.setNextActions(Arrays.<Action>asList(new ActionClick(ctx, "Finish")));

        assertEquals(Status.DONE, take(detect).getStatus());
        assertEquals("OneTwo|", text("log"));
    }

    @Test
    public void pickItemByIndex() {
        open("items.html");
        ctx.getFlagMap().put("pickitem.tag", "li");
        ctx.getFlagMap().put("basic.capture.element", "true");
        assertEquals(Status.DONE, take(new ActionPickItem(ctx, Arrays.asList("2"))).getStatus());
        assertEquals("Two", ctx.getFlagMap().get("pickitem.text"));
        // basic.capture.element makes the pick write exactly one file to output.
        assertEquals(1, ws.resolve("output").toFile().list().length);

        ctx.getFlagMap().remove("pickitem.tag");
        take(new ActionPickItem(ctx, Arrays.asList("3")));
        assertEquals("Three", ctx.getCurrentItem().getText());

        // Clearing all flags also removes the pickitem.text left by the earlier picks, so the null
        // below comes from index 9 alone, an index past the items.
        ctx.getFlagMap().clear();
        take(new ActionPickItem(ctx, Arrays.asList("9")));
        assertNull(ctx.getFlagMap().get("pickitem.text"));
    }
}
