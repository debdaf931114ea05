package com.jalnodex.export.config;

import com.jalnodex.export.vo.RecentPathVO;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录文件的内容
 */
@Data
public class Config implements Serializable {

    /**
     * 导出根路径的历史记录
     */
    private List<RecentPathVO> data = new ArrayList<>();

    /**
     * SSH 配置
     */
    private Ssh ssh = new Ssh();
}
