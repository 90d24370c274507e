/*
 * Area step whose findElement skips ActionArea's reset to the default area and its empty-name
 * shortcut, and passes the trimmed name straight to the top-down search.
 */
package sln.app.action.form;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.strategy.ActionStrategyBoss;

public class ActionSubArea extends ActionArea{

    public ActionSubArea(Context context, List<String> params) {
        super(context, params);
    }

    public ActionSubArea(Context context, String name) {
        super(context, name);
    }

    @Override
    public WebElement findElement() {
        String nName = this.name.trim();
        return ActionStrategyBoss.buildTopDownPattern(AREA_TAG_LIST).find(nName, this.context, AREA_FILTER);
    }

}
