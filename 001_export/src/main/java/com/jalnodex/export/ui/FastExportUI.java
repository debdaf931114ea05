/*
 * Shows a modal dialog that exports the files selected in the IDE into a web-application folder
 * and can upload a second copy over SCP. The constructor builds the widgets, loads a JSON history
 * file into config and fills the fields from it, then attaches the listeners. On export, onOK
 * groups the selected files by module and keeps those under a source root or a web directory. If
 * any kept file is a .java file it compiles those modules and runExport copies the class files;
 * otherwise runExport4WithoutJava copies the files as they are. Both export methods also fill a
 * temporary folder under DESKTOP_PATH, which sshSCP then uploads. saveHistory writes the path
 * history and SSH settings back on export and on cancel, with the password kept as hex ciphertext
 * under a key stored in the same config.
 */
package com.jalnodex.export.ui;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.DES;
import cn.hutool.crypto.symmetric.SymmetricAlgorithm;
import cn.hutool.json.JSONUtil;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.compiler.CompileContext;
import com.intellij.openapi.compiler.CompilerManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileVisitor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jalnodex.export.config.Config;
import com.jalnodex.export.helper.Constants;
import com.jalnodex.export.helper.NotificationHelper;
import com.jalnodex.export.vo.RecentPathVO;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.config.hosts.KnownHostEntry;
import org.apache.sshd.client.future.AuthFuture;
import org.apache.sshd.client.future.ConnectFuture;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.keyverifier.DefaultKnownHostsServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.scp.client.ScpClient;
import org.apache.sshd.scp.client.ScpClientCreator;
import org.jetbrains.annotations.NotNull;

/**
 * Single dialog class: widget fields are filled by setupUI, data fields by initData, and the
 * export work runs later on the event thread and in background tasks started from onOK.
 */
public class FastExportUI extends JDialog {
    private static final Logger LOG = Logger.getInstance(FastExportUI.class);
    private JPanel contentPane;
    private JButton buttonExport;
    private JButton buttonCancel;
    private JTextField tomcatWebPath;
    private JButton chooseTomcatWebPath;
    private JComboBox historyCombox;
    private JTextField sshPathText;
    private JTextField sshUserText;
    private JPasswordField sshPasswordText;
    private JTextField sshPortText;
    private JTextField sshHostText;
    private JRadioButton sshExportYesBtn;
    private JRadioButton sshExportNoBtn;
    private JTextField sshBashPath;
    /**
     * Created in the constructor rather than in setupUI; it makes the Yes/No radio buttons
     * mutually exclusive, so sshExportYesBtn.isSelected() alone decides whether sshSCP uploads.
     */
    private ButtonGroup sshExportGroup;
    /**
     * Kept so onOK can resolve modules and post notifications against the event's project.
     */
    private AnActionEvent event;
    /**
     * The files and folders chosen in the IDE; onOK reads them once, expanding folders
     * recursively.
     */
    private VirtualFile[] selectedFiles;
    /**
     * Replaces the model installed by setupUI and always mirrors config.getData(), newest path
     * first.
     */
    private DefaultComboBoxModel<RecentPathVO> recentPathComboBoxModel;
    /**
     * Shared by every dialog instance because it is static; its second argument allows choosing
     * folders only, and initListener sets its title and flags again on each dialog.
     */
    private final static FileChooserDescriptor descriptor = new FileChooserDescriptor(false, true, false, false, false, false);
    /**
     * The newest history entry at load time, or null when the history is empty; used as the folder
     * chooser's starting point.
     */
    private RecentPathVO prevPath;
    /**
     * Null until initData runs; holds the path history list and the SSH settings, and saveHistory
     * writes it back to the history file as a whole.
     */
    private Config config;
    private Project project;

