/*
 * Sets a mobile element to a given value. The constructor takes the value from the first parameter
 * and the element name from the second. process resolves both through the helper, finds the
 * element, then toggles a CheckBox or clears and types into an EditText.
 */
package sln.app.action.appium;

import io.appium.java_client.MobileElement;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;

public class AppInput extends AppActionBasic {

    protected String value;

    public AppInput(Context context, List<String> params) {
        super(context, params);
        value = params.size() > 0 ? params.get(0).trim() : "";
        name = params.size() > 1 ? params.get(1).trim() : "";
    }

    @Override
    public WebElement process() {
        String cName = helper.getContextValue(name);
        String cValue = helper.getContextValue(value);
        MobileElement result = find(cName);
        if (result != null) {
            String compType = result.getAttribute("class");
            if (compType.contains("CheckBox")) {
                // A click toggles the box, so it only runs when the checked attribute differs from
                // the wanted value, ignoring case; value "true" on a box already checked does
                // nothing.
                if (!result.getAttribute("checked").equalsIgnoreCase(cValue))
                    result.click();
            } else if (compType.contains("EditText")) {
                result.clear();
                result.sendKeys(cValue);
            }
            // DONE is set for any found element, even one of another class that receives no input.
            status = Action.Status.DONE;
        } else {
            status = Action.Status.FAIL;
        }
        return result;
    }

    /**
     * Looks up the element named by another element's text, such as a label's caption; null gives
     * null.
     */
    protected MobileElement fromLabel(MobileElement ele) {
        if (ele == null)
            return null;
        String keyword = ele.getAttribute("text");
        return find(keyword);
    }
}
