/*
 * Builds the export settings in layers. A bundled JSON template supplies defaults, with today's
 * date as the patch suffix, and is copied into a fresh instance. The user's JSON file at
 * Constants.CONFIG_FILE_PATH is then laid over it, and sections the file only partly fills are
 * merged field by field. updateConfig writes a whole config back to that same file.
 */
package com.jalnodex.export.config;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONConfig;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.intellij.openapi.diagnostic.Logger;
import com.jalnodex.export.constants.Constants;

import lombok.Data;

import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Data
public class Config implements Serializable {

    private static final Logger LOG = Logger.getInstance(Config.class);

    /**
     * Shared by template reading, user-file reading and writing, so key case is kept and null
     * values are written out rather than dropped.
     */
    private static final JSONConfig jsonConfig = JSONConfig.create()
            .setOrder(false)
            .setIgnoreError(false)
            .setIgnoreCase(false)
            .setDateFormat(null)
            .setIgnoreNullValue(false)
            .setTransientSupport(false)
            .setStripTrailingZeros(false);

    private static Config config = null;

    private Config() {
    }

    public static Config getInstance() throws Exception {
        Config defaultConfig = getDefaultConfig();
        Config cloneConfig = new Config();
        // Because null source values are skipped, a section or field the user file leaves null
        // never wipes out the matching template value.
        CopyOptions copyOptions = CopyOptions.create()
                .setIgnoreNullValue(true)
                .setIgnoreError(true)
                .setIgnoreCase(false)
                .setTransientSupport(false);
        BeanUtil.copyProperties(defaultConfig, cloneConfig, copyOptions);

        Path path = Paths.get(Constants.CONFIG_FILE_PATH);

        // A missing file is created holding "{}", which the check below skips, so the first run
        // returns pure template defaults; failure to create it is rethrown to the caller.
        if (Files.notExists(path)) {
            try {
                Files.createFile(path);
                FileUtil.writeString("{}", Constants.CONFIG_FILE_PATH, StandardCharsets.UTF_8);
            } catch (Exception e) {
                LOG.error("配置文件创建失败", e);
                throw new Exception(e);
            }
        }

        // 使用自己的配置文件转换
        try {
            String configJson = FileUtil.readString(Constants.CONFIG_FILE_PATH, StandardCharsets.UTF_8);
            if (StrUtil.isNotBlank(configJson) && !configJson.equals("{}")) {
                JSONObject diyJson = JSONUtil.parseObj(configJson, jsonConfig);
                Config diyConfig = JSONUtil.toBean(diyJson, Config.class);
                if (diyConfig != null) {
                    // 只写了部分字段的配置段，并入模板默认值的同名配置段，未写的字段保留默认值
                    diyJson.forEach((name, value) -> {
                        // Without this merge, toBean would build each section from class defaults,
                        // and the final copy would replace the whole template section with it. For
                        // example, with only "patch": {"prefixName": "X"} in the file, the
                        // template's Patch keeps today's date suffix and gains prefix X.
                        Object section = BeanUtil.getFieldValue(cloneConfig, name);
                        // Only keys whose value is a JSON object and that match a non-null
                        // template section are merged; plain values such as outRootPath come
                        // through toBean alone.
                        if (value instanceof JSONObject && section != null) {
                            BeanUtil.copyProperties(value, section, copyOptions);
                            BeanUtil.setFieldValue(diyConfig, name, section);
                        }
                    });
                    // 初始化 jar 名称映射
                    if (diyConfig.getJarNameMapping() == null) {
                        // Being non-null, this empty map replaces whatever mapping the template
                        // held when the user file has none.
                        diyConfig.setJarNameMapping(new HashMap<>());
                    }
                    BeanUtil.copyProperties(diyConfig, cloneConfig, copyOptions);
                }
            }
        } catch (Exception e) {
            // Read or parse failures are logged and swallowed, so the caller still gets a
            // template-based config instead of an exception.
            LOG.error("自定义配置转换失败时，使用默认的配置", e);
        }

        // The static field is overwritten on each call; getInstance always rebuilds from disk
        // rather than returning a cached instance.
        Config.config = cloneConfig;

        return config;
    }

    private static Config getDefaultConfig() throws Exception {
        URL url = Config.class.getClassLoader().getResource("idea-export-patch-config-template.conf");
        String configJson = FileUtil.readString(url, StandardCharsets.UTF_8);
        Config defaultConfig = JSONUtil.toBean(JSONUtil.parseObj(configJson, jsonConfig), Config.class);
        // Sets the suffix to today's date, for example in yyyy-MM-dd form; a suffixName in the
        // user file takes precedence.
        defaultConfig.getPatch().setSuffixName(DateUtil.format(new Date(), "yyyy-MM-dd"));
        return defaultConfig;
    }

    /**
     * Serialises every field with the shared JSON settings and overwrites the user file
     * completely.
     */
    public static void updateConfig(Config config) {
        FileUtil.writeString(
                JSONUtil.toJsonPrettyStr(JSONUtil.parse(config, jsonConfig)),
                Constants.CONFIG_FILE_PATH,
                StandardCharsets.UTF_8
        );
    }

    /**
     * 输出根路径
     */
    private String outRootPath = "";

    /**
     * 源码配置
     */
    private Source Source;

    /**
     * Class 配置
     */
    private Class classes;

    /**
     * 补丁配置
     */
    private Patch patch;

    /**
     * BUG 配置
     */
    private Bug bug;

    /**
     * 补丁描述信息
     */
    private PatchDesc patchDesc;

    /**
     * webapps 目录
     */
    private Webapps webapps;

    /**
     * Jar 包名称映射表
     */
    private Map<String, String> jarNameMapping;
}
