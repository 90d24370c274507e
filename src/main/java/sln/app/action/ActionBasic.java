/*
 * Base step: take resets status to INIT, calls process to act on the page, hands the resulting
 * element to postProcess and then calls finish. postProcess stores a non-null element and this
 * action in the shared context, then takes each chained next action in list order, so chains run
 * depth-first. Subclasses override process and findElement; here both return null, so a bare
 * instance only runs its chain.
 */
package sln.app.action;

import java.util.Collections;
import java.util.List;

import org.openqa.selenium.Alert;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

import sln.app.Context;

public class ActionBasic implements Action {

    public final static int PREWAIT_PAGELOAG_TIMEOUT=2;
    public final static int WAIT_PAGELOAG_TIMEOUT=30;
	protected List<String> params;
	protected ActionHelper helper;
	protected Context context;
	protected Status status;	
	/**
	 * Starts as an immutable empty list, so postProcess chains nothing until setNextActions
	 * supplies a list.
	 */
	List<Action> nextActions = Collections.emptyList();
	
	long wait=0;
	
	public ActionBasic(Context context) {
		this(context, null);
	}
	
	public ActionBasic(Context context, List<String> params) {
		this.context = context;
		this.helper = new ActionHelper(this);
		this.params = params;
	}

	@Override
	public void take() {
		this.init();
		WebElement ele=null;
		WebDriver driver = context.getDriver();
		try {
			ele = this.process(); 
		}catch(UnhandledAlertException f) {
			// An open alert blocked the first attempt, so it is accepted and process is retried
			// once; if no alert is present, the step yields null.
			try {
	            Alert alert = driver.switchTo().alert();
	            alert.accept();
	            ele = this.process();
	        } catch (NoAlertPresentException e) {
	        	ele =null;
	        }
		}catch (Exception e) {
			// Any other failure is printed and swallowed, so postProcess and finish still run,
			// with a null element.
			e.printStackTrace();
			ele =null;
		}
		this.postProcess(ele);
		this.finish();
	}

	@Override
	public void init() {
		this.status = Status.INIT;
	}
	
	@Override
	public WebElement process() {
	    return null;
	}

	@Override
	public void finish() {}
	
	public List<Action> getNextActions() {
		return nextActions;
	}

	public void setNextActions(List<Action> nextActions) {
		this.nextActions = nextActions;
	}	
	@Override
	public void postProcess(WebElement ele) {
		if (ele!=null) {
			context.setCurrentEle(ele);
			context.setCurrentAction(this);
		}
		// The chain runs even when ele is null, so a failed step does not stop the actions after
		// it.
		nextActions.forEach(act->act.take());
	}
	
	public WebDriver getDriver() {
		return context.getDriver();
	}

	public long getWait() {
		return wait;
	}

	public void setWait(long wait) {
		this.wait = wait;
	}
	
	@Override
	public String toString() {
		return String.format("%s [context=%s, status=%s, nextActions=%s, wait=%s]", 
			this.getClass().getSimpleName(),context, status, nextActions, wait);
	}

	public void showMe() {
		JavascriptExecutor driver = (JavascriptExecutor) this.getDriver();
		// Adds an H1 holding this step's toString text to the first div of the page, if the page
		// has one.
		String showScript = String.format("var h1Node = document.createElement('H1'); "
				+ "var textNode = document.createTextNode('%s'); "
				+ "h1Node.appendChild(textNode);"
				+ " var divTags = document.getElementsByTagName('div');"
				+ " if( divTags.length > 0) divTags[0].appendChild(h1Node);",this);
		
		driver.executeScript(showScript);
	}
	
	public WebElement findElement() {
		return null;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
