/*
 * Callback interface that hands its implementer a single int position.
 */
package com.renbetor.social.fragment.near;

public interface ChatTaListener {
    void chatTAListener(int position);
}
