/*
 * Wraps a Selenium WebElement together with copies of its outerHTML and visible text, taken
 * whenever the element is set. The children and parent links are plain fields that callers fill
 * in.
 */
package sln.app.model;

import java.util.List;

import org.openqa.selenium.WebElement;

/**
 * 对于页面元素的封装，包含页面元素的内容
 * 
 *
 */
public class ChlElement {

  /**
   * dom元素
   */
  WebElement element;

  /**
   * 元素标签内容
   */
  String content;

  /**
   * 元素文本
   */
  String text;

  /**
   * 子元素，是dom中的子元素，而非ChildElement
   */
  List<ChlElement> children;
  /**
   * parent节点，是dom中的元素，而非childElement
   */
  ChlElement parent;

  public ChlElement(WebElement element) {
    this.element = element;
    init();
  }

  public WebElement getElement() {
    return element;
  }

  public void setElement(WebElement element) {
    this.element = element;
    init();
  }

  /**
   * The snapshots are taken only here, at construction and in setElement, so later page changes
   * show up only after setElement is called again; a null element throws.
   */
  private void init() {
    buildContent();
    buildText();
  }

  private void buildText() {
    this.text = element.getText();
  }

  private void buildContent() {

    this.content = element.getAttribute("outerHTML");
  }

  public List<ChlElement> getChildren() {
    return children;
  }

  public void setChildren(List<ChlElement> children) {
    this.children = children;
  }

  public ChlElement getParent() {
    return parent;
  }

  public void setParent(ChlElement parent) {
    this.parent = parent;
  }

  public String getContent() {
    return content;
  }

  public String getText() {
    return text;
  }

  @Override
  public String toString() {
    return String.format("ChlElement [content=%s]", content);
  }

}
