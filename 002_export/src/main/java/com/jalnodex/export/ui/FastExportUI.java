/*
 * Runs an IDE dialog that edits a shared export Config and then copies the selected project files
 * under a chosen output root as a source folder, a patch folder and/or a webapps-style tree. The
 * constructor builds the widgets, wires listeners and loads Config values into them. On export,
 * onOK writes the widgets back into Config, groups the selected files by module through checkFile,
 * and defers the copying to the application's event queue. When any kept file is Java, the modules
 * are compiled first and class files come from each module's compiler output; otherwise the files
 * are copied as they are. Patch exports end by writing a description text file beside the copied
 * module folders.
 */
package com.jalnodex.export.ui;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.compiler.CompileContext;
import com.intellij.openapi.compiler.CompilerManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.VirtualFileVisitor;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jalnodex.export.config.Config;
import com.jalnodex.export.config.OaVersion;
import com.jalnodex.export.constants.Constants;
import com.jalnodex.export.utils.LogUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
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
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import org.apache.commons.lang.time.DateFormatUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Modal dialog whose widgets mirror the sections of Config: source, classes, patch, bug, patch
 * description, webapps and the module-to-jar name map. Config is read into the widgets once, when
 * the dialog opens. It is written back only when Export passes validation. Cancel therefore leaves
 * the persisted settings as they were, though the in-memory Config may already hold default jar
 * mappings added by initUIShowData.
 */
public class FastExportUI extends JDialog {
    private static final Logger LOG = Logger.getInstance(FastExportUI.class);

    private JPanel contentPane;
    private JButton buttonExport;
    private JButton buttonCancel;
    private JTextField sourceOutDirName;
    private JCheckBox sourceTreeCheckBox;
    private JTextField classOutDirName;
    private JCheckBox classTreeCheckBox;
    private JTextField webContextName;
    private JTextField outRootPath;
    private JButton outRootPathChooseBtn;
    private JTextField bugNum;
    /**
     * Action event that opened the dialog; onOK uses its project to find the module of each
     * selected file.
     */
    private final AnActionEvent event;
    private JTextArea bugDesc;
    private JTextField bugFileName;
    private JTextField webappsNameText;
    /**
     * Project taken from the event; null means the constructor stopped before wiring listeners or
     * loading data.
     */
    private final Project project;
    /**
     * Files and folders picked in the IDE when the action ran; onOK expands folders recursively.
     */
    private final VirtualFile[] selectedFiles;

    /**
     * Holds the OaVersion entries from Config. The selected entry's name decides which entry
     * savePreData marks as selected. Its numeric version chooses the WEB-INF layout in
     * runExport4Webapps.
     */
    private JComboBox<OaVersion> oaVersion;

    private JTextField fileNamePrefix;
    private JTextField fileNameSuffix;
    private JTextField fileNameSplit;
    /**
     * Shared settings object: initUIShowData reads it, savePreData overwrites it, and it is the
     * only source of names, flags and paths for all the export methods.
     */
    private final Config config;
    /**
     * Chooser setup for the output root; the constructor adds roots, hidden ignored files and a
     * title.
     */
    private final FileChooserDescriptor descriptor;
    private JCheckBox classesIsExport;
    private JCheckBox sourceIsExport;
    private JCheckBox webappsIsExport;
    /**
     * Editable module-to-jar name map, one name:value pair per line, parsed by savePreData.
     */
    private JTextArea jarMappingTextArea;


    /**
     * $$$setupUI$$$ creates every widget field, so it must run before setContentPane and before
     * any widget is touched. config, event, selectedFiles and project are final, so they are
     * assigned before the project check and are set even when the constructor returns early.
     */
    public FastExportUI(AnActionEvent event, VirtualFile[] selectedFiles, Config config) {
        this.$$$setupUI$$$();
        // Positional flags: files off, folders on, jars, jars as files and jar contents off,
        // multiple selection off, so the chooser returns one directory.
        this.descriptor = new FileChooserDescriptor(
                false, true, false, false, false,
                false

        );
        setContentPane(contentPane);
        setModal(true);
        // Pressing Enter anywhere in the dialog fires the Export button and so runs onOK.
        getRootPane().setDefaultButton(buttonExport);
        this.config = config;
        this.event = event;
        this.selectedFiles = selectedFiles;
        this.project = event.getProject();
        // Without a project no modules can be listed, so the dialog keeps its built-in defaults
        // and its Export and Cancel buttons get no listeners.
        if (this.project == null) {
            LogUtils.error(null, "请先配置项目结构！");
            return;
        }
        this.descriptor.setShowFileSystemRoots(true);
        this.descriptor.setHideIgnored(true);
        this.descriptor.setTitle("导出根目录");
        initEvent();
        initUIShowData();
    }

