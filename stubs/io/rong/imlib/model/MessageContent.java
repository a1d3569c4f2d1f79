// Stand-in for the RongCloud IM SDK (not served by Maven Central): only the members this app calls; messages are kept locally.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Base of every message content. A content travels as the bytes of encode(); the receiving side
 * rebuilds it with the content class's public (byte[]) constructor.
 */
public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
