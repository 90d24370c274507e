/*
 * Contract for one scripted UI step; take drives init, process, postProcess, then finish.
 */
package sln.app.action;

import org.openqa.selenium.WebElement;

public interface Action {
    public enum Status { INIT, DONE, FAIL, PASSED, SKIPPED, NAN };
    void take();
    void init();
    WebElement process();
    void postProcess(WebElement ele);
    void finish();
}
