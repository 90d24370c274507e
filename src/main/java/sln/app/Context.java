/*
 * Holds the mutable state shared by a test run: the active WebDriver, the driver list built by
 * AppBoss, the workspace path and resource map, the elements currently being worked on, and string
 * maps for data and flags. The area element marks the page section in use. It falls back to the
 * page body whenever it is unset or has gone stale, which needs driver to be set first.
 * elementList is one final list cleared in place, so anyone holding it sees the reset.
 */
package sln.app;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

import sln.app.action.ActionBasic;
import sln.app.model.ChlElement;

public class Context {
    /**
     * Fixed-size list from Arrays.asList: replacing an element works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> WORKING_TAG_LIST = Arrays.asList("input", "select", "button", "a");
    public static final String ROOT_ELEMENT = "body";
    String workspacePath;
    Map<String, Path> resourceMap;

    /**
     * Active driver used by getAreaEle and setDefaultArea; the AppBoss builders fill only drivers,
     * so setDriver must be called before the area is read.
     */
    WebDriver driver;
    List<WebDriver> drivers;
    WebElement currentEle;
    WebElement currentItem;
    WebElement areaEle = null;
    ActionBasic currentAction = null;

    /**
     * Both maps start empty; the setters replace them whole, so passing null leaves them null.
     */
    Map<String, String> dataMap = new HashMap<>();
    Map<String, String> flagMap = new HashMap<>();

    final List<ChlElement> elementList = new ArrayList<>();

    public Context() {}

    public Context(String workspacePath, WebDriver driver) {
        this.workspacePath = workspacePath;
        this.driver = driver;
    }

    public Context(WebDriver driver) {
        this.driver = driver;
    }

    public WebDriver getDriver() {
        return driver;
    }

    public void setDriver(WebDriver driver) {
        this.driver = driver;
    }

    public WebElement getCurrentEle() {
        return currentEle;
    }

    public void setCurrentEle(WebElement currentEle) {
        this.currentEle = currentEle;
    }

    @Override
    public String toString() {
        // Reads the areaEle field directly rather than through getAreaEle, so printing never
        // triggers a page lookup.
        return String.format("{name:'%s', areaEle='%s', dataMap='%s'}", getClass().getSimpleName(), areaEle, dataMap);
    }

    public void refreshElementList() {
        elementList.clear();
    }

    public List<ChlElement> getElementList() {
        return elementList;
    }

    public String getWorkspacePath() {
        return workspacePath;
    }

    public void setWorkspacePath(String workspacePath) {
        this.workspacePath = workspacePath;
    }

    public List<WebDriver> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<WebDriver> drivers) {
        this.drivers = drivers;
    }

    public Map<String, Path> getResourceMap() {
        return resourceMap;
    }

    public void setResourceMap(Map<String, Path> resourceMap) {
        this.resourceMap = resourceMap;
    }

    public WebElement getAreaEle() {
        // stalenessOf(...).apply returns true once the element is detached from the DOM, so a
        // re-rendered page resets the area to body.
        if (areaEle == null || ExpectedConditions.stalenessOf(areaEle).apply(driver)) {
            setDefaultArea();
        }
        return areaEle;
    }

    public void setAreaEle(WebElement areaEle) {
        this.areaEle = areaEle;
    }

    public ActionBasic getCurrentAction() {
        return currentAction;
    }

    public void setCurrentAction(ActionBasic currentAction) {
        this.currentAction = currentAction;
    }

    public void setDefaultArea() {
        // findElement throws NoSuchElementException if the page has no body element.
        areaEle = driver.findElement(By.tagName(ROOT_ELEMENT));
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public Map<String, String> getFlagMap() {
        return flagMap;
    }

    public void setFlagMap(Map<String, String> flagMap) {
        this.flagMap = flagMap;
    }

    public WebElement getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(WebElement currentItem) {
        this.currentItem = currentItem;
    }
}
