/*
 * Writes the remote WebDriver's server address and session id to a workspace file named after the
 * first parameter. process needs the context's driver to be a RemoteWebDriver using an
 * HttpCommandExecutor, or the casts throw ClassCastException. After writing and setting the
 * status, it returns whatever ActionBasic.process returns.
 */
package sln.app.action.verify;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.HttpCommandExecutor;
import org.openqa.selenium.remote.RemoteWebDriver;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionBasic;

/**
 * 将当前的session保存起来，供其他浏览器控制
 * 
 *
 */
public class ActionSession extends ActionBasic{

  protected String name;

  public ActionSession(Context context, List<String> params) {
    super(context, params);

    name = params.size() > 0 ? params.get(0) : "";
  }

  @Override
  public WebElement process() {
    RemoteWebDriver remoteDriver = (RemoteWebDriver) context.getDriver();

    HttpCommandExecutor executor = (HttpCommandExecutor) remoteDriver.getCommandExecutor();
    String url = executor.getAddressOfRemoteServer().toString();
    String sessionId = remoteDriver.getSessionId().toString();

    // For name "main" the path is <workspace>/drivers/attach.main, holding the server URL on one
    // line and the session id on the next; false overwrites an existing file.
    String filePath = String.format("%s/drivers/attach.%s", context.getWorkspacePath(), name);
    try {

      FileUtils.write(new File(filePath), String.format("%s\n%s", url, sessionId),
          StandardCharsets.US_ASCII, false);

      status = Action.Status.DONE;
    } catch (IOException e) {
      // An I/O failure is printed and recorded as FAIL instead of being thrown, and super.process
      // still runs.
      e.printStackTrace();
      status = Action.Status.FAIL;
    }

    return super.process();
  }

}
