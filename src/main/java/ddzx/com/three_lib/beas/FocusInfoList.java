/*
 * Wraps the followed colleges as the list field of a reply.
 */
package ddzx.com.three_lib.beas;

import java.util.List;

/**
 * 关注列表
 */
public class FocusInfoList {
    public List<FocusInfoItem> list;
}
