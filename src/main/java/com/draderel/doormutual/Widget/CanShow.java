/*
 * Contract for widgets that take an integer type and toggle their visibility.
 */
package com.draderel.doormutual.Widget;

public interface CanShow {
    public void setType(int type);
    public void show();
    public void hide();
    public boolean isShow();
}
