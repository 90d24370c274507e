/*
 * Checks whether the current page source contains an expected value, using
 * StrategyHelper.containNormalize. It sets the status to DONE or FAIL, so a miss does not throw.
 * postProcess then takes a screenshot when isShot is on, before deferring to ActionBasic.
 */
package sln.app.action.verify;

import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionBasic;
import sln.app.action.strategy.StrategyHelper;

/**
 * 用于验证
 * 
 *
 */
public class ActionVerify extends ActionBasic {

  protected String name;

  protected String value;

  /**
   * 默认校验后进行截图
   */
  protected boolean isShot = true;
  
  public ActionVerify(Context context, List<String> params) {
    super(context, params);

    // The list constructor reads only the expected value from the first parameter and leaves name
    // null; with no parameters the value is an empty string.
    value = params.size() > 0 ? params.get(0) : "";
  }

  public ActionVerify(Context context, String name, String value) {

    super(context);
    this.name = name;
    this.value = value;
  }

  @Override
  public void finish() {

    super.finish();
  }

  @Override
  public WebElement process() {

    WebDriver driver = context.getDriver();
    String pageSource = driver.getPageSource();

    if (StrategyHelper.containNormalize(pageSource, value)) {
      status = Action.Status.DONE;
    } else {
      status = Action.Status.FAIL;
    }

    return null;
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
    return String.format("ActionVerify [value=%s]", value);
  }

  @Override
  public void postProcess(WebElement ele) {

    if(isShot) {
      // Each shot is saved under the workspace's output folder, named from the current time in
      // milliseconds.
      helper.takeScreen(
          String.format("%s/output/verify_%s.png", context.getWorkspacePath(), System.currentTimeMillis()));
    }
    super.postProcess(ele);
  }

  public boolean isShot() {
    return isShot;
  }

  public void setShot(boolean isShot) {
    this.isShot = isShot;
  }

}
