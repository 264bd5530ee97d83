package com.teldato.nim.uikit.base;

/**
 * A reply whose data is not read.
 */
public class Pojo {
}
