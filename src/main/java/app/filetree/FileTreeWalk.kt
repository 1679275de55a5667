/*
 * Walks a root File through a stack of nodes that each hand out Files one per next() call and
 * return null once spent. The root decides the first node: a plain file yields itself once, a
 * directory gets a top-down node (itself before its entries) or a bottom-up node (entries before
 * itself) chosen from direction, and anything else pushes nothing and sets V to 3.
 */
package app.filetree

import app.proto.CommandCodes
import g4.s_2
import java.io.File
import java.util.ArrayDeque
import mw.b
import pz.h_2

internal class FileTreeWalk(
    private val root: File
) : h_2<File> {
    override fun iterator(): Iterator<File> {
        return FileTreeIterator()
    }

    private inner class FileTreeIterator : b<File>() {
        val stack = ArrayDeque<FileTreeNode>()

        init {
            val root = root
            when {
                root.isDirectory -> stack.push(createNodeFor(root))
                root.isFile -> stack.push(FileNode(root))
                // neither a directory nor a file
                else -> V = 3
            }
        }


        private fun createNodeFor(root: File): DirectoryNode {
            // direction is mapped through CommandCodes.ordinalOf; ordinal 0 picks top-down, 1
            // picks bottom-up, and any other value throws s_2.
            when (CommandCodes.ordinalOf(direction)) {
                0 -> {
                    return TopDownDirectoryNode(root)
                }

                1 -> {
                    return BottomUpDirectoryNode(root)
                }

                else -> throw s_2()
            }
        }

        private inner class TopDownDirectoryNode(
            root: File
        ) : DirectoryNode(root) {
            var rootVisited = false

            var filesArray: Array<File>? = null

            var indexer: Int = 0

            /**
             * For a directory d with entries a and b, successive calls return d, a, b, then null;
             * if listFiles returns null, the call after d returns null.
             */
            override fun next(): File? {
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }

                val fileArray = filesArray
                // filesArray is null only before the first listing, so this test both triggers the
                // lazy listFiles call and keeps the index inside the array.
                if (fileArray == null || indexer < fileArray.size) {
                    if (filesArray == null) {
                        filesArray = root.listFiles()

                        if (filesArray == null) {
                            return null
                        }
                    }

                    if (!filesArray.isNullOrEmpty()) {
                        return filesArray!![indexer++]
                    }
                }

                return null
            }
        }

        private inner class FileNode(
            root: File
        ) : FileTreeNode(root) {
            var visited: Boolean = false

            override fun next(): File? {
                return if (visited) {
                    null
                } else {
                    visited = true
                    root
                }
            }
        }

        inner class BottomUpDirectoryNode(
            rootDir: File
        ) : DirectoryNode(rootDir) {
            var rootVisited = false

            var filesArray: Array<File>? = null

            var indexer: Int = 0

            var failed = false

            override fun next(): File? {
                // failed stops a null listing from being retried on every call, so the node falls
                // through to returning root once.
                if (!failed && null == filesArray) {
                    filesArray = root.listFiles()
                    if (null == filesArray) {
                        failed = true
                    }
                }

                // For d with entries a and b this returns a, b, d, then null; a failed or empty
                // listing gives d, then null.
                return if (null != filesArray && indexer < filesArray!!.size) {
                    filesArray!![indexer++]
                } else if (!rootVisited) {
                    rootVisited = true
                    root
                } else {
                    null
                }
            }
        }
    }

    private abstract class DirectoryNode(
        root: File
    ) : FileTreeNode(root)

    private abstract class FileTreeNode(
        val root: File
    ) {
        abstract fun next(): File?
    }

    private val direction: Int = 2
    private val maxDepth: Int = Int.MAX_VALUE
}
