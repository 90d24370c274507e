/*
 * Step that splits the current area into layout regions and picks one by index. detectRegion walks
 * down from the area. When a parent has children that are enabled, displayed and above the minimum
 * area, it replaces the parent in the list with those children and explores each one, so only the
 * deepest qualifying blocks remain. findElement sorts the regions, saves a screenshot of each
 * under the workspace output folder, and returns the one at the index given by name. process then
 * stores that region as the area and takes a screenshot of it too.
 */
package sln.app.action.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebElement;

import sln.app.Context;
import sln.app.action.ActionBasic;

public class ActionRegion extends ActionBasic {

    public final static List<String> REGION_TAG_LIST= Arrays.asList("form","div","span");
    
    public final static int MIN_AREA = 50000;
    protected String name;
    
    
    public ActionRegion(Context context, List<String> params) {
        super(context, params);
        this.name = params.size()>0?params.get(0):"";
    }

    public ActionRegion(Context context, String name) {
        super(context);
        this.name = name;
    }
    
    @Override
    public WebElement process() {
        WebElement element = findElement();
        if (element!=null) {
            context.setAreaEle(element);
            helper.takeScreen(String.format("%s/output/region_%s.png",
                            context.getWorkspacePath(),System.currentTimeMillis()), element);
            this.status = Status.DONE;
        }else
            this.status = Status.FAIL ;
            
        return element;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return String.format(" %s [name=%s]",this.getClass().getSimpleName(), name);
    }

    @Override
    public WebElement findElement() {
        List<WebElement> listRegion = new ArrayList<>();
        this.detectRegion(context.getAreaEle(), listRegion);
        // top-to-bottom, then left-to-right
        listRegion.sort((c1,c2)->{
            Rectangle rect1 = c1.getRect();
            Rectangle rect2 = c2.getRect();
            // The sort key is y*10000+x: (x=30, y=2) gives 20030, so it comes before (x=5, y=3) at
            // 30005.
            return (rect1.y*10000+rect1.x) - (rect2.y*10000+rect2.x);
        });
        
        String code = this.name.trim();
        int index = -1;
        try {
            // A non-numeric name leaves index at -1, so no region is returned and the step fails,
            // though the screenshots are still saved.
            index = Integer.parseInt(code);
        }catch (Exception e) {}
        
        for(int rIndex=0;rIndex<listRegion.size();rIndex++) 
            helper.takeScreen(String.format("%s/output/region%s_%s.png",
                    context.getWorkspacePath(), rIndex, System.currentTimeMillis()),listRegion.get(rIndex));
        
        return (index>=0 && index <listRegion.size())? listRegion.get(index):null;
    }
    
    protected void detectRegion(WebElement parent, List<WebElement> listRegion) {
        // A positive region.minarea flag overrides MIN_AREA: with the default, a 300x200 child
        // (60000) passes and a 200x200 child (40000) does not.
        int minArea = helper.getFlagIntValue("region.minarea");
        int pMinArea = minArea>0?minArea:MIN_AREA;
        
        Predicate<WebElement> REGION_FILTER = e->{
            Dimension size = e.getSize();
            int area = size.width*size.height;
            if (e.isEnabled() && e.isDisplayed() && (area > pMinArea )) return true;
            return false;
        };
            
        List<WebElement> children = parent.findElements(By.xpath("./child::*"));
        List<WebElement> childRegion = new ArrayList<>();
        for(WebElement child:children) {
            if (REGION_FILTER.test(child)) {
                childRegion.add(child);
            }
        }
        
        if (childRegion.size()>0) {
            // remove drops only the first occurrence; the starting area is never added to the
            // list, so at the top level this does nothing.
            listRegion.remove(parent);
            listRegion.addAll(childRegion);
            childRegion.forEach(child->detectRegion(child, listRegion));
        }
    }
}
