/*
 * Holds two text values, a preview and an explanation, with plain getters and setters; nothing is
 * checked, so either stays null until set.
 */
package com.draderel.doormutual.JavaBean.User;

public class ServerDispatchBean
{
    private String preview;  //预览
    private String explain;  //说明

    @Override
    public String toString()
    {
        // Each value is wrapped in single quotes, so an unset one prints as 'null'.
        return "ServerDispatchBean{" +
                "preview='" + preview + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }

    public String getPreview()
    {
        return preview;
    }

    public void setPreview(String preview)
    {
        this.preview = preview;
    }

    public String getExplain()
    {
        return explain;
    }

    public void setExplain(String explain)
    {
        this.explain = explain;
    }
}
