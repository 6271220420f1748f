/*
 * Receives keyword searches, flagged by whether they came from a suggestion, plus show, hide,
 * dismiss and focus events.
 */
package com.oblefen.uisdk.view;

public interface SearchCallback {
	public Object search(String keyword, boolean fromSuggestion);

	public void onShown();
	public void onHidden();
	public void onDismissed();
	public void onFocused();
}
