/*
 * A callback with no arguments and no result, used to signal that an event happened.
 */
package com.renleno.szicity;

public interface VoidCallback {
    void onCallback();
}
