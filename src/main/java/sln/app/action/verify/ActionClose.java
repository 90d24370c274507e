/*
 * Closes the window the context's WebDriver currently has in focus, then marks the action PASSED;
 * the constructors and finish only pass through to ActionBasic.
 */
package sln.app.action.verify;

import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionBasic;

/**
 * 用于关闭当前窗口，当窗口只有一个时也会关闭浏览器
 * 
 *
 */
public class ActionClose extends ActionBasic {

  public ActionClose(Context context, List<String> params) {
    super(context, params);
  }

  public ActionClose(Context context) {
    super(context);
  }

  @Override
  public void finish() {
    super.finish();
  }

  @Override
  public WebElement process() {

    WebDriver driver = context.getDriver();

    // If close throws, the exception leaves process before the PASSED status is set.
    driver.close();
    status = Action.Status.PASSED;

    return null;
  }

  @Override
  public String toString() {
    return String.format("%s, ActionClose[]", super.toString());
  }

}
