// Stand-in for Tencent Bugly's upgrade SDK: the served crashreport_upgrade AAR does not load on the JVM (its classes
// fail bytecode verification), and there is no update server here, so checking for an upgrade finds none.
package com.tencent.bugly.beta;

public class Beta {

    public static void checkUpgrade() {
    }
}
