/*
 * Pauses the run. A numeric parameter is used as the wait length; any other parameter is looked up
 * as a context value and waited on as a page load, followed by the default TIMEOUT wait.
 */
package sln.app.action.verify;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionRefresh;

/**
 * 等待指定资源
 * 
 *
 */
public class ActionWait extends ActionRefresh {
  public static final int TIMEOUT = 10;
  String name;

  String value;

  public ActionWait(Context context, List<String> params) {
    super(context, params);

    value = params.size() > 0 ? params.get(0) : "";
  }

  public ActionWait(Context context, String name, String value) {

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

    // 延时时间
    int timeout = TIMEOUT;

    try {
      // For value "5" the wait is 5. For "home" parsing fails, the context value for "home" is
      // waited on, and helper.wait still runs with 10.
      timeout = Integer.parseInt(value);
    } catch (Exception e) {

      // 非数字时按上下文中的值等待页面加载
      String title = helper.getContextValue(value.trim());
      helper.waitForLoad(title);
    }

    helper.wait(timeout);
    status = Action.Status.DONE;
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
    return String.format("ActionWait [name=%s, value=%s]", name, value);
  }

}
