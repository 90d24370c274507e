package sln.app.action.appium;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.ActionBasic;

public class AppActionBasic extends ActionBasic{

	protected String name;
	public AppActionBasic(Context context, List<String> params) {
		super(context, params);
		// params must be non-null. The first entry is the element text, or empty when there are
		// none.
		this.name = params.size()>0?params.get(0):"";
	}

	@Override
	public WebElement process() {
		return super.process();
	}

}
