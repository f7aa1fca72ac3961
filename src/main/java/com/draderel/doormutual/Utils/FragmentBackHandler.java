package com.draderel.doormutual.Utils;

/**
 * A fragment that wants Back first. Returns true when it handled it.
 */
public interface FragmentBackHandler {
    boolean onBackPressed();
}
