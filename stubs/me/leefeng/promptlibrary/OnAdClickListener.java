// Stand-in for the leefeng PromptLibrary (not served by any registry): called when the shown ad image is tapped.
package me.leefeng.promptlibrary;

public interface OnAdClickListener {
    void onAdClick();
}
