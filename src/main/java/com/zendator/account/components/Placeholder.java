package com.zendator.account.components;

/**
 * @Describe: 该类为占位符，不进行实际作用
 *
 */
public final class Placeholder {
}
