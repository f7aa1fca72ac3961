package com.draderel.doormutual.JavaBean.User;

/**
 * One editable text row of the appointment editor.
 */
public class ItemBean {
    private String text;

    public ItemBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
