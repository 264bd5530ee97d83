/*
 * Declares no methods, so implementing it promises no behavior.
 */
package com.teldato.nim.uikit.base;

public interface OnAvatarListener {
}
