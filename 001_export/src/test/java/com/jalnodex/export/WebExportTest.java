/*
 * Drives the web export dialog end to end. Each test opens the sample project with a selection,
 * reaches the dialog's Swing fields by name to type values or press buttons, and checks the
 * notifications, the history file and the exported files. setUp gives every test a fresh temporary
 * project with one module, portal. The history tests feed the file at Constants.HISTORY_PATH its
 * object form and two older bare array forms. The SCP test receives uploads with an in-process
 * Apache MINA SSHD server.
 */
package com.jalnodex.export;

import cn.hutool.core.io.FileUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.intellij.notification.BrowseNotificationAction;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.jalnodex.export.helper.Constants;
import com.jalnodex.export.ui.FastExportUI;
import com.jalnodex.export.vo.RecentPathVO;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.session.SessionListener;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.intellij.testFramework.PluginTestSupport.*;
import static org.junit.Assert.*;

public class WebExportTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Path project;
    private Path out;
    /**
     * Copy tests expect each export to be mirrored into this Desktop folder as well as into the
     * chosen root, even with SSH off.
     */
    private final Path sshTemp = HOME.resolve("Desktop").resolve(Constants.SSH_EXPORT_TEMP_PATH);

    @Before
    public void setUp() throws Exception {
        reset();
        project = temp.newFolder("project").toPath();
        // The tests expect this module to hold com/demo/Hello.java with an inner and an anonymous
        // class, conf/app.properties in its resources and js/app.js in its webapp.
        sampleModule(project.resolve("portal"));
        // Not created here: compileErrorFailsAndCopiesNothing needs it absent, and the browse test
        // creates it itself.
        out = temp.getRoot().toPath().resolve("out");
    }

    /**
     * Fills only the root path and leaves the click to the caller, so exportByScp can set the SSH
     * fields first.
     */
    private FastExportUI exportTo(Path root, Path... selection) throws Exception {
        start(project, selection);
        FastExportUI ui = dialog(FastExportUI.class);
        JTextField rootPath = field(ui, "tomcatWebPath");
        onEdt(() -> rootPath.setText(root.toString()));
        return ui;
    }

    private void click(FastExportUI ui, String button) throws Exception {
        JButton target = field(ui, button);
        onEdt(target::doClick);
    }

    @Test
    public void nothingSelectedWarnsAndOpensNoDialog() throws Exception {
        start(project);
        Notification warning = notification("未选中任何需要导出的文件或文件夹");
        assertEquals(NotificationType.WARNING, warning.getType());
        // idle comes before the scan so the check does not pass just because a dialog has yet to
        // appear.
        idle();
        assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof FastExportUI && w.isShowing()));
    }

    @Test
    public void dialogCreatesHistoryFileAndReadsOlderForms() throws Exception {
        Path history = Paths.get(Constants.HISTORY_PATH);
        Path module = project.resolve("portal");
        start(project, module);
        FastExportUI ui = dialog(FastExportUI.class);
        // A first dialog is expected to write an empty JSON object to the history file.
        assertEquals("{}", FileUtil.readUtf8String(history.toFile()));
        onEdt(ui::dispose);

        // Older form: a bare array of path and timestamp objects; the root field must show /new,
        // whose timestamp 2 beats the 1 of /old.
        FileUtil.writeUtf8String("[{\"path\":\"/old\",\"timestamp\":1},{\"path\":\"/new\",\"timestamp\":2}]", history.toFile());
        start(project, module);
        ui = dialog(FastExportUI.class);
        assertEquals("/new", ((JTextField) field(ui, "tomcatWebPath")).getText());
        onEdt(ui::dispose);

        // Oldest form: a bare array of strings; both load, with /second at index 0 and /first at
        // index 1.
        FileUtil.writeUtf8String("[\"/first\",\"/second\"]", history.toFile());
        start(project, module);
        ui = dialog(FastExportUI.class);
        DefaultComboBoxModel<RecentPathVO> model = field(ui, "recentPathComboBoxModel");
        assertEquals(2, model.getSize());
        assertEquals(Arrays.asList("/first", "/second"),
                Arrays.asList(model.getElementAt(1).getPath(), model.getElementAt(0).getPath()));
    }

    @Test
    public void typedTextHistoryAndBrowseEachMovePathToTop() throws Exception {
        FileUtil.writeUtf8String("[{\"path\":\"/old\",\"timestamp\":1},{\"path\":\"/new\",\"timestamp\":2}]", Constants.HISTORY_PATH);
        start(project, project.resolve("portal"));
        FastExportUI ui = dialog(FastExportUI.class);
        DefaultComboBoxModel<RecentPathVO> model = field(ui, "recentPathComboBoxModel");
        JTextField rootPath = field(ui, "tomcatWebPath");
        JComboBox<RecentPathVO> history = field(ui, "historyCombox");
        // Focus leaving the root field is what records the typed path; it must reach the top of
        // the model without any export.
        focus(rootPath);
        onEdt(() -> rootPath.setText("/typed"));
        focus(history);
        assertEquals("/typed", model.getElementAt(0).getPath());

        Thread.sleep(5); // history entries are ordered by their millisecond timestamps
        // Choosing the last entry, /old, must copy it into the root field, and refocusing that
        // field must move it to the top.
        onEdt(() -> history.setSelectedItem(model.getElementAt(model.getSize() - 1)));
        assertEquals("/old", rootPath.getText());
        focus(rootPath);
        assertEquals("/old", model.getElementAt(0).getPath());

        Thread.sleep(5);
        Path chosen = Files.createDirectories(out);
        JButton browse = field(ui, "chooseTomcatWebPath");
        // Queued with invokeLater so the test thread stays free to find and drive the chooser
        // while it is open.
        SwingUtilities.invokeLater(browse::doClick);
        // Searches one level into each showing window's content pane, giving null until a
        // JFileChooser is there.
        JFileChooser chooser = await(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing)
                .flatMap(w -> Arrays.stream(((javax.swing.RootPaneContainer) w).getContentPane().getComponents()))
                .filter(JFileChooser.class::isInstance).map(JFileChooser.class::cast).findFirst().orElse(null));
        await(() -> SwingUtilities.getWindowAncestor(chooser).isFocused() ? chooser : null);
        idle();
        onEdt(() -> {
            chooser.setSelectedFile(chosen.toFile());
            chooser.approveSelection();
        });
        // Four entries: /new and /old from the file, /typed and the browsed folder; picking /old
        // moved it rather than adding a copy.
        assertEquals(chosen.toString(), model.getElementAt(0).getPath());
        assertEquals(chosen.toString(), rootPath.getText());
        assertEquals(4, model.getSize());
    }

    @Test
    public void exportCompilesAndCopiesClassesResourcesAndWebFiles() throws Exception {
        Path module = project.resolve("portal");
        // One Java file plus the resources and webapp folders makes the export compile Hello.java
        // and copy all three kinds of content.
        FastExportUI ui = exportTo(out, module.resolve("src/main/java/com/demo/Hello.java"),
                module.resolve("src/main/resources"), module.resolve("src/main/webapp"));
        click(ui, "buttonExport");
        Notification done = notification("导出成功");
        assertEquals(NotificationType.INFORMATION, done.getType());
        assertEquals("file://" + out, ((BrowseNotificationAction) done.getActions().get(0)).getUrl());
        assertTrue(done.getContent().contains("导出成功：10个"));
        // Classes keep their package path under WEB-INF/classes, nested and anonymous ones
        // included; resources also land under WEB-INF/classes, webapp files at the root.
        for (Path root : new Path[]{out, sshTemp}) {
            for (String name : new String[]{"Hello.class", "Hello$Inner.class", "Hello$1.class"}) {
                assertTrue(name, Files.isRegularFile(root.resolve("WEB-INF/classes/com/demo").resolve(name)));
            }
            assertEquals("name=demo\n", FileUtil.readUtf8String(root.resolve("WEB-INF/classes/conf/app.properties").toFile()));
            assertEquals("var app = 1;\n", FileUtil.readUtf8String(root.resolve("js/app.js").toFile()));
        }
    }

    @Test
    public void exportWithoutJavaCopiesFromProjectTreeWithoutCompiling() throws Exception {
        Path module = project.resolve("portal");
        FastExportUI ui = exportTo(out, module.resolve("src/main/resources"), module.resolve("src/main/webapp"));
        click(ui, "buttonExport");
        assertTrue(notification("导出成功").getContent().contains("导出成功：4个"));
        // No target folder in the module shows nothing was compiled when no Java file is selected.
        assertFalse(Files.exists(module.resolve("target")));
        for (Path root : new Path[]{out, sshTemp}) {
            assertTrue(Files.isRegularFile(root.resolve("WEB-INF/classes/conf/app.properties")));
            assertTrue(Files.isRegularFile(root.resolve("js/app.js")));
        }
    }

    /**
     * Opens a new dialog for the webapp folder alone, switches SSH on and fills host, the server's
     * actual port, user, password and remote path /upload.
     */
    private void exportByScp(SshServer server) throws Exception {
        FastExportUI ui = exportTo(out, project.resolve("portal/src/main/webapp"));
        onEdt(() -> {
            ((JRadioButton) field(ui, "sshExportYesBtn")).setSelected(true);
            ((JTextField) field(ui, "sshHostText")).setText("localhost");
            ((JTextField) field(ui, "sshPortText")).setText(String.valueOf(server.getPort()));
            ((JTextField) field(ui, "sshUserText")).setText("deploy");
            ((JPasswordField) field(ui, "sshPasswordText")).setText("s3cret");
            ((JTextField) field(ui, "sshPathText")).setText("/upload");
        });
        click(ui, "buttonExport");
    }

    @Test
    public void scpUploadsTheExportWhenChosenToTheKnownHostOnly() throws Exception {
        // The server's file system is rooted here, so /upload on the server is remote/upload on
        // disk.
        Path remote = temp.newFolder("remote").toPath();
        Files.createDirectories(remote.resolve("upload"));
        // Login attempts and ended sessions are counted to judge the second export.
        AtomicInteger logins = new AtomicInteger();
        AtomicInteger closed = new AtomicInteger();
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("localhost");
        // Port 0 makes the system pick a free port, which exportByScp reads back through getPort.
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, password, session) -> {
            logins.incrementAndGet();
            return "deploy".equals(user) && "s3cret".equals(password);
        });
        server.addSessionListener(new SessionListener() {
            @Override
            public void sessionClosed(Session session) {
                closed.incrementAndGet();
            }
        });
        server.setCommandFactory(new ScpCommandFactory());
        server.setFileSystemFactory(new VirtualFileSystemFactory(remote));
        server.start();
        try {
            exportByScp(server);
            assertTrue(notification("上传SSH提示").getContent().contains("remote=/upload"));
            assertEquals("var app = 1;\n", FileUtil.readUtf8String(remote.resolve("upload/js/app.js").toFile()));

            // the same host with another host key gets neither the password nor the files
            server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
            exportByScp(server);
            // Two closed sessions, the upload's and the refused one's, with logins still 1 show
            // the second session ended before any password was sent.
            await(() -> closed.get() == 2 ? closed : null);
            assertEquals(1, logins.get());
        } finally {
            // Stopped immediately even when an assertion fails, so the server does not outlive the
            // test.
            server.stop(true);
        }
    }

    @Test
    public void cancelSavesNewestFiftyPathsAndEncryptedSshFields() throws Exception {
        // Sixty entries, /path0 to /path59 with timestamps 0 to 59, more than the fifty the file
        // keeps.
        List<RecentPathVO> paths = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            paths.add(RecentPathVO.getInstance("/path" + i, i));
        }
        FileUtil.writeUtf8String(JSONUtil.toJsonStr(paths), Constants.HISTORY_PATH);
        start(project, project.resolve("portal"));
        FastExportUI ui = dialog(FastExportUI.class);
        onEdt(() -> {
            ((JTextField) field(ui, "tomcatWebPath")).setText("/chosen");
            ((JTextField) field(ui, "sshHostText")).setText("localhost");
            ((JTextField) field(ui, "sshPortText")).setText("2222");
            ((JPasswordField) field(ui, "sshPasswordText")).setText("s3cret");
        });
        // Cancel is expected to save the history and SSH fields as well.
        click(ui, "buttonCancel");
        assertFalse(ui.isShowing());

        JSONObject saved = JSONUtil.readJSONObject(Paths.get(Constants.HISTORY_PATH).toFile(), java.nio.charset.StandardCharsets.UTF_8);
        // Fifty kept: /chosen, the newest, at index 0, then the 49 newest from the file, /path59
        // down to /path11, so /path0 to /path10 are dropped.
        assertEquals(50, saved.getJSONArray("data").size());
        assertEquals("/chosen", saved.getJSONArray("data").getJSONObject(0).getStr("path"));
        assertEquals("/path11", saved.getJSONArray("data").getJSONObject(49).getStr("path"));
        // The stored password must differ from the typed one, yet reopening must show s3cret, so
        // the dialog decrypts what it saved.
        assertNotEquals("s3cret", saved.getJSONObject("ssh").getStr("password"));

        start(project, project.resolve("portal"));
        FastExportUI reopened = dialog(FastExportUI.class);
        assertEquals("/chosen", ((JTextField) field(reopened, "tomcatWebPath")).getText());
        assertEquals("2222", ((JTextField) field(reopened, "sshPortText")).getText());
        assertEquals("s3cret", new String(((JPasswordField) field(reopened, "sshPasswordText")).getPassword()));
    }

    @Test
    public void filesOutsideModulesWarnEachAndNothingExportableFails() throws Exception {
        // A notes folder that is no module: each file gets exactly one warning, and with nothing
        // exportable the export fails with an error.
        write(project.resolve("notes/a.txt"), "a");
        write(project.resolve("notes/b.txt"), "b");
        FastExportUI ui = exportTo(out, project.resolve("notes/a.txt"), project.resolve("notes/b.txt"));
        click(ui, "buttonExport");
        assertEquals(NotificationType.ERROR, notification("请先选中要导出的文件或文件夹！").getType());
        assertEquals(1, count("a.txt没有找到对应的模块"));
        assertEquals(1, count("b.txt没有找到对应的模块"));
    }

    @Test
    public void compileErrorFailsAndCopiesNothing() throws Exception {
        Path broken = project.resolve("portal/src/main/java/com/demo/Broken.java");
        write(broken, "package com.demo; class Broken { int x = ; }");
        FastExportUI ui = exportTo(out, broken);
        click(ui, "buttonExport");
        assertEquals(NotificationType.ERROR, notification("代码编译时发生错误！").getType());
        // Out must not exist after a failed compile, so nothing is copied before compiling
        // succeeds.
        assertFalse(Files.exists(out));
    }
}
