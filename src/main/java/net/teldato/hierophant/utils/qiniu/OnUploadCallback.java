/*
 * Receives one upload's outcome: the file's URL, or an error code and message.
 */
package net.teldato.hierophant.utils.qiniu;

public interface OnUploadCallback {
    void onSuccess(String url);

    void onError(int code, String msg);
}
