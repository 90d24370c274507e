/*
 * Clicks an element by moving to it first. findElement locates it, a screenshot is taken when flag
 * click.capture.element is "true", and then helper.moveToClick clicks; status records whether the
 * element was found.
 */
package sln.app.action.form;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;

public class ActionHoverClick extends ActionClick {

    public ActionHoverClick(Context context, List<String> params) {
        super(context, params);
    }

    @Override
    public WebElement process() {
        WebElement element = findElement();
        if (element != null) {
            if (Boolean.valueOf(helper.getFlagValue("click.capture.element")))
                helper.takeScreen(element);
            helper.moveToClick(element);
            status = Action.Status.DONE;
        } else {
            status = Action.Status.FAIL;
        }
        return element;
    }

}
