/*
 * Checks a mobile element's value against an expected one. process finds the element named by the
 * second parameter, reads its value with getItemValue, and passes it with the resolved first
 * parameter to verify. The flag appverify.rule can select a rule from ruleMap in place of plain
 * equality; verifyNumberInc is the only one registered.
 */
package sln.app.action.appium;

import io.appium.java_client.MobileElement;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;

public class AppVerify extends AppInput {

    public AppVerify(Context context, List<String> params) {
        super(context, params);
    }

    @Override
    public WebElement process() {
        String cName = helper.getContextValue(name);
        String cValue = helper.getContextValue(value);
        MobileElement result = find(cName);
        status = Action.Status.FAIL;
        Function<List<String>, Boolean> verifyNumberInc = (input) -> {
            if (input != null && input.size() >= 2) {
                String value = input.get(0);
                String expected = input.get(1);
                // Every character except digits, '-' and '?' is stripped, so "Items: 5" becomes 5.
                int val = Integer.valueOf(value.replaceAll("[^-?0-9]+", "").trim());
                int eVal = Integer.valueOf(expected.replaceAll("[^-?0-9]+", "").trim());
                return eVal == val + 1;
            }
            return false;
        };
        Map<String, Function<List<String>, Boolean>> ruleMap = new HashMap<String, Function<List<String>, Boolean>>();
        ruleMap.put("verifyNumberInc", verifyNumberInc);
        String ruleName = context.getFlagMap().get("appverify.rule");
        // verify gets the parameter as value and the element's value as expected, so
        // verifyNumberInc passes for parameter "4" and element text "Items: 5". An absent or
        // unknown rule name maps to null, meaning plain equality.
        if (verify(cValue, getItemValue(result), ruleMap.get(ruleName != null ? ruleName : ""))) {
            status = Action.Status.DONE;
        }
        return result;
    }


    /**
     * Returns checked for a CheckBox, text for an EditText or TextView, and "" for other classes
     * or null.
     */
    protected String getItemValue(MobileElement ele) {
        String result = "";
        if (ele != null) {
            String compType = ele.getAttribute("class");
            if (compType.contains("CheckBox")) {
                result = ele.getAttribute("checked");
            } else if (compType.contains("EditText")) {
                result = ele.getAttribute("text");
            } else if (compType.contains("TextView")) {
                result = ele.getAttribute("text");
            }
        }
        return result;
    }

    protected boolean verify(String value, String expected, Function<List<String>, Boolean> rule) {
        System.out.println(String.format("value = %s, expected = %s, rule = %s", value, expected, rule));
        return rule == null ? value.equals(expected) : rule.apply(Arrays.asList(value, expected));
    }
}
