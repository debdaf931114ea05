/*
 * Holds one history entry, an export root path with its last-use time; getInstance sets both in
 * one call and toString yields the bare path.
 */
package com.jalnodex.export.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 历史记录：导出根路径和最后使用的时间
 */
@Data
public class RecentPathVO implements Serializable {

    /**
     * 导出根路径
     */
    private String path;

    /**
     * 最后使用的时间（毫秒）
     */
    private long timestamp;

    public static RecentPathVO getInstance(String path, long timestamp) {
        RecentPathVO recentPath = new RecentPathVO();
        recentPath.setPath(path);
        recentPath.setTimestamp(timestamp);
        return recentPath;
    }

    /**
     * 历史记录下拉框显示路径
     */
    @Override
    public String toString() {
        return path;
    }
}
