/*
 * Switches the driver to another window by stepping through the list of window handles by the
 * number held in value, wrapping around at either end.
 */
package sln.app.action.nav;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionBasic;

public class ActionTab extends ActionBasic {

	public ActionTab(Context context, List<String> params) {
		super(context, params);
		// The first parameter is the step; without parameters it is empty and falls back to 1.
		this.value = params.size() > 0 ? params.get(0) : "";
	}

	public ActionTab(Context context, String value) {
		super(context);
		this.value = value;
	}

	protected String value;

	@Override
	public WebElement process() {
		int nextTab = 1;
		try {
			// A value that does not parse as an integer leaves the step at 1, so the next window
			// is chosen.
			nextTab = Integer.parseInt(value);
		} catch (Exception e) {
		}
		WebDriver driver = getDriver();
		String curWindow = driver.getWindowHandle();
		Set<String> windows = driver.getWindowHandles();
		// The list order follows the iteration order of the handle set returned by the driver.
		List<String> windowList = windows.stream().collect(Collectors.toList());
		int numWindow = windowList.size();
		// If the current handle is not found in the list, stepping starts from index 0.
		int startIndex = 0;
		for (int i = 0; i < numWindow; i++) {
			if (windowList.get(i).equals(curWindow)) {
				startIndex = i;
				break;
			}
		}
		int nextIndex = startIndex + nextTab;
		// Wraps around the window count either way, e.g. 3 windows, current index 2, step 1: 3
		// becomes 0; step -4 from index 0: -4 becomes 2.
		nextIndex = Math.floorMod(nextIndex, numWindow);
		driver.switchTo().window(windowList.get(nextIndex));
		this.setStatus(Action.Status.DONE);
		return null;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.format("ActionTab [value=%s]", value);
	}

}
