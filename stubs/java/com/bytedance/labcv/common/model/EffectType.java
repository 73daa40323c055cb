// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library that no registry serves.
package com.bytedance.labcv.common.model;

public enum EffectType {
    LITE_ASIA,
    STANDARD_ASIA
}
