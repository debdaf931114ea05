/*
 * Holds the patch name settings: a name prefix, a date suffix and a prefix separator.
 */
package com.jalnodex.export.config;

import lombok.Data;

import java.io.Serializable;

@Data
public class Patch implements Serializable {

    /**
     * 补丁名称前缀
     */
    private String prefixName = "";

    /**
     * 补丁名称后缀 数据格式: yyyy-MM-dd
     */
    private String suffixName = "";

    /**
     * 补丁名称前缀连接符
     */
    private String nameSeparator = "";

}
