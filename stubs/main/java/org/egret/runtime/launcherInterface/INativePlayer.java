// Stand-in for the Egret runtime's INativePlayer (no game runs; see README).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
