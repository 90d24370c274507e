/*
 * Reads a mobile element's current value and stores it in the context data map, with the second
 * parameter naming the element and the first naming the key.
 */
package sln.app.action.appium;

import io.appium.java_client.MobileElement;

import java.util.List;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;

public class AppPickItem extends AppVerify {

    public AppPickItem(Context context, List<String> params) {
        super(context, params);
    }

    @Override
    public WebElement process() {
        String cName = helper.getContextValue(name);
        String keyMap = helper.getContextValue(value);
        MobileElement result = find(cName);
        status = Action.Status.FAIL;
        String itemValue = getItemValue(result);
        // An empty value, which includes a missing element, leaves status FAIL and stores nothing.
        if (!itemValue.isEmpty()) {
            context.getDataMap().put(keyMap, itemValue);
            status = Action.Status.DONE;
        }
        return result;
    }

}