    /**
     * Routes the Cancel button, the window close box and Escape anywhere in the content pane to
     * onCancel, and Export to onOK. DO_NOTHING_ON_CLOSE is needed so that the window listener, not
     * Swing's default close handling, decides what closing does.
     */
    private void initEvent() {
        buttonExport.addActionListener(e -> onOK());
        buttonCancel.addActionListener(e -> onCancel());
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });
        contentPane.registerKeyboardAction(e -> onCancel(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // The chooser opens at the saved output root when one is configured and the local file
        // system finds it; otherwise it opens at the chooser default. Only an existing chosen
        // folder is written into the text field, and Config itself changes later in savePreData.
        this.outRootPathChooseBtn.addActionListener(e -> {
            VirtualFile toSelect = StrUtil.isBlank(this.config.getOutRootPath()) ?
                    null : LocalFileSystem.getInstance().findFileByPath(this.config.getOutRootPath());
            VirtualFile virtualFile = FileChooser.chooseFile(this.descriptor, null, toSelect);
            if (virtualFile != null && virtualFile.exists()) {
                this.outRootPath.setText(virtualFile.getCanonicalPath());
            }
        });
    }

    /**
     * Fills the widgets from Config. Every project module that lacks a jar mapping first gets a
     * default made of the classes web name, a hyphen and the module name. For example, web name
     * web and module core give web-core. These defaults go straight into the Config map in memory.
     */
    private void initUIShowData() {
        this.outRootPath.setText(this.config.getOutRootPath());
        StringBuilder join = new StringBuilder();
        Set<String> moduleNames = new HashSet<>();
        for (Module module : ModuleManager.getInstance(project).getModules()) {
            moduleNames.add(module.getName());
            if (!this.config.getJarNameMapping().containsKey(module.getName())) {
                this.config.getJarNameMapping().put(module.getName(), this.config.getClasses().getWebappsName() + "-" + module.getName());
            }
        }
        // The text area lists only mappings whose key is a module that exists now. Entries for
        // removed modules stay in Config but are hidden, and the lines follow the map's own
        // iteration order.
        this.config.getJarNameMapping().forEach((key, val) -> {
            if (moduleNames.contains(key)) {
                if (join.length() > 0) {
                    join.append("\n");
                }
                join.append(key).append(":").append(val);
            }
        });
        this.jarMappingTextArea.setText(join.toString());
        this.sourceOutDirName.setText(this.config.getSource().getPrefixFileName());
        this.sourceTreeCheckBox.setSelected(this.config.getSource().getIsTreeStructure());
        this.sourceIsExport.setSelected(this.config.getSource().getNeedExport());
        this.classOutDirName.setText(this.config.getClasses().getPrefixFileName());
        this.webContextName.setText(this.config.getClasses().getWebappsName());
        this.classesIsExport.setSelected(this.config.getClasses().getNeedExport());
        this.classTreeCheckBox.setSelected(this.config.getClasses().getIsTreeStructure());
        this.fileNamePrefix.setText(this.config.getPatch().getPrefixName());
        // The name suffix always starts as today's date in yyyy-MM-dd form rather than the saved
        // suffix, and savePreData falls back to the same date when the field is cleared.
        this.fileNameSuffix.setText(DateUtil.format(new Date(), "yyyy-MM-dd"));
        this.fileNameSplit.setText(this.config.getPatch().getNameSeparator());
        this.bugNum.setText(this.config.getBug().getBugNumber());
        // The combo receives every configured version. The first one flagged as selected becomes
        // the shown choice. It is also set as the current version in Config, so getFileName and
        // generatorBugDescFile see it even if the user never touches the combo.
        List<OaVersion> oaVersionList = this.config.getBug().getOaVersions();
        DefaultComboBoxModel<OaVersion> oaVersionModel = new DefaultComboBoxModel<>();
        oaVersionModel.addAll(oaVersionList);
        this.oaVersion.setModel(oaVersionModel);
        oaVersionList.stream().filter(OaVersion::isSelected).findFirst().ifPresent(item -> {
            this.oaVersion.setSelectedItem(item);
            this.config.getBug().setVersion(item);
        });
        this.bugDesc.setText(this.config.getBug().getBugDesc());
        // Name of the description file that generatorBugDescFile writes; a name without any dot
        // later gets .txt appended.
        this.bugFileName.setText(this.config.getPatchDesc().getTemplateFileName());
        this.webappsNameText.setText(this.config.getWebapps().getWebappsName());
        this.webappsIsExport.setSelected(this.config.getWebapps().getNeedExport());
    }

    /**
     * Copies the widget values into Config and persists them through Config.updateConfig. onOK
     * calls it before collecting files because every export method reads names and flags from
     * Config, not from the widgets. Blank fields fall back to fixed defaults, so the prefixes,
     * separator, suffix and web names are never empty. The bug number, description, output root
     * and description file name may become empty.
     */
    private void savePreData() {
        String jarMappingTextAreaText = this.jarMappingTextArea.getText();
        if(StrUtil.isNotBlank(jarMappingTextAreaText)) {
            // Each line is split at colons and only the first two parts are used: core:web-core
            // maps core to web-core, and a:b:c maps a to b. Lines with a blank key or value are
            // skipped. Pairs are only added or replaced, so deleting a line does not remove its
            // mapping from Config.
            String[] split = jarMappingTextAreaText.split("\n");
            for (String keyVal : split) {
                if(StrUtil.isNotBlank(keyVal)
                        && keyVal.contains(":")) {
                    String[] keyValList = keyVal.split(":");
                    String key = keyValList[0];
                    String value = keyValList.length > 1 ? keyValList[1] : "";
                    if(StrUtil.isNotBlank(key)
                            && StrUtil.isNotBlank(value)) {
                        this.config.getJarNameMapping().put(key, value);
                    }
                }
            }
        }
        // A blank output root is stored as empty, though onOK has already stopped before reaching
        // here in that case.
        String outRootPathStr = StrUtil.isNotBlank(this.outRootPath.getText()) ? this.outRootPath.getText().trim() : "";
        this.config.setOutRootPath(outRootPathStr);

        String srcOutDirNameStr = StrUtil.isNotBlank(this.sourceOutDirName.getText()) ? this.sourceOutDirName.getText().trim() : "[源码]";
        boolean isSrcTree = this.sourceTreeCheckBox.isSelected();
        boolean isSrcExport = this.sourceIsExport.isSelected();
        this.config.getSource().setPrefixFileName(srcOutDirNameStr);
        this.config.getSource().setIsTreeStructure(isSrcTree);
        this.config.getSource().setNeedExport(isSrcExport);

        String classOutDirNameStr = StrUtil.isNotBlank(this.classOutDirName.getText()) ? this.classOutDirName.getText().trim() : "[补丁包]";
        boolean isClassExport = this.classesIsExport.isSelected();
        boolean isClassTree = this.classTreeCheckBox.isSelected();
        String webContextNameStr = StrUtil.isNotBlank(this.webContextName.getText()) ? this.webContextName.getText().trim() : "seeyon";
        this.config.getClasses().setPrefixFileName(classOutDirNameStr);
        this.config.getClasses().setNeedExport(isClassExport);
        this.config.getClasses().setIsTreeStructure(isClassTree);
        this.config.getClasses().setWebappsName(webContextNameStr);

        String fileNamePrefixStr = StrUtil.isNotBlank(this.fileNamePrefix.getText()) ? this.fileNamePrefix.getText().trim() : "BUG";
        String fileNameSplitStr = StrUtil.isNotBlank(this.fileNameSplit.getText()) ? this.fileNameSplit.getText().trim() : "_";
        // A cleared suffix becomes the current date, the same value initUIShowData shows on open.
        String fileNameSuffixStr = StrUtil.isNotBlank(this.fileNameSuffix.getText()) ? this.fileNameSuffix.getText().trim() : DateUtil.format(new Date(), "yyyy-MM-dd");
        this.config.getPatch().setPrefixName(fileNamePrefixStr);
        this.config.getPatch().setNameSeparator(fileNameSplitStr);
        this.config.getPatch().setSuffixName(fileNameSuffixStr);
        String bugNumStr = StrUtil.isNotBlank(this.bugNum.getText()) ? this.bugNum.getText().trim() : "";
        String bugDescStr = StrUtil.isNotBlank(this.bugDesc.getText()) ? this.bugDesc.getText().trim() : "";
        // The selected combo item's trimmed name, or an empty string when nothing is selected or
        // the name is blank.
        String oaVersionStr = this.oaVersion.getSelectedItem() == null || StrUtil.isBlank(((OaVersion) this.oaVersion.getSelectedItem()).getName()) ? "" : ((OaVersion) this.oaVersion.getSelectedItem()).getName().trim();
        this.config.getBug().setBugNumber(bugNumStr);
        this.config.getBug().setBugDesc(bugDescStr);
        // Marks as selected exactly the versions whose name equals that string and clears the
        // rest. The last match becomes the current version. When nothing matches, every flag is
        // cleared and Config keeps its previous current version.
        this.config.getBug().getOaVersions().forEach(item -> {
            item.setSelected(StrUtil.equals(oaVersionStr, item.getName()));
            if (item.isSelected()) {
                this.config.getBug().setVersion(item);
            }
        });

        String bugFileNameStr = StrUtil.isNotBlank(this.bugFileName.getText()) ? this.bugFileName.getText().trim() : "";
        this.config.getPatchDesc().setTemplateFileName(bugFileNameStr);

        String webappsNameTextStr = StrUtil.isNotBlank(this.webappsNameText.getText()) ? this.webappsNameText.getText().trim() : "seeyon";
        boolean webappsIsExportSelected = this.webappsIsExport.isSelected();
        this.config.getWebapps().setWebappsName(webappsNameTextStr);
        this.config.getWebapps().setNeedExport(webappsIsExportSelected);
        // Persists the updated settings so the next dialog opens with them.
        Config.updateConfig(this.config);
    }

    /**
     * Validates the form, saves it to Config, groups the selected files by module and schedules
     * the export. The dialog is disposed right after scheduling. The compile and copy work then
     * runs with the window gone and reports only through LogUtils and the IDE log.
     */
    private void onOK() {
        String outPath = this.outRootPath.getText().trim();
        // A blank output root stops before savePreData, so nothing in Config changes.
        if (StrUtil.isBlank(outPath)) {
            LogUtils.waring(this.project, "请先选择要导出的根路径");
            return;
        }
        // At least one of the source, classes or webapps export boxes must be ticked. The check
        // reads the widgets because Config has not been updated yet.
        if (!this.classesIsExport.isSelected() && !this.sourceIsExport.isSelected() && !this.webappsIsExport.isSelected()) {
            LogUtils.error(this.project, "必须要选择一个要导出的类型");
            return;
        }
        savePreData();
        Map<Module, Set<VirtualFile>> module2Files = new HashMap<>();
        Map<Module, List<String>> moduleMapSourcePaths = new HashMap<>();
        // A one-element array lets the anonymous visitor below set the flag, since captured locals
        // must be effectively final.
        boolean[] hasJavaArray = new boolean[]{false};
        for (VirtualFile file : this.selectedFiles) {
            // Files outside every module are reported and skipped, and a skipped folder adds
            // nothing.
            Module module = ModuleUtil.findModuleForFile(file, this.event.getProject());
            if (module != null) {
                // Returns the set already stored for the module, or a new empty one. Several
                // selected items in one module therefore merge into one set, and repeated files
                // collapse.
                Set<VirtualFile> virtualFiles = MapUtil.get(module2Files, module, HashSet.class, new HashSet<>());
                if (!file.isDirectory()) {
                    // A single file is kept only when checkFile places it under a module source
                    // root or a web path. Any kept .java file switches the later export to the
                    // compiling path.
                    if (this.checkFile(moduleMapSourcePaths, file, module)) {
                        virtualFiles.add(file);
                        if (file.getName().toLowerCase().endsWith(".java")) {
                            hasJavaArray[0] = true;
                        }
                    }
                } else {
                    // A selected folder is walked recursively, and each file below it goes through
                    // the same check. Returning the super result keeps the walk descending into
                    // subfolders.
                    VfsUtilCore.visitChildrenRecursively(file, new VirtualFileVisitor<Object>() {
                        @Override
                        public boolean visitFile(@NotNull VirtualFile child) {
                            if (!child.isDirectory()) {
                                if (checkFile(moduleMapSourcePaths, child, module)) {
                                    virtualFiles.add(child);
                                    if (child.getName().toLowerCase().endsWith(".java")) {
                                        hasJavaArray[0] = true;
                                    }
                                }
                            }
                            return super.visitFile(child);
                        }
                    });
                }
                // Stored even when the set is empty, so such a module is still among those
                // compiled later if a Java file was found elsewhere.
                module2Files.put(module, virtualFiles);
            } else {
                LogUtils.waring(this.event.getProject(), file.getCanonicalPath() + "没有找到对应的模块");
            }
        }
        // Counts the kept files across modules. A selection where nothing passed the checks stops
        // here, before any work is scheduled.
        long sum = module2Files.values().stream().mapToLong(Set::size).sum();
        if (module2Files.isEmpty() || sum == 0) {
            LogUtils.error(null, "请先选中要导出的文件或文件夹！");
            return;
        }
        boolean hasJava = hasJavaArray[0];
        // The export runs later on the event queue. Source export goes first, and an IOException
        // there ends the run, so no class or webapps export follows.
        ApplicationManager.getApplication().invokeLater(() -> {
            if (this.config.getSource().getNeedExport()) {
                try {
                    runExport4Source(module2Files);
                } catch (IOException e) {
                    LOG.error("目录创建不成功！", e);
                    LogUtils.error(this.project, "导出失败！执行异常详情请见idea.log");
                    return;
                }
            }
            if (this.config.getClasses().getNeedExport() || this.config.getWebapps().getNeedExport()) {
                // With any Java file, make compiles every module that is a key of module2Files
                // before copying, because class files are read from the compiler output. An
                // aborted compile or one that reports errors skips both the class and webapps
                // exports.
                if (hasJava) {
                    CompilerManager compilerManager = CompilerManager.getInstance(this.project);
                    Module[] modules = module2Files.keySet().toArray(new Module[0]);
                    // The callback's compile context supplies each module's output directory,
                    // which both compiling export methods read.
                    compilerManager.make(this.project, modules, (aborted, errors, warnings, compileContext) -> {
                        if (aborted) {
                            LogUtils.error(this.project, "代码编译被终止！");
                        } else {
                            if (errors != 0) {
                                LogUtils.error(this.project, "代码编译时发生错误！");
                                return;
                            }
                            try {
                                LOG.info("编译成功，准备导出.......");
                                // Patch export runs before webapps export. An exception in either
                                // stops the rest and replaces the success notice with an error
                                // notice.
                                if (this.config.getClasses().getNeedExport()) {
                                    runExport4Patch(module2Files, this.project, modules, compileContext);
                                }
                                if (this.config.getWebapps().getNeedExport()) {
                                    runExport4Webapps(module2Files, this.project, modules, compileContext);
                                }
                                LOG.info("编译成功，导出完成！");
                            } catch (Exception e1) {
                                LogUtils.error(this.project, "导出class到web容器失败！<br>" + e1.getMessage());
                                LOG.error("导出class到web容器失败！", e1);
                                return;
                            }
                            // Shown only when the chosen compiled exports finished without
                            // throwing; failed single copies are counted inside each method, not
                            // here.
                            String content = "classes导出成功 <a href=\"file://" + config.getOutRootPath()
                                    + "\" target=\"blank\">打开导出的根路径</a>";
                            LogUtils.open(this.project, content);
                        }
                    });
                } else {
                    // Without Java files nothing is compiled, and the non-compiling variants copy
                    // the selected files straight from the project tree.
                    try {
                        LOG.info("非java文件导出，准备导出.......");
                        if (this.config.getClasses().getNeedExport()) {
                            runExport4WithoutJavaPatch(module2Files, this.project);
                        }
                        if (this.config.getWebapps().getNeedExport()) {
                            runExport4WithoutJavaWebapps(module2Files, this.project);
                        }
                        LOG.info("非java文件导出，导出完成！");
                    } catch (Exception e) {
                        LogUtils.error(this.project, "非java文件导出，导出class到web容器失败！<br>" + e.getMessage());
                        LOG.error("非java文件导出，导出class到web容器失败！", e);
                    }
                }
            }
        });
        this.dispose();
    }

    /**
     * Copies the selected files unchanged into outRoot/folderName/moduleName/. Flat mode keeps
     * only the file name, while tree mode keeps the path relative to the module directory. With
     * module dir /p/core, file /p/core/src/a/B.java, root /out and folder name N, tree mode gives
     * /out/N/core/src/a/B.java and flat mode gives /out/N/core/B.java.
     */
    private void runExport4Source(Map<Module, Set<VirtualFile>> module2Files) throws IOException {
        Map<Path, Path> sourceFileMapDestFile = new HashMap<>();
        // The folder name is built once from the source prefix, so all modules share one export
        // folder.
        String fileName = getFileName(this.config.getSource().getPrefixFileName());
        Path finalOutRootPath = Paths.get(this.config.getOutRootPath());
        for (Map.Entry<Module, Set<VirtualFile>> entry : module2Files.entrySet()) {
            Module module = entry.getKey();
            Set<VirtualFile> virtualFiles = entry.getValue();
            for (VirtualFile exportFile : virtualFiles) {
                String moduleFileUrl = ModuleUtilCore.getModuleDirPath(module);
                String moduleName = module.getName();
                // The module directory is only needed in tree mode, where each file path is
                // relativized against it.
                VirtualFile moduleDirFile = VirtualFileManager.getInstance().findFileByUrl("file://" + moduleFileUrl);
                Path target;
                if (!this.config.getSource().getIsTreeStructure()) {
                    target = Paths.get(finalOutRootPath.toString(), fileName, moduleName, exportFile.getName());
                } else {
                    Path relativizePath = Paths.get(moduleDirFile.getPath()).relativize(Paths.get(exportFile.getPath()));
                    target = Paths.get(finalOutRootPath.toString(), fileName, moduleName, relativizePath.toString());
                }
                Path next = Paths.get(exportFile.getPath());
                // The map is keyed by source path, so each selected file is scheduled at most
                // once.
                sourceFileMapDestFile.put(next, target);
            }
        }
        LOG.info("共添加要导出的文件：" + sourceFileMapDestFile.size() + "个");
        List<CompletableFuture> all = new ArrayList<>();
        AtomicInteger total = new AtomicInteger();
        AtomicInteger failedTotal = new AtomicInteger();
        sourceFileMapDestFile.forEach((src, dest) -> {
            // Each copy runs as its own task on the common pool. Parent folders are created on
            // demand and existing targets are overwritten. A failure is only counted, not logged.
            all.add(CompletableFuture.runAsync(() -> {
                try {
                    LOG.info("复制文件，" + src.toString() + ", 到：" + dest.toString());
                    if (Files.notExists(dest.getParent())) {
                        Files.createDirectories(dest.getParent());
                    }
                    Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
                    LOG.info("复制文件，" + src.toString() + ", 到：" + dest.toString() + "成功！");
                    total.getAndIncrement();
                } catch (Exception e) {
                    failedTotal.getAndIncrement();
                }
            }));
        });
        // Blocks until every copy task has finished, so the counts in the notice are final.
        CompletableFuture.allOf(all.toArray(new CompletableFuture[0])).join();
        // The notice puts the selected file count beside the success and failure counts of the
        // copies.
        long count = module2Files.values().stream().mapToLong(Set::size).sum();
        String content = "源码导出成功(" +
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) +
                ").<br> (选中的源码总数量：" +
                count + "个).<br>  导出成功：" + total + "个，导出失败：" + failedTotal + "个).<br>" +
                "  <a href=\"file://" + finalOutRootPath + "\" target=\"blank\">打开导出的根路径</a>";
        LogUtils.open(this.project, content);
    }

    /**
     * Builds a deployable tree under outRoot/webappsName/ from compiled output. Files under a
     * module source root take their classes or resources from that module's compiler output at the
     * same package path. Other files that contain a web marker are placed under the webapps folder
     * at their path after the marker. Target folders are created while the map is built, so the
     * copy tasks below do not create parents.
     */
    private void runExport4Webapps(Map<Module, Set<VirtualFile>> module2Files, Project project, Module[] modules, CompileContext compileContext) throws IOException {
        Map<Path, Path> sourceFileMapDestFile = new HashMap<>();
        String outRootPath = this.config.getOutRootPath();
        LOG.info("编译成功，添加要导出的文件.......");
        for (Module module : modules) {
            // The output directory comes from the finished compile, so this method can only run
            // inside the make callback.
            VirtualFile compilerOutputPath = compileContext.getModuleOutputDirectory(module);
            // Only non-test source roots are considered.
            VirtualFile[] sourceRoots = ModuleRootManager.getInstance(module).getSourceRoots(false);
            // 导出根路径
            Path finalOutRootPath = Paths.get(outRootPath);
            // 要导出的文件
            Set<VirtualFile> virtualFiles = module2Files.get(module);
            for (VirtualFile exportFile : virtualFiles) {
                // 判断是否属于同一模块
                Module moduleForFile = ModuleUtil.findModuleForFile(exportFile, project);
                // Each file is resolved to its module again and skipped if it belongs to a
                // different one.
                if (!module.equals(moduleForFile)) {
                    continue;
                }
                // 判断是否在源码目录下
                Optional<VirtualFile> first = Stream.of(sourceRoots).filter(virtualFile -> exportFile.getUrl().contains(virtualFile.getUrl())).findFirst();
                if (first.isPresent()) {
                    // The package path is the file's parent folder relative to the source root.
                    // Root /p/core/src and file /p/core/src/a/b/C.java give a/b, so classes are
                    // looked up in output/a/b.
                    Path packagePath = Paths.get(first.get().getPath()).relativize(Paths.get(exportFile.getParent().getPath()));
                    String classFileNameSuffix = exportFile.getName();
                    String classFileName = exportFile.getNameWithoutExtension();
                    String classSuffix = exportFile.getExtension();
                    // 编译出来的class文件路径
                    Path classFilesPath = Paths.get(compilerOutputPath.getPath(), packagePath.toString());
                    Path saveClassPath;
                    // 按OA版本决定放到lib下的jar目录还是classes目录
                    if (this.config.getBug().getVersion().getVersion() >= 81100000000L) {
                        String jarName = this.config.getJarNameMapping().get(module.getName()) + ".jar";
                        saveClassPath = Paths.get(finalOutRootPath.toString(), this.config.getWebapps().getWebappsName(), "WEB-INF", "lib", jarName, packagePath.toString());
                    } else {
                        saveClassPath = Paths.get(finalOutRootPath.toString(), this.config.getWebapps().getWebappsName(), "WEB-INF", "classes", packagePath.toString());
                    }
                    if (Files.notExists(saveClassPath)) {
                        Files.createDirectories(saveClassPath);
                    }
                    // A .java file C yields C.class plus every C$*.class in the same output
                    // folder, which are the nested, inner and anonymous classes javac names after
                    // it. Any other file under a source root is taken from the output folder under
                    // its own name.
                    if ("java".equals(classSuffix)) {
                        // copy class文件
                        try (DirectoryStream<Path> classPaths = Files.newDirectoryStream(classFilesPath, classFileName + ".class")) {
                            for (Path next : classPaths) {
                                Path target = Paths.get(saveClassPath.toString(), next.getFileName().toString());
                                sourceFileMapDestFile.put(next, target);
                            }
                        }
                        // copy class代理文件
                        try (DirectoryStream<Path> classPathsProxy = Files.newDirectoryStream(classFilesPath, classFileName + "$*.class")) {
                            for (Path next : classPathsProxy) {
                                Path target = Paths.get(saveClassPath.toString(), next.getFileName().toString());
                                sourceFileMapDestFile.put(next, target);
                            }
                        }
                    } else {
                        // copy 非java文件
                        Path next = Paths.get(classFilesPath.toString(), classFileNameSuffix);
                        Path target = Paths.get(saveClassPath.toString(), classFileNameSuffix);
                        sourceFileMapDestFile.put(next, target);
                    }
                } else {
                    // Files outside source roots are exported only when their path contains a
                    // marker from Constants.WEB_PATH. Their target is the webapps folder plus the
                    // path after that marker.
                    if (containWeb(exportFile.getPath())) {
                        // 静态文件
                        String relativePath = findWebSubPath(exportFile.getPath());
                        Path saveStaticPath = Paths.get(finalOutRootPath.toString(), this.config.getWebapps().getWebappsName(), relativePath);
                        if (Files.notExists(saveStaticPath)) {
                            Files.createDirectories(saveStaticPath);
                        }
                        Path next = Paths.get(exportFile.getPath());
                        sourceFileMapDestFile.put(next, saveStaticPath);
                    }
                }
            }
        }
        LOG.info("编译成功，共添加要导出的文件：" + sourceFileMapDestFile.size() + "个");
        List<CompletableFuture> all = new ArrayList<>();
        AtomicInteger total = new AtomicInteger();
        AtomicInteger failedTotal = new AtomicInteger();
        sourceFileMapDestFile.forEach((src, dest) -> {
            all.add(CompletableFuture.runAsync(() -> {
                try {
                    LOG.info("复制文件，" + src.toString() + ", 到：" + dest.toString());
                    Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
                    LOG.info("复制文件，" + src.toString() + ", 到：" + dest.toString() + "成功！");
                    total.getAndIncrement();
                } catch (Exception e) {
                    failedTotal.getAndIncrement();
                }
            }));
        });
        CompletableFuture.allOf(all.toArray(new CompletableFuture[0])).join();
        long count = module2Files.values().stream().mapToLong(Set::size).sum();
        String content = "webapps导出成功(" +
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) +
                ").<br> (选中的源码总数量：" +
                count + "个).<br>  (编译后总数量：" + sourceFileMapDestFile.size() + "个，导出成功：" + total + "个，导出失败：" + failedTotal + "个). ";
        // This notice only reports counts; the caller shows the link to the output root once all
        // exports are done.
        LogUtils.info(this.project, content);
    }

    /**
     * Non-compiling counterpart of runExport4Webapps. Files under a source root are copied from
     * the project itself into WEB-INF/classes/packagePath, with no lib-jar layout whatever the
     * version. Web files follow the same rule as in the compiled variant.
     */
    private void runExport4WithoutJavaWebapps(Map<Module, Set<VirtualFile>> module2Files, Project project) throws IOException {
        Map<Path, Path> sourceFileMapDestFile = new HashMap<>();
        String outRootPath = this.config.getOutRootPath();
        LOG.info("非java文件导出，添加要导出的文件.......");
        for (Map.Entry<Module, Set<VirtualFile>> entry : module2Files.entrySet()) {
            Module module = entry.getKey();
            // 要导出的文件
            Set<VirtualFile> virtualFiles = entry.getValue();
            VirtualFile[] sourceRoots = ModuleRootManager.getInstance(module).getSourceRoots(false);
            // 导出根路径
            Path finalOutRootPath = Paths.get(outRootPath);
            for (VirtualFile exportFile : virtualFiles) {
                // 判断是否属于同一模块
                Module moduleForFile = ModuleUtil.findModuleForFile(exportFile, project);
                if (!module.equals(moduleForFile)) {
                    continue;
                }
                // 判断是否在源码目录下
                Optional<VirtualFile> first = Stream.of(sourceRoots).filter(virtualFile -> exportFile.getUrl().contains(virtualFile.getUrl())).findFirst();
                if (first.isPresent()) {
                    // 计算路径
                    Path packagePath = Paths.get(first.get().getPath()).relativize(Paths.get(exportFile.getParent().getPath()));
                    String classFileNameSuffix = exportFile.getName();
                    Path saveClassPath = Paths.get(finalOutRootPath.toString(), this.config.getWebapps().getWebappsName(), "WEB-INF", "classes", packagePath.toString());
                    if (Files.notExists(saveClassPath)) {
                        Files.createDirectories(saveClassPath);
                    }
                    Path src = Paths.get(exportFile.getPath());
                    Path target = Paths.get(saveClassPath.toString(), classFileNameSuffix);
                    sourceFileMapDestFile.put(src, target);
                } else {
                    if (containWeb(exportFile.getPath())) {
                        // 静态文件
                        String relativePath = findWebSubPath(exportFile.getPath());
                        Path saveStaticPath = Paths.get(finalOutRootPath.toString(), this.config.getWebapps().getWebappsName(), relativePath);
                        if (Files.notExists(saveStaticPath)) {
                            Files.createDirectories(saveStaticPath);
                        }
                        Path next = Paths.get(exportFile.getPath());
                        sourceFileMapDestFile.put(next, saveStaticPath);
                    }
                }
            }
        }
        LOG.info("非java文件导出，共添加要导出的文件：" + sourceFileMapDestFile.size() + "个");
        List<CompletableFuture> all = new ArrayList<>();
        AtomicInteger total = new AtomicInteger();
        AtomicInteger failedTotal = new AtomicInteger();
        sourceFileMapDestFile.forEach((src, dest) -> {
            all.add(CompletableFuture.runAsync(() -> {
                try {
                    LOG.info("复制文件，" + src.toString() + ", 到：" + dest.toString());
                    Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
                    LOG.info("复制文件，" + src.toString() + ", 到：" + dest.toString() + "成功！");
                    total.getAndIncrement();
                } catch (Exception e) {
                    failedTotal.getAndIncrement();
                }
            }));
        });
        CompletableFuture.allOf(all.toArray(new CompletableFuture[0])).join();
        long count = module2Files.values().stream().mapToLong(Set::size).sum();
        String content = "webapps导出成功(" +
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) +
                ").<br> (选中的源码总数量：" +
                count + "个).<br>  (编译后总数量：" + sourceFileMapDestFile.size() + "个，导出成功：" + total + "个，导出失败：" + failedTotal + "个). ";
        LogUtils.info(this.project, content);
    }

    /**
     * Builds the patch folder outRoot/folderName/ from compiled output. Each module's classes and
     * resources go into a subfolder named by the module's jar mapping. The classes tree flag
     * decides whether package folders are kept. Web files go into a subfolder named by the classes
     * web name, and the description file is written at the end.
     */
    private void runExport4Patch(Map<Module, Set<VirtualFile>> module2Files, Project project, Module[] modules, CompileContext compileContext) throws IOException {
        Map<Path, Path> sourceFileMapDestFile = new HashMap<>();
        String outRootPath = this.config.getOutRootPath();
        String fileName = getFileName(this.config.getClasses().getPrefixFileName());
        Path finalOutRootPath = Paths.get(outRootPath, fileName);
        LOG.info("编译成功，添加要导出的文件.......");
        for (Module module : modules) {
            VirtualFile compilerOutputPath = compileContext.getModuleOutputDirectory(module);
            VirtualFile[] sourceRoots = ModuleRootManager.getInstance(module).getSourceRoots(false);
            Set<VirtualFile> virtualFiles = module2Files.get(module);
            String moduleName = module.getName();
            for (VirtualFile exportFile : virtualFiles) {
                // 判断是否属于同一模块
                Module moduleForFile = ModuleUtil.findModuleForFile(exportFile, project);
                if (!module.equals(moduleForFile)) {
                    continue;
                }
                // 判断是否在源码目录下
                Optional<VirtualFile> first = Stream.of(sourceRoots).filter(virtualFile -> exportFile.getUrl().contains(virtualFile.getUrl())).findFirst();
                if (first.isPresent()) {
                    Path packagePath = Paths.get(first.get().getPath()).relativize(Paths.get(exportFile.getParent().getPath()));
                    String classFileNameSuffix = exportFile.getName();
                    String classFileName = exportFile.getNameWithoutExtension();
                    String classSuffix = exportFile.getExtension();
                    // 编译出来的class文件路径
                    Path classFilesPath = Paths.get(compilerOutputPath.getPath(), packagePath.toString());
                    // The subfolder name comes from the jar name map, which initUIShowData fills
                    // with a default for each project module.
                    String moduleDirName = this.config.getJarNameMapping().get(moduleName);
                    Path saveClassPath = Paths.get(finalOutRootPath.toString(), moduleDirName);
                    if (Files.notExists(saveClassPath)) {
                        Files.createDirectories(saveClassPath);
                    }
                    // java文件
                    if ("java".equals(classSuffix)) {
                        // copy class文件
                        try (DirectoryStream<Path> classPaths = Files.newDirectoryStream(classFilesPath, classFileName + ".class")) {
                            for (Path next : classPaths) {
                                Path target;
                                // Flat mode drops the package path. With mapping web-core and
                                // package a/b, C.class lands in web-core/C.class; tree mode gives
                                // web-core/a/b/C.class. Inner class files follow the same rule
                                // below.
                                if (!this.config.getClasses().getIsTreeStructure()) {
                                    target = Paths.get(saveClassPath.toString(), next.getFileName().toString());
                                } else {
                                    target = Paths.get(saveClassPath.toString(), packagePath.toString(), next.getFileName().toString());
                                }
                                sourceFileMapDestFile.put(next, target);
                            }
                        }
                        // copy class代理文件
                        try (DirectoryStream<Path> classPathsProxy = Files.newDirectoryStream(classFilesPath, classFileName + "$*.class")) {
                            for (Path next : classPathsProxy) {
                                Path target;
                                if (!this.config.getClasses().getIsTreeStructure()) {
                                    target = Paths.get(saveClassPath.toString(), next.getFileName().toString());
                                } else {
                                    target = Paths.get(saveClassPath.toString(), packagePath.toString(), next.getFileName().toString());
                                }
                                sourceFileMapDestFile.put(next, target);
                            }
                        }
                    } else {
                        // copy 非java文件
                        Path next = Paths.get(classFilesPath.toString(), classFileNameSuffix);
                        Path target;
                        if (!this.config.getClasses().getIsTreeStructure()) {
                            target = Paths.get(saveClassPath.toString(), classFileNameSuffix);
                        } else {
                            target = Paths.get(saveClassPath.toString(), packagePath.toString(), classFileNameSuffix);
                        }
                        sourceFileMapDestFile.put(next, target);
                    }
                } else {
                    // In flat mode a web file lands directly in the web-name folder; tree mode
                    // keeps its path after the web marker.
                    if (containWeb(exportFile.getPath())) {
                        Path next = Paths.get(exportFile.getPath());
                        Path target;
                        if (!this.config.getClasses().getIsTreeStructure()) {
                            target = Paths.get(finalOutRootPath.toString(), this.config.getClasses().getWebappsName(), exportFile.getName());
                        } else {
                            String relativePath = findWebSubPath(exportFile.getPath());
                            target = Paths.get(finalOutRootPath.toString(), this.config.getClasses().getWebappsName(), relativePath);
                        }
                        sourceFileMapDestFile.put(next, target);
                    }
                }
            }
        }
        LOG.info("编译成功，共添加要导出的文件：" + sourceFileMapDestFile.size() + "个");
        List<CompletableFuture> all = new ArrayList<>();
        AtomicInteger total = new AtomicInteger();
        AtomicInteger failedTotal = new AtomicInteger();
        sourceFileMapDestFile.forEach((src, dest) -> {
            all.add(CompletableFuture.runAsync(() -> {
                try {
                    LOG.info("复制文件，" + src.toString() + ", 到：" + dest.toString());
                    // Tree-mode package folders are created here, per copy, because the collection
                    // step only created the module folder.
                    if (Files.notExists(dest.getParent())) {
                        Files.createDirectories(dest.getParent());
                    }
                    Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
                    LOG.info("复制文件，" + src.toString() + ", 到：" + dest.toString() + "成功！");
                    total.getAndIncrement();
                } catch (Exception e) {
                    failedTotal.getAndIncrement();
                }
            }));
        });
        CompletableFuture.allOf(all.toArray(new CompletableFuture[0])).join();
        // Runs after all copies are joined, because the description file lists the folders that
        // now exist under the patch folder.
        generatorBugDescFile(finalOutRootPath.toString());
        long count = module2Files.values().stream().mapToLong(Set::size).sum();
        String content = "补丁包导出成功(" +
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) +
                ").<br> (选中的源码总数量：" +
                count + "个).<br>  (编译后总数量：" + sourceFileMapDestFile.size() + "个，导出成功：" + total + "个，导出失败：" + failedTotal + "个). ";
        LogUtils.info(this.project, content);
    }

    /**
     * Non-compiling counterpart of runExport4Patch. It uses the same folder layout and writes the
     * same description file, but files under source roots are copied from the project as they are
     * rather than from compiler output.
     */
    private void runExport4WithoutJavaPatch(Map<Module, Set<VirtualFile>> module2Files, Project project) throws IOException {
        Map<Path, Path> sourceFileMapDestFile = new HashMap<>();
        String outRootPath = this.config.getOutRootPath();
        String fileName = getFileName(this.config.getClasses().getPrefixFileName());
        Path finalOutRootPath = Paths.get(outRootPath, fileName);
        LOG.info("非java文件导出，添加要导出的文件.......");
        for (Map.Entry<Module, Set<VirtualFile>> entry : module2Files.entrySet()) {
            Module module = entry.getKey();
            Set<VirtualFile> virtualFiles = entry.getValue();
            VirtualFile[] sourceRoots = ModuleRootManager.getInstance(module).getSourceRoots(false);
            String moduleName = module.getName();
            for (VirtualFile exportFile : virtualFiles) {
                // 判断是否属于同一模块
                Module moduleForFile = ModuleUtil.findModuleForFile(exportFile, project);
                if (!module.equals(moduleForFile)) {
                    continue;
                }
                // 判断是否在源码目录下
                Optional<VirtualFile> first = Stream.of(sourceRoots).filter(virtualFile -> exportFile.getUrl().contains(virtualFile.getUrl())).findFirst();
                if (first.isPresent()) {
                    Path packagePath = Paths.get(first.get().getPath()).relativize(Paths.get(exportFile.getParent().getPath()));
                    String classFileNameSuffix = exportFile.getName();
                    String moduleDirName = this.config.getJarNameMapping().get(moduleName);
                    Path saveClassPath = Paths.get(finalOutRootPath.toString(), moduleDirName);
                    if (Files.notExists(saveClassPath)) {
                        Files.createDirectories(saveClassPath);
                    }
                    Path src = Paths.get(exportFile.getPath());
                    Path target;
                    if (!this.config.getClasses().getIsTreeStructure()) {
                        target = Paths.get(saveClassPath.toString(), classFileNameSuffix);
                    } else {
                        target = Paths.get(saveClassPath.toString(), packagePath.toString(), classFileNameSuffix);
                    }
                    sourceFileMapDestFile.put(src, target);
                } else {
                    // 判断是否为web下的文件
                    if (containWeb(exportFile.getPath())) {
                        Path src = Paths.get(exportFile.getPath());
                        Path target;
                        if (!this.config.getClasses().getIsTreeStructure()) {
                            target = Paths.get(finalOutRootPath.toString(), this.config.getClasses().getWebappsName(), exportFile.getName());
                        } else {
                            String relativePath = findWebSubPath(exportFile.getPath());
                            target = Paths.get(finalOutRootPath.toString(), this.config.getClasses().getWebappsName(), relativePath);
                        }
                        sourceFileMapDestFile.put(src, target);
                    }
                }
            }
        }
        LOG.info("非java文件导出，共添加要导出的文件：" + sourceFileMapDestFile.size() + "个");
        List<CompletableFuture> all = new ArrayList<>();
        AtomicInteger total = new AtomicInteger();
        AtomicInteger failedTotal = new AtomicInteger();
        sourceFileMapDestFile.forEach((src, dest) -> {
            all.add(CompletableFuture.runAsync(() -> {
                try {
                    LOG.info("复制文件，" + src.toString() + ", 到：" + dest.toString());
                    if (Files.notExists(dest.getParent())) {
                        Files.createDirectories(dest.getParent());
                    }
                    Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
                    LOG.info("复制文件，" + src.toString() + ", 到：" + dest.toString() + "成功！");
                    total.getAndIncrement();
                } catch (Exception e) {
                    failedTotal.getAndIncrement();
                }
            }));
        });
        CompletableFuture.allOf(all.toArray(new CompletableFuture[0])).join();
        generatorBugDescFile(finalOutRootPath.toString());
        long count = module2Files.values().stream().mapToLong(Set::size).sum();
        String content = "补丁包导出成功(" +
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) +
                ").<br> (选中的源码总数量：" +
                count + "个).<br>  (编译后总数量：" + sourceFileMapDestFile.size() + "个，导出成功：" + total + "个，导出失败：" + failedTotal + "个). ";
        LogUtils.info(this.project, content);
    }

    /**
     * Builds the export folder name: the given prefix, then the patch prefix, version name, bug
     * description and bug number, each followed by the separator, then the suffix. The description
     * is cut to 100 characters. It, the prefixes, the version name and the number pass through
     * cleanInvalid to drop characters not allowed in file names. Line breaks are removed at the
     * end. For example, [P], BUG, _, V1, fix, 42 and S give [P]BUG_V1_fix_42_S.
     */
    private String getFileName(String prefixFileName) {
        return MessageFormat.format("{0}{1}{2}{3}{4}{5}{6}{7}{8}{9}",
                FileNameUtil.cleanInvalid(prefixFileName),
                FileNameUtil.cleanInvalid(this.config.getPatch().getPrefixName()),
                this.config.getPatch().getNameSeparator(),
                FileNameUtil.cleanInvalid(this.config.getBug().getVersion().getName()),
                this.config.getPatch().getNameSeparator(),
                FileNameUtil.cleanInvalid(StrUtil.maxLength(this.config.getBug().getBugDesc(), 100)),
                this.config.getPatch().getNameSeparator(),
                FileNameUtil.cleanInvalid(this.config.getBug().getBugNumber()),
                this.config.getPatch().getNameSeparator(),
                this.config.getPatch().getSuffixName()).replaceAll("\n|\r|\r\n", "");
    }

    /**
     * Writes the patch description text into outPath, the patch folder. Each subfolder there
     * becomes one install step. The folder named like the classes web name becomes a step to copy
     * it into the server's web folder, and any other folder becomes a step to merge it into the
     * jar of the same name. Nothing is written when outPath does not exist, and failures are only
     * logged.
     */
    private void generatorBugDescFile(String outPath) {
        String webContextName = config.getClasses().getWebappsName();
        String bugFileName = config.getPatchDesc().getTemplateFileName();
        String bugNum = config.getBug().getBugNumber();
        String oaVersion = config.getBug().getVersion().getName();
        String bugDesc = config.getBug().getBugDesc();
        File seeyon = new File(outPath);
        if (seeyon.exists()) {
            File[] files = seeyon.listFiles();
            List<String> moduleNames = new ArrayList<>();
            Arrays.stream(files).forEach(subFile -> {
                if (subFile.isDirectory()) {
                    moduleNames.add(subFile.getName());
                }
            });
            // A name without any dot gets .txt appended. The old file is deleted first so that
            // createNewFile starts from an empty file.
            File bugFixFile = new File(Paths.get(outPath, bugFileName + (bugFileName.lastIndexOf(".") > -1 ? "" : ".txt")).toString());
            try {
                bugFixFile.delete();
            } catch (Exception e) {
                LOG.error("生成说明文件时，删除文件失败！", e);
            }
            try {
                bugFixFile.createNewFile();
            } catch (IOException e) {
                LOG.error("生成说明文件时，创建BUG说明文档失败！", e);
            }
            if (bugFixFile.exists()) {
                // The template has five %s slots, filled in this order: bug number, today's date,
                // description, version name and the joined steps.
                String content = "一、BUG编号：\n    %s\n\n    制作日期：%s\n" +
                        "二、修改问题：\n    %s\n\n" +
                        "三、适用环境：\n\n" +
                        "    依赖版本: %s\n" +
                        "    数据库：所有数据库\n\n" +
                        "四、操作步骤：\n\n" +
                        "    第一步：停止A8服务\n" +
                        "    第二步：备份文件、文件夹（注意是备份，不是将原文件、文件夹更名或删除） 备份ApacheJetspeed\\webapps\\seeyon文件夹\n" +
                        "    第三步：覆盖文件、文件夹\n" +
                        "        %s\n" +
                        "        \n" +
                        "    第四步：清空A8的\\ApacheJetspeed\\work目录下所有内容； \n\n" +
                        "    第五步：启动A8服务；\n\n" +
                        "    第六步: 清除客户端浏览器缓存和ie临时文件\n\n";
                try {
                    StringBuilder desc = new StringBuilder();
                    List<String> descList = new ArrayList<>();
                    // The web folder step comes first when that folder exists. Module steps follow
                    // in the order listFiles returned the folders.
                    if (moduleNames.contains(webContextName)) {
                        // 拷贝到webapps
                        descList.add("%s、将补丁包下的seeyon文件夹拷贝到服务器下的webapps\\seeyon 文件夹的相同文件 \n");
                    }
                    moduleNames.forEach(fileName -> {
                        if (!fileName.equals(webContextName)) {
                            // 拷贝成jar
                            descList.add("%s、找到安装目录的ApacheJetspeed下的webapps\\seeyon\\WEB-INF\\lib 文件夹下：" +
                                    "将" + fileName + ".jar用解压缩工具打开，然后把补丁包下 " + fileName + " 文件加下的com文件下 拖到里面进行合并操作。" +
                                    "然后关闭解压缩后的" + fileName + ".jar\n");
                        }
                    });
                    // Each step pattern has its own %s for its number, filled with 1, 2, 3 and so
                    // on. Steps after the first are indented by eight spaces to line up under the
                    // template's first step line.
                    for (int i = 0; i < descList.size(); i++) {
                        desc.append(i == 0 ? "" : "        ").append(String.format(descList.get(i), i + 1));
                    }
                    String date = DateFormatUtils.format(new Date(), "yyyy-MM-dd");
                    content = String.format(content, bugNum, date, bugDesc, oaVersion, desc);
                    // Written as UTF-8 into the freshly created file.
                    FileUtil.writeString(content, bugFixFile, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    LOG.error("生成说明文件时，写入BUG说明文档失败！", e);
                }
            }
        }
    }

    /**
     * Keeps a file when its URL starts with a cached source-root URL of its module, or when it
     * lies under a web marker. Both checks share one cached list per module in
     * moduleMapSourcePaths. The source check fills it with source-root URLs on first use, and the
     * web check appends web-root prefixes, so later files under an already seen web root pass the
     * first check directly.
     */
    private boolean checkFile(Map<Module, List<String>> moduleMapSourcePaths, VirtualFile file, Module module) {
        return checkSourcePathValid(moduleMapSourcePaths, module, file.getUrl())
                || checkWebPathValid(moduleMapSourcePaths, module, file.getUrl());
    }

    /**
     * Returns the part of the path after the last occurrence of the first marker in
     * Constants.WEB_PATH that the path contains, with any further copy of that marker removed. If
     * a marker were /w/, the path /p/w/js/a.js would give js/a.js. A path with no marker gives an
     * empty string.
     */
    private String findWebSubPath(String path) {
        for (String webPath : Constants.WEB_PATH) {
            if (path.contains(webPath)) {
                int webIndex = path.lastIndexOf(webPath);
                return path.substring(webIndex).replace(webPath, "");
            }
        }
        return "";
    }

    /**
     * Counterpart of findWebSubPath that returns the prefix up to and including the marker's last
     * occurrence; with marker /w/, /p/w/js/a.js gives /p/w/. checkWebPathValid caches this prefix
     * so that sibling files match by startsWith.
     */
    private String findWebPath(String path) {
        for (String webPath : Constants.WEB_PATH) {
            if (path.contains(webPath)) {
                int webIndex = path.lastIndexOf(webPath);
                return path.substring(0, webIndex + webPath.length());
            }
        }
        return "";
    }

    /**
     * True when any marker occurs anywhere in the path; it tests all markers, while the two
     * finders stop at the first match in array order.
     */
    private boolean containWeb(String path) {
        return Arrays.stream(Constants.WEB_PATH).anyMatch(item -> path.lastIndexOf(item) > -1);
    }

    /**
     * Caches the module's non-test source-root URLs on the first call and tests the file URL
     * against them with startsWith. The cached list is the same one checkWebPathValid appends to,
     * so it may also hold web-root prefixes.
     */
    private boolean checkSourcePathValid(Map<Module, List<String>> moduleMapSourcePaths, Module module, String path) {
        List<String> sourcePaths = MapUtil.get(moduleMapSourcePaths, module, List.class);
        if (sourcePaths == null) {
            String[] sourceRoots = ModuleRootManager.getInstance(module).getSourceRootUrls(false);
            sourcePaths = ListUtil.toList(sourceRoots);
            moduleMapSourcePaths.put(module, sourcePaths);
        }
        return sourcePaths.stream().anyMatch(path::startsWith);
    }

    /**
     * web目录下的文件也允许拷贝
     */
    private boolean checkWebPathValid(Map<Module, List<String>> moduleMapSourcePaths, Module module, String path) {
        // Inside checkFile the source check runs first, so the list is already cached here. A
        // matching cached prefix accepts the file at once. Otherwise a file containing a web
        // marker is accepted and its web-root prefix is cached for later files.
        List<String> sourcePaths = MapUtil.get(moduleMapSourcePaths, module, List.class);
        if (sourcePaths == null) {
            sourcePaths = new ArrayList<>();
            moduleMapSourcePaths.put(module, sourcePaths);
        }
        if (sourcePaths.stream().anyMatch(path::startsWith)) {
            return true;
        } else {
            if (containWeb(path)) {
                sourcePaths.add(findWebPath(path));
                return true;
            }
        }
        return false;
    }

    /**
     * Only disposes the dialog; savePreData is not called, so edits in the widgets are dropped.
     */
    private void onCancel() {
        dispose();
    }

    /**
     * Creates every widget and places it on a grid. The content pane has the scrolling form in row
     * 0 and the button bar in row 1, and the form panel has 21 rows by 6 columns. Widgets are
     * added out of visual order; the first two GridConstraints arguments, row and column, fix the
     * position. The form rows are: 0 output root, 1 jar map, 2-4 source, 5-8 class, 9-12 file
     * name, 13-16 bug, 17-18 description file, 19-20 webapps.
     */
    private void $$$setupUI$$$() {
        this.contentPane = new JPanel();
        this.contentPane.setLayout(new GridLayoutManager(2, 2, new Insets(10, 10, 10, 10), -1, -1, false, false));
        this.contentPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        JPanel bottomMenu = new JPanel();
        bottomMenu.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        this.contentPane.add(bottomMenu, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        Spacer spacer1 = new Spacer();
        // A growing spacer in column 0 pushes the button panel to the right edge.
        bottomMenu.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        JPanel buttonPanel = new JPanel();
        // The sixth argument gives the two button columns equal width.
        buttonPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        bottomMenu.add(buttonPanel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        this.buttonExport = new JButton();
        this.buttonExport.setText("导出");
        buttonPanel.add(this.buttonExport, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.buttonCancel = new JButton();
        this.buttonCancel.setText("取消");
        buttonPanel.add(this.buttonCancel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JScrollPane scrollPane = new JScrollPane();
        this.contentPane.add(scrollPane, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayoutManager(21, 6, new Insets(10, 10, 10, 10), -1, -1, false, false));
        scrollPane.setViewportView(panel);
        JLabel outRootPathLabel = new JLabel();
        // $$$getFont$$$ returns null when the label has no font, and the label then keeps its own.
        // The same pattern repeats for each section title.
        Font outRootPathLabelFont = this.$$$getFont$$$("Source Code Pro", Font.BOLD, 16, outRootPathLabel.getFont());
        if (outRootPathLabelFont != null) {
            outRootPathLabel.setFont(outRootPathLabelFont);
        }
        outRootPathLabel.setText("导出根目录：");
        panel.add(outRootPathLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.outRootPath = new JTextField();
        // Spans columns 1 to 4 with a preferred width of 150 and grows horizontally; the browse
        // button sits alone in column 5.
        panel.add(this.outRootPath, new GridConstraints(0, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        this.outRootPathChooseBtn = new JButton();
        this.outRootPathChooseBtn.setText("浏览");
        panel.add(this.outRootPathChooseBtn, new GridConstraints(0, 5, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JLabel sourceTitleLabel = new JLabel();
        Font sourceTitleFont = this.$$$getFont$$$("Source Code Pro", Font.BOLD, 14, sourceTitleLabel.getFont());
        if (sourceTitleFont != null) {
            sourceTitleLabel.setFont(sourceTitleFont);
        }
        sourceTitleLabel.setText("源文件导出配置");
        panel.add(sourceTitleLabel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JLabel sourcePrefixLabel = new JLabel();
        sourcePrefixLabel.setText("补丁包源码文件名称前缀：");
        panel.add(sourcePrefixLabel, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.sourceOutDirName = new JTextField();
        this.sourceOutDirName.setEditable(true);
        // Texts and ticks set in this method are only defaults, since initUIShowData overwrites
        // them from Config.
        this.sourceOutDirName.setText("[源码]");
        panel.add(this.sourceOutDirName, new GridConstraints(3, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        this.sourceTreeCheckBox = new JCheckBox();
        this.sourceTreeCheckBox.setSelected(true);
        this.sourceTreeCheckBox.setText("是否导出树结构");
        panel.add(this.sourceTreeCheckBox, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JLabel classTitleLabel = new JLabel();
        Font classTitleFont = this.$$$getFont$$$("Source Code Pro", Font.BOLD, 14, classTitleLabel.getFont());
        if (classTitleFont != null) {
            classTitleLabel.setFont(classTitleFont);
        }
        classTitleLabel.setText("class文件导出配置");
        panel.add(classTitleLabel, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JLabel classPrefixLabel = new JLabel();
        classPrefixLabel.setText("补丁包文件名称前缀：");
        panel.add(classPrefixLabel, new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.classOutDirName = new JTextField();
        this.classOutDirName.setEditable(true);
        this.classOutDirName.setEnabled(true);
        this.classOutDirName.setText("[补丁包]");
        panel.add(this.classOutDirName, new GridConstraints(6, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        JLabel webContextLabel = new JLabel();
        webContextLabel.setText("web目录名称：");
        panel.add(webContextLabel, new GridConstraints(7, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.webContextName = new JTextField();
        this.webContextName.setEditable(true);
        this.webContextName.setText("seeyon");
        panel.add(this.webContextName, new GridConstraints(7, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        JLabel bugNumLabel = new JLabel();
        bugNumLabel.setText("BUG编号：");
        panel.add(bugNumLabel, new GridConstraints(14, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.bugNum = new JTextField();
        this.bugNum.setText("");
        panel.add(this.bugNum, new GridConstraints(14, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        JLabel oaVersionLabel = new JLabel();
        oaVersionLabel.setText("OA版本：");
        panel.add(oaVersionLabel, new GridConstraints(15, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.oaVersion = new JComboBox<>();
        panel.add(this.oaVersion, new GridConstraints(15, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JLabel bugDescLabel = new JLabel();
        bugDescLabel.setText("问题描述：");
        panel.add(bugDescLabel, new GridConstraints(16, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JLabel webappsTitleLabel = new JLabel();
        Font webappsTitleFont = this.$$$getFont$$$("Source Code Pro", Font.BOLD, 14, webappsTitleLabel.getFont());
        if (webappsTitleFont != null) {
            webappsTitleLabel.setFont(webappsTitleFont);
        }
        webappsTitleLabel.setText("webapps导出配置");
        panel.add(webappsTitleLabel, new GridConstraints(19, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JLabel webappsNameLabel = new JLabel();
        webappsNameLabel.setText("导出到web容器的目录名称：");
        panel.add(webappsNameLabel, new GridConstraints(20, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.webappsNameText = new JTextField();
        this.webappsNameText.setText("seeyon");
        panel.add(this.webappsNameText, new GridConstraints(20, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        JLabel prefixLabel = new JLabel();
        prefixLabel.setText("文件名称前缀：");
        panel.add(prefixLabel, new GridConstraints(10, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.fileNamePrefix = new JTextField();
        this.fileNamePrefix.setText("BUG");
        panel.add(this.fileNamePrefix, new GridConstraints(10, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        JLabel splitLabel = new JLabel();
        splitLabel.setText("文件名称分隔符：");
        panel.add(splitLabel, new GridConstraints(12, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.fileNameSplit = new JTextField();
        this.fileNameSplit.setText("_");
        panel.add(this.fileNameSplit, new GridConstraints(12, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        JLabel bugFileNameLabel = new JLabel();
        bugFileNameLabel.setText("打包说明文件名称：");
        panel.add(bugFileNameLabel, new GridConstraints(18, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.bugFileName = new JTextField();
        this.bugFileName.setText("BUG修复包说明.txt");
        this.bugFileName.setToolTipText("路径在:C:\\Users\\用户名称\\");
        panel.add(this.bugFileName, new GridConstraints(18, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        JLabel suffixLabel = new JLabel();
        suffixLabel.setText("文件名称后缀：");
        panel.add(suffixLabel, new GridConstraints(11, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.fileNameSuffix = new JTextField();
        this.fileNameSuffix.setText("");
        this.fileNameSuffix.setToolTipText("默认当前日期");
        panel.add(this.fileNameSuffix, new GridConstraints(11, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        JScrollPane bugDescScrollPane = new JScrollPane();
        panel.add(bugDescScrollPane, new GridConstraints(16, 1, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        // Line breaks typed here are kept in Config and in the description file, but are stripped
        // from folder names.
        this.bugDesc = new JTextArea();
        this.bugDesc.setLineWrap(true);
        this.bugDesc.setRows(3);
        this.bugDesc.setWrapStyleWord(true);
        bugDescScrollPane.setViewportView(this.bugDesc);
        JLabel bugFileTitleLabel = new JLabel();
        Font bugFileTitleFont = this.$$$getFont$$$("Source Code Pro", Font.BOLD, 14, bugFileTitleLabel.getFont());
        if (bugFileTitleFont != null) {
            bugFileTitleLabel.setFont(bugFileTitleFont);
        }
        bugFileTitleLabel.setText("BUG修复说明文件属性");
        panel.add(bugFileTitleLabel, new GridConstraints(17, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JLabel fileNameTitleLabel = new JLabel();
        Font fileNameTitleFont = this.$$$getFont$$$("Source Code Pro", Font.BOLD, 14, fileNameTitleLabel.getFont());
        if (fileNameTitleFont != null) {
            fileNameTitleLabel.setFont(fileNameTitleFont);
        }
        fileNameTitleLabel.setText("文件名称基础配置");
        panel.add(fileNameTitleLabel, new GridConstraints(9, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.classTreeCheckBox = new JCheckBox();
        this.classTreeCheckBox.setSelected(true);
        this.classTreeCheckBox.setText("是否导出树结构");
        panel.add(this.classTreeCheckBox, new GridConstraints(8, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JLabel bugTitleLabel = new JLabel();
        Font bugTitleFont = this.$$$getFont$$$("Source Code Pro", Font.BOLD, 14, bugTitleLabel.getFont());
        if (bugTitleFont != null) {
            bugTitleLabel.setFont(bugTitleFont);
        }
        bugTitleLabel.setText("BUG相关");
        panel.add(bugTitleLabel, new GridConstraints(13, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.classesIsExport = new JCheckBox();
        this.classesIsExport.setText("是否导出");
        panel.add(this.classesIsExport, new GridConstraints(5, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.sourceIsExport = new JCheckBox();
        this.sourceIsExport.setText("是否导出");
        panel.add(this.sourceIsExport, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        this.webappsIsExport = new JCheckBox();
        // In these defaults only the webapps export box and the two tree boxes start ticked.
        this.webappsIsExport.setSelected(true);
        this.webappsIsExport.setText("是否导出");
        panel.add(this.webappsIsExport, new GridConstraints(19, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JLabel infoLabel1 = new JLabel();
        Font infoLabelFont1 = this.$$$getFont$$$("Source Code Pro", Font.BOLD, 12, infoLabel1.getFont());
        if (infoLabelFont1 != null) {
            infoLabel1.setFont(infoLabelFont1);
        }
        infoLabel1.setText("模块名称映射jar文件名称：");
        panel.add(infoLabel1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        JScrollPane moduleMapping = new JScrollPane();
        panel.add(moduleMapping, new GridConstraints(1, 1, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        this.jarMappingTextArea = new JTextArea();
        this.jarMappingTextArea.setRows(3);
        // The tooltip shows the name:value line format that savePreData parses.
        this.jarMappingTextArea.setToolTipText("每行一条数据， 不填会使用程序自动命名\n" +
                "填写格式如下:\n" +
                "apps-edoc:seeyon-apps-edoc\n");
        moduleMapping.setViewportView(this.jarMappingTextArea);
    }

    /**
     * Returns the content pane built by $$$setupUI$$$.
     */
    public JComponent $$$getRootComponent$$$() {
        return this.contentPane;
    }

    /**
     * @noinspection ALL
     */
    private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
        // Derives a font from currentFont; a null current font gives null. The requested family is
        // used only if a plain 10-point test font of it can show 'a' and '1', otherwise the
        // current family is kept. A negative style or size keeps the current one.
        if (currentFont == null) {
            return null;
        } else {
            String resultName;
            if (fontName == null) {
                resultName = currentFont.getName();
            } else {
                Font testFont = new Font(fontName, Font.PLAIN, 10);
                if (!testFont.canDisplay('a') || !testFont.canDisplay('1')) {
                    resultName = currentFont.getName();
                } else {
                    resultName = fontName;
                }
            }

            Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(), size >= 0 ? size : currentFont.getSize());
            // On macOS a plain Font is built, and elsewhere StyleContext supplies the font. The
            // result is wrapped in FontUIResource unless it already is one.
            boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
            Font fontWithFallback = isMac ? new Font(font.getFamily(), font.getStyle(), font.getSize()) : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
            return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
        }
    }

}
