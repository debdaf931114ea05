/*
 * Drives the patch export dialog for a module named apps-edoc. Each test opens it for a selection,
 * fills the output root, BUG number and description, ticks which of the source, patch and webapps
 * exports run, then checks notifications, the user file at Constants.CONFIG_FILE_PATH and the
 * folders written. openOutputFolders reads /proc/self/fd, so tests calling it need Linux; they
 * assert the export leaves no handle open in the module's build output.
 */
package com.jalnodex.export;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.jalnodex.export.config.OaVersion;
import com.jalnodex.export.constants.Constants;
import com.jalnodex.export.ui.FastExportUI;

import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.intellij.testFramework.PluginTestSupport.*;
import static org.junit.Assert.*;

public class PatchExportTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Path project;
    private Path module;
    private Path out;
    /**
     * The patch name with the dialog's defaults, BUG number 123 and description "fix".
     */
    private final String patchName = "BUG_V8.1.0_fix_123_" + DateUtil.today();

    @Before
    public void setUp() throws Exception {
        reset();
        project = temp.newFolder("project").toPath();
        // sampleModule returns the module folder, used both for selections and to check whether
        // target was created.
        module = sampleModule(project.resolve("apps-edoc"));
        // Not created up front, so mistakesAreReported can check that a failed compile leaves no
        // seeyon folder in it.
        out = temp.getRoot().toPath().resolve("out");
    }

    private FastExportUI open(Path... selection) throws Exception {
        start(project, selection);
        return dialog(FastExportUI.class);
    }

    private static JTextField text(FastExportUI ui, String name) {
        return field(ui, name);
    }

    /**
     * Does not switch to the event thread itself; export calls it from inside its onEdt block.
     */
    private static void tick(FastExportUI ui, String name, boolean selected) {
        ((JCheckBox) field(ui, name)).setSelected(selected);
    }

    /**
     * Fills the root, the BUG number and description, ticks the given kinds of export, and exports.
     */
    private void export(FastExportUI ui, boolean source, boolean classes, boolean webapps, boolean tree) throws Exception {
        // All fields are set in one event-thread task and the click comes in a later one, after
        // the fields hold their values.
        onEdt(() -> {
            text(ui, "outRootPath").setText(out.toString());
            text(ui, "bugNum").setText("123");
            ((JTextArea) field(ui, "bugDesc")).setText("fix");
            tick(ui, "sourceIsExport", source);
            tick(ui, "classesIsExport", classes);
            tick(ui, "webappsIsExport", webapps);
            // One flag drives both tree boxes: true keeps the module's folder tree in source and
            // patch output, false copies files flat.
            tick(ui, "sourceTreeCheckBox", tree);
            tick(ui, "classTreeCheckBox", tree);
        });
        onEdt(((JButton) field(ui, "buttonExport"))::doClick);
    }

    /**
     * Counts the folders below the module's build output that this process still holds open.
     */
    private long openOutputFolders() throws Exception {
        // Each entry in /proc/self/fd is a symbolic link from one of this process's open
        // descriptors to its target; only targets under module/target are counted.
        try (Stream<Path> handles = Files.list(Paths.get("/proc/self/fd"))) {
            return handles.filter(handle -> {
                try {
                    return Files.readSymbolicLink(handle).startsWith(module.resolve("target"));
                } catch (IOException e) {
                    return false; // a handle closed while the list is read
                }
            }).count();
        }
    }

    private static void assertFile(Path file) {
        assertTrue(file.toString(), Files.isRegularFile(file));
    }

    @Test
    public void nothingSelectedFailsAndOpensNoDialog() throws Exception {
        start(project);
        // Unlike the web export, an empty selection here is an ERROR, not a WARNING.
        assertEquals(NotificationType.ERROR, notification("未选中任何需要导出的文件或文件夹").getType());
        idle();
        assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof FastExportUI && w.isShowing()));
    }

    @Test
    public void dialogShowsTemplateDefaultsUnderTheUserFile() throws Exception {
        Path userFile = Paths.get(Constants.CONFIG_FILE_PATH);
        FastExportUI ui = open(module);
        // The user file starts as an empty object; the values shown come from the template
        // defaults, not from it.
        assertEquals("{}", FileUtil.readUtf8String(userFile.toFile()));
        assertEquals("[源码]", text(ui, "sourceOutDirName").getText());
        assertEquals("[补丁包]", text(ui, "classOutDirName").getText());
        assertEquals("seeyon", text(ui, "webappsNameText").getText());
        assertEquals("BUG", text(ui, "fileNamePrefix").getText());
        assertEquals("_", text(ui, "fileNameSplit").getText());
        assertEquals("BUG修复包说明.txt", text(ui, "bugFileName").getText());
        // The default jar mapping is the module name, a colon, then the jar name.
        assertEquals("apps-edoc:seeyon-apps-edoc", ((JTextArea) field(ui, "jarMappingTextArea")).getText());
        assertEquals("V8.1.0", ((JComboBox<?>) field(ui, "oaVersion")).getSelectedItem().toString());
        onEdt(ui::dispose);

        // A partial user file overrides only the keys it names, prefix and BUG number here; split,
        // version and class folder name keep their defaults.
        FileUtil.writeUtf8String("{\"patch\": {\"prefixName\": \"FIX\"}, \"bug\": {\"bugNumber\": \"7\"}}", userFile.toFile());
        ui = open(module);
        assertEquals("FIX", text(ui, "fileNamePrefix").getText());
        assertEquals("_", text(ui, "fileNameSplit").getText());
        assertEquals("7", text(ui, "bugNum").getText());
        assertEquals("V8.1.0", ((JComboBox<?>) field(ui, "oaVersion")).getSelectedItem().toString());
        assertEquals("[补丁包]", text(ui, "classOutDirName").getText());
        onEdt(ui::dispose);

        // Unparsable JSON falls back to the defaults instead of stopping the dialog.
        FileUtil.writeUtf8String("{not json", userFile.toFile());
        ui = open(module);
        assertEquals("BUG", text(ui, "fileNamePrefix").getText());
    }

    @Test
    public void exportSavesEveryFieldAndReopeningShowsThem() throws Exception {
        FastExportUI ui = open(module.resolve("src/main/webapp"));
        onEdt(() -> {
            ((JTextArea) field(ui, "jarMappingTextArea")).setText("apps-edoc:edoc-custom");
            text(ui, "webContextName").setText("portal");
            text(ui, "fileNamePrefix").setText("FIX");
            ((JComboBox<?>) field(ui, "oaVersion")).setSelectedIndex(3);
        });
        // Only webapps is ticked; the save still records every field, including the description
        // fix and the unticked boxes.
        export(ui, false, false, true, false);
        notification("webapps导出成功");

        JSONObject saved = JSONUtil.readJSONObject(Paths.get(Constants.CONFIG_FILE_PATH).toFile(), java.nio.charset.StandardCharsets.UTF_8);
        assertEquals("edoc-custom", saved.getJSONObject("jarNameMapping").getStr("apps-edoc"));
        assertEquals("123", saved.getJSONObject("bug").getStr("bugNumber"));
        // setSelectedIndex(3) above is expected to map to the version named V8.2.0.
        assertEquals("V8.2.0", saved.getJSONObject("bug").getJSONObject("version").getStr("name"));
        assertEquals(out.toString(), saved.getStr("outRootPath"));

        FastExportUI reopened = open(module);
        assertEquals(out.toString(), text(reopened, "outRootPath").getText());
        assertEquals("apps-edoc:edoc-custom", ((JTextArea) field(reopened, "jarMappingTextArea")).getText());
        assertEquals("portal", text(reopened, "webContextName").getText());
        assertEquals("FIX", text(reopened, "fileNamePrefix").getText());
        assertEquals("123", text(reopened, "bugNum").getText());
        assertEquals("fix", ((JTextArea) field(reopened, "bugDesc")).getText());
        assertEquals("V8.2.0", ((OaVersion) ((JComboBox<?>) field(reopened, "oaVersion")).getSelectedItem()).getName());
        // Unticked boxes come back unticked, so tick states are saved too.
        assertFalse(((JCheckBox) field(reopened, "sourceTreeCheckBox")).isSelected());
        assertFalse(((JCheckBox) field(reopened, "classesIsExport")).isSelected());
    }

    @Test
    public void sourceExportKeepsTheModuleTreeOrCopiesFlat() throws Exception {
        Path hello = module.resolve("src/main/java/com/demo/Hello.java");
        // Tree layout: each file keeps its path below the module, inside [源码] plus patchName and
        // then the module folder; the webapp folder selection copies its files.
        export(open(hello, module.resolve("src/main/webapp")), true, false, false, true);
        notification("源码导出成功");
        Path copy = out.resolve("[源码]" + patchName).resolve("apps-edoc");
        assertFile(copy.resolve("src/main/java/com/demo/Hello.java"));
        assertFile(copy.resolve("src/main/webapp/js/app.js"));

        // Clearing the log keeps the next notification lookup from matching the first run's
        // message, and deleting out lets only the flat run's files count.
        Notification.EVENT_LOG.clear();
        FileUtil.del(out);
        export(open(hello), true, false, false, false);
        notification("源码导出成功");
        // Flat layout puts the file straight into the module folder, and source export alone
        // compiles nothing, so target never appears.
        assertFile(copy.resolve("Hello.java"));
        assertFalse(Files.exists(module.resolve("target")));
    }

    @Test
    public void patchExportCompilesCopiesAndDescribes() throws Exception {
        FastExportUI ui = open(module);
        export(ui, false, true, false, true);
        assertTrue(notification("补丁包导出成功").getContent().contains("导出成功：5个"));
        // Zero means the export closed every file and folder it opened in target.
        assertEquals(0, openOutputFolders());
        Path patch = out.resolve("[补丁包]" + patchName);
        for (String name : new String[]{"Hello.class", "Hello$Inner.class", "Hello$1.class"}) {
            // Classes and resources go under a folder named by the jar mapping, seeyon-apps-edoc;
            // webapp files go under seeyon, the default webapps name.
            assertFile(patch.resolve("seeyon-apps-edoc/com/demo").resolve(name));
        }
        assertFile(patch.resolve("seeyon-apps-edoc/conf/app.properties"));
        assertFile(patch.resolve("seeyon/js/app.js"));
        // The description file is named by bugFileName and must hold the install steps, BUG number
        // 123 and default version V8.1.0.
        String description = FileUtil.readUtf8String(patch.resolve("BUG修复包说明.txt").toFile());
        assertTrue(description, description.contains("1、将补丁包下的seeyon文件夹"));
        assertTrue(description, description.contains("2、找到安装目录") && description.contains("将seeyon-apps-edoc.jar"));
        assertTrue(description, description.contains("123") && description.contains("V8.1.0"));

        Notification.EVENT_LOG.clear();
        FileUtil.del(out);
        FastExportUI flat = open(module);
        // A bugFileName without extension gets .txt added, as 说明.txt below shows.
        onEdt(() -> text(flat, "bugFileName").setText("说明"));
        export(flat, false, true, false, false);
        notification("补丁包导出成功");
        // Flat layout drops package folders: class files sit directly in seeyon-apps-edoc and
        // app.js directly in seeyon.
        assertFile(patch.resolve("seeyon-apps-edoc/Hello$Inner.class"));
        assertFile(patch.resolve("seeyon/app.js"));
        assertFile(patch.resolve("说明.txt"));
    }

    @Test
    public void webappsExportUsesClassesBeforeAndJarsFromVersion81100000000() throws Exception {
        // With the default version V8.1.0, classes and resources go to WEB-INF/classes.
        export(open(module), false, false, true, true);
        notification("webapps导出成功");
        assertEquals(0, openOutputFolders());
        Path webapps = out.resolve("seeyon");
        assertFile(webapps.resolve("WEB-INF/classes/com/demo/Hello$1.class"));
        assertFile(webapps.resolve("WEB-INF/classes/conf/app.properties"));
        assertFile(webapps.resolve("js/app.js"));

        Notification.EVENT_LOG.clear();
        FastExportUI ui = open(module.resolve("src/main/java"));
        // Index 2 is expected to be a version from 81100000000 on, which sends classes into a
        // WEB-INF/lib/seeyon-apps-edoc.jar folder rather than a jar file.
        onEdt(() -> ((JComboBox<?>) field(ui, "oaVersion")).setSelectedIndex(2));
        export(ui, false, false, true, true);
        notification("webapps导出成功");
        assertFile(webapps.resolve("WEB-INF/lib/seeyon-apps-edoc.jar/com/demo/Hello$Inner.class"));
    }

    @Test
    public void withoutJavaPatchAndWebappsCopyFromTheProjectTree() throws Exception {
        // Resources and webapp only: both exports copy straight from the project tree, with no
        // target folder and the description file still written.
        export(open(module.resolve("src/main/resources"), module.resolve("src/main/webapp")), false, true, true, true);
        notification("补丁包导出成功");
        notification("webapps导出成功");
        assertFalse(Files.exists(module.resolve("target")));
        Path patch = out.resolve("[补丁包]" + patchName);
        assertFile(patch.resolve("seeyon-apps-edoc/conf/app.properties"));
        assertFile(patch.resolve("seeyon/js/app.js"));
        assertFile(patch.resolve("BUG修复包说明.txt"));
        assertFile(out.resolve("seeyon/WEB-INF/classes/conf/app.properties"));
        assertFile(out.resolve("seeyon/js/app.js"));
    }

    @Test
    public void mistakesAreReported() throws Exception {
        FastExportUI ui = open(module);
        // Export with an empty root is stopped with a warning before any type check.
        onEdt(((JButton) field(ui, "buttonExport"))::doClick);
        assertEquals(NotificationType.WARNING, notification("请先选择要导出的根路径").getType());
        export(ui, false, false, false, true);
        assertEquals(NotificationType.ERROR, notification("必须要选择一个要导出的类型").getType());
        onEdt(((JButton) field(ui, "buttonCancel"))::doClick);
        assertFalse(ui.isShowing());
        // After a refused export and a cancel, the user file is still an empty object, so neither
        // saved anything.
        assertEquals("{}", FileUtil.readUtf8String(Paths.get(Constants.CONFIG_FILE_PATH).toFile()));

        write(project.resolve("notes/a.txt"), "a");
        FastExportUI outside = open(project.resolve("notes/a.txt"));
        export(outside, false, true, false, true);
        // A file outside every module leaves nothing to export.
        assertEquals(NotificationType.ERROR, notification("请先选中要导出的文件或文件夹！").getType());
        onEdt(outside::dispose);

        Path broken = module.resolve("src/main/java/com/demo/Broken.java");
        write(broken, "package com.demo; class Broken { int x = ; }");
        export(open(broken), false, true, true, true);
        assertEquals(NotificationType.ERROR, notification("代码编译时发生错误！").getType());
        // A compile error stops the webapps export too: no seeyon folder appears.
        assertFalse(Files.exists(out.resolve("seeyon")));
    }
}
