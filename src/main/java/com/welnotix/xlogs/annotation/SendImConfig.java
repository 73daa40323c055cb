/*
 * Method annotation naming a config through configName; CLASS retention records it in class files,
 * not for runtime reflection.
 */
package com.welnotix.xlogs.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 处理即时消息发送/接收
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface SendImConfig {

    String configName();
}
