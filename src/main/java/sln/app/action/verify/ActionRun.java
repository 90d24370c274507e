/*
 * Runs script text given at construction, either in the JVM's Nashorn engine or in the browser
 * page, choosing by the action's name. The path field is only stored and exposed through getValue
 * and setValue. A script error on either route leaves process as an exception.
 */
package sln.app.action.verify;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionBasic;

/**
 * 执行js脚本
 * 
 *
 */
public class ActionRun extends ActionBasic {

  /**
   * One engine is shared by every instance, so globals defined by one .nh script stay visible to
   * later ones; getEngineByName returns null if the JVM has no Nashorn engine.
   */
  public static final ScriptEngine nashorn = new ScriptEngineManager().getEngineByName("nashorn");

  public static final String NASHORN_SUFFIX = ".nh";

  String name;

  String path;

  String content = "";

  public ActionRun(Context context, String name, String path, String content) {
    super(context);
    this.name = name;
    this.path = path;
    this.content = content;
  }

  @Override
  public void finish() {

    super.finish();
  }

  @Override
  public WebElement process() {

    // This is a lower-cased substring test, so "Login.NH" and "a.nh.js" both take the Nashorn
    // path.
    if (name.toLowerCase().contains(NASHORN_SUFFIX)) {
      runScript(content);
    } else {

      JavascriptExecutor driver = (JavascriptExecutor) context.getDriver();
      driver.executeScript(content);
    }

    // Reached only when the script ran: a failing script throws, and the status stays INIT.
    status = Action.Status.PASSED;
    return null;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return path;
  }

  public void setValue(String value) {
    this.path = value;
  }

  @Override
  public String toString() {
    return String.format("ActionRun [name=%s, path=%s, content=%s]", name, path, content);
  }

  /**
   * 执行脚本
   * 
   * @param content 脚本内容
   * @return 执行结果
   */
  protected static Object runScript(String content) {
    try {
      return nashorn.eval(content);
    } catch (ScriptException e) {
      // Wrapping the checked ScriptException lets process throw it without declaring it.
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void init() {
    super.init();
  }

}