    /**
     * Order matters here: setupUI must run first because initData and initListener use the widget
     * fields it creates, and initData must finish before the listeners call into config.
     */
    public FastExportUI(AnActionEvent event, VirtualFile[] selectedFiles) {
        setupUI();
        recentPathComboBoxModel = new DefaultComboBoxModel<>();
        prevPath = null;
        config = null;
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonExport);
        sshExportGroup = new ButtonGroup();
        sshExportGroup.add(sshExportYesBtn);
        sshExportGroup.add(sshExportNoBtn);
        this.event = event;
        this.selectedFiles = selectedFiles;
        project = event.getProject();
        // If the history file cannot be created, initData returns false and no listeners are
        // attached, so the export and cancel buttons get no handlers.
        if (!initData()) {
            return;
        }
        initListener();
    }

    /**
     * Loads the history file into config, accepting three JSON layouts, then fills the combo box
     * and SSH fields; returns false only when a missing history file cannot be created.
     */
    private boolean initData() {
        Path path = Paths.get(Constants.HISTORY_PATH);
        // A missing file is created holding "{}" so the parse below yields an empty Config instead
        // of failing.
        if (Files.notExists(path)) {
            try {
                Files.createFile(path);
                FileUtil.writeString("{}", Constants.HISTORY_PATH, StandardCharsets.UTF_8);
            } catch (IOException e) {
                LOG.error("历史记录文件创建失败", e);
                return false;
            }
        }
        String historyPathStr = FileUtil.readString(Constants.HISTORY_PATH, StandardCharsets.UTF_8);
        try {
            // Current layout: one object holding the path list and SSH settings; if this throws,
            // the older layouts are tried below.
            config = JSONUtil.toBean(historyPathStr, Config.class);
        } catch (Exception e) {
            config = new Config();
            List<RecentPathVO> recentPaths = null;
            try {
                // Older layout: a bare JSON array of path entries with timestamps.
                recentPaths = JSONUtil.toList(historyPathStr, RecentPathVO.class);
            } catch (Exception ee) {
                // Oldest layout: a bare array of path strings; an exception here is not caught and
                // leaves initData.
                List<String> temp = JSONUtil.toList(historyPathStr, String.class);
                if (CollUtil.isNotEmpty(temp)) {
                    // Each plain string gets a timestamp one millisecond apart, starting from the
                    // current time, so ["a","b"] becomes a at t and b at t+1, and the newest-first
                    // sort below shows b first.
                    AtomicLong timeMillis = new AtomicLong(System.currentTimeMillis());
                    recentPaths = temp.stream().map(item -> RecentPathVO.getInstance(item, timeMillis.getAndIncrement())).collect(Collectors.toList());
                }
            }
            config.setData(recentPaths);
        }
        // Drops entries that are equal and sorts by timestamp descending, so index 0 is always the
        // most recently used path.
        List<RecentPathVO> historyPaths = config.getData().stream().distinct().sorted(Comparator.comparingLong(RecentPathVO::getTimestamp).reversed()).collect(Collectors.toList());
        config.setData(historyPaths);
        historyCombox.setModel(recentPathComboBoxModel);
        prevPath = historyPaths.isEmpty() ? null : historyPaths.get(0);
        // Deferred to the event thread; by the time it runs, initListener has already attached the
        // combo box listener, so selecting prevPath also triggers that listener.
        ApplicationManager.getApplication().invokeLater(() -> {
            recentPathComboBoxModel.addAll(historyPaths);
            if (prevPath != null) {
                tomcatWebPath.setText(prevPath.getPath());
                historyCombox.setSelectedItem(prevPath);
            }
        });
        // A key is generated only when none is stored; it is kept Base64-encoded in config and
        // saved with it, and encrypt and decode both depend on it.
        if (StrUtil.isBlank(config.getSsh().getKey())) {
            byte[] key = SecureUtil.generateKey(SymmetricAlgorithm.AES.getValue()).getEncoded();
            String secretKey = cn.hutool.core.codec.Base64.encode(key);
            config.getSsh().setKey(secretKey);
        }
        // Each SSH field is overwritten only by a non-blank stored value, so blank settings leave
        // the widgets empty.
        if (StrUtil.isNotBlank(config.getSsh().getOutPath())) {
            sshPathText.setText(config.getSsh().getOutPath());
        }
        if (StrUtil.isNotBlank(config.getSsh().getBashPath())) {
            sshBashPath.setText(config.getSsh().getBashPath());
        }
        if (StrUtil.isNotBlank(config.getSsh().getHost())) {
            sshHostText.setText(config.getSsh().getHost());
        }
        if (StrUtil.isNotBlank(config.getSsh().getPort())) {
            sshPortText.setText(config.getSsh().getPort());
        }
        if (StrUtil.isNotBlank(config.getSsh().getUser())) {
            sshUserText.setText(config.getSsh().getUser());
        }
        if (StrUtil.isNotBlank(config.getSsh().getPassword())) {
            // The stored password is hex ciphertext; decode needs the same stored key, and any
            // decryption exception propagates out of initData and the constructor.
            sshPasswordText.setText(decode(config.getSsh().getPassword()));
        }
        return true;
    }

    /**
     * Wires the buttons, the window close action, Escape, the folder chooser and the focus and
     * selection handlers that keep the path field and the history list in sync.
     */
    private void initListener() {
        // 导出
        buttonExport.addActionListener(e -> onOK());
        // 取消
        buttonCancel.addActionListener(e -> onCancel());
        // 单击叉时
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // 添加窗口监听器
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });
        // 键盘响应
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // 选择目录按钮： 展示选择目录
        descriptor.setShowFileSystemRoots(true);
        descriptor.setHideIgnored(true);
        descriptor.setTitle("导出目录");
        chooseTomcatWebPath.addActionListener(e -> {
            // Starts the chooser in the last used folder; findFileByPath gives null when that
            // folder no longer exists, and the chooser then opens with no preselection.
            VirtualFile toSelect = prevPath == null ? null : LocalFileSystem.getInstance().findFileByPath(prevPath.getPath());
            VirtualFile virtualFile = FileChooser.chooseFile(descriptor, null, toSelect);
            if (virtualFile != null && virtualFile.exists()) {
                // Only an existing chosen folder is recorded, using its canonical path.
                addOneRecentPath(virtualFile.getCanonicalPath());
            }
        });
        // 点击其它区域，更新历史记录
        tomcatWebPath.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String newValue = tomcatWebPath.getText();
                if (StrUtil.isNotBlank(newValue)) {
                    addOneRecentPath(newValue);
                }
            }
        });
        //	选择历史记录变化，更新 tomcatWebPath
        historyCombox.addItemListener(e -> {
            // Changing the selection also fires a DESELECTED event for the old item; only the
            // newly selected item should update the text field.
            if (ItemEvent.SELECTED == e.getStateChange()) {
                RecentPathVO path = (RecentPathVO) e.getItem();
                ApplicationManager.getApplication().invokeLater(() -> tomcatWebPath.setText(path.getPath()));
            }
        });
        //    点击其它目录时，更新下历史记录
        historyCombox.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String newValue = tomcatWebPath.getText();
                if (StrUtil.isNotBlank(newValue)) {
                    addOneRecentPath(newValue);
                }
            }
        });
        tomcatWebPath.requestFocus();
    }

    /**
     * Updates config right away, then rebuilds the combo box on the event thread so the list order
     * matches config.getData().
     */
    private void addOneRecentPath(String path) {
        changeHistoryPath(path);
        ApplicationManager.getApplication().invokeLater(() -> {
            // The whole model is rebuilt because changeHistoryPath reorders the list rather than
            // only inserting.
            recentPathComboBoxModel.removeAllElements();
            recentPathComboBoxModel.addAll(config.getData());
            tomcatWebPath.setText(path);
            tomcatWebPath.setToolTipText(path);
            // Selects the entry for the new path, if one exists; this fires the item listener,
            // which sets the same text again.
            config.getData().stream().filter(item -> path.equals(item.getPath())).findFirst().ifPresent(item -> historyCombox.setSelectedItem(item));
        });
    }

    /**
     * Collects the selected files per module, decides between the compile-and-copy path and the
     * plain-copy path, defers that work to the event thread, then saves history and closes the
     * dialog straight away.
     */
    private void onOK() {
        // 按模块收集选中的文件
        Map<Module, Set<VirtualFile>> module2Files = new HashMap<>();
        // Per-module cache of accepted URL prefixes, shared by both check methods:
        // checkSourcePathValid fills it with source root URLs on first use and checkWebPathValid
        // then adds web-root prefixes to the same list.
        Map<Module, List<String>> moduleMapSourcePaths = new HashMap<>();
        // One-element array so the anonymous visitor below can set the flag; any accepted .java
        // file switches to the compile path.
        boolean[] hasJavaArray = new boolean[]{false};
        for (VirtualFile file : selectedFiles) {
            Module module = ModuleUtil.findModuleForFile(file, event.getProject());
            if (module != null) {
                // Reuses the module's existing set when an earlier selection hit the same module,
                // so files selected twice, directly and through a parent folder, are kept once.
                Set<VirtualFile> virtualFiles = MapUtil.get(module2Files, module, HashSet.class, new HashSet<>());
                if (!file.isDirectory()) {
                    // A file is kept only if its URL starts with a source root or cached web
                    // prefix of the module, or contains a web directory name; everything else is
                    // dropped silently.
                    if (checkSourcePathValid(moduleMapSourcePaths, module, file.getUrl()) || checkWebPathValid(moduleMapSourcePaths, module, file.getUrl())) {
                        virtualFiles.add(file);
                        if (file.getName().toLowerCase().endsWith(".java")) {
                            hasJavaArray[0] = true;
                        }
                    }
                } else {
                    // Folders are walked recursively, and every file found counts toward the
                    // module of the selected folder, even if it lies in a nested module.
                    VfsUtilCore.visitChildrenRecursively(file, new VirtualFileVisitor<Object>() {
                        @Override
                        public boolean visitFile(@NotNull VirtualFile child) {
                            if (!child.isDirectory()) {
                                if (checkSourcePathValid(moduleMapSourcePaths, module, child.getUrl()) || checkWebPathValid(moduleMapSourcePaths, module, child.getUrl())) {
                                    virtualFiles.add(child);
                                    if (child.getName().toLowerCase().endsWith(".java")) {
                                        hasJavaArray[0] = true;
                                    }
                                }
                            }
                            // The default visitor result continues into subfolders.
                            return super.visitFile(child);
                        }
                    });
                }
                // Needed when the module had no set yet, because MapUtil.get returned a fresh
                // default set that is not in the map.
                module2Files.put(module, virtualFiles);
            } else {
                // Files outside any module are reported but do not stop the export of the others.
                NotificationHelper.showWarn(event.getProject(), file.getCanonicalPath() + "没有找到对应的模块");
            }
        }
        long sum = module2Files.values().stream().mapToLong(Set::size).sum();
        // 如果当前的选择目录没有文件那么则显示错误提示
        if (module2Files.isEmpty() || sum == 0) {
            NotificationHelper.showError(event.getProject(), "请先选中要导出的文件或文件夹！");
            return;
        }
        LOG.info("选中的数据：" + sum);
        // The path is read now because the export runs later, after dispose.
        final String outRootPath = tomcatWebPath.getText();
        // 含有 java 文件时先编译选中的模块
        CompilerManager compilerManager = CompilerManager.getInstance(project);
        Module[] modules = module2Files.keySet().toArray(new Module[0]);
        boolean hasJava = hasJavaArray[0];
        // The export runs after the dialog has closed; saveHistory and dispose below happen first.
        ApplicationManager.getApplication().invokeLater(() -> {
            if (hasJava) {
                // Only the affected modules are built; the callback's compile context is what
                // supplies each module's output folder to runExport.
                compilerManager.make(project, modules, (aborted, errors, warnings, compileContext) -> {
                    if (aborted) {
                        NotificationHelper.showError(project, "代码编译被终止！");
                        return;
                    }
                    // Any compile error stops the export; warnings do not.
                    if (errors != 0) {
                        NotificationHelper.showError(project, "代码编译时发生错误！");
                        return;
                    }
                    try {
                        LOG.info("编译成功，准备导出.......");
                        runExport(module2Files, outRootPath, project, modules, compileContext);
                        // Upload starts only after runExport returns, and runExport waits for all
                        // its copies, so the temporary folder is complete when sshSCP lists it.
                        sshSCP();
                        LOG.info("编译成功，导出完成！");
                    } catch (Exception e) {
                        NotificationHelper.showError(project, "导出class到web容器失败！<br>" + e.getMessage());
                        LOG.error("", e);
                    }
                });
            } else {
                try {
                    LOG.info("非java文件导出，准备导出.......");
                    runExport4WithoutJava(module2Files, outRootPath, project);
                    sshSCP();
                    LOG.info("非java文件导出，导出完成！");
                } catch (Exception e) {
                    NotificationHelper.showError(project, "导出class到web容器失败！<br>" + e.getMessage());
                    LOG.error("导出class到web容器失败", e);
                }
            }
        });
        // Saves the path and SSH fields before dispose, regardless of how the deferred export
        // turns out.
        saveHistory();
        dispose();
    }

    /**
     * 执行导出
     * module2Files：导出的源码集合
     * outRootPath：导出源码路径
     * project：当前的project
     * modules：涉及的模块
     * compileContext：编译的上下文信息，用于获取 modules 对应的 outPut
     **/
    private void runExport(Map<Module, Set<VirtualFile>> module2Files, String outRootPath, Project project, Module[] modules, CompileContext compileContext) throws IOException {
        // 源码复制要源文件（对应的字节码文件）和目标文件
        Map<Path, Path> destFileMapSourceFile = new HashMap<>();
        // 真实导出要导出的根路径
        final Path finalOutRootPath = Paths.get(outRootPath);
        // SSH导出要导出的根路径
        final Path finalSshOutRootPath = Paths.get(Constants.DESKTOP_PATH, Constants.SSH_EXPORT_TEMP_PATH);
        // The temporary folder is emptied on each export so the SCP upload carries only this
        // export's files.
        FileUtil.del(finalSshOutRootPath);
        Files.createDirectories(finalSshOutRootPath);
        LOG.info("编译成功，添加要导出的文件.......");
        // 遍历模块
        for (Module module : modules) {
            // compiler路径
            VirtualFile compilerOutputPath = compileContext.getModuleOutputDirectory(module);
            // 每个模块的源文件夹列表
            VirtualFile[] sourceRoots = ModuleRootManager.getInstance(module).getSourceRoots(false);
            // 选中的文件
            Set<VirtualFile> virtualFiles = module2Files.get(module);
            for (VirtualFile exportFile : virtualFiles) {
                // 如果当前文件不是同一模块的文件，则跳过
                Module moduleForFile = ModuleUtil.findModuleForFile(exportFile, project);
                // Skips files placed in this module's set but belonging to another module, such as
                // files found inside a nested module while walking a selected folder.
                if (!module.equals(moduleForFile)) {
                    continue;
                }
                // The first source root whose URL appears in the file URL decides the package
                // path; a file under no source root goes to the resource branch.
                Optional<VirtualFile> first = Stream.of(sourceRoots).filter(virtualFile -> exportFile.getUrl().contains(virtualFile.getUrl())).findFirst();
                // 如果当前导出的内容在源码目录中，则进入class导出
                if (first.isPresent()) {
                    // 如果当前文件是 java 文件则需要处理成 class
                    // 获取源码包路径和文件
                    Path packagePath = Paths.get(first.get().getPath()).relativize(Paths.get(exportFile.getParent().getPath()));
                    String classFileNameSuffix = exportFile.getName();
                    Path classFilesPath = Paths.get(compilerOutputPath.getPath(), packagePath.toString());
                    Path saveClassPath = Paths.get(finalOutRootPath.toString(), "WEB-INF", "classes", packagePath.toString());
                    if (Files.notExists(saveClassPath)) {
                        Files.createDirectories(saveClassPath);
                    }
                    Path saveSshClassPath = Paths.get(finalSshOutRootPath.toString(), "WEB-INF", "classes", packagePath.toString());
                    if (Files.notExists(saveSshClassPath)) {
                        Files.createDirectories(saveSshClassPath);
                    }
                    // Java files map to the class files of every top-level class they declare,
                    // plus nested and numbered anonymous classes; the same source paths go to both
                    // target roots.
                    PsiFile psiFile = PsiManager.getInstance(project).findFile(exportFile);
                    if (psiFile instanceof PsiJavaFile) {
                        PsiJavaFile javaFile = (PsiJavaFile) psiFile;
                        PsiClass[] classes = javaFile.getClasses();
                        for (PsiClass aClass : classes) {
                            findAllClasses(aClass, destFileMapSourceFile, classFilesPath, saveClassPath, "");
                            findAllClasses(aClass, destFileMapSourceFile, classFilesPath, saveSshClassPath, "");
                        }
                    } else {
                        // Other files under a source root are taken from the compiler output
                        // folder under the same name, not from the source tree.
                        Path src = Paths.get(classFilesPath.toString(), classFileNameSuffix);
                        Path target = Paths.get(saveClassPath.toString(), classFileNameSuffix);
                        destFileMapSourceFile.put(target, src);
                        Path sshTarget = Paths.get(saveSshClassPath.toString(), classFileNameSuffix);
                        destFileMapSourceFile.put(sshTarget, src);
                    }
                } else {
                    // 资源文件直接复制即可
                    // 找到 web 目录，按其后的相对路径复制
                    if (containWeb(exportFile.getPath())) {
                        // Relative part after the web directory, including the file name, so the
                        // destination is the full file path.
                        String relativePath = findWebSubPath(exportFile.getPath());
                        Path saveStaticPath = Paths.get(finalOutRootPath.toString(), relativePath);
                        // This creates an empty directory at the file's own destination path;
                        // Files.copy with REPLACE_EXISTING later replaces an empty directory with
                        // the file.
                        if (Files.notExists(saveStaticPath)) {
                            Files.createDirectories(saveStaticPath);
                        }
                        Path saveSshStaticPath = Paths.get(finalSshOutRootPath.toString(), relativePath);
                        if (Files.notExists(saveSshStaticPath)) {
                            Files.createDirectories(saveSshStaticPath);
                        }
                        Path src = Paths.get(exportFile.getPath());
                        // Keys are destinations, so when two sources map to one destination only
                        // the last one is copied.
                        destFileMapSourceFile.put(saveStaticPath, src);
                        destFileMapSourceFile.put(saveSshStaticPath, src);
                    }
                }
            }
        }
        LOG.info("编译成功，共添加要导出的文件：" + destFileMapSourceFile.size() + "个");
        // 导出或复制文件
        List<CompletableFuture> all = new ArrayList<>();
        AtomicInteger total = new AtomicInteger();
        AtomicInteger failedTotal = new AtomicInteger();
        destFileMapSourceFile.forEach((dest, sourceFile) -> {
            all.add(CompletableFuture.runAsync(() -> {
                try {
                    LOG.info("复制文件，" + sourceFile.toString() + ", 到：" + dest.toString());
                    Files.copy(sourceFile, dest, StandardCopyOption.REPLACE_EXISTING);
                    LOG.info("复制文件，" + sourceFile + ", 到：" + dest + "成功！");
                    total.getAndIncrement();
                } catch (Exception e) {
                    failedTotal.getAndIncrement();
                    e.printStackTrace();
                }
            }));
        });
        // Blocks until every copy finishes, so the counts below are final.
        CompletableFuture.allOf(all.toArray(new CompletableFuture[0])).join();
        // Number of selected source files, which differs from the destination count: one Java file
        // yields several class files and every file is listed twice for the two target roots.
        long count = module2Files.values().stream().mapToLong(Set::size).sum();
        String content = "导出成功(" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + ").<br>" +
                " (选中的源码总数量：" + count + "个).<br> " +
                " (编译后总数量：" + destFileMapSourceFile.size() + "个，导出成功：" + total + "个，导出失败：" + failedTotal + "个).<br> ";
        // The notification includes an action that opens outRootPath as a file URL.
        NotificationHelper.showInfo(project, content, "打开导出的根路径", "file://" + outRootPath);
    }

    /**
     * Uploads the temporary export folder over SCP in a background task when SSH export is
     * selected; all failures are only logged.
     */
    private void sshSCP() {
        CompletableFuture.runAsync(() -> {
            LOG.info("是否开启scp传输：" + sshExportYesBtn.isSelected());
            if (sshExportYesBtn.isSelected()) {
                // 创建 SSH 客户端
                LOG.info("创建 SSH客户端");
                // Try-with-resources closes the client even when connecting or authenticating
                // throws.
                try (SshClient sshClient = SshClient.setUpDefaultClient()) {
                    // 首次连接的主机密钥记入 ~/.ssh/known_hosts，之后主机密钥不符则拒绝连接
                    Files.createDirectories(KnownHostEntry.getDefaultKnownHostsFile().getParent());
                    sshClient.setServerKeyVerifier(new DefaultKnownHostsServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE, false));
                    // 启动 SSH 客户端
                    LOG.info("启动 SSH客户端");
                    sshClient.start();
                    // 通过主机IP、端口和用户名，连接主机，获取Session
                    LOG.info("通过主机IP、端口和用户名，连接主机，获取Session");
                    // Integer.parseInt throws on an empty or non-numeric port; the catch below
                    // only logs it.
                    ConnectFuture sshConnect = sshClient.connect(sshUserText.getText(), sshHostText.getText(), Integer.parseInt(sshPortText.getText()));
                    // verify waits for the connection to be established and throws if it fails.
                    ClientSession clientSession = sshConnect.verify().getClientSession();
                    // 给Session添加密码
                    LOG.info("给Session添加密码");
                    clientSession.addPasswordIdentity(String.valueOf(sshPasswordText.getPassword()));
                    // 校验用户名和密码的有效性
                    LOG.info("校验用户名和密码的有效性");
                    // Authentication uses only the password identity added above and waits for the
                    // result.
                    AuthFuture authFuture = clientSession.auth().verify();
                    boolean isSuccess = authFuture.isSuccess();
                    if (isSuccess) {
                        LOG.info("校验有效性通过！创建scp通道");
                        ScpClientCreator creator = ScpClientCreator.instance();
                        LOG.info("创建scp客户端......");
                        ScpClient scpClient = creator.createScpClient(clientSession);
                        // scp上传
                        Path local = Paths.get(Constants.DESKTOP_PATH, Constants.SSH_EXPORT_TEMP_PATH);
                        String remote = sshPathText.getText();
                        LOG.info("Scp 开始上传. local=" + local + ",remote=" + remote);
                        // Uploads each top-level entry of the temporary folder, with Recursive
                        // carrying whole subtrees such as WEB-INF, so remote receives the same
                        // layout as the export root.
                        String[] localChildArray = Arrays.stream(local.toFile().listFiles()).map(File::getAbsolutePath).collect(Collectors.toSet()).toArray(new String[0]);
                        scpClient.upload(localChildArray, remote, ScpClient.Option.Recursive);
                        LOG.info("Scp 上传完成.");
                        scpClient = null;
                        // 关闭SshClient
                        if (clientSession.isOpen()) {
                            clientSession.close();
                        }
                        if (sshClient.isOpen()) {
                            sshClient.stop();
                            sshClient.close();
                        }
                        String content = "上传地址：host=" + sshHostText.getText() + ",port=" + sshPortText.getText() + ",user=" + sshUserText.getText();
                        content += "\nlocal=" + local;
                        content += "\nremote=" + remote;
                        content += "\n完成！";
                        NotificationHelper.showInfo(project, "上传SSH提示", content);
                    }
                } catch (Exception e) {
                    LOG.error("scp失败", e);
                }
            }
        });
    }

    /**
     * 递归查询所有的class，处理内部类
     */
    private void findAllClasses(PsiClass aClass, Map<Path, Path> destFileMapSourceFile, Path classFilesPath, Path saveClassPath, String prefixName) {
        // A blank prefix marks a top-level class; inner classes are joined to their enclosing name
        // with "$".
        String fileName = (StrUtil.isBlank(prefixName) ? "" : prefixName + "$") + aClass.getName();
        Path src = Paths.get(classFilesPath.toString(), fileName + ".class");
        Path target = Paths.get(saveClassPath.toString(), src.getFileName().toString());
        // The main class file is always listed, even if it does not exist in the output folder; a
        // missing file then shows up as a copy failure.
        destFileMapSourceFile.put(target, src);
        // Pattern.quote keeps the "$" in the name literal; only names of the form name$ followed
        // by digits and .class match. If the output folder cannot be listed, the error is logged
        // and the main entry stays.
        try (DirectoryStream<Path> classPathsProxy = Files.newDirectoryStream(classFilesPath, entry -> entry.getFileName().toString().matches("^" + Pattern.quote(fileName + "$") + "\\d+\\.class$"))) {
            for (Path matchedSource : classPathsProxy) {
                Path matchedTarget = Paths.get(saveClassPath.toString(), matchedSource.getFileName().toString());
                destFileMapSourceFile.put(matchedTarget, matchedSource);
            }
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
        }
        // Inner classes reuse the same folders because the compiler writes them beside their outer
        // class.
        for (PsiClass innerClass : aClass.getInnerClasses()) {
            findAllClasses(innerClass, destFileMapSourceFile, classFilesPath, saveClassPath, fileName);
        }
    }

    /**
     * 执行导出
     * module2Files：导出的源码集合
     * outRootPath：导出源码路径
     * project：当前的project
     **/
    private void runExport4WithoutJava(Map<Module, Set<VirtualFile>> module2Files, String outRootPath, Project project) throws IOException {
        // 源码复制要源文件和目标文件
        Map<Path, Path> destFileMapSourceFile = new HashMap<>();
        // 真实导出要导出的根路径
        final Path finalOutRootPath = Paths.get(outRootPath);
        // SSH导出要导出的根路径
        final Path finalSshOutRootPath = Paths.get(Constants.DESKTOP_PATH, Constants.SSH_EXPORT_TEMP_PATH);
        // Emptied on each export so sshSCP uploads only this run's files.
        FileUtil.del(finalSshOutRootPath);
        Files.createDirectories(finalSshOutRootPath);
        LOG.info("非java文件导出，添加要导出的文件.......");
        for (Map.Entry<Module, Set<VirtualFile>> entry : module2Files.entrySet()) {
            Module module = entry.getKey();
            // 选中的文件
            Set<VirtualFile> virtualFiles = entry.getValue();
            // 每个模块的源文件夹列表
            VirtualFile[] sourceRoots = ModuleRootManager.getInstance(module).getSourceRoots(false);
            for (VirtualFile exportFile : virtualFiles) {
                // 如果当前文件不是同一模块的文件，则跳过
                Module moduleForFile = ModuleUtil.findModuleForFile(exportFile, project);
                // Files that belong to a different module than the set they were collected into
                // are skipped, as in runExport.
                if (!module.equals(moduleForFile)) {
                    continue;
                }
                Optional<VirtualFile> first = Stream.of(sourceRoots).filter(virtualFile -> exportFile.getUrl().contains(virtualFile.getUrl())).findFirst();
                // 如果当前导出的内容在源码目录中，则按包路径导出到 WEB-INF/classes
                if (first.isPresent()) {
                    // 获取源码包路径和文件
                    Path packagePath = Paths.get(first.get().getPath()).relativize(Paths.get(exportFile.getParent().getPath()));
                    String classFileNameSuffix = exportFile.getName();
                    Path saveClassPath = Paths.get(finalOutRootPath.toString(), "WEB-INF", "classes", packagePath.toString());
                    if (Files.notExists(saveClassPath)) {
                        Files.createDirectories(saveClassPath);
                    }
                    Path saveSshClassPath = Paths.get(finalSshOutRootPath.toString(), "WEB-INF", "classes", packagePath.toString());
                    if (Files.notExists(saveSshClassPath)) {
                        Files.createDirectories(saveSshClassPath);
                    }
                    // The source here is the project file itself, since no compiler output is
                    // involved.
                    Path src = Paths.get(exportFile.getPath());
                    Path target = Paths.get(saveClassPath.toString(), classFileNameSuffix);
                    Path sshTarget = Paths.get(saveSshClassPath.toString(), classFileNameSuffix);
                    destFileMapSourceFile.put(target, src);
                    destFileMapSourceFile.put(sshTarget, src);
                } else {
                    // 资源文件直接复制即可
                    // 找到 web 目录，按其后的相对路径复制
                    if (containWeb(exportFile.getPath())) {
                        String relativePath = findWebSubPath(exportFile.getPath());
                        Path saveStaticPath = Paths.get(finalOutRootPath.toString(), relativePath);
                        // Creates an empty directory at the file's destination path, which the
                        // REPLACE_EXISTING copy then replaces with the file.
                        if (Files.notExists(saveStaticPath)) {
                            Files.createDirectories(saveStaticPath);
                        }
                        Path saveSshStaticPath = Paths.get(finalSshOutRootPath.toString(), relativePath);
                        if (Files.notExists(saveSshStaticPath)) {
                            Files.createDirectories(saveSshStaticPath);
                        }
                        Path src = Paths.get(exportFile.getPath());
                        destFileMapSourceFile.put(saveStaticPath, src);
                        destFileMapSourceFile.put(saveSshStaticPath, src);
                    }
                }
            }
        }
        LOG.info("非java文件导出，共添加要导出的文件：" + destFileMapSourceFile.size() + "个");
        // 导出或复制文件
        List<CompletableFuture> all = new ArrayList<>();
        AtomicInteger total = new AtomicInteger();
        AtomicInteger failedTotal = new AtomicInteger();
        // Copies run in parallel and each failure is logged and counted without stopping the
        // others.
        destFileMapSourceFile.forEach((dest, sourceFile) -> {
            all.add(CompletableFuture.runAsync(() -> {
                try {
                    LOG.info("复制文件，" + sourceFile.toString() + ", 到：" + dest.toString());
                    Files.copy(sourceFile, dest, StandardCopyOption.REPLACE_EXISTING);
                    LOG.info("复制文件，" + sourceFile.toString() + ", 到：" + dest.toString() + "成功！");
                    total.getAndIncrement();
                } catch (Exception e) {
                    failedTotal.getAndIncrement();
                    LOG.error("", e);
                }
            }));
        });
        CompletableFuture.allOf(all.toArray(new CompletableFuture[0])).join();
        long count = module2Files.values().stream().mapToLong(Set::size).sum();
        String content = "导出成功(" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + ").<br>" +
                " (选中的源码总数量：" + count + "个).<br> " +
                " (编译后总数量：" + destFileMapSourceFile.size() + "个，导出成功：" + total + "个，导出失败：" + failedTotal + "个).<br> ";
        NotificationHelper.showInfo(project, content, "打开导出的根路径", "file://" + outRootPath);
    }

    /**
     * 方法描述：获取路径中最后一个 web 目录名之后的部分
     */
    private String findWebSubPath(String path) {
        for (String webPath : Constants.WEB_PATH) {
            if (path.contains(webPath)) {
                // 取字符串中最后一次出现的指定子字符串位置
                int webIndex = path.lastIndexOf(webPath);
                // replace removes every occurrence of the entry in the remainder, not only the
                // leading one.
                return path.substring(webIndex).replace(webPath, "");
            }
        }
        return "";
    }

    /**
     * Returns the path up to and including the last occurrence of the first matching entry, e.g.
     * /p/web/ for /p/web/js/a.js with an entry "/web/", or an empty string when none matches.
     */
    private String findWebPath(String path) {
        for (String webPath : Constants.WEB_PATH) {
            if (path.contains(webPath)) {
                // 取字符串中最后一次出现的指定子字符串位置
                int webIndex = path.lastIndexOf(webPath);
                return path.substring(0, webIndex + webPath.length());
            }
        }
        return "";
    }

    /**
     * True when any WEB_PATH entry occurs anywhere in the path; lastIndexOf above -1 is the same
     * test as contains.
     */
    private boolean containWeb(String path) {
        return Arrays.stream(Constants.WEB_PATH).anyMatch(item -> path.lastIndexOf(item) > -1);
    }

    /**
     * Looks up the module's cached prefixes, filling the cache with the module's non-test source
     * root URLs on first use, and tests the file URL by prefix.
     */
    private boolean checkSourcePathValid(Map<Module, List<String>> moduleMapSourcePaths, Module module, String path) {
        List<String> sourcePaths = MapUtil.get(moduleMapSourcePaths, module, List.class);
        // Null only on the first lookup for a module; afterwards the list may also hold web
        // prefixes added by checkWebPathValid, which are then accepted here too.
        if (sourcePaths == null) {
            String[] sourceRoots = ModuleRootManager.getInstance(module).getSourceRootUrls(false);
            sourcePaths = ListUtil.toList(sourceRoots);
            moduleMapSourcePaths.put(module, sourcePaths);
        }
        return sourcePaths.stream().anyMatch(path::startsWith);
    }

    /**
     * Accepts a URL already under a cached prefix, or one containing a web directory name, in
     * which case the web root prefix is cached so later files under it match by prefix alone.
     */
    private boolean checkWebPathValid(Map<Module, List<String>> moduleMapSourcePaths, Module module, String path) {
        List<String> sourcePaths = MapUtil.get(moduleMapSourcePaths, module, List.class);
        if (sourcePaths == null) {
            // Starts an empty list when the source check has not yet run for this module.
            sourcePaths = new ArrayList<>();
            moduleMapSourcePaths.put(module, sourcePaths);
        }
        if (sourcePaths.stream().anyMatch(path::startsWith)) {
            return true;
        }
        if (containWeb(path)) {
            // findWebPath runs on the URL here, so the cached prefix is in URL form and matches
            // later URLs with startsWith.
            sourcePaths.add(findWebPath(path));
            return true;
        }
        return false;
    }

    /**
     * Cancel also saves the typed path and the SSH fields before closing.
     */
    private void onCancel() {
        saveHistory();
        dispose();
    }

    /**
     * Moves the current path to the top of the history, keeps the 50 newest entries, copies the
     * non-empty SSH fields into config and overwrites the history file with the whole config.
     */
    private void saveHistory() {
        // 最多只记录50条
        String text = tomcatWebPath.getText();
        if (StrUtil.isNotBlank(text)) {
            changeHistoryPath(text);
        }
        List<RecentPathVO> sub = config.getData();
        // The list is sorted newest first, so taking indices 0 to 49 keeps the 50 most recent
        // paths.
        if (config.getData().size() > 50) {
            sub = CollUtil.sub(config.getData(), 0, 50);
        }
        config.setData(sub);
        // 记录SSH的相关信息
        if (StrUtil.isNotBlank(sshPathText.getText())) {
            config.getSsh().setOutPath(sshPathText.getText());
        }
        if (StrUtil.isNotBlank(sshBashPath.getText())) {
            config.getSsh().setBashPath(sshBashPath.getText());
        }
        if (StrUtil.isNotBlank(sshHostText.getText())) {
            config.getSsh().setHost(sshHostText.getText());
        }
        // The port is saved only when it is all digits; any other value leaves the stored port
        // unchanged.
        if (StrUtil.isNumeric(sshPortText.getText())) {
            config.getSsh().setPort(sshPortText.getText());
        }
        if (StrUtil.isNotBlank(sshUserText.getText())) {
            config.getSsh().setUser(sshUserText.getText());
        }
        // An empty password field leaves the stored ciphertext unchanged, so the saved password is
        // never cleared from here.
        if (sshPasswordText.getPassword() != null && sshPasswordText.getPassword().length > 0) {
            config.getSsh().setPassword(encrypt(String.valueOf(sshPasswordText.getPassword())));
        }
        // Writes pretty-printed JSON in the Config layout, which initData then reads through its
        // first parse branch.
        FileUtil.writeString(JSONUtil.toJsonPrettyStr(config), Constants.HISTORY_PATH, StandardCharsets.UTF_8);
    }

    /**
     * 加密数据
     *
     * @param info 原始数据
     * @return 加密后的字符串
     */
    public String encrypt(String info) {
        byte[] key = cn.hutool.core.codec.Base64.decode(config.getSsh().getKey());
        //构建
        DES des = SecureUtil.des(key);
        return des.encryptHex(info);
    }

    /**
     * 解密数据
     *
     * @param encrypt 加密数据
     * @return 原始数据
     */
    public String decode(String encrypt) {
        byte[] key = cn.hutool.core.codec.Base64.decode(config.getSsh().getKey());
//构建
        DES des = SecureUtil.des(key);
        return des.decryptStr(encrypt);
    }

    // 移除指定内容，新增指定内容
    private void changeHistoryPath(String path) {
        if (StrUtil.isBlank(path)) {
            return;
        }
        config.getData().removeIf(item -> StrUtil.equals(item.getPath(), path));
        config.getData().add(RecentPathVO.getInstance(path, System.currentTimeMillis()));
        // The re-sort replaces the stored list with a new one, so callers must read
        // config.getData() again afterwards rather than keep the old reference.
        config.setData(config.getData().stream().distinct().sorted(Comparator.comparingLong(RecentPathVO::getTimestamp).reversed()).collect(Collectors.toList()));
    }

    /**
     * Builds the dialog with GridLayoutManager: a 7-row form above a button row whose leading
     * Spacer pushes Export and Cancel to the right.
     */
    private void setupUI() {
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(2, 2, new Insets(10, 10, 10, 10), -1, -1, false, false));
        contentPane.setMaximumSize(new Dimension(-1, -1));
        contentPane.setMinimumSize(new Dimension(-1, -1));
        contentPane.setPreferredSize(new Dimension(-1, -1));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 1, null, null, null, 0, false));
        panel1.add(new Spacer(), new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null, 0, false));
        final JPanel panel2 = new JPanel();
        // The true flag gives both buttons the same width.
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel1.add(panel2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        buttonExport = new JButton();
        buttonExport.setText("导出");
        panel2.add(buttonExport, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        buttonCancel = new JButton();
        buttonCancel.setText("取消");
        panel2.add(buttonCancel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JPanel panel3 = new JPanel();
        // Form rows: 0 export path and Browse, 1 history, 2 SSH on/off, 3 bash path, 4 SSH target
        // path, 5 host and port, 6 user and password.
        panel3.setLayout(new GridLayoutManager(7, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel3, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        historyCombox = new JComboBox();
        final DefaultComboBoxModel defaultComboBoxModel1 = new DefaultComboBoxModel();
        // This placeholder model is replaced by recentPathComboBoxModel in initData.
        historyCombox.setModel(defaultComboBoxModel1);
        panel3.add(historyCombox, new GridConstraints(1, 1, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        tomcatWebPath = new JTextField();
        tomcatWebPath.setText("");
        tomcatWebPath.setToolTipText("需要填写的目录例如：..\\ApacheJetspeed\\webapps\\seeyon");
        panel3.add(tomcatWebPath, new GridConstraints(0, 1, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JLabel label1 = new JLabel();
        label1.setText("历史记录：");
        panel3.add(label1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JLabel label2 = new JLabel();
        label2.setText("导出根路径：");
        panel3.add(label2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        chooseTomcatWebPath = new JButton();
        chooseTomcatWebPath.setText("浏览");
        panel3.add(chooseTomcatWebPath, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JLabel label3 = new JLabel();
        label3.setText("SSH导出路径：");
        panel3.add(label3, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        sshPathText = new JTextField();
        panel3.add(sshPathText, new GridConstraints(4, 1, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null, 0, false));
        final JLabel label4 = new JLabel();
        label4.setText("SSH 账号：");
        panel3.add(label4, new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JLabel label5 = new JLabel();
        label5.setText("SSH 密码：");
        panel3.add(label5, new GridConstraints(6, 2, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        sshUserText = new JTextField();
        panel3.add(sshUserText, new GridConstraints(6, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null, 0, false));
        sshPasswordText = new JPasswordField();
        panel3.add(sshPasswordText, new GridConstraints(6, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null, 0, false));
        final JLabel label6 = new JLabel();
        label6.setText("SSH HOST：");
        panel3.add(label6, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JLabel label7 = new JLabel();
        label7.setText("SSH 端口：");
        panel3.add(label7, new GridConstraints(5, 2, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        sshPortText = new JTextField();
        panel3.add(sshPortText, new GridConstraints(5, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null, 0, false));
        sshHostText = new JTextField();
        panel3.add(sshHostText, new GridConstraints(5, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null, 0, false));
        final JLabel label8 = new JLabel();
        label8.setText("是否开启SSH导出：");
        panel3.add(label8, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        sshExportYesBtn = new JRadioButton();
        sshExportYesBtn.setText("是");
        panel3.add(sshExportYesBtn, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        sshExportNoBtn = new JRadioButton();
        // SSH upload is off unless the user picks Yes, so sshSCP does nothing by default.
        sshExportNoBtn.setSelected(true);
        sshExportNoBtn.setText("否");
        panel3.add(sshExportNoBtn, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JLabel label9 = new JLabel();
        label9.setText("SSH 可执行bash程序路径：");
        panel3.add(label9, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        sshBashPath = new JTextField();
        panel3.add(sshBashPath, new GridConstraints(3, 1, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null, 0, false));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }


}
