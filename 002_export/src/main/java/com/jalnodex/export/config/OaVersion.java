package com.jalnodex.export.config;

import lombok.Data;

import java.io.Serializable;

/**
 * OA 版本，version 从 81100000000 起 webapps 导出到 WEB-INF/lib 下的 jar 目录
 */
@Data
public class OaVersion implements Serializable {

    /**
     * 版本名称
     */
    private String name = "";

    /**
     * 版本号
     */
    private long version;

    /**
     * 是否选中
     */
    private boolean selected;

    /**
     * OA版本下拉框显示名称
     */
    @Override
    public String toString() {
        // Shown in the version combo box, such as "V8.1.0"; the default is an empty name, not
        // null.
        return name;
    }
}
