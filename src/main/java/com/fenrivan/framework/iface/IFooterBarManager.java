/*
 * Footer menu tab selection by text or index, and the current tab.
 */
package com.fenrivan.framework.iface;

/**
 * Selects the tabs of a footer menu.
 */
public interface IFooterBarManager {
    void selByText(String text);

    void selByIndex(int index);

    int getCurrIndex();

    String getCurrText();
}
