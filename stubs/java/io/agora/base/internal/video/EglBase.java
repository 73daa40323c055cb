// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2, io.agora.base), whose native engine can't load on the JVM.
package io.agora.base.internal.video;

public interface EglBase {
    interface Context {
    }
}
