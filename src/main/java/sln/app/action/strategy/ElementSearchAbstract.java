/*
 * Base of a chain of element searches: find runs this link's search unless skip is set, and when
 * that yields null passes the same text, context and filter to the next link. The first non-null
 * result along the chain wins, and null means every link failed or was skipped.
 */
package sln.app.action.strategy;

import java.util.function.Predicate;

import org.openqa.selenium.WebElement;

import sln.app.Context;

public abstract class ElementSearchAbstract {

	protected ElementSearchAbstract next;

	protected boolean skip = false;

	public ElementSearchAbstract(ElementSearchAbstract nextSearch) {
		next = nextSearch;
	}

	public WebElement find(String text, Context context, Predicate<WebElement> filter) {
		WebElement result = skip ? null : search(text, context, filter);
		if (result == null && next != null) {
			result = next.find(text, context, filter);
		}
		return result;
	}

	abstract protected WebElement search(String text, Context context, Predicate<WebElement> filter);

	public ElementSearchAbstract getNext() {
		return next;
	}

	public void setNext(ElementSearchAbstract next) {
		this.next = next;
	}

	public boolean isSkip() {
		return skip;
	}

	public void setSkip(boolean skip) {
		this.skip = skip;
	}

}
