/*
 * Step that clicks the named element again and again, with a fresh ActionClick each round, until a
 * round fails or the try limit is reached. Its own status reflects only the first click.
 */
package sln.app.action.form;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.ActionBasic;

public class ActionClickAll extends ActionBasic{

	protected String name;
	public final static int MAX_TRY=10;
	
	public ActionClickAll(Context context, List<String> params) {
		super(context, params);
		this.name = params.size()>0?params.get(0):"";
	}

	@Override
	public WebElement process() {
		ActionClick aClick = new ActionClick(context, this.name);
		aClick.take();
		
		int count=1;
		this.status = aClick.getStatus();
		
		// The limit comes from the flag clickall.maxtry, with zero or below falling back to
		// MAX_TRY: a flag of 3 gives at most 3 clicks, and a flag of 0 gives at most 10.
		int maxTry = helper.getFlagIntValue("clickall.maxtry");
		maxTry = maxTry>0? maxTry:MAX_TRY;
		
		while(count<maxTry && Status.DONE.equals(aClick.getStatus())){
			aClick = new ActionClick(context, this.name);
			aClick.take();
			count++;
			
		}
		return null;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void postProcess(WebElement ele) {
		super.postProcess(ele);
	}

	@Override
	public String toString() {
		return String.format("ActionClickAll [name=%s]", name);
	}
}
