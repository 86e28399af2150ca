// Stand-in for Xiaomi push's MiPushCommandMessage (not served): the app only passes it on.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
}
