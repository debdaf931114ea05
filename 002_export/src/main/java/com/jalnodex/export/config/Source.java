/*
 * Holds the source export settings: whether to export, a file name prefix and a tree-structure
 * flag.
 */
package com.jalnodex.export.config;

import lombok.Data;

import java.io.Serializable;

@Data
public class Source implements Serializable {

    /**
     * 需要导出源码
     * 默认: true
     */
    private Boolean needExport = true;

    /**
     * 导出的源码文件名称前缀
     */
    private String prefixFileName = "";

    private Boolean isTreeStructure = true;
}
