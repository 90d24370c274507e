/*
 * Step that puts a value into a named field, found bottom-up among enabled, displayed input,
 * select, textarea and ul elements. The value is first passed through the helper's context-value
 * lookup and is then applied by tag. A select picks the option with that visible text, a ul clicks
 * the first li whose outer HTML contains the value, and any other field is cleared and then sent
 * the keys. A name of NULL, in any letter case, skips the lookup, sends the value through
 * helper.keyIn and returns no element.
 */
package sln.app.action.form;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

import sln.app.Context;
import sln.app.action.ActionBasic;
import sln.app.action.strategy.ActionStrategyBoss;
import sln.app.action.strategy.StrategyHelper;

public class ActionInput extends ActionBasic {

    public final static String NULL_INPUT="NULL";
    public static int INPUT_POST_WAIT=1;

    public static List<String> INPUT_TAG_LIST = Arrays.asList("input","select","textarea","ul");
    public static Predicate<WebElement> INPUT_FILTER = e->{
        if (e.isEnabled() && e.isDisplayed() && 
                (e.getSize().getWidth()>1 || e.getSize().getHeight()>1)) return true;
        return false;
    };

    protected String name;
    protected String value;
	
	public ActionInput(Context context, List<String> params) {
		super(context, params);
		// Params come value first, then name: ['bob', 'User'] types 'bob' into the User field.
		this.value = params.size()>0?params.get(0):"";
		this.name = params.size()>1?params.get(1):"";
	}

	public ActionInput(Context context, String name, String value) {
		super(context);
		this.name = name;
		this.value = value;
	}

	@Override
	public WebElement process() {
		if (NULL_INPUT.equalsIgnoreCase(this.name.trim())){
		    helper.keyIn(this.value.trim());
            this.status = Status.DONE;
            return null;
		}else {
			WebElement element = findElement();
			if (element == null) 
				this.status = Status.FAIL; 
			else {
				String eValue = helper.getContextValue(this.value);
				String inputTagName = element.getTagName();
				
				if ("select".equalsIgnoreCase(inputTagName)){
					Select selEle = new Select(element);
					// selectByVisibleText throws when no option matches; take catches the
					// exception, so the step yields null and status stays INIT.
					selEle.selectByVisibleText(eValue);
				}else if ("ul".equalsIgnoreCase(inputTagName)){
					 List<WebElement> liList = StrategyHelper.findByTag(
						element, "li",  INPUT_FILTER);
					 
					 // Only the first matching li is clicked; if none matches, nothing is clicked,
					 // but status still becomes DONE.
					 for(WebElement li:liList ) {
						 String liContent = li.getAttribute("outerHTML");
						 if (StrategyHelper.containNormalize(liContent,eValue)){
							 li.click(); break;
						 }
					 }
				}else {
					element.clear();
					element.sendKeys(eValue);
				}
				this.status = Status.DONE;
			}
			return element;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return String.format("ActionInput [name=%s, value=%s]", name, value);
	}
	@Override
	public WebElement findElement() {
		String nName = this.name.trim();
		return ActionStrategyBoss.buildBottomUpPattern(INPUT_TAG_LIST).find(nName, context, INPUT_FILTER);
	}

	@Override
	public void postProcess(WebElement ele) {
		// Waits INPUT_POST_WAIT seconds before chaining. Setting it to 0 or below skips the
		// wait.
		if (INPUT_POST_WAIT>0){
			helper.wait(INPUT_POST_WAIT);
		}
		super.postProcess(ele);
	}

}
