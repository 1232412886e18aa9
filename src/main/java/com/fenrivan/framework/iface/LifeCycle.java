/*
 * Three no-argument hooks, one each for resume, pause and destroy.
 */
package com.fenrivan.framework.iface;

/**
 * Receives the lifecycle of the fragment it is registered with.
 */
public interface LifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
