/*
 * Step that finds an element by name through the Selenium-based pattern, with a filter that
 * accepts every element, and submits it, setting status to DONE when found and FAIL otherwise.
 */
package sln.app.action.form;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.ActionBasic;
import sln.app.action.strategy.ActionStrategyBoss;

public class ActionSubmit extends ActionBasic{

	String name;
	public ActionSubmit(Context context, String name) {
		super(context);
		this.name = name;
	}
	
	@Override
	public WebElement process() {
		WebElement element = findElement();
		if (element!=null) {
			element.submit();
			this.status = Status.DONE;
		} else {
			this.status = Status.FAIL;
		}
		return element;
	}
	

	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	@Override
	public String toString() {
		// Appends the fully qualified class name, while the base toString output already starts
		// with the simple name.
		return new StringBuilder(super.toString()).append(
				String.format(" %s [name=%s]",this.getClass().getName(), name)).toString();
	}


	@Override
	public WebElement findElement() {
		// Finds the named element by id, name, class or link text.
		return ActionStrategyBoss.buildSeleniumPattern().find(name, context, e -> true);
	}

	
}
