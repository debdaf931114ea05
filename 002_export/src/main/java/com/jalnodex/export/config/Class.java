package com.jalnodex.export.config;

import lombok.Data;

import java.io.Serializable;

/**
 * The type name hides java.lang.Class inside this package, so code here must write
 * java.lang.Class in full.
 */
@Data
public class Class implements Serializable {

    /**
     * 需要导出 class 文件
     * 默认: true
     */
    private Boolean needExport = true;

    /**
     * 导出的 class 文件名称前缀
     */
    private String prefixFileName = "";

    /**
     * 输出的 webapps 名称
     */
    private String webappsName = "";

    private Boolean isTreeStructure = true;

}
