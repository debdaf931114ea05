package com.jalnodex.export.config;

import lombok.Data;

import java.io.Serializable;

/**
 * SSH 导出配置，密码用 key 加密后保存
 */
@Data
public class Ssh implements Serializable {

    /**
     * 加密密码的密钥（Base64）
     */
    private String key;

    /**
     * SSH 导出路径
     */
    private String outPath;

    /**
     * SSH 可执行bash程序路径
     */
    private String bashPath;

    private String host;

    /**
     * Kept as the text typed in the port field; the dialog shows "2222" again unchanged.
     */
    private String port;

    private String user;

    /**
     * 加密后的密码
     */
    private String password;
}
