// Stand-in for the leefeng PromptLibrary (not served by any registry): called when a sheet button is tapped.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
