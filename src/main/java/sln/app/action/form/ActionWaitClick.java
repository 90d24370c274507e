/*
 * Click step whose init first takes an ActionWait on the same name, so the wait finishes before
 * the element is looked up.
 */
package sln.app.action.form;

import java.util.Arrays;
import java.util.List;

import sln.app.Context;
import sln.app.action.verify.ActionWait;

public class ActionWaitClick extends ActionClick{

	public ActionWaitClick(Context context, List<String> params) {
		super(context, params);
	}

	@Override
	public void init() {
		super.init();
		new ActionWait(context, Arrays.asList(this.name)).take();
	}
}
