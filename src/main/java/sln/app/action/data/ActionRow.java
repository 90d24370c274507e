package sln.app.action.data;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionBasic;

/**
 * One row of an ActionTable: params are the keys line and the row line. Each key is put into the
 * data map with the value at the same place, so the chained actions read them through
 * getContextValue.
 */
public class ActionRow extends ActionBasic {

	public ActionRow(Context context, List<String> params) {
		super(context, params);
	}

	@Override
	public WebElement process() {
		String[] keys = params.get(0).split(",");
		String[] values = params.get(1).split(",");
		for (int i = 0; i < keys.length && i < values.length; i++) {
			context.getDataMap().put(keys[i].trim(), values[i].trim());
		}
		status = Action.Status.DONE;
		return super.process();
	}
}
