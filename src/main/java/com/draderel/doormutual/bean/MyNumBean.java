/*
 * Carries one string, num_state, through a matching getter and setter.
 */
package com.draderel.doormutual.bean;

public class MyNumBean {

    private String num_state;

    public String getNum_state() {
        return num_state;
    }

    public void setNum_state(String num_state) {
        this.num_state = num_state;
    }
}
