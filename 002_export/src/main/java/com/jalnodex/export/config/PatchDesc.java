/*
 * Holds the file name of the patch description template.
 */
package com.jalnodex.export.config;

import lombok.Data;

import java.io.Serializable;

@Data
public class PatchDesc implements Serializable {

    /**
     * 补丁描述模板文件名称
     */
    private String templateFileName = "";
}
