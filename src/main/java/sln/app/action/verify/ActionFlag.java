/*
 * Stores a key/value pair in the context's shared flag map when processed and marks the action
 * DONE. Code that reads that map later sees the pair, and each run overwrites any earlier value
 * under the same key.
 */
package sln.app.action.verify;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionBasic;

public class ActionFlag extends ActionBasic {

  String key;
  String value;

  public ActionFlag(Context context, List<String> params) {
    super(context, params);

    // Missing parameters fall back to empty strings rather than null, and present ones are
    // trimmed; for example, params [" lang ", " en"] give key "lang" and value "en".
    key = params.size() > 0 ? params.get(0).trim() : "";
    value = params.size() > 1 ? params.get(1).trim() : "";
  }

  @Override
  public void finish() {

    super.finish();
  }



  @Override
  public WebElement process() {
    context.getFlagMap().put(key, value);
    status = Action.Status.DONE;
    return null;
  }

  public String getName() {
    return key;
  }

  public void setName(String name) {
    key = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.format("ActionFlag [key=%s, value=%s]", key, value);
  }

}
