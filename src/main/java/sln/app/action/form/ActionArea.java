/*
 * Step that finds a named container and stores it in the context as the current area. Candidates
 * are form, div or span elements that are enabled, displayed, and wider or taller than one pixel.
 * Status becomes DONE when an element is found and FAIL otherwise.
 */
package sln.app.action.form;

import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.ActionBasic;
import sln.app.action.strategy.ActionStrategyBoss;

public class ActionArea extends ActionBasic{

    public final static List<String> AREA_TAG_LIST= Arrays.asList("form","div","span");
    public final static Predicate<WebElement> AREA_FILTER = e->{
        if (e.isEnabled() && e.isDisplayed() && 
                (e.getSize().getWidth()>1 || e.getSize().getHeight()>1)) return true;
        return false;
    };

	protected String name;

	public ActionArea(Context context, List<String> params) {
		super(context, params);
		this.name = params.size()>0?params.get(0):"";
	}

	public ActionArea(Context context, String name) {
		super(context);
		this.name = name;
	}
	
	@Override
	public WebElement process() {
		WebElement element = findElement();
		if (element!=null) {
			context.setAreaEle(element);
			this.status = Status.DONE;
		}else
			this.status = Status.FAIL ;
			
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
		return new StringBuilder(super.toString()).append(
				String.format(" %s [name=%s]",this.getClass().getSimpleName(), name)).toString();
	}

	@Override
	public WebElement findElement() {
	    // The area is reset to the default before any lookup, so an empty or null name returns
	    // that default rather than an area chosen earlier.
	    context.setDefaultArea();
	    if(Strings.isNullOrEmpty(name)) return context.getAreaEle();
	    String nName = this.name.trim();
		return ActionStrategyBoss.buildTopDownPattern(AREA_TAG_LIST).find(nName, this.context, AREA_FILTER);
	}
}
