/*
 * Data-driven step. The first param names a file, which is matched against the context's resource
 * map by suffix. The file's first non-blank line becomes the key header and each later non-blank
 * line becomes a row. postProcess builds one ActionRow per row from the header and that row, gives
 * it this table's next actions and takes it, so the whole chain reruns once per row instead of
 * once overall. With no param, no matching key or an empty file, there are no rows and the chain
 * never runs.
 */
package sln.app.action.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.Action;
import sln.app.action.ActionBasic;

public class ActionTable extends ActionBasic{

	protected String keys;
	protected List<String> rows = new ArrayList<>();

	public ActionTable(Context context) {
	    super(context);
	}
	
	public ActionTable(Context context, List<String> params) {
	    super(context, params);
		// Without params, rows stays empty.
		if (params!=null && params.size()>=1)
			parseFile(params.get(0));
	}
	
	@Override
	public WebElement process() {
	    this.status = Status.DONE;
		return super.process();
	}
	
	public String getKeys() {
		return keys;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	protected List<String> readFile(String path){
		try {
			List<String> result = Files.readAllLines( Paths.get(path), StandardCharsets.UTF_8 );
			result.removeIf(line->StringUtils.isEmpty(line.trim()));
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}
	}
	
	protected void parseFile(String path) {
		String filePath =null;
		// The first resource key that ends with path wins; when several keys match, such as
		// 'a/x.csv' and 'b/x.csv', the one chosen depends on the map's key order.
		Set<String> keySet = context.getResourceMap().keySet();
		for(String key:keySet) {
			if (key.endsWith(path)) {
				filePath = key;
				break;
			}
		}
		// rows is reset before any early return, so a failed lookup leaves an empty table rather
		// than earlier rows.
		rows = new ArrayList<>();
		if (filePath==null) return;
		List<String> datas = this.readFile(filePath);
		if (datas.isEmpty()) return;
		keys = this.toANSI(datas.get(0));
		for(int i=1;i<datas.size();i++) 
			rows.add(datas.get(i));
	}
	
	public String toANSI(String input) {
		// A leading byte-order mark is cut off; every other character stays.
		return input.startsWith("\uFEFF")? input.substring(1):input;
	}
	
	@Override
	public void postProcess(WebElement ele) {
		if (ele!=null) {
			context.setCurrentEle(ele);
			context.setCurrentAction(this);
		}
		
		List<Action> nextActions = this.getNextActions();
		for(int i=0;i<rows.size();i++) {
		    ActionBasic actionRow = new ActionRow(context, Arrays.asList(keys, rows.get(i)));
		    actionRow.setNextActions(nextActions);
		    actionRow.take();
		}
	}
}
