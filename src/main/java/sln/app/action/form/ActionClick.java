/*
 * Step that finds a clickable input, button, li or span by name, searching top-down, and clicks it
 * through helper.scrollAndMoveToClick, setting status to DONE or FAIL. Before the search, the name
 * is passed through the helper's context-value lookup.
 */
package sln.app.action.form;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.ActionBasic;
import sln.app.action.strategy.ActionStrategyBoss;

public class ActionClick extends ActionBasic{

    public static List<String> CLICK_TAG_LIST=Arrays.asList("input", "button", "li","span");
    /**
     * Accepts only enabled, displayed elements larger than one pixel in width or height: a 1x1
     * element is rejected and a 2x1 element passes.
     */
    public static Predicate<WebElement> CLICK_FILTER = e->{
        if (e.isEnabled() && e.isDisplayed() && 
                (e.getSize().getWidth()>1 || e.getSize().getHeight()>1)) return true;
        return false;
    };
    
	protected String name;
	public ActionClick(Context context, List<String> params) {
		super(context, params);
		this.name = params.size()>0?params.get(0):"";
	}

	public ActionClick(Context context, String name) {
		super(context);
		this.name = name;
	}
	
	@Override
	public WebElement process() {
		WebElement element = findElement();
		if (element!=null) {
			helper.scrollAndMoveToClick(element);
			this.status = Status.DONE;
		}else
			this.status = Status.FAIL; 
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
		return String.format("ActionClick [name=%s]", name);
	}

    @Override
    public WebElement findElement() {
        String nName = helper.getContextValue(this.name.trim());
        return ActionStrategyBoss.buildTopDownPattern(CLICK_TAG_LIST).find(nName, context, CLICK_FILTER);
    }

	@Override
	public void postProcess(WebElement ele) {
		super.postProcess(ele);
	}
	
	

	
	
}
