/*
 * A no-argument callback that implementers run when notified through onAction.
 */
package com.renbetor.social.callback;

public interface ActionListener {

    void onAction();
}
