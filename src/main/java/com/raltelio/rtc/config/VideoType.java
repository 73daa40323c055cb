package com.raltelio.rtc.config;

/**
 * 第三方服务商
 * 暂时支持 ZEGO 和 AGORA
 */
public enum VideoType {
    /**
     * Callers that switch on this enum must handle both providers.
     */
    ZEGO, AGORA
}
