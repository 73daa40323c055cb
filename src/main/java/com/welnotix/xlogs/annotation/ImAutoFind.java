package com.welnotix.xlogs.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 处理即时消息发送/接收
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ImAutoFind {
}
