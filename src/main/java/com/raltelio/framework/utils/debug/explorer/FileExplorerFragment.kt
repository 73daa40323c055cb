/*
 * Browses directories for the debug explorer, with currentDir as the shared state: null means the
 * root list is shown. The root list holds the children of an optional directory argument, or else
 * six fixed app and storage locations. Clicking a directory sets currentDir and lists its
 * children. Clicking a file opens a detail fragment chosen by FileHelper and passes the file under
 * "file_key". Back walks up through parents until it reaches a root directory, then returns to the
 * root list, and back on the root list finishes the activity; a long press offers share and
 * delete.
 */
package com.raltelio.framework.utils.debug.explorer

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.dialog.ActionSheetDialog
import com.raltelio.framework.R
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.debug.explorer.db.DatabaseDetailFragment
import com.raltelio.framework.utils.debug.explorer.mmkv.MMKVFragment
import com.gyf.immersionbar.ImmersionBar
import app.storage.StoragePaths
import app.debug.files.BackHandler
import app.debug.files.FileItem
import app.debug.files.FileHelper
import app.debug.files.replaceFragment
import app.debug.files.setTitle
import java.io.File
import java.util.ArrayList

class FileExplorerFragment : BaseFragment(), BackHandler {

    /**
     * Key of the optional directory argument; when it is present and the directory exists, its
     * children replace the default roots.
     */
    val dirKey: String = "dir_key"
    /**
     * Assigned in setupRecyclerView; until then showFileItems does nothing because of the safe
     * calls.
     */
    private var adapter: FileInfoAdapter? = null
    /**
     * Null while the root list is shown, which is how onBackPressed chooses between finishing the
     * activity and walking up.
     */
    private var currentDir: File? = null

    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        immersionBar?.statusBarDarkFont(true)
        immersionBar?.fitsSystemWindows(true)
        immersionBar?.init()
        return true
    }

    override fun getLayoutId(): Int = R.layout.fragment_file_explorer

    /**
     * Wraps each child without a label; a null dir, or a listFiles result of null, yields an empty
     * list, which showFileItems turns into a clear.
     */
    private fun buildFileItems(dir: File?): List<FileItem> {
        val items: MutableList<FileItem> = ArrayList()
        val files = dir?.listFiles() ?: return items
        for (file in files) {
            items.add(FileItem(file))
        }
        return items
    }

    /**
     * Returns null when there is no argument or the directory doesn't exist, which makes callers
     * fall back to the default roots.
     */
    fun loadArgumentFiles(): List<File>? {
        if (arguments != null) {
            val dir = arguments?.getSerializable(dirKey) as File?
            if (dir != null && dir.exists()) {
                val files: Array<File> = dir.listFiles()
                return listOf(*files)
            }
        }
        return null
    }

    /**
     * Fixed root order; only the last three entries carry labels, shown as the row description.
     * Entries are added whether or not they exist.
     */
    fun getDefaultFileItems(context: Context?): List<FileItem> {
        // App data directory (parent of files dir)
        val file1 = context?.filesDir?.parentFile
        val file2 = context?.externalCacheDir
        val file3 =
            context?.getExternalFilesDir(null)

        val file4 = context?.getExternalFilesDir("assets")
        val file5 =  File( context?.filesDir?.absolutePath,"mmkv")

        // Crash directory under the StoragePaths root.
        val path = StoragePaths.getRootDir() + "/crash"
        val file6 = File(path)

        val fileItems: MutableList<FileItem> = ArrayList()
        fileItems.add(FileItem(file1))
        fileItems.add(FileItem(file2))
        fileItems.add(FileItem(file3))
        fileItems.add(FileItem(file4, "美颜资源"))
        fileItems.add(FileItem(file5, "缓存"))
        fileItems.add(FileItem(file6, "崩溃信息"))
        return fileItems
    }

    /**
     * Uses requireView, so it may only run once the view exists; it is called from onViewCreated.
     */
    fun setupRecyclerView() {
        val rv: RecyclerView = requireView().findViewById(R.id.fileList)
        rv.layoutManager = LinearLayoutManager(context)
        val adapter = FileInfoAdapter(context)
        this.adapter = adapter
        adapter.setOnViewClickListener(object : FileInfoAdapter.OnViewClickListener {
            override fun onItemClick(view: View?, item: FileItem?) {
                // isFile is false both for directories and for paths that don't exist, so a
                // missing root entry opens as an empty listing.
                val isFile: Boolean = item?.file?.isFile == true
                if (isFile) {
                    val bundle = Bundle()
                    bundle.putSerializable("file_key", item?.file)
                    // The db check runs before the mmkv check; any other file opens as text.
                    when {
                        FileHelper.isDbFile(item?.file) -> {
                            replaceFragment(DatabaseDetailFragment(), bundle)
                        }
                        FileHelper.isMmkvFile(item?.file) -> {
                            replaceFragment(MMKVFragment(), bundle)
                        }
                        else -> {
                            replaceFragment(TextDetailFragment(), bundle)
                        }
                    }
                } else {
                    // Descending moves currentDir, and back walks up from here.
                    currentDir = item?.file
                    setTitle(currentDir?.name)
                    showFileItems(buildFileItems(currentDir))
                }
            }
        })
        this.adapter?.setOnViewLongClickListener(object : FileInfoAdapter.OnViewLongClickListener {
            override fun onItemLongClick(view: View?, item: FileItem?): Boolean {
                // Shows a share/delete sheet and always consumes the long press by returning true.
                ActionSheetDialog.Builder(view!!.context)
                    .setCancelText("取消")
                    .setCancelable(true)
                    .setItems(arrayOf("分享", "删除"))
                    .setListener(object : ActionSheetDialog.ActionSheetListener {

                        override fun onCancel(dialog: ActionSheetDialog) {

                        }

                        override fun onItemClick(dialog: ActionSheetDialog, which: Int) {
                            // which is the index into the setItems array: 0 shares, 1 deletes.
                            when (which) {
                                0 -> {
                                    FileHelper.shareFile(view!!.context, item?.file)
                                }
                                1 -> {
                                    FileHelper.deleteRecursively(item?.file)
                                    // The listing is rebuilt only inside a directory; on the root
                                    // list nothing reloads after a delete.
                                    currentDir?.let {
                                        setTitle(currentDir?.name)
                                        showFileItems(buildFileItems(currentDir))
                                    }
                                }
                            }
                        }

                    }).show()
                return true
            }
        })
        // Items are loaded into the adapter before it is attached to the list.
        showFileItems(getInitialFileItems(context))
        rv.adapter = this.adapter
    }

    /**
     * Example: a directory argument with three children gives three unlabelled items; with no
     * argument the six defaults are used.
     */
    fun getInitialFileItems(context: Context?): List<FileItem> {
        val args = loadArgumentFiles()
        return if (args != null) {
            val argFileItems: MutableList<FileItem> = ArrayList()
            for (file in args) {
                argFileItems.add(FileItem(file))
            }
            argFileItems
        } else {
            getDefaultFileItems(context)
        }
    }

    /**
     * Compares paths via File.equals against the argument children, the external cache, the
     * external files dir and the parent of filesDir. The assets, mmkv and crash defaults are not
     * matched, so back from the crash dir moves to its parent instead of the root list.
     */
    fun isInRootDirs(context: Context?, file: File?): Boolean {
        if (file == null) return false
        val args = loadArgumentFiles()
        if (args != null) {
            for (rootFile in args) {
                if (file == rootFile) return true
            }
        }
        if (file == context?.externalCacheDir || file == context?.getExternalFilesDir(null)) {
            return true
        }
        if (file == context?.filesDir?.parentFile) {
            return true
        }
        return false
    }

    /**
     * Always returns true. Example: from filesDir.parent/databases, back lists filesDir.parent; as
     * that is a root, the next back shows the root list, and the one after finishes the activity.
     */
    override fun onBackPressed(): Boolean {
        if (currentDir == null) {
            activity?.finish()
            return true
        }
        val currentIsRoot = isInRootDirs(context, currentDir)
        if (currentIsRoot) {
            setTitle("文件浏览")
            showFileItems(getInitialFileItems(context))
            currentDir = null
        } else {
            // parentFile is null at the filesystem root; then the list is empty and the next back
            // finishes.
            currentDir = currentDir?.parentFile
            setTitle(currentDir?.name)
            showFileItems(buildFileItems(currentDir))
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets state because the same fragment instance can receive a new view; a stale
        // currentDir would make back walk from an old directory.
        currentDir = null
        setupRecyclerView()
    }

    /**
     * An empty list clears the adapter; any other list replaces its items.
     */
    private fun showFileItems(items: List<FileItem>) {
        if (items.isEmpty()) {
            adapter?.clear()
        } else {
            adapter?.replaceItems(items)
        }
    }


}
