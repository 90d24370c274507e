package sln.app.action;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import sln.app.Context;

/**
 * Shared work of one step: context and flag lookups, waits, clicks, typing and screenshots.
 */
public class ActionHelper {

	protected ActionBasic action;

	public ActionHelper(ActionBasic action) {
		this.action = action;
	}

	protected Context getContext() {
		return action.context;
	}

	protected WebDriver getDriver() {
		return action.getDriver();
	}

	/**
	 * The data-map value for name, or name itself when the map has none.
	 */
	public String getContextValue(String name) {
		return getContext().getDataMap().getOrDefault(name, name);
	}

	public String getFlagValue(String key) {
		return getContext().getFlagMap().get(key);
	}

	/**
	 * 0 when the flag is unset or not a number.
	 */
	public int getFlagIntValue(String key) {
		try {
			return Integer.parseInt(getFlagValue(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public void wait(int seconds) {
		try {
			Thread.sleep(seconds * 1000L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Gives the page PREWAIT_PAGELOAG_TIMEOUT seconds to start loading, then waits up to
	 * WAIT_PAGELOAG_TIMEOUT seconds for a title containing title.
	 */
	public void waitForLoad(String title) {
		wait(ActionBasic.PREWAIT_PAGELOAG_TIMEOUT);
		new WebDriverWait(getDriver(), ActionBasic.WAIT_PAGELOAG_TIMEOUT).until(ExpectedConditions.titleContains(title));
	}

	public void scrollAndMoveToClick(WebElement e) {
		((JavascriptExecutor) getDriver()).executeScript("arguments[0].scrollIntoView(true);", e);
		moveToClick(e);
	}

	public void moveToClick(WebElement e) {
		new Actions(getDriver()).moveToElement(e).click().perform();
	}

	public void ctlClick(WebElement e) {
		new Actions(getDriver()).keyDown(Keys.CONTROL).click(e).keyUp(Keys.CONTROL).perform();
	}

	/**
	 * Types into the element that has the focus.
	 */
	public void keyIn(String keys) {
		new Actions(getDriver()).sendKeys(keys).perform();
	}

	public void takeScreen(String path) {
		saveScreen(path, getDriver());
	}

	public void takeScreen(String path, WebElement e) {
		saveScreen(path, e);
	}

	public void takeScreen(WebElement e) {
		takeScreen(String.format("%s/output/element_%s.png", getContext().getWorkspacePath(), System.currentTimeMillis()), e);
	}

	/**
	 * A driver without screenshots prints the trace and the step goes on.
	 */
	protected void saveScreen(String path, Object source) {
		try {
			File shot = ((TakesScreenshot) source).getScreenshotAs(OutputType.FILE);
			FileUtils.copyFile(shot, new File(path));
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first action of the given type down the chain of next actions, or null.
	 */
	public Action findAheadAction(Class<? extends Action> type) {
		return findAhead(action.getNextActions(), type);
	}

	protected Action findAhead(List<Action> actions, Class<? extends Action> type) {
		for (Action act : actions) {
			if (type.isInstance(act)) {
				return act;
			}
			if (act instanceof ActionBasic) {
				Action found = findAhead(((ActionBasic) act).getNextActions(), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
